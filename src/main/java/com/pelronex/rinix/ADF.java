package com.pelronex.rinix;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import antivirus.free.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class ADF extends BaseActivity {

	private ListView ApplicationList;
	private TextView cap;
	private List<String> appList;
	private ArrayList<AAS> finalList;
	private Drawable defaultIcon;
	private AH db;
	/**
	 * These keys must match the ones ADL uses for the same rows, in the same order 0–9.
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
	private String TITLE_CALL, TITLE_INTERNET, TITLE_SEND_MSG, TITLE_LOC, TITLE_READ_CONTACTS, TITLE_READ_MSG, TITLE_CHANGE_CONTACTS, TITLE_CHANGE_SETTINGS, TITLE_TAKE_PIC, TITLE_REC_AUDIO;

	public void onRateButtonClick(View view) {
		Main.launchMarket(this);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_adf);

		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		TITLE_CALL = getString(R.string.apps_can_make_outgoing_calls);
		TITLE_INTERNET = getString(R.string.apps_can_access_internet);
		TITLE_SEND_MSG = getString(R.string.apps_can_send_sms);
		TITLE_LOC = getString(R.string.apps_can_track_location);
		TITLE_READ_CONTACTS = getString(R.string.apps_can_read_contacts);
		TITLE_READ_MSG = getString(R.string.apps_can_read_messages);
		TITLE_CHANGE_CONTACTS = getString(R.string.apps_can_change_contact);
		TITLE_CHANGE_SETTINGS = getString(R.string.apps_can_change_settings);
		TITLE_TAKE_PIC = getString(R.string.apps_can_take_photos);
		TITLE_REC_AUDIO = getString(R.string.apps_can_record_voice);
		
		db = new AH(this);
		cap = findViewById(R.id.adf_title);
		// ID is the row position sent by ADL. Cases 0–9 must follow its CreateList order; for any
		// other value no case assigns appList.
		int id = getIntent().getIntExtra("ID", -1);
		switch(id) {
		case 0: appList = db.getInfo(KEY_CALL);
		cap.setText(TITLE_CALL);
		break;
		case 1: appList = db.getInfo(KEY_INTERNET);
		cap.setText(TITLE_INTERNET);
		break;
		case 2: appList = db.getInfo(KEY_SEND_MSG);
		cap.setText(TITLE_SEND_MSG);
		break;
		case 3: appList = db.getInfo(KEY_LOC);
		cap.setText(TITLE_LOC);
		break;
		case 4: appList = db.getInfo(KEY_READ_CONTACTS);
		cap.setText(TITLE_READ_CONTACTS);
		break;
		case 5: appList = db.getInfo(KEY_READ_MSG);
		cap.setText(TITLE_READ_MSG);
		break;
		case 6: appList = db.getInfo(KEY_CHANGE_CONTACTS);
		cap.setText(TITLE_CHANGE_CONTACTS);
		break;
		case 7: appList = db.getInfo(KEY_CHANGE_SETTINGS);
		cap.setText(TITLE_CHANGE_SETTINGS);
		break;
		case 8: appList = db.getInfo(KEY_TAKE_PIC);
		cap.setText(TITLE_TAKE_PIC);
		break;
		case 9: appList = db.getInfo(KEY_REC_AUDIO);
		cap.setText(TITLE_REC_AUDIO);
		break;
		}

		ApplicationList = findViewById(R.id.adf_list);
		defaultIcon = getResources().getDrawable(R.drawable.androi_app_icon);
		prepareList();
		ApplicationList.setAdapter(new AFA(this, finalList));
		ApplicationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// finalList is built from appList in the same order, so the clicked position
				// indexes the package name directly.
				startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:"+appList.get(position))));
			}

		}); 
	}

	/**
	 * Builds the icon and name entries of the apps the permission applies to.
	 *
	 */
	private void prepareList() {
		// A package without a launch intent, or one that is not found, still gets a row, with a
		// null icon. defaultIcon is used only when getActivityIcon returns null.
		PackageManager manager = getApplicationContext().getPackageManager();
		finalList = new ArrayList<AAS>();
		for(int i=0; i<appList.size(); i++) {
			Drawable ico = null;
			try {
				Intent in = manager.getLaunchIntentForPackage(appList.get(i));
				if (in != null) {
					ico = manager.getActivityIcon(in);
					if (ico == null) {
						ico = defaultIcon;
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
			finalList.add(new AAS(db.getAppName(appList.get(i)), ico));
		}
	}

	public void onDestroy() {
		super.onDestroy();
		// Closed here because the helper opened in onCreate stays in use for the whole activity.
		db.close();
	}
}
