package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

/**
 * Stand-in for WeChat's API (WeChat is not rebuilt here). It answers a request as WeChat does, by
 * starting this app's wxapi.WXEntryActivity with the response in the Intent's extras.
 */
public class WXAPIFactory {

	private static final String TYPE = "wx_resp_type", ERR_CODE = "wx_err_code",
			ERR_STR = "wx_err_str", TRANSACTION = "wx_transaction", CODE = "wx_code";

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				Intent answer = new Intent().setComponent(new ComponentName(context.getPackageName(),
						context.getPackageName() + ".wxapi.WXEntryActivity"));
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				answer.putExtra(TRANSACTION, req.transaction);
				if (req instanceof SendAuth.Req) {
					answer.putExtra(TYPE, "auth");
					answer.putExtra(ERR_CODE, BaseResp.ERR_OK);
					// Auth always succeeds here with a random code, unlike WeChat, where the user
					// can cancel and only codes WeChat issued can be exchanged.
					answer.putExtra(CODE, UUID.randomUUID().toString().replace("-", ""));
					answer.putExtra("wx_state", ((SendAuth.Req) req).state);
				} else if (req instanceof SendMessageToWX.Req) {
					SendMessageToWX.Req share = (SendMessageToWX.Req) req;
					boolean ok = share.message != null && share.message.mediaObject != null;
					answer.putExtra(TYPE, "share");
					answer.putExtra(ERR_CODE, ok ? BaseResp.ERR_OK : BaseResp.ERR_COMM);
					answer.putExtra(ERR_STR, ok ? null : "message has no media object");
				} else {
					return false;
				}
				context.startActivity(answer);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				BaseResp resp;
				// Only this stub's extras are read; an intent from real WeChat gives false.
				if ("auth".equals(intent.getStringExtra(TYPE))) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = intent.getStringExtra(CODE);
					auth.state = intent.getStringExtra("wx_state");
					resp = auth;
				} else if ("share".equals(intent.getStringExtra(TYPE))) {
					resp = new SendMessageToWX.Resp();
				} else {
					return false;
				}
				resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ERR_COMM);
				resp.errStr = intent.getStringExtra(ERR_STR);
				resp.transaction = intent.getStringExtra(TRANSACTION);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
