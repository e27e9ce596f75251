package com.pelronex.rinix;

import android.graphics.drawable.Drawable;

public class AAS {
	String appName;
	Drawable icon;
	
	/**
	 * icon may be null when the package has no launch intent.
	 */
	public AAS(String appName, Drawable icon) {
		this.appName = appName;
		this.icon = icon;
	}
	
	public String getAppName() {
		return this.appName;
	}
	
	public Drawable getIcon() {
		return this.icon;
	}
}
