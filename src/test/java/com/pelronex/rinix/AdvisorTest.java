package com.pelronex.rinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import antivirus.free.R;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvisorTest {

	/** The scan task waits here until the test runs it. */
	private final List<Runnable> background = new ArrayList<Runnable>();

	@Before
	public void installApps() {
		install("com.example.mail", "Mail", 0, "android.permission.INTERNET", "android.permission.CAMERA");
		install("com.example.maps", "Maps", 0, "android.permission.INTERNET", "android.permission.ACCESS_COARSE_LOCATION");
		install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM, "android.permission.INTERNET");
		install("com.example.plain", "Plain", 0);
		// Mail has a launcher activity, so ADF shows its own icon.
		ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, launcher);
		ShadowPausedAsyncTask.overrideExecutor(background::add);
	}

	private void install(String pkg, String label, int flags, String... permissions) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.flags = flags;
		info.applicationInfo.nonLocalizedLabel = label;
		info.requestedPermissions = permissions.length > 0 ? permissions : null;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Main's App Advisor button, then AA as the system starts it. */
	private Activity startScan() {
		Activity main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.main_aa_btn).performClick();
		Intent scan = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(AA.class, scan).setup().get();
	}

	private void runBackground() {
		while (!background.isEmpty()) {
			background.remove(0).run();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Whether a thread still runs code of AA, such as its timer. */
	private static boolean scanThreadRuns() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement frame : stack)
				if (frame.getClassName().startsWith(AA.class.getName() + "$")) return true;
		return false;
	}

	private ListView listOf(Class<? extends Activity> screen, Intent intent, int id) {
		return (ListView) Robolectric.buildActivity(screen, intent).setup().get().findViewById(id);
	}

	@Test
	public void scanStoresMarksOfUserAppsAndOpensCategories() throws InterruptedException {
		Activity aa = startScan();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		runBackground();

		assertFalse(progress.isShowing());
		assertEquals(ADL.class.getName(), shadowOf(aa).getNextStartedActivity().getComponent().getClassName());
		assertTrue(aa.isFinishing());
		// The timer ticks once a second, and stops once the scan has ended.
		for (int i = 0; i < 30 && scanThreadRuns(); i++) Thread.sleep(100);
		assertFalse(scanThreadRuns());
		AH db = new AH(aa);
		assertEquals(2, db.getCount("internet"));
		assertEquals(1, db.getCount("take_pic"));
		assertEquals(1, db.getCount("loc"));
		assertNull(db.getAppName("com.example.system"));
		assertNull(db.getAppName("com.example.plain"));
		db.close();

		Activity main = Robolectric.buildActivity(Main.class).setup().get();
		assertTrue(((TextView) main.findViewById(R.id.main_aa_msg)).getText().toString().startsWith("Apps analysed on"));
	}

	@Test
	public void categoriesCountAppsAndOpenTheirApps() {
		startScan();
		runBackground();

		ListView categories = listOf(ADL.class, null, R.id.adl_applist);
		assertEquals(10, categories.getAdapter().getCount());
		TextView internet = (TextView) categories.getAdapter().getView(1, null, categories).findViewById(R.id.adl_cat_cnt);
		assertEquals("(2)", internet.getText().toString());
		categories.performItemClick(null, 1, 1);
		Intent open = shadowOf((Activity) categories.getContext()).getNextStartedActivity();
		assertEquals(ADF.class.getName(), open.getComponent().getClassName());

		ListView apps = listOf(ADF.class, open, R.id.adf_list);
		assertEquals(2, apps.getAdapter().getCount());
		android.view.View mail = apps.getAdapter().getView(0, null, apps);
		assertEquals("Mail", ((TextView) mail.findViewById(R.id.adf_app_name)).getText().toString());
		assertNotNull(((ImageView) mail.findViewById(R.id.adf_app_icon)).getDrawable());
		apps.performItemClick(null, 1, 1);
		Intent details = shadowOf((Activity) apps.getContext()).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals("package:com.example.maps", details.getDataString());
	}

	@Test
	public void cancelStopsTheScan() {
		Activity aa = startScan();
		Dialog progress = ShadowDialog.getLatestDialog();
		progress.findViewById(R.id.appadv_cancel).performClick();
		runBackground();

		assertFalse(progress.isShowing());
		assertNull(shadowOf(aa).getNextStartedActivity());
	}

	@Test
	public void compareMarksEachCategoryByItsPermissions() {
		int[] marks = CP.compare(java.util.Arrays.asList("android.permission.ACCESS_FINE_LOCATION",
				"android.permission.RECORD_AUDIO", "android.permission.READ_CONTACTS"));
		assertEquals("[0, 0, 0, 1, 1, 0, 0, 0, 0, 1]", java.util.Arrays.toString(marks));
	}
}
