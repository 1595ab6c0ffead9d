package com.xiaomi.gamecenter.sdk;

/** Stand-in for the XiaoMi game centre's exit-dialog answer (see MiCommplatform). */
public interface OnExitListner {
	void onExit(int code);
}
