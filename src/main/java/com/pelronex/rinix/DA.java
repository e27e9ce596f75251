package com.pelronex.rinix;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device administrator that lets AS_We_Li lock, unlock and wipe the phone; its policies are
 * in res/xml/device_admin.xml.
 */
public class DA extends DeviceAdminReceiver {
}
