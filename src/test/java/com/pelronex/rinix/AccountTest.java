package com.pelronex.rinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelronex.rinix.AS_Web.Inf_scr;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import accountserver.AccountServer;
import antivirus.free.R;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// The port of the default account_server_url.
		server = AccountServer.start(8601);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** AS_1Step as Main's Anti-theft button opens it on a first run. */
	private ActivityController<AS_1Step> createScreen() {
		Activity main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.main_as_btn).performClick();
		return Robolectric.buildActivity(AS_1Step.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	private String create(Activity screen, String email, String code, String confirm) {
		((EditText) screen.findViewById(R.id.as_step1_email)).setText(email);
		((EditText) screen.findViewById(R.id.as_step1_pass)).setText(code);
		((EditText) screen.findViewById(R.id.as_step1_confirmpass)).setText(confirm);
		screen.findViewById(R.id.as_step1_savebtn1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void createAccountStoresHashesAndOpensFriends() {
		ActivityController<AS_1Step> controller = createScreen();
		Activity screen = controller.get();
		assertEquals("Account created successfully", create(screen, "me@example.com", "1234", "1234"));
		controller.destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.pelronex.rinix.account_created")).isEmpty());

		ATD db = new ATD(screen);
		List<String> keys = db.getKeys();
		db.close();
		assertEquals(7, keys.size());
		assertEquals("7110eda4d09e062aa5e4a390b0a572ac0d2c0220", keys.get(0));
		assertEquals(new SHA1Alg("call log 1234").SHA1(), keys.get(6));
		assertFalse(screen.getSharedPreferences("MainPrefs", Context.MODE_PRIVATE).getBoolean("AT_FIRST_RUN", true));
		assertEquals(AS_STF.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void createAccountRefusals() {
		ActivityController<AS_1Step> first = createScreen();
		assertEquals("Account created successfully", create(first.get(), "me@example.com", "1234", "1234"));
		first.destroy();
		shadowOf(first.get()).getNextStartedActivity();

		Activity screen = createScreen().get();
		assertEquals("Please enter your email", create(screen, "", "1234", "1234"));
		assertEquals("Security codes do not match", create(screen, "me@example.com", "1234", "1235"));
		assertEquals("", ((EditText) screen.findViewById(R.id.as_step1_pass)).getText().toString());
		assertEquals("", ((EditText) screen.findViewById(R.id.as_step1_confirmpass)).getText().toString());
		assertTrue(create(screen, "me@example.com", "123", "123").startsWith("Security code is too short"));
		assertTrue(create(screen, "me@example.com", "1234567890", "1234567890").startsWith("Security code is too long"));

		// The email is registered already.
		assertEquals("An unexpected error occurred", create(screen, "me@example.com", "5678", "5678"));

		server.stop(0);
		assertEquals("No internet connection", create(screen, "you@example.com", "1234", "1234"));
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	private Activity login(String code) {
		Activity screen = Robolectric.buildActivity(AS_2Step.class).setup().get();
		((EditText) screen.findViewById(R.id.as_step2_pass)).setText(code);
		screen.findViewById(R.id.as_step2_loginbtn1).performClick();
		return screen;
	}

	@Test
	public void logInChecksTheSecurityCode() {
		ATD db = new ATD(RuntimeEnvironment.getApplication());
		db.insertKey(new SHA1Alg("1234").SHA1());
		db.close();

		Activity wrong = login("4321");
		assertEquals("Incorrect security code", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) wrong.findViewById(R.id.as_step2_pass)).getText().toString());
		assertEquals(null, shadowOf(wrong).getNextStartedActivity());
		login("");
		assertEquals("Please enter a security code", ShadowToast.getTextOfLatestToast());

		Intent next = shadowOf(login("1234")).getNextStartedActivity();
		assertEquals(AS_STF.class.getName(), next.getComponent().getClassName());
		RuntimeEnvironment.getApplication().getSharedPreferences("ATPrefs", Context.MODE_PRIVATE).edit().putBoolean("AT_SETUP", true).commit();
		next = shadowOf(login("1234")).getNextStartedActivity();
		assertEquals(Inf_scr.class.getName(), next.getComponent().getClassName());
	}
}
