/*
 * Shows an info screen whose image button leads to anti-theft status or setup, depending on a
 * stored flag. onCreate reads the "AT_SETUP" boolean from private preferences, caches it in a
 * field and relabels the text view when setup is not done. The click listener then picks the
 * target activity from that cached value and finishes this screen, so going back does not return
 * here.
 */
package com.pelronex.rinix.AS_Web;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import antivirus.free.R;

import com.pelronex.rinix.Main;

public class Inf_scr extends Activity{
	/**
	 * Read only once in onCreate, so later preference changes go unseen until the activity is
	 * recreated.
	 */
	private boolean AT_SETUP;
	private SharedPreferences settings;
	private static final String PREFS_NAME = "ATPrefs"; 
	
	/**
	 * launches the market when clicked
	 */
	public void onRateButtonClick(View view){
		Main.launchMarket(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.inf_scr);
        
        ImageView trustedFriends = findViewById(R.id.as_web_stf1);
        TextView trustedFriendsText = findViewById(R.id.as_web_stf_txt);
        
        /* determined whether anti-theft setup has been completed or not before launching the activity
         * if setup has been initiated then launch AS_Stat else launch AS_STF
         */
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // A missing key defaults to false, so a first run takes the setup path.
        if(settings.getBoolean("AT_SETUP", false)){
        	this.AT_SETUP=true;
        }
        else{
        	trustedFriendsText.setText(getString(R.string.trusted_friend));
        	this.AT_SETUP=false;
        }
        
        trustedFriends.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i;
            	if(AT_SETUP)
            		i = new Intent(Inf_scr.this, com.pelronex.rinix.AS_Stat.class);
            	else
            		i = new Intent(Inf_scr.this, com.pelronex.rinix.AS_STF.class);
            		
                startActivity(i);
                Inf_scr.this.finish();
            }
        });

	}
}
