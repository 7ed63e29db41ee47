/*
 * Checks that each of MMA_Activity's four buttons starts its intent: store pages for this lite
 * package and for the full one, a store search, and the system's wallpaper chooser.
 */
package mma.wallpaper.skyline.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MMA_ActivityTest {

    /**
     * Robolectric starts nothing. Its shadow records each started intent, and this returns the
     * next one, or null if the click started none, which makes the caller's getAction throw.
     */
    private static Intent click(MMA_Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void buttonsStartStorePagesAndTheWallpaperChooser() {
        // setupActivity runs the activity through create, start and resume, so its buttons and
        // their click listeners exist before the first click.
        MMA_Activity activity = Robolectric.setupActivity(MMA_Activity.class);

        Intent rate = click(activity, R.id.rate_button);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://market.android.com/details?id=mma.wallpaper.skyline.lite", rate.getDataString());

        Intent more = click(activity, R.id.seemore_button);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://market.android.com/search?q=example-developer&c=apps", more.getDataString());

        assertEquals(Intent.ACTION_SET_WALLPAPER, click(activity, R.id.select_button).getAction());

        Intent buy = click(activity, R.id.buy_button);
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals("http://market.android.com/details?id=mma.wallpaper.skyline", buy.getDataString());
    }
}
