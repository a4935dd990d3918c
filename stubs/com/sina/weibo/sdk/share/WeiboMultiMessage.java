package com.sina.weibo.sdk.share;

import android.graphics.Bitmap;

/**
 * Stand-in for Weibo's share message (the Weibo service is not rebuilt here).
 */
public class WeiboMultiMessage {
	public String text;
	public String actionUrl;
	public Bitmap image;
}
