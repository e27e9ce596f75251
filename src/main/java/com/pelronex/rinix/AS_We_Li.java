package com.pelronex.rinix;

import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import antivirus.free.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The command listener: once anti-theft setup is done it listens for SMS and carries out a message
 * whose text hashes to one of the command hashes in ATD, when AS_CO has its feature on.
 */
public class AS_We_Li extends Service {

	private static final String PREFS_NAME = "ATPrefs";
	private static final String SETTINGS_NAME = "ATSettings";

	/**
	 * The commands in the order their hashes follow the security code's in ATD, and the setting
	 * each one needs.
	 */
	private static final String[] COMMANDS = { "lock ", "unlock ", "scream ", "wipe ", "locate ", "call log " };
	private static final String[] FEATURES = { "LOCK", "LOCK", "SCREAM", "WIPE", "LOCATE", "CALL_LOG" };
	private static final int CALLS_SENT = 3;

	private BroadcastReceiver receiver;
	private MediaPlayer player;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		if (!prefs.getBoolean("AT_SETUP", false)) {
			stopSelf();
			return START_NOT_STICKY;
		}
		// DS compares the SIM at boot with the one saved here.
		if (!prefs.contains("SIM_SERIAL")) {
			TelephonyManager phone = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			prefs.edit().putString("SIM_SERIAL", phone.getSimSerialNumber()).commit();
		}
		// Lock, unlock and wipe need the app to be a device administrator.
		ComponentName admin = new ComponentName(this, DA.class);
		if (!policy().isAdminActive(admin)) {
			Intent ask = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			ask.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
			ask.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(ask);
		}
		if (receiver == null) {
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent sms) {
					onSms(sms);
				}
			};
			registerReceiver(receiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	/**
	 * Texts the given number, as the answer to a command or DS's warning.
	 */
	static void sendSms(String number, String text) {
		SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
	}

	private DevicePolicyManager policy() {
		return (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
	}

	private void onSms(Intent sms) {
		SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(sms);
		if (parts == null || parts.length == 0) {
			return;
		}
		StringBuilder text = new StringBuilder();
		for (SmsMessage part : parts) {
			text.append(part.getMessageBody());
		}
		String body = text.toString();
		String sender = parts[0].getOriginatingAddress();

		ATD db = new ATD(this);
		// Key 0 is the security code's own hash, which is no command.
		int command = db.getKeys().indexOf(new SHA1Alg(body).SHA1()) - 1;
		db.close();
		if (command < 0 || !getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE).getBoolean(FEATURES[command], true)) {
			return;
		}
		switch (command) {
		case 0:
			policy().resetPassword(body.substring(COMMANDS[0].length()), 0);
			policy().lockNow();
			break;
		case 1:
			policy().resetPassword("", 0);
			break;
		case 2:
			scream();
			break;
		case 3:
			policy().wipeData(0);
			break;
		case 4:
			sendSms(sender, location());
			break;
		case 5:
			sendSms(sender, callLog());
			break;
		}
	}

	/**
	 * Plays the default alarm sound, looping, at the alarm stream's full volume.
	 */
	private void scream() {
		AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_ALARM, audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_ALARM);
		try {
			player.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
			player.setLooping(true);
			player.prepare();
			player.start();
		} catch (IOException e) {
			player.release();
		}
	}

	private String location() {
		LocationManager locations = (LocationManager) getSystemService(LOCATION_SERVICE);
		Location last = locations.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last == null) {
			last = locations.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (last == null) {
			return getString(R.string.location_unknown);
		}
		return getString(R.string.location_is, last.getLatitude(), last.getLongitude());
	}

	/**
	 * The latest calls, one line each: number, type, date.
	 */
	private String callLog() {
		String[] types = getResources().getStringArray(R.array.call_types);
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		StringBuilder text = new StringBuilder();
		Cursor calls = getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE }, null, null,
				CallLog.Calls.DATE + " DESC");
		if (calls != null) {
			for (int n = 0; n < CALLS_SENT && calls.moveToNext(); n++) {
				int type = calls.getInt(1);
				text.append(calls.getString(0)).append(' ').append(types[type < types.length ? type : 0])
						.append(' ').append(date.format(new Date(calls.getLong(2)))).append('\n');
			}
			calls.close();
		}
		return text.length() > 0 ? text.toString().trim() : getString(R.string.no_calls);
	}
}
