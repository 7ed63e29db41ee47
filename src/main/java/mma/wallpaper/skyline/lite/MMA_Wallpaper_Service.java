/*
 * A live wallpaper service whose engine owns one Simulator. It redraws about every 20 ms on a
 * Handler while visible. A change to any setting only raises a flag; the next frame copies all
 * settings into the Simulator, which then reloads its scene in its own Update. The horizontal
 * scroll offset from the launcher is stored and passed to every Update and Draw.
 */
package mma.wallpaper.skyline.lite;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class MMA_Wallpaper_Service extends WallpaperService {
    /**
     * Name of the private SharedPreferences file that the engine reads every setting from and
     * listens on.
     */
    public static final String SHARED_PREFS_NAME = "skyline_einstellungen";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Engine onCreateEngine() {
        return new MMA_Engine();
    }

    class MMA_Engine extends Engine implements
            SharedPreferences.OnSharedPreferenceChangeListener {
    	
    	private Simulator sim;
    	private float mOffset;
    	private final Handler mHandler = new Handler();
    	private final Paint mPaint = new Paint();
        private boolean mVisible;
        private SharedPreferences mPrefs;
        /**
         * mElapsed_time is the gap between two consecutive draw ticks, passed on to the Simulator.
         */
        private long mStartTime = 0, mCurrent_time = 0, mElapsed_time = 0;
        
        /**
         * Set by the preference listener, consumed and cleared by updateFrame.
         */
        private Boolean new_init = false;

        MMA_Engine() {
        	final Paint p = mPaint;
            p.setAntiAlias(true);
            p.setStrokeWidth(1f);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setStyle(Paint.Style.STROKE);
            
            mPrefs = MMA_Wallpaper_Service.this.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
            mPrefs.registerOnSharedPreferenceChangeListener(this);
            // Calling the listener once by hand sets new_init, so the first frame copies the
            // settings the Simulator constructor does not receive, such as water color, cloud
            // speed and birds.
            onSharedPreferenceChanged(mPrefs, null);
            
            // The Simulator loads its whole scene from assets right here, during engine
            // construction.
            sim = new Simulator(MMA_Wallpaper_Service.this.getApplicationContext(), 
            				mPrefs.getString("wallpaper_sky", "himmel_0"), 
            				mPrefs.getString("wallpaper_sprite", "berlin"), 
            				mPrefs.getBoolean("wallpaper_fog", true), 
            				mPrefs.getBoolean("wallpaper_cloud", true), 
            				mPrefs.getString("cloud_color", "wolke_1"), 
            				mPrefs.getString("wallpaper_hg", "hg_0"),
            				mPrefs.getString("wallpaper_hg_color", "wolke_1"));
            
            mStartTime = System.currentTimeMillis();
            
        }

        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        	new_init = true;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Removes any pending tick so no frame runs after the engine is gone.
            mHandler.removeCallbacks(mDraw);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
        	mVisible = visible;
            // Becoming visible draws at once and thereby starts the loop; hiding cancels the
            // pending tick.
            if (visible) {
                drawFrame();
            } else {
                mHandler.removeCallbacks(mDraw);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);            
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing mVisible keeps drawFrame from scheduling further ticks.
            mVisible = false;
            mHandler.removeCallbacks(mDraw);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                float xOffsetStep, float yOffsetStep, int xPixelOffset,
                int yPixelOffset) {
            // Only the x offset is kept; it drives the Simulator's parallax through Update and
            // Draw.
            mOffset = xOffset;
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
        }

        /**
         * Locks the canvas, runs one Update and then one Draw, and posts the canvas in finally so
         * the surface is released even if they throw. If the canvas is null, no update happens
         * that frame, but the tick is still rescheduled.
         */
        void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();
            
            Canvas c = null;
            try {
                c = holder.lockCanvas();
                if (c != null) {
                    updateFrame();
                    if(sim.ready_to_go)
                    	sim.Draw(c, mOffset, mElapsed_time);
                }
            } finally {
                if (c != null) {
                    holder.unlockCanvasAndPost(c);
                }
            }
            // Removing before posting keeps at most one tick pending.
            mHandler.removeCallbacks(mDraw);
            if (mVisible) {
                mHandler.postDelayed(mDraw, 20);
            }
        }

        /**
         * mStartTime is reset after drawing, so the next elapsed time spans the 20 ms delay. If
         * ready_to_go is false, drawFrame is skipped and nothing reschedules, so the loop waits
         * for the next visibility change.
         */
        private final Runnable mDraw = new Runnable() {
            public void run() {
            	mCurrent_time = System.currentTimeMillis();
            	mElapsed_time = mCurrent_time - mStartTime;
            	
            	if(sim.ready_to_go)
            		drawFrame();
                
                mStartTime = System.currentTimeMillis();
            }
        };

        /**
         * Copies the settings only when a change is flagged; new_init is cleared after sim.Update,
         * which has already reloaded the scene by then.
         */
        void updateFrame() {
        	
        	if(new_init)
        	{
	        	sim.newsky = mPrefs.getString("wallpaper_sky", "himmel_0");
	        	sim.color = mPrefs.getString("cloud_color", "wolke_1");
	        	sim.newtemp =mPrefs.getString("wallpaper_sprite", "berlin");
	        	sim.wolkenb = mPrefs.getBoolean("wallpaper_cloud", true);
	        	sim.nebelb = mPrefs.getBoolean("wallpaper_fog", true);
	        	sim.hg = mPrefs.getString("wallpaper_hg", "hg_0");
	        	sim.wolken = mPrefs.getString("cloud_color", "wolke_1");
	        	sim.cloud_speed = mPrefs.getString("cloud_speed", "normal");
	        	
	        	// Makes sim.Update call Load_new once, so the new names take effect.
	        	sim.new_init = true;
	        	
	        	sim.show_birds = mPrefs.getBoolean("wallpaper_birds", true);
	        	
	        	// An unlisted color name leaves the previous water RGB in place.
	        	String rgb_cpy = mPrefs.getString("wallpaper_water_color", "blue");
	        	
	        	if(rgb_cpy.equals("blue"))
	        		sim.SetRGB(100, 100, 255);
	        	else if(rgb_cpy.equals("orange"))
	        		sim.SetRGB(255, 150, 0);
	        	else if(rgb_cpy.equals("green"))
	        		sim.SetRGB(70, 130, 50);
	        	else if(rgb_cpy.equals("black"))
	        		sim.SetRGB(0, 0, 0);
	        	else if(rgb_cpy.equals("violet"))
	        		sim.SetRGB(190, 58, 182);
        	}
        	
        	sim.Update(mOffset, mElapsed_time);
        	new_init = false;

        }


    }
}
