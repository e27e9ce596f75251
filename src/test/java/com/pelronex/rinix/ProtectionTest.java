package com.pelronex.rinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProtectionTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final DevicePolicyManager policy = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
	private final TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
	private final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

	/** The state that AS_1Step and AS_STF leave for the security code 1234 and one friend. */
	@Before
	public void setUp() {
		ATD db = new ATD(app);
		for (String command : new String[] { "", "lock ", "unlock ", "scream ", "wipe ", "locate ", "call log " }) {
			db.insertKey(new SHA1Alg(command + "1234").SHA1());
		}
		db.putFriends(new Contacts("Ann", "+15550001"));
		db.close();
		app.getSharedPreferences("ATPrefs", Context.MODE_PRIVATE).edit().putBoolean("AT_SETUP", true).commit();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf(phone).setSimSerialNumber("8901");
	}

	/** An incoming SMS as the phone delivers it: a GSM deliver PDU with a UCS-2 text. */
	private void receiveSms(String from, String text) {
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		String digits = from.substring(1) + (from.length() % 2 == 0 ? "F" : "");
		byte[] pdu = new byte[4 + digits.length() / 2 + 10 + body.length];
		int i = 0;
		pdu[i++] = 0x00; // no service centre
		pdu[i++] = 0x04; // SMS-DELIVER
		pdu[i++] = (byte) (from.length() - 1);
		pdu[i++] = (byte) 0x91; // international number
		for (int d = 0; d < digits.length(); d += 2) {
			pdu[i++] = (byte) Integer.parseInt("" + digits.charAt(d + 1) + digits.charAt(d), 16);
		}
		pdu[i++] = 0x00; // protocol
		pdu[i++] = 0x08; // UCS-2
		byte[] stamp = { 0x62, 0x21, 0x51, 0x21, 0x00, 0x00, 0x00 };
		System.arraycopy(stamp, 0, pdu, i, 7);
		i += 7;
		pdu[i++] = (byte) body.length;
		System.arraycopy(body, 0, pdu, i, body.length);
		Intent received = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		received.putExtra("pdus", new Object[] { pdu });
		received.putExtra("format", "3gpp");
		app.sendBroadcast(received);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AS_We_Li listen() {
		return Robolectric.buildService(AS_We_Li.class).create().startCommand(0, 1).get();
	}

	private String reply() {
		ShadowSmsManager.TextSmsParams last = sms.getLastSentTextMessageParams();
		sms.clearLastSentTextMessageParams();
		return last == null ? null : last.getDestinationAddress() + ": " + last.getText();
	}

	@Test
	public void commandsFromAnyNumberAreCarriedOut() {
		shadowOf(policy).setActiveAdmin(new ComponentName(app, DA.class));
		listen();
		assertEquals("8901", app.getSharedPreferences("ATPrefs", Context.MODE_PRIVATE).getString("SIM_SERIAL", null));
		assertNull(shadowOf(app).getNextStartedActivity());

		receiveSms("+15550009", "lock 1234");
		assertEquals("1234", shadowOf(policy).getLastSetPassword());
		assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
		receiveSms("+15550009", "unlock 1234");
		assertEquals("", shadowOf(policy).getLastSetPassword());

		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		receiveSms("+15550009", "scream 1234");
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM));
		assertTrue(players.get(0).isPlaying());

		receiveSms("+15550009", "wipe 1234");
		assertEquals(1, shadowOf(policy).getWipeCalledTimes());

		receiveSms("+15550009", "locate 1234");
		assertEquals("+15550009: Location unknown", reply());
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(52.5);
		here.setLongitude(13.25);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		receiveSms("+15550009", "locate 1234");
		assertEquals("+15550009: Location: 52.5, 13.25", reply());

		receiveSms("+15550009", "call log 1234");
		assertEquals("+15550009: No calls", reply());
		Robolectric.setupContentProvider(FakeCallLog.class, CallLog.AUTHORITY);
		receiveSms("+15550009", "call log 1234");
		assertEquals("+15550009: +15550101 outgoing 2026-12-15 10:30\n+15550102 missed 2026-12-15 09:00", reply());
	}

	@Test
	public void offFeaturesWrongCodesAndNoSetupDoNothing() {
		app.getSharedPreferences("ATSettings", Context.MODE_PRIVATE).edit().putBoolean("LOCATE", false).commit();
		listen();
		Intent askAdmin = shadowOf(app).getNextStartedActivity();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, askAdmin.getAction());

		receiveSms("+15550009", "locate 1234");
		receiveSms("+15550009", "call log 4321");
		receiveSms("+15550009", "1234");
		assertNull(reply());
		receiveSms("+15550009", "call log 1234");
		assertEquals("+15550009: No calls", reply());

		app.getSharedPreferences("ATPrefs", Context.MODE_PRIVATE).edit().putBoolean("AT_SETUP", false).commit();
		assertTrue(shadowOf(listen()).isStoppedBySelf());
	}

	private void boot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(DS.class.getName(), started.getComponent().getClassName());
		DS ds = Robolectric.buildService(DS.class, started).create().startCommand(0, 1).get();
		assertTrue(shadowOf(ds).isStoppedBySelf());
		assertEquals(AS_We_Li.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void bootWarnsFriendsOfANewSimAndRestartsTheListener() {
		app.getSharedPreferences("ATPrefs", Context.MODE_PRIVATE).edit().putString("SIM_SERIAL", "8901").commit();
		boot();
		assertNull(reply());

		shadowOf(phone).setSimSerialNumber("7777");
		shadowOf(phone).setLine1Number("+15550077");
		boot();
		assertEquals("+15550001: The SIM card of your friend's phone was changed. New number: +15550077", reply());
		assertEquals("7777", app.getSharedPreferences("ATPrefs", Context.MODE_PRIVATE).getString("SIM_SERIAL", null));

		app.getSharedPreferences("ATSettings", Context.MODE_PRIVATE).edit().putBoolean("SIM_PROTECTION", false).commit();
		shadowOf(phone).setSimSerialNumber("5555");
		boot();
		assertNull(reply());
	}

	/** The system's call log, newest first as asked. */
	public static class FakeCallLog extends FriendsTest.Phones {
		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
			android.database.MatrixCursor calls = new android.database.MatrixCursor(projection);
			long day = java.time.LocalDateTime.of(2026, 12, 15, 0, 0).atZone(java.util.TimeZone.getDefault().toZoneId()).toInstant().toEpochMilli();
			calls.addRow(new Object[] { "+15550101", CallLog.Calls.OUTGOING_TYPE, day + 630 * 60000L });
			calls.addRow(new Object[] { "+15550102", CallLog.Calls.MISSED_TYPE, day + 540 * 60000L });
			return calls;
		}
	}
}
