/*
 * Animates one scrolling cloud or fog layer as two rows of the same scaled bitmap, one at x/y and
 * one at x2/y2. Each row is tiled three times side by side, so the wrap in Update leaves no gap.
 * x_offset eases toward the wallpaper offset to give parallax. if_cloud or if_fog picks the row
 * heights; Draw paints the layer and then calls Update.
 */
package mma.wallpaper.skyline.lite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

class Wolke {
	
	public Bitmap background = null;
	public int width = 0;
	public int height = 0;
	public int newwidth = 0;
	public int canvas_dimension = 800;
	public float x = 0;
	public float x2 = 400;
	public float y = 0;
	public float y2 = -100;
	public float skalierung = 0;
	public boolean if_fogb = false;
	public boolean if_cloudb = true;
	public double abweichung;
	public float speed;
	public float speed2;
	public float x_offset;
	
	Wolke(Bitmap img, float skalierung_new, double abw, float speed) {	
		skalierung = skalierung_new;
		abweichung = abw;
		this.speed = speed;
		speed2 = 1f + this.speed;
		
		width = img.getWidth();
		height = img.getHeight();
		
		// Bitmaps 10 px tall or shorter are drawn unscaled.
		if (height > 10) {
			background = Bitmap.createScaledBitmap(img, (int)(width * skalierung), (int)(height * skalierung), false);
		} else {
			background = img;
		}
		
		x = 0;
		y = 0;
		newwidth = (int)(width * skalierung);
		// only recycle the source when it is not the bitmap being drawn
		if (background != img) {
			img.recycle();
		}
	}
	
	/**
	 * Moves x_offset toward the target in steps sized by the gap: going from 0 toward 0.5 it rises
	 * by 0.03 per call, and it snaps to the target once within 0.005.
	 */
	public void set_offset(float new_offset) {
		// linear
		if(x_offset > new_offset) {
			if(x_offset - new_offset < 0.005) 
				x_offset = new_offset;
			else if( x_offset - new_offset < 0.1 )
				x_offset -= 0.005;
			else if( x_offset - new_offset < 0.2 )
				x_offset -= 0.01;
			else if( x_offset - new_offset < 0.3 )
				x_offset -= 0.02;
			else if( x_offset - new_offset > 0.3 )
				x_offset -= 0.03;
		} else if (x_offset < new_offset) {
			if(new_offset - x_offset < 0.005)
                x_offset = new_offset;
            else if(new_offset - x_offset < 0.1)
				x_offset += 0.005;
            else if(new_offset - x_offset < 0.2)
				x_offset += 0.01;
            else if(new_offset - x_offset < 0.3)
				x_offset += 0.02;
            else if(new_offset - x_offset > 0.3)
				x_offset += 0.03;
		}
	}
	
	public void if_cloud() {
		y = 0;
		x = 0;
		if_fogb = false;
		if_cloudb = true;
	}
	
	public void if_fog() {
		// Fog sits near the bottom of an 800-unit reference height, and the second row is 20
		// scaled units lower than the first.
		y = canvas_dimension * skalierung - (height * skalierung) - (270 * skalierung);
		x = 0;
		y2 = canvas_dimension * skalierung - (height * skalierung) - (250 * skalierung);
		if_fogb = true;
		if_cloudb = false;
	}
	
	public void Update(float offset) {
		// Each row moves right until x reaches newwidth, then jumps to -newwidth; the second row
		// moves 1 unit faster per tick.
		if(x < newwidth)
			x += speed;
		else
			x = -newwidth;
		
		if(x2 < newwidth)
			x2 += speed2;
		else
			x2 = -newwidth;
		
		set_offset(offset);
	}
	
	public void Draw(Canvas c, float offset, Paint p, int real_canvas_width) {
		// Parallax shift: newwidth 1200, canvas 800, x_offset 0.5 and abweichung 1 give -200.
		float temp = (float) -((newwidth - real_canvas_width) * x_offset * abweichung);
		if (if_cloudb == true) {
			c.drawBitmap(background, x + temp, y, p);
			c.drawBitmap(background, (x + temp) + newwidth, y, p);
			c.drawBitmap(background, (x + temp) - newwidth, y, p);
			c.drawBitmap(background, x2 + temp, y2, p);
			c.drawBitmap(background, (x2 + temp) + newwidth, y2, p);
			c.drawBitmap(background, (x2 + temp) - newwidth, y2, p);
		} else if (if_fogb == true) {
			c.drawBitmap(background, x + temp, y, p);
			c.drawBitmap(background, (x + temp) + newwidth, y, p);
			c.drawBitmap(background, (x + temp) - newwidth, y, p);
			c.drawBitmap(background, x2 + temp, y2, p);
			c.drawBitmap(background, (x2 + temp) + newwidth, y2, p);
			c.drawBitmap(background, (x2 + temp) - newwidth, y2, p);
		}
		// and update
		Update(offset);
	}
}
