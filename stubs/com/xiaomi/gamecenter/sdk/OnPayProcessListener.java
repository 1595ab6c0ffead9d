package com.xiaomi.gamecenter.sdk;

/** Stand-in for the XiaoMi game centre's pay answer (see MiCommplatform). */
public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
