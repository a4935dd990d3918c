package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Tencent's GVoice engine (not rebuilt here): init always succeeds with 0.
 */
public class GCloudVoiceEngine {

	private static final GCloudVoiceEngine instance = new GCloudVoiceEngine();

	public static GCloudVoiceEngine getInstance() {
		return instance;
	}

	public int init(Context context, Activity activity) {
		return 0;
	}
}
