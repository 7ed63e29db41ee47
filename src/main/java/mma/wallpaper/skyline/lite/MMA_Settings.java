/*
 * Shows the wallpaper's preference screen, bound to the service's shared preferences file so that
 * edits land where the engine reads them.
 */
package mma.wallpaper.skyline.lite;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen named by res/xml/wallpaper.xml; it edits the prefs the engine listens to.
 */
public class MMA_Settings extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before addPreferencesFromResource, or the inflated preferences would read
        // and save in the default preferences file instead.
        getPreferenceManager().setSharedPreferencesName(MMA_Wallpaper_Service.SHARED_PREFS_NAME);
        addPreferencesFromResource(R.xml.wallpaper1settings);
    }
}
