/*
 * WeChat's SDK delivers the launching intent here; handleIntent hands it to onReq or onResp, and
 * the activity finishes. Any response that is not a sign-in is treated as a share outcome and
 * decided by its error code alone.
 */
package com.lorralio.unity.sdk.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lorralio.unity.sdk.utils.ConfigGlobal;
import com.lorralio.unity.sdk.utils.Tools;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Where WeChat answers: a sign-in answer sends its code to Unity ("" on an error or a cancel), a
 * share answer sends SHARE_OK with the outcome. Then it finishes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, ConfigGlobal.weixin_app_id, true).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp) {
			// The code is sent only for ERR_OK. A cancel or any other error sends "", so Unity
			// cannot tell them apart from this message.
			Tools.sendUnityMsg(ConfigGlobal.CALLBACK_LOGIN_WEIXIN_CODE,
					resp.errCode == BaseResp.ERR_OK ? ((SendAuth.Resp) resp).code : "");
		} else if (resp.errCode == BaseResp.ERR_OK) {
			Tools.sendUnityMsg(ConfigGlobal.SHARE_OK, ConfigGlobal.SHARE_STATUS_SUCCESS);
		} else if (resp.errCode == BaseResp.ERR_USER_CANCEL) {
			Tools.sendUnityMsg(ConfigGlobal.SHARE_OK, ConfigGlobal.SHARE_STATUS_CANCEL);
		} else {
			Tools.sendUnityMsg(ConfigGlobal.SHARE_OK, ConfigGlobal.SHARE_STATUS_ERROR);
		}
	}
}
