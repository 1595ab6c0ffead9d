package com.tencent.android.tpush;

import android.content.Context;

/** Stand-in for XG push's settings (see XGPushManager). getToken is null until registerPush. */
public class XGPushConfig {
	static String token;

	public static void enableDebug(Context context, boolean debug) {
	}

	public static String getToken(Context context) {
		return token;
	}
}
