/*
 * Builds and holds the wallpaper scene: Ebene layers for sky, background and foreground, Wolke
 * layers for clouds and fog, and a Voegel object. Each is loaded from assets chosen by name
 * strings. Load_new rebuilds everything from newtemp, newsky and hg; Update calls it when new_init
 * is set and then advances each layer with the scroll offset. Draw fills the water color and
 * paints the layers back to front. ready_to_go is false while loading, and the engine checks it
 * before drawing.
 */
package mma.wallpaper.skyline.lite;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.InputStream;

class Simulator 
{
	public boolean ready_to_go = false;
	int bitmap_height = 800; int bitmap_width = 800;
	/**
	 * The _soll sizes scale the 800 reference by the vertical factor only.
	 */
	int width_soll = 480; int height_soll = 800;
	int display_width = 480; int display_height = 800;
	float skalierung_x = 1.0f; float skalierung_y = 1.0f;
	public Voegel voegel = null;
	
	public boolean wolkenb = true;
	public boolean nebelb = true;
	
	Ebene hindergrund, mitte, vordergrund, himmel;
	Wolke wolke, nebel;
	
	public Paint paint;	

	public String sky = "himmel_0";
	public String hg = "hg_0";
	public String color = "_abend";
	public String hg_color = "_abend";
	public String temp = "berlin";

	public String newsky = "himmel_0";
	public String newtemp = "berlin";
	
	public String wolken = "wolke_1";
	public String cloud_speed = "normal";
	
	public int water_r = 100;
	public int water_g = 100;
	public int water_b = 255;
	
	public boolean new_init = false;
	public boolean animation = true;
	
	BitmapFactory.Options opt;
	public Context c;
	
	public boolean show_birds = true;
	
	public String animationName = "flagge";
	public int current_anim_frame = 0;
	public int max_anim_frame = 50;
	
	Simulator(Context c_new, String sky_new, String temp_new, boolean nebel_new, 
			boolean wolke_new, String wolken_new, String hg_new, String hg_c_new)
	{
		c = c_new;
		paint = new Paint();
		opt = new BitmapFactory.Options();
		// One decode configuration, with an 8 KB temporary buffer, is shared by every asset
		// decode.
		opt.inPurgeable=true;
		opt.inTempStorage=new byte[8192];
		
		sky = sky_new;
		hg = hg_new;
		hg_color = hg_c_new;
		temp = temp_new;
		nebelb = nebel_new;
		wolkenb = wolke_new;
		wolken = wolken_new;
		
		hindergrund = null;
		mitte = null;
		vordergrund = null;
		wolke = null;
		nebel = null;
		display_width = c.getResources().getDisplayMetrics().widthPixels;
		display_height = c.getResources().getDisplayMetrics().heightPixels;
		// Factors are relative to a 480x800 reference. For example, a 720x1280 display gives 1.5
		// and 1.6, and width_soll becomes 1280.
		skalierung_x = (float)(display_width / 480.0);
		skalierung_y = (float)(display_height / 800.0);
		
		
		width_soll = (int)(bitmap_width * skalierung_y);
		height_soll = (int)(bitmap_height * skalierung_y);
		
		Init_Szene(sky,temp);
		Init_Voegel();
	}
	
	public void Init_Voegel()
	{
		// The last argument scales with display width: 20 at the reference, 30 at skalierung_x
		// 1.5.
		voegel = new Voegel(skalierung_x, skalierung_y, c, opt, (int)(20.0f * skalierung_x));
	}
	
	public void Init_Szene(String sky_new, String temp_new)
	{
		newtemp = temp_new;
		newsky = sky_new;
		ready_to_go = false;
		Load_new();
		ready_to_go = true;
	}
	
