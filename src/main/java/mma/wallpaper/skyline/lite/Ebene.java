/*
 * A drawable layer of the scene. It holds one bitmap scaled by skalierung and shifts it sideways
 * by a smoothed scroll offset times abweichung. It can also scroll on its own, tiling a second
 * copy so no gap shows, and it can draw a faded sky copy or a mirrored reflection below itself.
 * Set it up with the constructor, then if_sky or if_spriteset, then if_Skyline if spiegeln is to
 * be set, then init_slide. After that, call Update and then Draw on each frame.
 */
package mma.wallpaper.skyline.lite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

class Ebene
{
	public Bitmap background, background_2;
	public int width, height;
	public int newwidth, newheight;
	/**
	 * Reference scene height that if_spriteset uses to place a sprite layer above the bottom edge.
	 */
	public int canvas_dimension = 800;
	public float x, y;
	public float skalierung = 0.0f;
	public float x_offset = 0.0f;
	/**
	 * Parallax factor: Draw multiplies the horizontal shift by it, so at 0.5 a layer moves half as
	 * far as one at 1.0.
	 */
	public double abweichung;
	public boolean animation = true;
	public boolean if_sky_b = false;
	public boolean slide = false;
	/**
	 * Scroll distance accumulated by Update; Draw subtracts it from x, and it wraps to 0 at
	 * newwidth.
	 */
	public double slide_width = 0.0;
	public double slide_speed = 0.0;
	public boolean spiegeln = false;
	public boolean ifSkyline = false;
	
	/**
	 * The layer keeps only the scaled bitmap. For example, a 480x800 source at skalierung 1.5
	 * becomes 720x1200. Bitmaps 10 pixels high or less are kept unscaled, but newwidth and
	 * newheight still hold the scaled sizes.
	 */
	Ebene(Bitmap b_new, float skalierung_new, double abw_new)
	{
		skalierung = skalierung_new;
		abweichung = abw_new;
		width = b_new.getWidth(); 
		height = b_new.getHeight();
		
		if(height > 10)
		{
			background = Bitmap.createScaledBitmap(b_new, (int)(width * skalierung), (int)(height * skalierung), false);	
		}
		else
		{
			background = b_new;
		}
		x = 0.0f; 
		y = 0.0f;
		
		newwidth = (int)(width * skalierung);
		newheight = (int)(height * skalierung); 

		// The source bitmap is recycled here unless it is the bitmap drawn, so callers must not
		// use it after constructing a layer.
		if(background != b_new)
			b_new.recycle();
	}
	
	/**
	 * Must run before spiegeln is set to true, because Draw reads background_2. The copy is half
	 * of newheight high.
	 */
	public void if_Skyline()
	{
		// negative height yields a vertically mirrored copy for the reflection
		background_2 = Bitmap.createScaledBitmap(background, newwidth, -(newheight / 2), true);
		ifSkyline = true;
	}
	
	public void init_slide(double slide_speed_new, boolean slide_new)
	{
		slide_speed = slide_speed_new;
		slide = slide_new;
		if(slide == false)
			slide_width = 0.0;
	}
	
	public void if_sky()
	{
		y = 0.0f; 
		x = 0.0f;
		
		if_sky_b = true;
	}
	
	/**
	 * Places the layer 250 scaled pixels above the bottom of the scaled 800 reference. For
	 * example, skalierung 1 and height 400 give y = 800 - 400 - 250 = 150.
	 */
	public void if_spriteset()
	{
		y = canvas_dimension * skalierung - height * skalierung - 250.0f * skalierung;
		x = 0.0f; 
	}
	
	/**
	 * Moves x_offset toward the target in steps that grow with the gap, and snaps to the target
	 * once within 0.005. For example, from 0 toward 0.25 the gap is under 0.3, so each call adds
	 * 0.02.
	 */
	public void set_offset(float offset_new)
	{
		if(x_offset > offset_new)
	    {
	    	if(x_offset - offset_new < 0.005)
	    	{
	    		x_offset = offset_new;
	    	}
	    	else if(x_offset - offset_new < 0.1)
	    	{
	    		x_offset -= 0.005;
	    	}
	    	else if(x_offset - offset_new < 0.2)
	    	{
	    		x_offset -= 0.01;
	    	}
	    	else if(x_offset - offset_new < 0.3)
	    	{
	    		x_offset -= 0.02;
	    	}
	    	else if(x_offset - offset_new > 0.3)
	    	{
	    		x_offset -= 0.03;
	    	}
	    }
	    else if(x_offset < offset_new)
	    {
	    	if(offset_new - x_offset < 0.005)
	    	{
	    		x_offset = offset_new;
	    	}
	    	else if(offset_new - x_offset < 0.1)
	    	{
	    		x_offset += 0.005;
	    	}
	    	else if(offset_new - x_offset < 0.2)
	    	{
	    		x_offset += 0.01;
	    	}
	    	else if(offset_new - x_offset < 0.3)
	    	{
	    		x_offset += 0.02;
	    	}
	    	else if(offset_new - x_offset > 0.3)
	    	{
	    		x_offset += 0.03;
	    	}
	    }
	}
	
	/**
	 * Sets slide to true on every call, so Draw tiles the second copy from the first frame on. At
	 * speed 0.1 and newwidth 720, one full wrap takes 7200 calls.
	 */
	public void Update(float offset_new)
	{
		slide = true;
		
		slide_width += slide_speed;
		
		if(slide_width == newwidth || slide_width > newwidth)
			slide_width = 0.0;
		
		set_offset(offset_new);
	}
	
	public void Draw(Canvas c, float offset, Paint p, int width)
	{
		// For example, newwidth 720, screen width 480, x_offset 0.5, abweichung 1 and no slide
		// give v = -120.
		float v = (float) -((newwidth - width) * x_offset * abweichung) - (float)slide_width;
		c.drawBitmap(background, v, y, p);
		
		if(slide == true)
		{
			// The copy placed one bitmap width to the right fills the gap left as slide_width
			// pushes the first copy left.
			c.drawBitmap(background, v + newwidth, y, p);
		}
		
		
		
		if(if_sky_b == true)
		{
			// The Paint is shared by every layer, so alpha is restored to 255 after each faded
			// draw.
			p.setAlpha(100);
			
			c.drawBitmap(background, v, y + newheight, p);
			c.drawBitmap(background, v + newwidth, y + newheight, p);
			
			p.setAlpha(255);
		}
		if(spiegeln == true)
		{
			p.setAlpha(100);
			c.drawBitmap(this.background_2, v, y + this.background.getHeight(), p);
			
			p.setAlpha(255);
		}
	}
}
