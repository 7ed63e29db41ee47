/*
 * Holds one bird's position, vertical bob and animation frame; each Update call advances all three
 * by one tick.
 */
package mma.wallpaper.skyline.lite;

import java.util.Random;

class Vogel {
	
	public float x = 0.0f;
	public float y = 0.0f;
	public int current_frame = 0;
	public int last_frame = 0;
	public float speed = 0.0f;
	public float y_offset = 0.0f;
	public int max_yoffset = 0;
	public boolean fly = false;
	
	public Vogel(float x, float y, 
		int start_frame, int last_frame, 
		float xscaling, float yscaling,
		Random rand,
		int speed) {
		this.x = x;
		this.y = y;
		current_frame = start_frame;
		this.last_frame = last_frame;
		// The bob amplitude is 15 to 44 units times yscaling, e.g. 25 at yscaling 1 when the draw
		// is 10.
		max_yoffset = (int)(15f * yscaling + rand.nextInt(30) * yscaling);
		this.speed = 50f * xscaling + rand.nextInt(speed);
		
		y_offset = rand.nextInt(max_yoffset);
	}
	
	/**
	 * y_offset swings between -max_yoffset and +max_yoffset: it shrinks by 0.5 per tick until it
	 * passes the lower bound, then grows by 1 per tick, with the animation held at frame 22, until
	 * it passes the upper bound.
	 */
	public void Update(long time) {
		// check y_offset
        if(y_offset < -max_yoffset) {
            if(fly == false) fly = true;
        } else if(y_offset > max_yoffset) {
            if(fly == true) fly = false;
        }
		
		if(fly == true) {
            Fly();
            if(current_frame != 22) Update_Current_Frame();
        } else {
            Dont_Fly();
            Update_Current_Frame();
        }
		
		// update x	
		Update_x();
	}
	
	public void Update_Current_Frame() {
		if(current_frame < last_frame) {
			current_frame++;
		} else {
			current_frame = 0;
		}
	}
	
	public void Update_x() {
		// Moves speed * 0.02 per tick, e.g. 1.2 for speed 60, and wraps back to -100 once x is
		// past 1000.
		x += ((speed / 1000f) * 20f);
		if (x > 1000.0f)
			x = -100f;
	}
	
	public void Fly() {
        y_offset += 1.0f;
    }

    public void Dont_Fly() {
        y_offset -= 0.5;
    }

}
