package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

/**
 * Stand-in for the XiaoMi game centre, a sign-in and billing service that this machine lacks.
 * Answers arrive later, on the main looper. Login answers 0 with a fresh account. Pay always
 * answers unpaid (-18004, the player did not pay). The exit dialog answers 10001, the player
 * confirmed. Only test code changes these answer codes.
 */
public class MiCommplatform {
	private static final MiCommplatform INSTANCE = new MiCommplatform();
	public static int loginCode = 0;
	public static int payCode = -18004;
	public static int exitCode = 10001;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static MiCommplatform getInstance() {
		return INSTANCE;
	}

	public void onUserAgreed(Activity activity) {
		Log.i("MiCommplatform", "onUserAgreed");
	}

	public void miLogin(Activity activity, final OnLoginProcessListener listener) {
		final int code = loginCode;
		final MiAccountInfo account = code == 0
				? new MiAccountInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString()) : null;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.finishLoginProcess(code, account);
			}
		});
	}

	public void miUniPay(Activity activity, MiBuyInfo info, final OnPayProcessListener listener) {
		Log.i("MiCommplatform", "miUniPay " + info);
		final int code = payCode;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.finishPayProcess(code);
			}
		});
	}

	public void miAppExit(Activity activity, final OnExitListner listener) {
		final int code = exitCode;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onExit(code);
			}
		});
	}
}
