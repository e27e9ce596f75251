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

/**
 * The apps of one permission category, one row each with its icon and name.
 */
public class AFA extends BaseAdapter {
	private ArrayList<AAS> appList;
	private LayoutInflater l_Inflater;

	public AFA(Context context, ArrayList<AAS> results) {
		appList = results;
		l_Inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return appList.size();
	}

	public Object getItem(int position) {
		return appList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.adf_single, null);
			holder = new ViewHolder();
			holder.app_name = convertView.findViewById(R.id.adf_app_name);
			holder.app_icon = convertView.findViewById(R.id.adf_app_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AAS app = appList.get(position);
		holder.app_name.setText(app.getAppName());
		// An app without a launch intent has no icon.
		if (app.getIcon() != null) {
			holder.app_icon.setImageDrawable(app.getIcon());
		} else {
			holder.app_icon.setImageResource(R.drawable.androi_app_icon);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView app_name;
		ImageView app_icon;
	}
}
