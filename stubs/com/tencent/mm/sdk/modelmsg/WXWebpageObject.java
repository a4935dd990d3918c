package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for WeChat's shared web page (WeChat is not rebuilt here).
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
