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
	private static final String KEY_0 = "call";
	private static final String KEY_1 = "internet";
	private static final String KEY_2 = "send_msg";
	private static final String KEY_3 = "loc";
	private static final String KEY_4 = "read_contacts";
	private static final String KEY_5 = "read_msg";
	private static final String KEY_6 = "change_contacts";
	private static final String KEY_7 = "change_settings";
	private static final String KEY_8 = "take_pic";
	private static final String KEY_9 = "rec_audio";
	private String KEY_00, KEY_01, KEY_02, KEY_03, KEY_04, KEY_05, KEY_06, KEY_07, KEY_08, KEY_09;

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

		KEY_00 = getString(R.string.apps_can_make_outgoing_calls);
		KEY_01 = getString(R.string.apps_can_access_internet);
		KEY_02 = getString(R.string.apps_can_send_sms);
		KEY_03 = getString(R.string.apps_can_track_location);
		KEY_04 = getString(R.string.apps_can_read_contacts);
		KEY_05 = getString(R.string.apps_can_read_messages);
		KEY_06 = getString(R.string.apps_can_change_contact);
		KEY_07 = getString(R.string.apps_can_change_settings);
		KEY_08 = getString(R.string.apps_can_take_photos);
		KEY_09 = getString(R.string.apps_can_record_voice);
		
		db = new AH(this);
		cap = findViewById(R.id.adf_title);
		// ID is the row position sent by ADL. Cases 0–9 must follow its CreateList order; for any
		// other value no case assigns appList.
		int id = getIntent().getIntExtra("ID", -1);
		switch(id) {
		case 0: appList = db.getInfo(KEY_0);
		cap.setText(KEY_00);
		break;
		case 1: appList = db.getInfo(KEY_1);
		cap.setText(KEY_01);
		break;
		case 2: appList = db.getInfo(KEY_2);
		cap.setText(KEY_02);
		break;
		case 3: appList = db.getInfo(KEY_3);
		cap.setText(KEY_03);
		break;
		case 4: appList = db.getInfo(KEY_4);
		cap.setText(KEY_04);
		break;
		case 5: appList = db.getInfo(KEY_5);
		cap.setText(KEY_05);
		break;
		case 6: appList = db.getInfo(KEY_6);
		cap.setText(KEY_06);
		break;
		case 7: appList = db.getInfo(KEY_7);
		cap.setText(KEY_07);
		break;
		case 8: appList = db.getInfo(KEY_8);
		cap.setText(KEY_08);
		break;
		case 9: appList = db.getInfo(KEY_9);
		cap.setText(KEY_09);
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
