/*
 * Keeps tags in one set shared by the process and logs the whole set after each change;
 * registerPush makes one token and answers success at once.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for XG push, a push service that this machine lacks. registerPush gives the device a
 * token, once. The device's tags are kept in tags.
 */
public class XGPushManager {
	public static final Set<String> tags = new CopyOnWriteArraySet<String>();

	public static void registerPush(Context context, XGIOperateCallback callback) {
		if (XGPushConfig.token == null) {
			XGPushConfig.token = UUID.randomUUID().toString().replace("-", "");
		}
		callback.onSuccess(XGPushConfig.token, 0);
	}

	public static void setTag(Context context, String tagName) {
		tags.add(tagName);
		Log.i("XGPush", "tags " + tags);
	}

	public static void addTags(Context context, String operateName, Set<String> tagNames) {
		tags.addAll(tagNames);
		Log.i("XGPush", operateName + " tags " + tags);
	}

	public static void setTags(Context context, String operateName, Set<String> tagNames) {
		tags.clear();
		addTags(context, operateName, tagNames);
	}

	public static void deleteTag(Context context, String tagName) {
		tags.remove(tagName);
		Log.i("XGPush", "tags " + tags);
	}

	public static void deleteTags(Context context, String operateName, Set<String> tagNames) {
		tags.removeAll(tagNames);
		Log.i("XGPush", operateName + " tags " + tags);
	}

	public static void cleanTags(Context context, String operateName) {
		tags.clear();
		Log.i("XGPush", operateName + " tags " + tags);
	}

	public static void onActivityStarted(Activity activity) {
	}

	public static void onActivityStoped(Activity activity) {
	}
}
