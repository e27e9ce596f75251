package com.pelronex.rinix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import antivirus.free.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The anti-theft status screen: lists the trusted friends and opens the settings AS_CO.
 */
public class AS_Stat extends BaseActivity {

	public void onRateButtonClick(View v) {
		Main.launchMarket(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_as__stat);

		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		ATD db = new ATD(this);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Contacts friend : db.getFriends()) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", friend.getName());
			row.put("number", friend.getNumber());
			rows.add(row);
		}
		db.close();

		ListView list = findViewById(R.id.as_stat_list);
		list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] { "name", "number" }, new int[] { android.R.id.text1, android.R.id.text2 }));

		findViewById(R.id.as_stat_co).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AS_Stat.this, AS_CO.class));
				finish();
			}
		});
	}
}