	/**
	 * Recycles the old sky bitmap before loading sky/<name>.jpg. Any exception, such as a missing
	 * asset, leaves himmel null, and Draw and Update then skip it. The 0.5 factor moves the sky
	 * half as far as the sprite layers, and a slide speed of 0.1 lets it drift slowly.
	 */
	public void Load_Sky(String sky_new)
	{
		if(himmel != null)
			himmel.background.recycle();
		himmel = null;
		
		try
		{
			AssetManager assetManager = c.getResources().getAssets();
			
			InputStream inputStream = assetManager.open("sky/" + sky_new + ".jpg");
			
			himmel = new Ebene(BitmapFactory.decodeStream(inputStream, null, opt), skalierung_y, 0.5);
			inputStream.close();
			himmel.if_sky();
			himmel.init_slide(0.1, true);
		}
		catch(Exception e)
		{
			
		}
	}
	
	
	/**
	 * Loads hg/<name>.png as the background layer. Failure leaves hindergrund null, which Draw,
	 * Update and the bird call handle.
	 */
	public void Load_hg(String hg_new)
	{
		if(hindergrund != null)
			hindergrund.background.recycle();
		hindergrund = null;
		
		try
		{
			AssetManager assetManager = c.getResources().getAssets();
			
			InputStream inputStream = assetManager.open("hg/" + hg_new + ".png");
			
			hindergrund = new Ebene(BitmapFactory.decodeStream(inputStream, null, opt), skalierung_y, 1.0);
			inputStream.close();
			hindergrund.if_spriteset();
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * The cloud_speed suffix maps slow to 0.5, normal to 1.0 and fast to 2.0, and anything else to
	 * 0; fog moves at half that speed. A single try covers all three loads, so if the foreground
	 * fails, clouds and fog are not loaded either.
	 */
	public void Load_Sprite_Set()
	{
		if(vordergrund != null)
			vordergrund.background.recycle();
		
		if(mitte != null)
			mitte.background.recycle();
		
		vordergrund = null;
		mitte = null;
		wolke = null;
		nebel = null;
		
		float cloud_speed_f = 0.0f;
		
		if(cloud_speed.endsWith("slow"))
		{
			cloud_speed_f = 0.5f;
		}
		else if(cloud_speed.endsWith("normal"))
		{
			cloud_speed_f = 1.0f;
		}
		else if(cloud_speed.endsWith("fast"))
		{
			cloud_speed_f = 2.0f;
		}
		
		float fog_speed = cloud_speed_f / 2;
		
		System.gc();
		
		try
		{
			AssetManager assetManager = c.getResources().getAssets();

			InputStream inputStream = assetManager.open("foreground/" + temp + ".png");
			
			// The foreground bitmap must be recycled by the Ebene constructor or kept by it; the
			// stream is closed only after decoding finishes.
			vordergrund = new Ebene(BitmapFactory.decodeStream(inputStream, null, opt), skalierung_y, 1.0);
			inputStream.close();
			vordergrund.if_spriteset();
			// The mirrored copy must exist before spiegeln is set, because Draw reads it.
			vordergrund.if_Skyline();
			vordergrund.init_slide(0.0, false);
			vordergrund.spiegeln = true;	
			
			if(wolkenb == true)
			{
				inputStream = assetManager.open("wolken/" + wolken + ".png");
				wolke = new Wolke(BitmapFactory.decodeStream(inputStream, null, opt), skalierung_y, 0.2, cloud_speed_f);
				inputStream.close();
				wolke.if_cloud();
			}
			if(nebelb == true)
			{
				inputStream = assetManager.open("wolken/" + "nebel_1" + ".png");
				nebel = new Wolke(BitmapFactory.decodeStream(inputStream, null, opt), skalierung_y, 1.0, fog_speed);
				inputStream.close();
				nebel.if_fog();
			}
		}
		catch(Exception e)
		{
			
		}
		
		if(temp.equals("template_0") || temp.equals("template_1") || temp.equals("template_3") || temp.equals("template_4"))
		{
		
		}
	}
	
	/**
	 * Scene names are taken from newtemp and newsky, which Init_Szene and the engine set.
	 */
	public void Load_new()
	{	
		// The layers load in this order: sprite set, then sky, then background. new_init is
		// cleared so Update does not reload again on the next frame.
		ready_to_go = false;
		System.gc();
		temp = newtemp;
		sky = newsky;
		
		Load_Sprite_Set();
		Load_Sky(sky);
		Load_hg(hg);

		new_init = false;
		System.gc();
		ready_to_go = true;
	}
	
	public void SetRGB(int r,int g,int b)
	{
		water_r = r;
		water_g = g;
		water_b = b;
	}
	
	/**
	 * The water-color fill shows wherever layers are transparent or missing. Paint order sets
	 * depth: sky, clouds, birds, background, fog, middle layer, then foreground with its
	 * reflection.
	 */
	public void Draw(Canvas c, float offset, long time)
	{
		c.drawARGB(255,water_r,water_g,water_b);
		
		if(himmel != null)
			himmel.Draw(c, offset, paint, display_width);
		if(wolke != null)
			wolke.Draw(c, offset, paint, display_width);
		
		if(show_birds == true && voegel != null)
			voegel.Draw(c, 0L, hindergrund != null ? hindergrund.x : 0.0f);
		
		if(hindergrund != null)
			hindergrund.Draw(c, offset, paint, display_width);
		
		if(nebel != null)
			nebel.Draw(c, offset, paint, display_width);
		
		if(mitte != null)
			mitte.Draw(c, offset, paint, display_width);
		
		if(vordergrund != null)
			vordergrund.Draw(c, offset, paint, display_width);
		
	}
	
	/**
	 * A flagged reload runs before the per-layer updates, so the new layers are advanced in the
	 * same frame.
	 */
	public void Update(float offset, float time)
	{
		if(new_init == true)
		{
			// The reload replaces the layers, so the animation flag is copied again onto each new
			// one.
			Load_new();
			
			if(himmel != null)
				himmel.animation = animation;
			
			if(hindergrund != null)
				hindergrund.animation = animation;
			
			if(mitte != null)
				mitte.animation = animation;
			
			if(vordergrund != null)
				vordergrund.animation = animation;
		}
		
		if(himmel != null)
			himmel.Update(offset);
		
		if(hindergrund != null)
			hindergrund.Update(offset);
		
		if(mitte != null)
			mitte.Update(offset);
		
		if(vordergrund != null)
			vordergrund.Update(offset);
	}
}
