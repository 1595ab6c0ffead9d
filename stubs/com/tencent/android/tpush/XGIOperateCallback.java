package com.tencent.android.tpush;

/** Stand-in for XG push's operation answer (see XGPushManager). */
public interface XGIOperateCallback {
	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
