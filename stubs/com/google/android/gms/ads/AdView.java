// Stand-in for Google's Mobile Ads SDK: no ad service is reached here. The view holds an empty
// frame where the ad would be, and loadAd sends and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The banner that the layouts hold.
 */
public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sends and shows nothing.
	 */
	public void loadAd(AdRequest request) {
	}
}
