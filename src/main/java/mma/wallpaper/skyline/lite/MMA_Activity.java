/*
 * A launcher screen with four buttons. Each click is matched by identity against the stored
 * buttons and turned into an intent: a store page for this app, a developer search, the system
 * wallpaper picker, or a store page for the full version.
 */
package mma.wallpaper.skyline.lite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MMA_Activity extends Activity implements View.OnClickListener {
  
	
	private Button seeMoreButton;
	private Button buyButton;
	private Button rateButton;
	private Button selectButton;
	
	@Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    this.seeMoreButton = findViewById(R.id.seemore_button);
    this.seeMoreButton.setOnClickListener(this);
    
    this.rateButton = findViewById(R.id.rate_button);
    this.rateButton.setOnClickListener(this);
    
    this.selectButton = findViewById(R.id.select_button);
    this.selectButton.setOnClickListener(this);
    
    this.buyButton = findViewById(R.id.buy_button);
    this.buyButton.setOnClickListener(this);
    
  }
	
	/**
	 * Only one branch runs per click; a view that is not one of the four buttons does nothing.
	 */
	public void onClick(View v) {
		
		if(v == this.rateButton)
		{
			Uri uri = Uri.parse("http://market.android.com/details?id=" + getApplicationContext().getPackageName());
			Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(myIntent);
		}
		else if(v == this.seeMoreButton)
		{
			Uri uri = Uri.parse("https://market.android.com/search?q=example-developer&c=apps");
			Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(myIntent);
		}
		else if(v == this.selectButton)
		{
			// Opens the system chooser where the user picks a wallpaper, this one included.
			Intent myIntent = new Intent(Intent.ACTION_SET_WALLPAPER);	    	    
		    startActivity(myIntent);
		}
		else if(v == this.buyButton)
		{			
			// full version package: this package name without its last five characters
			String s_name = "";
			
			// Copies all but the last five characters. For this package,
			// mma.wallpaper.skyline.lite, that gives mma.wallpaper.skyline.
			for(int i=0; i < getApplicationContext().getPackageName().length() - 5; i++)
			{
				s_name = s_name + (""+getApplicationContext().getPackageName().charAt(i));
			}
			
			Uri uri = Uri.parse("http://market.android.com/details?id=" + s_name);
			Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(myIntent);
			
			return;
		}
		
	}
}
