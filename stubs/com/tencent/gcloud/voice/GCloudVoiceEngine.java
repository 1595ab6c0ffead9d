package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the GCloud voice engine, a voice service that this machine lacks. init does nothing
 * and answers 0.
 */
public class GCloudVoiceEngine {
	private static final GCloudVoiceEngine INSTANCE = new GCloudVoiceEngine();

	public static GCloudVoiceEngine getInstance() {
		return INSTANCE;
	}

	public int init(Context context, Activity activity) {
		return 0;
	}
}
