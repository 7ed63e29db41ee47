/*
 * Runs the real wallpaper engine through WallpaperSystem on a 480x800 Bitmap and judges it by the
 * pixels and frame count left there. Engine callbacks and the main looper's clock drive the checks
 * on the 20 ms draw loop, including its stopping on hide, surface loss and destroy. The same
 * drivers check the skyline easing toward a home-screen offset and setting changes reaching the
 * next frame. Simulator and Ebene are also built directly to test the cloud speed table, drawing
 * without the background, offset easing steps and slide wrapping.
 */
package mma.wallpaper.skyline.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import wallpapersystem.WallpaperSystem;

/** The wallpaper on the code's own 480x800 reference screen, where layers are not rescaled. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class WallpaperTest {
    /**
     * These are the expected colours of the default scene. Some pixels are compared exactly, so a
     * changed palette breaks those tests.
     */
    static final int WATER = Color.rgb(100, 100, 255), SKY = Color.rgb(135, 206, 235),
            CLOUD = Color.WHITE, HG = Color.rgb(150, 110, 60), FOG = Color.rgb(200, 200, 200),
            SKYLINE = Color.rgb(50, 50, 70);

    /**
     * Set by show() so that a test can call offset, surface and destroy callbacks on the very
     * engine it is watching.
     */
    WallpaperService.Engine engine;

    WallpaperSystem show() throws Exception {
        // Each call builds a new service and engine on a fresh surface, which posts its first
        // frame at once.
        engine = Robolectric.setupService(MMA_Wallpaper_Service.class).onCreateEngine();
        return new WallpaperSystem(engine, 480, 800);
    }

    static void run(long millis) {
        // Robolectric's main looper is paused, so the engine's delayed redraws run only as idleFor
        // advances its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Alpha-100 copy of a colour over another, as the sky copy and the reflection are drawn. */
    static int faded(int top, int under) {
        // Weights the top colour by 100 and the lower one by 155, out of 255, with integer
        // division. For SKY over WATER, red is (135*100 + 100*155) / 255 = 113.
        return Color.rgb((Color.red(top) * 100 + Color.red(under) * 155) / 255,
                (Color.green(top) * 100 + Color.green(under) * 155) / 255,
                (Color.blue(top) * 100 + Color.blue(under) * 155) / 255);
    }

    /** Whether a pixel of rows y0..y1 has the colour, give or take the JPEG's error. */
    static boolean shows(Bitmap frame, int y0, int y1, int color) {
        // Scans rows y0 to y1-1 across the full width and stops at the first pixel whose summed
        // channel differences are under 8. Alpha is not compared.
        for (int y = y0; y < y1; y++)
            for (int x = 0; x < frame.getWidth(); x++) {
                int p = frame.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color)) < 8)
                    return true;
            }
        return false;
    }

    @Test
    public void drawsTheSceneEvery20msWhileVisible() throws Exception {
        WallpaperSystem system = show();
        run(200);
        // There is one frame on show plus one per 20 ms: 1 + 200 / 20 = 11.
        assertEquals(11, system.posted);

        Bitmap frame = system.frame;
        // The bottom centre is plain water, so it is compared exactly.
        assertEquals(WATER, frame.getPixel(240, 790));
        assertTrue("sky", shows(frame, 0, 300, SKY));
        assertTrue("clouds", shows(frame, 0, 200, CLOUD));
        assertTrue("faded sky", shows(frame, 300, 350, faded(SKY, WATER)));
        assertTrue("background", shows(frame, 350, 550, HG));
        assertTrue("fog", shows(frame, 450, 550, FOG));
        assertTrue("skyline", shows(frame, 300, 550, SKYLINE));
        assertTrue("reflection", shows(frame, 600, 675, faded(SKYLINE, WATER)));
        // Birds start 100 to 900 px left of the screen and fly 1 to 1.4 px a frame.
        run(8000);
        // By now 1 + 8200 / 20 = 411 frames have been posted, so even a bird at 1 px a frame has
        // flown 410 px.
        assertTrue("birds", shows(frame, 0, 300, Color.BLACK));
        int posted = system.posted;

        // Hiding must stop the loop, so no frame may be posted in the next 200 ms.
        system.setVisible(false);
        run(200);
        assertEquals(posted, system.posted);
    }

    @Test
    public void loopStopsWhenTheSurfaceGoesOrTheEngineIsDestroyed() throws Exception {
        WallpaperSystem system = show();
        // Losing the surface right after the first frame must cancel the pending redraw, so the
        // count stays at 1.
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        run(200);
        assertEquals(1, system.posted);

        // This uses a fresh engine and surface, since the first engine has lost its surface.
        system = show();
        engine.onDestroy();
        run(200);
        assertEquals(1, system.posted);
    }

    /** Left edge of the skyline's tallest building, the first pixel of row 320 in its colour. */
    static int tallestBuilding(Bitmap frame) {
        // The loop has no bound. If no pixel of row 320 matches SKYLINE exactly, getPixel is
        // called past the width and throws.
        int x = 0;
        while (frame.getPixel(x, 320) != SKYLINE) x++;
        return x;
    }

    @Test
    public void layersEaseTowardTheHomeScreenOffset() throws Exception {
        WallpaperSystem system = show();
        run(100);
        // At offset 0 the building's left edge sits at x 240.
        assertEquals(240, tallestBuilding(system.frame));

        // The 960 px skyline on a 480 px screen moves by (960 - 480) * offset.
        engine.onOffsetsChanged(0.25f, 0f, 0.25f, 0f, -120, 0);
        // An offset of 0.25 gives (960 - 480) * 0.25 = 120 px of travel, so the edge should settle
        // at 240 - 120 = 120.
        run(100);
        int partway = tallestBuilding(system.frame);
        // After five frames the edge lies strictly between start and target, so the layer eases
        // rather than jumps.
        assertTrue("eases, moved to " + partway, partway < 240 && partway > 120);
        run(1000);
        // A further 50 frames bring the edge exactly onto the target, as the offset snaps once it
        // is close.
        assertEquals(120, tallestBuilding(system.frame));
    }

    @Test
    public void settingsChangedOnTheScreenShowInTheNextFrame() throws Exception {
        WallpaperSystem system = show();
        run(8000);
        assertTrue("birds before", shows(system.frame, 0, 300, Color.BLACK));

        // The screen's setters write to the preferences file the engine reads, so they reach the
        // running wallpaper with no engine call.
        MMA_Settings settings = Robolectric.setupActivity(MMA_Settings.class);
        ((ListPreference) settings.findPreference("wallpaper_water_color")).setValue("orange");
        ((ListPreference) settings.findPreference("wallpaper_sky")).setValue("himmel_1");
        ((CheckBoxPreference) settings.findPreference("wallpaper_birds")).setChecked(false);
        int posted = system.posted;
        // This is exactly one frame interval, so the single next frame must already show all three
        // changes.
        run(20);

        assertEquals(posted + 1, system.posted);
        assertEquals(Color.rgb(255, 150, 0), system.frame.getPixel(240, 790));
        assertTrue("new sky", shows(system.frame, 0, 300, Color.rgb(250, 160, 80)));
        assertFalse("birds gone", shows(system.frame, 0, 300, Color.BLACK));
    }

    @Test
    public void cloudSpeedNamesSetCloudAndFogSpeed() {
        // The Simulator is built directly, without an engine or surface. cloud_speed is then
        // changed in place, and Load_Sprite_Set rereads it.
        Simulator sim = new Simulator(RuntimeEnvironment.getApplication(), "himmel_0", "berlin",
                true, true, "wolke_1", "hg_0", "wolke_1");
        String[] names = {"slow", "normal", "fast", "stormy"};
        // Here stormy gives 0, and the fog always runs at half the cloud speed.
        float[] speeds = {0.5f, 1f, 2f, 0f};
        for (int i = 0; i < names.length; i++) {
            sim.cloud_speed = names[i];
            sim.Load_Sprite_Set();
            assertEquals(names[i], speeds[i], sim.wolke.speed, 0f);
            assertEquals(names[i], speeds[i] / 2, sim.nebel.speed, 0f);
        }
    }

    @Test
    public void drawsTheSceneChosenAtConstructionEvenWithoutItsBackground() {
        // hg_missing names a background with no resource behind it, yet the chosen sky and the
        // skyline must still draw.
        Simulator sim = new Simulator(RuntimeEnvironment.getApplication(), "himmel_1", "berlin",
                true, true, "wolke_1", "hg_missing", "wolke_1");
        Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        sim.Draw(new Canvas(frame), 0f, 0L);
        assertTrue("chosen sky", shows(frame, 0, 300, Color.rgb(250, 160, 80)));
        assertTrue("skyline", shows(frame, 300, 550, SKYLINE));
    }

    @Test
    public void offsetEasesInStepsThatGrowWithTheGapAndSnapsWhenClose() {
        Ebene layer = new Ebene(Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888), 1f, 1.0);
        float[] targets = {1f, 0.25f, 0.15f, 0.05f, 0.004f, -1f};
        // One step from 0 moves 0.03 toward 1, 0.02 toward 0.25, 0.01 toward 0.15 and 0.005 toward
        // 0.05. Toward 0.004 it lands exactly, and a negative target moves it the other way.
        float[] reached = {0.03f, 0.02f, 0.01f, 0.005f, 0.004f, -0.03f};
        for (int i = 0; i < targets.length; i++) {
            // The offset is reset so that each case measures a single step from 0.
            layer.x_offset = 0f;
            layer.set_offset(targets[i]);
            assertEquals("toward " + targets[i], reached[i], layer.x_offset, 1e-6f);
        }
    }

    @Test
    public void slideWrapsAtTheLayerWidth() {
        Ebene layer = new Ebene(Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888), 1f, 1.0);
        // Each Update adds 25 to slide_width, giving 75 after three calls. The fourth would reach
        // the layer width of 100, so it wraps to 0.
        layer.init_slide(25.0, true);
        for (int i = 0; i < 3; i++) layer.Update(0f);
        assertEquals(75.0, layer.slide_width, 0.0);
        layer.Update(0f);
        assertEquals(0.0, layer.slide_width, 0.0);
    }
}
