/*
 * Starts the DS service whenever this receiver gets a broadcast, without reading the intent's
 * action or extras.
 */
package com.pelronex.rinix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Simple receiver class to start the service DS.
 */
public class AR extends BroadcastReceiver {

	/**
	 * Receives an intent and starts the service DS
	 * 
	 * @param context
	 * @param intent
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		Intent serviceIntent = new Intent(context, DS.class);
		context.startService(serviceIntent);

	}

}
