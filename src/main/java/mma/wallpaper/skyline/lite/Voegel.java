/*
 * Loads a 25-frame bird animation from the app assets and keeps a flock of 20 Vogel objects that
 * share one Random and one frame array. Each Draw call paints every bird's current frame shifted
 * by the offset, then advances that bird one step.
 */
package mma.wallpaper.skyline.lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import java.io.InputStream;
import java.util.Random;

class Voegel {
	
	public Vogel[] voegel = null;
	public Random rand = null;
	public Paint paint = null;
	public BitmapDrawable[] frames = null;
	public int sky_height = 0;
	public int speed = 0;
	public float xscaling = 0.0f;
	public float yscaling = 0.0f;
	
	public Voegel(float xscaling, float yscaling, Context context, BitmapFactory.Options opt, int speed) {
		this.speed = speed;
		this.xscaling = xscaling;
		this.yscaling = yscaling;
		
		rand = new Random();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setARGB(255, 255, 255, 255);
		
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The sky band is 20 percent of the screen height, with the integer division done first:
		// 1920 px gives 19 * 20 = 380.
		sky_height = (metrics.heightPixels / 100) * 20;
		
		frames = new BitmapDrawable[25];
		for(int i=0;i<frames.length;i++) {
			try {
				InputStream inputStream = context.getResources().getAssets().open("anim/vogel/vogel_"+i+".png");
				Bitmap bitmapOrg = BitmapFactory.decodeStream(
						inputStream,
						null,
						opt);
				inputStream.close();
				// Both sides are scaled by yscaling, so the aspect ratio is kept, and then shrunk
				// to 60 percent; a frame that fails to load stays null.
				frames[i] = new BitmapDrawable(Bitmap.createScaledBitmap(bitmapOrg,
						(int)((bitmapOrg.getWidth() * yscaling) * 0.6),
						(int)((bitmapOrg.getHeight() * yscaling) * 0.6),
						true));
			} catch (Exception e) {}
		}
		
		Init_Voegel();
	}
	
	public void Init_Voegel() {
		voegel = new Vogel[20];
		
		for(int i=0;i<voegel.length;i++) {
			// Birds start off screen to the left, with x from -900 to -101, a height inside the
			// sky band, and a random start frame from 0 to 23.
			voegel[i] = new Vogel(
				rand.nextInt(800) - 900, 
				50f * yscaling + rand.nextInt(sky_height), 
				rand.nextInt(24), 
				24, // last frame
				xscaling,
				yscaling,
				rand,
				speed);
		}
	}
	
	public void Draw(Canvas c, long time, float offset) {
		for(int i=0;i<voegel.length;i++) {
			// Null frames from failed loads are skipped, but the bird still moves.
			if (frames[voegel[i].current_frame] != null) {
				c.drawBitmap(
					frames[voegel[i].current_frame].getBitmap(),
					voegel[i].x + offset,
					voegel[i].y + voegel[i].y_offset,
					paint);
			}
				
			// update voegel
			voegel[i].Update(time);
		}
	}

}
