/*
 * Stand-in for the phone's wallpaper system, which Robolectric lacks. It attaches a live
 * wallpaper engine to a surface backed by a Bitmap, lets it draw and calls the engine's
 * callbacks as the system would; the frames the engine posts land in that Bitmap. It has no
 * scene logic of its own.
 */
package wallpapersystem;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.android.internal.view.BaseSurfaceHolder;

import java.lang.reflect.Field;

public class WallpaperSystem {
    public final Bitmap frame;
    /** Frames the engine has posted to the surface. */
    public int posted = 0;
    private final WallpaperService.Engine engine;

    /** Attaches the engine to a surface of the given size and shows it. */
    public WallpaperSystem(WallpaperService.Engine engine, int width, int height) throws Exception {
        this.engine = engine;
        frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        SurfaceHolder holder = engine.getSurfaceHolder();
        ((BaseSurfaceHolder) holder).mSurface = new Surface() {
            // Unlike a real Surface, lockCanvas ignores the dirty rect and always draws into the
            // same Bitmap. Posting only counts the frame.
            @Override
            public Canvas lockCanvas(Rect dirty) {
                return new Canvas(frame);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                posted++;
            }

            @Override
            public boolean isValid() {
                // A real Surface reports false once released, but this one stays valid even after
                // onSurfaceDestroyed.
                return true;
            }
        };
        Field drawingAllowed = WallpaperService.Engine.class.getDeclaredField("mDrawingAllowed");
        drawingAllowed.setAccessible(true);
        drawingAllowed.setBoolean(engine, true);

        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
        setVisible(true);
    }

    public void setVisible(boolean visible) {
        engine.onVisibilityChanged(visible);
    }
}
