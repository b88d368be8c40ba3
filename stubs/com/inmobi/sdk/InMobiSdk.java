/*
 * Stand-in for the InMobi ad SDK, which is an ad service and is not rebuilt here: it takes the
 * calls the app makes and serves no ads.
 */
package com.inmobi.sdk;

import android.content.Context;

public final class InMobiSdk {

	public enum LogLevel {
		DEBUG
	}

	/**
	 * This ignores both arguments, unlike the SDK's init, which starts the SDK.
	 */
	public static void init(Context context, String accountId) {
	}

	public static void setLogLevel(LogLevel level) {
	}
}
