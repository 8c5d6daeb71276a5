// Stand-in for AndEngine's Debug (stubs/): writes to the Android log.
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
	private static final String TAG = "AndEngine";

	public static void d(final String pMessage) {
		Log.d(TAG, String.valueOf(pMessage));
	}

	public static void e(final String pMessage) {
		Log.e(TAG, String.valueOf(pMessage));
	}
}
