package com.pelronex.rinix;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

/**
 * Opens the system contact picker for a phone number and broadcasts the picked contact to
 * AS_STF as com.pelronex.rinix.contact_picked, with CONTACT_NAME and CONTACT_NO.
 */
public class ConPick extends BaseActivity {

	private static final int PICK_CONTACT = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent pick = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
		startActivityForResult(pick, PICK_CONTACT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_CONTACT && resultCode == RESULT_OK && data != null) {
			Cursor cursor = getContentResolver().query(data.getData(), new String[] {
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// AS_STF's receiver is not exported, so the broadcast names this package.
					Intent picked = new Intent("com.pelronex.rinix.contact_picked");
					picked.setPackage(getPackageName());
					picked.putExtra("CONTACT_NAME", cursor.getString(0));
					picked.putExtra("CONTACT_NO", cursor.getString(1));
					sendBroadcast(picked);
				}
				cursor.close();
			}
		}
		finish();
	}
}
