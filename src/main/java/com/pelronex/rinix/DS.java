package com.pelronex.rinix;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import antivirus.free.R;

/**
 * The boot service that AR starts: once anti-theft setup is done it warns the trusted friends when
 * the SIM was changed (SIM_PROTECTION on), starts the command listener AS_We_Li, and stops.
 */
public class DS extends Service {

	private static final String PREFS_NAME = "ATPrefs";
	private static final String SETTINGS_NAME = "ATSettings";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		if (prefs.getBoolean("AT_SETUP", false)) {
			if (getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getBoolean("SIM_PROTECTION", true)) {
				checkSim(prefs);
			}
			startService(new Intent(this, AS_We_Li.class));
		}
		stopSelf();
		return START_NOT_STICKY;
	}

	/**
	 * Texts every trusted friend when the SIM's serial differs from the saved one, then saves it.
	 */
	private void checkSim(SharedPreferences prefs) {
		TelephonyManager phone = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String serial = phone.getSimSerialNumber();
		String saved = prefs.getString("SIM_SERIAL", null);
		if (saved == null || saved.equals(serial)) {
			return;
		}
		String warning = getString(R.string.sim_changed);
		String number = phone.getLine1Number();
		if (number != null && number.length() > 0) {
			warning += " " + getString(R.string.sim_new_number, number);
		}
		ATD db = new ATD(this);
		for (Contacts friend : db.getFriends()) {
			AS_We_Li.sendSms(friend.getNumber(), warning);
		}
		db.close();
		prefs.edit().putString("SIM_SERIAL", serial).commit();
	}
}
