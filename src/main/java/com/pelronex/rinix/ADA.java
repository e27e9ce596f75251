package com.pelronex.rinix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import antivirus.free.R;

import java.util.ArrayList;

public class ADA extends BaseAdapter {
	/**
	 * Static, so each new adapter replaces the list every instance reads.
	 */
	private static ArrayList<ADS> adviceList;
	private LayoutInflater l_Inflater;
	/**
	 * The order must match the image ids 0–9 that ADL.CreateList assigns. A larger id throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Integer[] imgid = {
			R.drawable.call,
			R.drawable.internet,
			R.drawable.sendsms,
			R.drawable.location,
			R.drawable.accesscontacts,
			R.drawable.readsms,
			R.drawable.changecontacts,
			R.drawable.changesettings,
			R.drawable.camera,
			R.drawable.recordaudio,
	};

	public ADA(Context context, ArrayList<ADS> results) {
		adviceList = results;
		l_Inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return adviceList.size();
	}

	public Object getItem(int position) {
		return adviceList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row keeps its holder in the tag, so findViewById runs only once per inflated
		// row.
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.adl_single, null);
			holder = new ViewHolder();
			holder.adv_txt = convertView.findViewById(R.id.adl_cat_text);
			holder.adv_cnt = convertView.findViewById(R.id.adl_cat_cnt);
			holder.adv_img = convertView.findViewById(R.id.adl_cat_icon);
			holder.adv_subtext = convertView.findViewById(R.id.adl_cat_subtext);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.adv_txt.setText(adviceList.get(position).getCategory());
		holder.adv_subtext.setText(adviceList.get(position).getSubText());
		holder.adv_cnt.setText(adviceList.get(position).getCnt());
		// getImgId is used directly as an index into imgid.
		holder.adv_img.setImageResource(imgid[adviceList.get(position).getImgId()]);

		return convertView;
	}

	static class ViewHolder {
		TextView adv_txt, adv_cnt, adv_subtext;
		ImageView adv_img;
	}
}
