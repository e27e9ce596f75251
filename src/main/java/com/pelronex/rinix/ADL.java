package com.pelronex.rinix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import antivirus.free.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Lists ten permission categories with app counts. Tapping a row opens ADF with the row position
 * as ID.
 */
public class ADL extends BaseActivity {
	/**
	 * These keys must match ADF's, whose switch relies on the same order.
	 */
	private static final String KEY_CALL = "call";
	private static final String KEY_INTERNET = "internet";
	private static final String KEY_SEND_MSG = "send_msg";
	private static final String KEY_LOC = "loc";
	private static final String KEY_READ_CONTACTS = "read_contacts";
	private static final String KEY_READ_MSG = "read_msg";
	private static final String KEY_CHANGE_CONTACTS = "change_contacts";
	private static final String KEY_CHANGE_SETTINGS = "change_settings";
	private static final String KEY_TAKE_PIC = "take_pic";
	private static final String KEY_REC_AUDIO = "rec_audio";
	AH db;

	public void onRateButtonClick(View view) {
		Main.launchMarket(this);
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_adl);

		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		db = new AH(this);

		ArrayList<ADS> list_details = CreateList();

		final ListView categoryList = findViewById(R.id.adl_applist);
		categoryList.setAdapter(new ADA(this, list_details));
		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				Intent intent = new Intent(ADL.this, ADF.class);
				// ADF maps positions 0–9 to keys, so reordering rows here needs the same change in
				// ADF's switch.
				intent.putExtra("ID", position);
				startActivity(intent);
			}
		});
		
		// All counts are read in CreateList before this, and the click listener never uses db.
		db.close();
	}

	/**
	 * Builds the permission category entries shown in the list.
	 */
	private ArrayList<ADS> CreateList() {
		ArrayList<ADS> results = new ArrayList<ADS>();
		ADS item = new ADS();
		item.setCategory(getString(R.string.make_phone_calls));
		item.setSubText(getString(R.string.apps_can_make_outgoing_calls));
		item.setCnt("(" + db.getCount(KEY_CALL) + ")");
		item.setImgId(0);	
		results.add(item);
		
		ADS item1 = new ADS();
		item1.setCategory(getString(R.string.access_internet));
		item1.setSubText(getString(R.string.apps_can_access_internet));
		item1.setCnt("(" + db.getCount(KEY_INTERNET) + ")");
		item1.setImgId(1);
		results.add(item1);
		
		ADS item2 = new ADS();
		item2.setCategory(getString(R.string.send_sms));
		item2.setSubText(getString(R.string.apps_can_send_sms));
		item2.setCnt("(" + db.getCount(KEY_SEND_MSG) + ")");
		item2.setImgId(2);
		results.add(item2);
		
		ADS item3 = new ADS();
		item3.setCategory(getString(R.string.track_device_location));
		item3.setSubText(getString(R.string.apps_can_track_location));
		item3.setCnt("(" + db.getCount(KEY_LOC) + ")");
		item3.setImgId(3);
		results.add(item3);
		
		ADS item4 = new ADS();
		item4.setCategory(getString(R.string.access_contacts));
		item4.setSubText(getString(R.string.apps_can_read_contacts));
		item4.setCnt("(" + db.getCount(KEY_READ_CONTACTS) + ")");
		item4.setImgId(4);
		results.add(item4);
		
		ADS item5 = new ADS();
		item5.setCategory(getString(R.string.read_sms));
		item5.setSubText(getString(R.string.apps_can_read_messages));
		item5.setCnt("(" + db.getCount(KEY_READ_MSG) + ")");
		item5.setImgId(5);
		results.add(item5);
		
		ADS item6 = new ADS();
		item6.setCategory(getString(R.string.change_contact));
		item6.setSubText(getString(R.string.apps_can_change_contact));
		item6.setCnt("(" + db.getCount(KEY_CHANGE_CONTACTS) + ")");
		item6.setImgId(6);
		results.add(item6);
		
		ADS item7 = new ADS();
		item7.setCategory(getString(R.string.change_device_settings));
		item7.setSubText(getString(R.string.apps_can_change_settings));
		item7.setCnt("(" + db.getCount(KEY_CHANGE_SETTINGS) + ")");
		item7.setImgId(7);
		results.add(item7);
		
		ADS item8 = new ADS();
		item8.setCategory(getString(R.string.take_photos));
		item8.setSubText(getString(R.string.apps_can_take_photos));
		item8.setCnt("(" + db.getCount(KEY_TAKE_PIC) + ")");
		item8.setImgId(8);
		results.add(item8);
		
		ADS item9 = new ADS();
		item9.setCategory(getString(R.string.record_voice));
		item9.setSubText(getString(R.string.apps_can_record_voice));
		item9.setCnt("(" + db.getCount(KEY_REC_AUDIO) + ")");
		item9.setImgId(9);
		results.add(item9);

		return results;
	}
	
	/**
	 * Always starts Main and finishes this screen instead of returning to the previous one.
	 */
	public void onBackPressed() {
		startActivity(new Intent(this, Main.class));
		finish();
	}

}
