/*
 * Runs the last setup step, where the user picks up to three friends' contacts, saves them through
 * ATD and marks setup done. Each slot's button, or its plus icon while empty, stores the slot in
 * friendIndex and opens ConPick. The picked name and number come back in a
 * "com.pelronex.rinix.contact_picked" broadcast, which setFriendDetails writes into that slot.
 * Each number TextView also holds the slot's state: the text "Small Text" means empty, and
 * isFriendsAdded and isDetailSet test for it. Finishing saves the filled slots, stores AT_SETUP as
 * true, opens Inf_scr, starts AS_We_Li and closes this screen.
 */
package com.pelronex.rinix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import antivirus.free.R;

import com.pelronex.rinix.AS_Web.Inf_scr;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AS_STF extends BaseActivity {

	/**
	 * Three views per slot: the picked name, the prompt shown while the slot is empty, and the
	 * number, which reads "Small Text" while nothing is picked.
	 */
	TextView friend_1_name,friend_2_name,friend_3_name,
	friend_1_msg,friend_2_msg,friend_3_msg,
	friend_1_no,friend_2_no,friend_3_no;
    /**
     * Each icon shows removecontact while its slot holds a contact and addcontact otherwise; its
     * click either clears the slot or opens the picker.
     */
    ImageView remover_1,remover_2,remover_3;
	
	//For contact picker
	private static final int PICK_CONTACT = 1;
	/**
	 * True while the matching slot shows a picked contact; the icon click checks it to choose
	 * between clearing and picking.
	 */
	private boolean f1Selected=false;
	private boolean f2Selected=false;
	private boolean f3Selected=false;
	
	private ATD db;// SQLite database
	/**
	 * Slot (1 to 3) that the next picked contact fills; set before each ConPick launch and read
	 * when the broadcast arrives.
	 */
	private int friendIndex;
	
	private BroadcastReceiver receiver;
	private IntentFilter filter;
	
	private SharedPreferences settings;
	private static final String PREFS_NAME = "ATPrefs";
	/**
	 * Stays false unless the finish button succeeds, so leaving by back or destroy before that
	 * stores AT_SETUP as false.
	 */
	private boolean SETUP=false; // To check whether the setup is done

	public void onRateButtonClick(View v) {
		Main.launchMarket(this);
	}

	@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_as__stf);

            // Create an ad.
            AdView adView = this.findViewById(R.id.adView);

            // Initiate a generic request to load it with an ad.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

			// Opened once here and closed in onDestroy.
			db = new ATD(this);
			settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			
			ImageView next = findViewById(R.id.as_stf_savebtn1);	
			
			//Global
			friend_1_name = findViewById(R.id.as_stf_f1name);
			friend_2_name = findViewById(R.id.as_stf_f2name);
			friend_3_name = findViewById(R.id.as_stf_f3name);
			
			friend_1_msg = findViewById(R.id.as_stf_f1msg);
			friend_2_msg = findViewById(R.id.as_stf_f2msg);
			friend_3_msg = findViewById(R.id.as_stf_f3msg);
			
			friend_1_no = findViewById(R.id.as_stf_f1no);
			friend_2_no = findViewById(R.id.as_stf_f2no);
			friend_3_no = findViewById(R.id.as_stf_f3no);
			
			ImageView btn_1 = findViewById(R.id.as_stf_f1btn);
			ImageView btn_2 = findViewById(R.id.as_stf_f2btn);
			ImageView btn_3 = findViewById(R.id.as_stf_f3btn);
			
			TextView nextText = findViewById(R.id.asf_stf_txt);
			
			remover_1 = findViewById(R.id.as_stf_f1plus);
			remover_2 = findViewById(R.id.as_stf_f2plus);
			remover_3 = findViewById(R.id.as_stf_f3plus);
			nextText.setText("FINISH SETUP");
			next.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					// At least one number must differ from the placeholder; each filled slot is
					// then saved on its own. Example: only slot 2 filled gives one putFriends
					// call.
					if(isFriendsAdded()){
						if(isDetailSet(friend_1_no)){
						db.putFriends(new Contacts(friend_1_name.getText().toString(),friend_1_no.getText().toString()));
						}
						if(isDetailSet(friend_2_no)){
						db.putFriends(new Contacts(friend_2_name.getText().toString(),friend_2_no.getText().toString()));
						}
						if(isDetailSet(friend_3_no)){
						db.putFriends(new Contacts(friend_3_name.getText().toString(),friend_3_no.getText().toString()));
						}
						Toast.makeText(AS_STF.this,getString(R.string.anti_theft_setup_successfully), Toast.LENGTH_SHORT).show();
						SETUP=true;
						// commit writes synchronously, so AT_SETUP is stored before the next
						// screen starts and this one finishes.
						SharedPreferences.Editor saveSettings = settings.edit();
						saveSettings.putBoolean("AT_SETUP", SETUP);
						saveSettings.commit();
						startActivity(new Intent(AS_STF.this, Inf_scr.class));
						// The service starts only after the friends and the setup flag are stored.
						startService(new Intent(AS_STF.this, AS_We_Li.class));
						finish();
					}
					else
					Toast.makeText(AS_STF.this, getString(R.string.you_should_add_friend), Toast.LENGTH_SHORT).show();
				}
			});
			
			btn_1.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					friendIndex = 1;
					startActivity(new Intent(AS_STF.this, ConPick.class));	
				}
			});
			btn_2.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					friendIndex = 2;
					startActivity(new Intent(AS_STF.this, ConPick.class));
				}
			});
			btn_3.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					 friendIndex = 3;
					startActivity(new Intent(AS_STF.this, ConPick.class));
				}
			});
			remover_1.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					// Clearing puts the placeholder back into the number view, so isFriendsAdded
					// and isDetailSet count this slot as empty again, and the prompt reappears.
					if(f1Selected){
						friend_1_name.setText(getString(R.string.select_friend_1));
						friend_1_name.setVisibility(View.GONE);
			        	friend_1_no.setText("Small Text");
			        	friend_1_no.setVisibility(View.GONE);
			        	friend_1_msg.setVisibility(View.VISIBLE);
			        	remover_1.setImageResource(R.drawable.addcontact);
			        	f1Selected = false;
					}
					else{
						 friendIndex = 1;
						startActivity(new Intent(AS_STF.this, ConPick.class));
					}
				}
			});
			remover_2.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					if(f2Selected){
						friend_2_name.setText(getString(R.string.select_friend_1));
						friend_2_name.setVisibility(View.GONE);
			        	friend_2_no.setText("Small Text");
			        	friend_2_no.setVisibility(View.GONE);
			        	friend_2_msg.setVisibility(View.VISIBLE);
			        	remover_2.setImageResource(R.drawable.addcontact);
			        	f2Selected = false;
					}
					else{
						friendIndex = 2;
						startActivity(new Intent(AS_STF.this, ConPick.class));
					}
				}
			});
			remover_3.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					if(f3Selected){
						friend_3_name.setText(getString(R.string.select_friend_1));
						friend_3_name.setVisibility(View.GONE);
			        	friend_3_no.setText("Small Text");
			        	friend_3_no.setVisibility(View.GONE);
			        	friend_3_msg.setVisibility(View.VISIBLE);
			        	remover_3.setImageResource(R.drawable.addcontact);
			        	f3Selected = false;
					}
					else{
						 friendIndex = 3;
						startActivity(new Intent(AS_STF.this, ConPick.class));
					}
				}
			});
			
			// Registered in onCreate and unregistered in onDestroy, so a pick is received while
			// ConPick covers this screen.
			filter = new IntentFilter("com.pelronex.rinix.contact_picked");
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {					
				        /* extract our message from intent */
				   String name = intent.getStringExtra("CONTACT_NAME");
				   String phoneNumber = intent.getStringExtra("CONTACT_NO");
				   setFriendDetails(name,phoneNumber);// Set the friend's details
				}
			};
			// From Android 13 the flag keeps other apps from delivering this action to the
			// receiver.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(receiver, filter);
			}
		}
	@Override
	public void onBackPressed() {
		// Stores the current SETUP value, false unless setup finished, before closing.
		SharedPreferences.Editor saveSettings = settings.edit();
		saveSettings.putBoolean("AT_SETUP", SETUP);
		saveSettings.commit();
		finish();
	}
	/**
	 * Returns false only when all three number views still hold the placeholder; one picked
	 * contact is enough.
	 */
	private boolean isFriendsAdded(){
		String placeholder = "Small Text";
		if(friend_1_no.getText().equals(placeholder) && friend_2_no.getText().equals(placeholder) && friend_3_no.getText().equals(placeholder)){
			return false;
		}
		return true;
	}
	/**
	 * Fills the slot named by friendIndex unless isSame finds the number in another slot. On a
	 * duplicate it shows a toast and reopens the picker; friendIndex is unchanged, so the next
	 * pick goes to the same slot.
	 */
	private void setFriendDetails(String name,String phoneNumber){
		if(friendIndex == 1){
			if(!isSame(1,phoneNumber)){
				friend_1_name.setText(name+"");
				friend_1_no.setText(phoneNumber+"");
				friend_1_msg.setVisibility(View.GONE);
				friend_1_name.setVisibility(View.VISIBLE);
				friend_1_no.setVisibility(View.VISIBLE);
				remover_1.setImageResource(R.drawable.removecontact);
				f1Selected = true;
				}else{
					Toast.makeText(AS_STF.this,name+" "+getString(R.string.is_already_selected), Toast.LENGTH_SHORT).show();
					startActivity(new Intent(AS_STF.this, ConPick.class));
				}
		}
		if(friendIndex == 2){
			if(!isSame(2,phoneNumber)){
				friend_2_name.setText(name+"");
				friend_2_no.setText(phoneNumber+"");
				friend_2_msg.setVisibility(View.GONE);
				friend_2_name.setVisibility(View.VISIBLE);
				friend_2_no.setVisibility(View.VISIBLE);
				remover_2.setImageResource(R.drawable.removecontact);
				f2Selected = true;
			}else{
				Toast.makeText(AS_STF.this,name+" "+getString(R.string.is_already_selected), Toast.LENGTH_SHORT).show();
				startActivity(new Intent(AS_STF.this, ConPick.class));
			}
		}
		if(friendIndex == 3){
			if(!isSame(3,phoneNumber)){
				friend_3_name.setText(name+"");
				friend_3_no.setText(phoneNumber+"");
				friend_3_msg.setVisibility(View.GONE);
				friend_3_name.setVisibility(View.VISIBLE);
				friend_3_no.setVisibility(View.VISIBLE);
				remover_3.setImageResource(R.drawable.removecontact);
				f3Selected = true;
				}else{
					Toast.makeText(AS_STF.this,name+" "+getString(R.string.is_already_selected), Toast.LENGTH_SHORT).show();
					startActivity(new Intent(AS_STF.this, ConPick.class));
				}
		}
	}
	/**
	 * Compares the number only with the other two slots, so picking the same number again for the
	 * same slot is accepted. Example: id 2 with the number already in slot 3 returns true. An id
	 * outside 1 to 3 returns false.
	 */
	private boolean isSame(int id,String phoneNumber){
		boolean ret = false;
		if(id==1){
			if(friend_2_no.getText().equals(phoneNumber) || friend_3_no.getText().equals(phoneNumber))
				ret = true;
			else
				ret = false;
		}
		if(id==2){
			if(friend_1_no.getText().equals(phoneNumber) || friend_3_no.getText().equals(phoneNumber))
				ret = true;
			else
				ret = false;
		}
		if(id==3){
				if(friend_1_no.getText().equals(phoneNumber) || friend_2_no.getText().equals(phoneNumber))
				ret = true;
			else
				ret = false;
		}
		return ret;
	}
	/**
	 * Returns false only when the view still shows the placeholder, meaning no contact was picked
	 * for it.
	 */
	private boolean isDetailSet(TextView t){
		String placeholder = "Small Text";
		if(placeholder.equals(t.getText())){
			return false;
		}
		return true;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();      // Always call the superclass

		 // AT_SETUP is written here too, so the flag reflects SETUP however the screen closes.
		 SharedPreferences.Editor saveSettings = settings.edit();
		 saveSettings.putBoolean("AT_SETUP", SETUP);
		 saveSettings.commit();
		
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
		db.close();
	}
}
