package com.pelronex.rinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelronex.rinix.AS_Web.Inf_scr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import antivirus.free.R;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	/** The system's contacts as the picker returns them: row N of content://com.android.contacts/data/phones/N. */
	public static class Phones extends ContentProvider {
		static final String[][] ROWS = { { "Ann", "+15550001" }, { "Bob", "+15550002" }, { "Ann at work", "+15550001" } };

		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(ROWS[Integer.parseInt(uri.getLastPathSegment())]);
			return cursor;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private final Application app = RuntimeEnvironment.getApplication();

	private String started(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Taps a slot's button and picks contact row in ConPick, or cancels the picker with -1. */
	private void pick(Activity stf, int button, int row) {
		stf.findViewById(button).performClick();
		Intent picker = shadowOf(stf).getNextStartedActivity();
		assertEquals(ConPick.class.getName(), picker.getComponent().getClassName());
		Activity conPick = Robolectric.buildActivity(ConPick.class, picker).setup().get();
		Intent pickIntent = shadowOf(conPick).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
		Intent result = new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "" + row));
		shadowOf(conPick).receiveResult(pickIntent, row < 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
		assertTrue(conPick.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void chooseFriendsSavesThemAndStartsProtection() {
		Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);
		Activity stf = Robolectric.buildActivity(AS_STF.class).setup().get();

		stf.findViewById(R.id.as_stf_savebtn1).performClick();
		assertEquals("You should add at least one friend", ShadowToast.getTextOfLatestToast());

		pick(stf, R.id.as_stf_f1btn, -1);
		assertEquals(View.GONE, stf.findViewById(R.id.as_stf_f1no).getVisibility());
		pick(stf, R.id.as_stf_f1btn, 0);
		assertEquals("Ann", text(stf, R.id.as_stf_f1name));
		assertEquals("+15550001", text(stf, R.id.as_stf_f1no));
		assertEquals(View.VISIBLE, stf.findViewById(R.id.as_stf_f1no).getVisibility());

		pick(stf, R.id.as_stf_f2btn, 2);
		assertEquals("Ann at work is already selected", ShadowToast.getTextOfLatestToast());
		assertEquals(ConPick.class.getName(), started(stf));
		assertEquals("Small Text", text(stf, R.id.as_stf_f2no));

		pick(stf, R.id.as_stf_f3btn, 1);
		stf.findViewById(R.id.as_stf_f1plus).performClick();
		assertEquals("Small Text", text(stf, R.id.as_stf_f1no));
		assertEquals(View.VISIBLE, stf.findViewById(R.id.as_stf_f1msg).getVisibility());

		stf.findViewById(R.id.as_stf_savebtn1).performClick();
		ATD db = new ATD(app);
		List<Contacts> friends = db.getFriends();
		db.close();
		assertEquals(1, friends.size());
		assertEquals("Bob", friends.get(0).getName());
		assertEquals("+15550002", friends.get(0).getNumber());
		assertTrue(app.getSharedPreferences("ATPrefs", Context.MODE_PRIVATE).getBoolean("AT_SETUP", false));
		assertEquals(Inf_scr.class.getName(), started(stf));
		assertEquals(AS_We_Li.class.getName(), shadowOf(stf).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void infoScreenOpensFriendsUntilSetupThenStatus() {
		Activity info = Robolectric.buildActivity(Inf_scr.class).setup().get();
		assertEquals("TRUSTED FRIENDS", text(info, R.id.as_web_stf_txt));
		info.findViewById(R.id.as_web_stf1).performClick();
		assertEquals(AS_STF.class.getName(), started(info));

		app.getSharedPreferences("ATPrefs", Context.MODE_PRIVATE).edit().putBoolean("AT_SETUP", true).commit();
		info = Robolectric.buildActivity(Inf_scr.class).setup().get();
		info.findViewById(R.id.as_web_stf1).performClick();
		assertEquals(AS_Stat.class.getName(), started(info));
	}

	@Test
	public void statusListsFriendsAndOpensSettings() {
		ATD db = new ATD(app);
		db.putFriends(new Contacts("Ann", "+15550001"));
		db.putFriends(new Contacts("Bob", "+15550002"));
		db.close();
		Activity status = Robolectric.buildActivity(AS_Stat.class).setup().get();
		ListView list = (ListView) status.findViewById(R.id.as_stat_list);
		assertEquals(2, list.getAdapter().getCount());
		View bob = list.getAdapter().getView(1, null, list);
		assertEquals("Bob", ((TextView) bob.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("+15550002", ((TextView) bob.findViewById(android.R.id.text2)).getText().toString());
		status.findViewById(R.id.as_stat_co).performClick();
		assertEquals(AS_CO.class.getName(), started(status));
	}

	@Test
	public void settingsToggleSaveAndReopen() {
		int[] buttons = { R.id.as_co_fe1_btn, R.id.as_co_fe2_btn, R.id.as_co_fe3_btn, R.id.as_co_fe4_btn, R.id.as_co_fe5_btn, R.id.as_co_fe6_btn };
		int[] texts = { R.id.as_co_fe1_txt, R.id.as_co_fe2_txt, R.id.as_co_fe3_txt, R.id.as_co_fe4_txt, R.id.as_co_fe5_txt, R.id.as_co_fe6_txt };
		String[] keys = { "LOCK", "CALL_LOG", "LOCATE", "WIPE", "SCREAM", "SIM_PROTECTION" };
		ActivityController<AS_CO> settings = Robolectric.buildActivity(AS_CO.class).setup();
		for (int i = 0; i < 6; i++) {
			assertTrue(text(settings.get(), texts[i]).endsWith(": ON"));
			settings.get().findViewById(buttons[i]).performClick();
			assertTrue(text(settings.get(), texts[i]).endsWith(": OFF"));
		}
		settings.get().findViewById(R.id.as_co_stf1).performClick();
		assertEquals(AS_Stat.class.getName(), started(settings.get()));
		settings.destroy();
		for (String key : keys) {
			assertFalse(key, app.getSharedPreferences("ATSettings", Context.MODE_PRIVATE).getBoolean(key, true));
		}

		Activity reopened = Robolectric.buildActivity(AS_CO.class).setup().get();
		for (int i = 0; i < 6; i++) {
			assertTrue(text(reopened, texts[i]).endsWith(": OFF"));
			reopened.findViewById(buttons[i]).performClick();
			assertTrue(text(reopened, texts[i]).endsWith(": ON"));
		}
		assertNull(started(reopened));
	}
}
