// Stand-in for Google's Mobile Ads SDK: a request that carries nothing and goes nowhere.
package com.google.android.gms.ads;

/**
 * The request that AdView.loadAd takes.
 */
public class AdRequest {

	/**
	 * Builds an empty request.
	 */
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
