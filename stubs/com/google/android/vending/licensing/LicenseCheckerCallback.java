// Stand-in for the Google Play licensing library's callback interface (stubs/; the library is not
// served by any registry here). Nothing in this free build starts a licence check, so nothing calls it.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
	void allow(int reason);

	void dontAllow(int reason);

	void applicationError(int errorCode);
}
