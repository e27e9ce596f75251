package com.pelronex.rinix;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import antivirus.free.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans installed packages, stores permission marks for each non-system app other than this one,
 * then opens ADL and finishes.
 */
public class AA extends BaseActivity {
	final Context context = this;
	AH db;
	Dialog dialog;
	TextView file_name, timerMins, timerSecs, total_objects;
	ProgressBar progress;
	List<PackageInfo> packs;
	int tick = 0, scanIndex, absMins, absSecs, size;
	boolean getSysPackages = false;
	String objectUpdate = "", complete, currentApp = "";
	double updatePercentage = 0;
	AsyncTask scanTask;

	public void onRateButtonClick(View view) {
		Main.launchMarket(this);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_adl);

		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// get list of packages on the device
		final PackageManager pm = getPackageManager();
		// Flag 0 returns package info without permissions, so listPermissions fetches them per
		// package.
		packs = pm.getInstalledPackages(0); // gets list of all packages, includes those which are 'disabled'

		size = packs.size();
		db = new AH(this);
		displayDialog();
	}

	private void displayDialog() {
		dialog = new Dialog(context);
		dialog.setContentView(R.layout.apd);
		progress = dialog.findViewById(R.id.appadv_progressbar);
		progress.setMax(packs.size());
		file_name = dialog.findViewById(R.id.appadv_filename);
		timerMins = dialog.findViewById(R.id.appadv_timer);
		timerSecs = dialog.findViewById(R.id.appadv_timer1);
		total_objects = dialog.findViewById(R.id.appadv_obj_scanned);
		Button dialogClose = dialog.findViewById(R.id.appadv_cancel);
		dialogClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				dialog.dismiss();
				scanTask.cancel(true);
			}
		});
		dialog.show();
		// The scan starts only after the dialog is shown, because onProgressUpdate writes to the
		// dialog's views.
		scanTask = new doScan(this.context).execute();

		// Timer
		Thread t = new Thread(new Runnable() {
			public void run () {
				try {
					// Sends one message per second until the scan ends, so that the timer text is
					// updated by the handler, not by this thread.
					while (true) {
						if (scanTask.getStatus() != AsyncTask.Status.FINISHED) {

							Thread.sleep(1000);
							timerHandler.sendMessage(timerHandler.obtainMessage());
						} else {
							break;
						}
					}
				} catch (InterruptedException e) {
				}

			}
		});
		t.start();
	}

	/**
	 * Built with the activity on the main thread, so handleMessage may touch views. tick counts
	 * seconds: 75 shows "01:" and "15".
	 */
	Handler timerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			absMins = tick/60;
			absSecs = tick%60;
			CharSequence mins = absMins + ":", secs = "" + absSecs;
			if (absMins < 10) {
				mins = "0" + absMins + ":";
			}
			if (absSecs < 10) {
				secs = "0" + absSecs;
			}

			timerMins.setText(mins);
			timerSecs.setText(secs);

			tick++;
		}
	};

	/**
	 * Gathers all permissions declared and requested by the specified package.
	 *
	 * @param pkg
	 *            package name to inspect
	 * @return List<String> permList permissions used by given package
	 */
	private List<String> listPermissions(String pkg) {
		// Stays empty if the package is not found. A name both declared and requested is added
		// twice.
		List<String> permList = new ArrayList<String>();

		try {
			PackageInfo pkgInfo = getPackageManager().getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);

			PermissionInfo[] permInfo = pkgInfo.permissions;
			String[] permRequest = pkgInfo.requestedPermissions;

			if (permInfo != null)
				for (int i=0; i<permInfo.length; i++)
					permList.add(permInfo[i].name);

			if (permRequest != null) {
				for (int i=0; i<permRequest.length; i++) {
					permList.add(permRequest[i]);
				}
			}
		} catch (PackageManager.NameNotFoundException e)
		{}

		return permList;
	}

	class doScan extends AsyncTask<String, String, String> {
		private Context context;

		public doScan(Context context){
			this.context = context;
		}
		// clear previous scan results
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so old rows are gone before any new
			// ones are written.
			db.emptyTable();
		}

		@Override
		protected String doInBackground(String... args) {
			List<String> permList = new ArrayList<String>();
			String curPackageName = context.getPackageName();
			for (scanIndex=0; scanIndex< size && !isCancelled(); scanIndex++) {

				// for progress bar
				objectUpdate = "" + (scanIndex);

				// for update bar
				updatePercentage = (scanIndex * 100) / (size);
				complete = "" + (int) updatePercentage + "% " + getString(R.string.scan_complete);
				this.publishProgress();
				PackageInfo packageInfo = packs.get(scanIndex);
				ApplicationInfo appInfo = packageInfo.applicationInfo;
				String pkg = packageInfo.packageName;
				boolean isCurPackage = pkg.equals(curPackageName);

				// skip system packages and the current package
				if ((getSysPackages || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) && !isCurPackage) {
					// if package contains permissions, compare them with list of "risky permissions"
					permList = listPermissions(pkg);
					// Apps with no declared or requested permissions get no row.
					if (permList.size() > 0) {
						int[] mark = CP.compare(permList);

						// store app info
						currentApp = appInfo.loadLabel(getPackageManager()).toString();
						db.appDetails(pkg, currentApp, mark);
					}
				}
			}
			return null;
		}

		protected void onProgressUpdate(String... values) {
			// publishProgress is delivered later, so scanIndex may already equal size when this
			// runs.
			if (scanIndex < size) {
				dialog.setTitle(complete);
				file_name.setText(currentApp);
				total_objects.setText(objectUpdate);
				progress.setProgress(scanIndex);
			}
		}

		protected void onPostExecute(String result) {
			dialog.dismiss();
			packs.clear();
			db.close();
			RStat.setAAMsg(AA.this);

			// The scan activity finishes after starting ADL, so Back never returns to a finished
			// scan.
			startActivity(new Intent(AA.this, ADL.class));
			finish();
		}

		// Runs instead of onPostExecute when the user cancels the scan.
		protected void onCancelled(String result) {
			db.close();
		}

	}
}
