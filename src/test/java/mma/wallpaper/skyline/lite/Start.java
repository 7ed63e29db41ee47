/*
 * Plays the phone's part from launcher to settings, and every class it opens is resolved from the
 * manifest rather than named. It opens the launcher activity, then finds the wallpaper service and
 * its settings activity as a chooser would. It hands the service's engine to WallpaperSystem and
 * advances the main looper's clock so the engine draws. It then sends a scroll, saves the last
 * frame and prints the settings screen's preference tree with the values stored for it.
 */
package mma.wallpaper.skyline.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import wallpapersystem.WallpaperSystem;

/**
 * The project's start (mvn -q test -Dtest=Start): does the phone's part under Robolectric, opens
 * the start screen, sets the live wallpaper running, scrolls it and saves its frame to
 * target/wallpaper.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class Start {

    /**
     * The unchecked cast lets a caller pick the class type it needs, as in
     * Start.<WallpaperService>named. A name the manifest gives but the classpath lacks throws
     * ClassNotFoundException.
     */
    @SuppressWarnings("unchecked")
    private static <T> Class<T> named(String name) throws ClassNotFoundException {
        return (Class<T>) Class.forName(name);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();

        // This is resolved from the manifest's launcher entry. It is null if the package declares
        // none, and getComponent then throws.
        Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
        Robolectric.buildActivity(named(launch.getComponent().getClassName()), launch).setup();
        System.out.println("launcher: opened " + launch.getComponent().getClassName());

        // Takes the first service answering the wallpaper interface and throws if there is none.
        // GET_META_DATA is needed because WallpaperInfo reads the service's wallpaper XML,
        // including the settings activity, from that meta-data.
        ResolveInfo found = pm.queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
        WallpaperInfo info = new WallpaperInfo(context, found);
        System.out.println("chooser: found " + info.getServiceName() + ", settings " + info.getSettingsActivity());

        // create() runs the service's onCreate before the engine is asked for.
        WallpaperService service =
                Robolectric.buildService(Start.<WallpaperService>named(info.getServiceName())).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        // The constructor runs the engine's create, surface and visibility callbacks, so the
        // engine starts drawing here.
        WallpaperSystem system = new WallpaperSystem(engine, screen.widthPixels, screen.heightPixels);
        System.out.println("wallpaper: engine created and shown on a " + screen.widthPixels + "x" + screen.heightPixels + " surface");

        // The main looper is paused, so nothing draws until idleFor moves its clock on and runs
        // the tasks due in those 3 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("wallpaper: " + system.posted + " frames in 3 s");

        // This is the middle of five home screens: offset 0.5 with a 0.25 step. xPixels is minus
        // half the width, so -480 / 2 = -240 on a 480 px screen.
        engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, -screen.widthPixels / 2, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("home screen: scrolled to offset 0.5, " + system.posted + " frames in all");

        // The target folder must already exist, as it does after Maven compiles the tests. The
        // quality value of 100 has no effect on PNG.
        try (FileOutputStream out = new FileOutputStream("target/wallpaper.png")) {
            system.frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: target/wallpaper.png");

        Intent settings = new Intent().setClassName(context, info.getSettingsActivity());
        PreferenceActivity settingsScreen = Robolectric.buildActivity(
                Start.<PreferenceActivity>named(info.getSettingsActivity()), settings).setup().get();
        System.out.println("chooser: Settings opened " + info.getSettingsActivity());
        // getAll holds only what is stored in the file the settings screen uses, so a key with
        // nothing stored prints as null.
        print(settingsScreen.getPreferenceScreen(), settingsScreen.getPreferenceManager().getSharedPreferences().getAll());
    }

    /**
     * Walks the tree in screen order. A group (a category or nested screen) prints its title and
     * recurses with the same values. Any other preference prints its title, key and stored value.
     */
    private static void print(PreferenceGroup group, Map<String, ?> values) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (preference instanceof PreferenceGroup) {
                System.out.println("settings: " + preference.getTitle());
                print((PreferenceGroup) preference, values);
            } else {
                System.out.println("settings:   " + preference.getTitle() + " (" + preference.getKey()
                        + ") = " + values.get(preference.getKey()));
            }
        }
    }
}
