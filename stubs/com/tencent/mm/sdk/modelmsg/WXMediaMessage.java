package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for WeChat's shared message (WeChat is not rebuilt here).
 */
public class WXMediaMessage {

	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;
}
