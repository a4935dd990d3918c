/*
 * Connects a Unity game to a third-party mobile SDK. Calls arriving through the ISDKListener
 * methods are forwarded to the SJoyMSDK singleton, always with the Activity held in mUnityContext,
 * so setActivity must run before any of them. The SDK reports outcomes asynchronously through
 * mSJoyMsdkCallback, which doInit registers in the three-argument initSDK; login, switch and pay
 * results therefore arrive only after that call. Each callback packs its outcome into a JSON
 * string in the shared jsonStr field and hands it to onResult, which sends it to Unity under a
 * ConfigGlobal channel id.
 */
package com.lorralio.unity.platform;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lorralio.unity.sdk.BaseSDK;
import com.lorralio.unity.sdk.ISDKListener;
import com.lorralio.unity.sdk.utils.ConfigGlobal;
import com.lorralio.unity.sdk.utils.Tools;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.SJoyMsdkCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StarShine extends BaseSDK implements ISDKListener {
    /**
     * Shared by every callback. Each handler resets it to "" before building, so if a
     * JSONException is thrown Unity receives an empty string rather than the payload of an earlier
     * event.
     */
    String jsonStr;

    /**
     * Passed to doInit in initSDK(String, String, String). Each handler maps one SDK event to a
     * ConfigGlobal channel: INIT_SDK, LOGIN_STATUS, LOGOUT_STATUS, PAY_STATUS or SWITCH_STATUS.
     */
    public SJoyMsdkCallback mSJoyMsdkCallback = new SJoyMsdkCallback() {

        @Override
        public void onInitSuccess() {
            onResult(ConfigGlobal.INIT_SDK, ConfigGlobal.INIT_SDK_SUC);
        }
        @Override
        public void onInitFail(String msg) {
            onResult(ConfigGlobal.INIT_SDK, ConfigGlobal.INIT_SDK_FAIL);
            // The failure is reported before the process exits with status 1; swapping these two
            // lines would mean no message is sent.
            System.exit(1);
        }

        @Override
        public void onLoginSuccess(Bundle resultInfo) {
            jsonStr = "";
            try {
                JSONObject json = new JSONObject();
                // openId is always sent empty; only the Bundle's "token" value is carried, as
                // accessToken. If "token" is absent, getString gives null and JSONObject.put with
                // a null value leaves that key out.
                json.put("openId", "");
                json.put("accessToken", resultInfo.getString("token"));
                json.put("status", ConfigGlobal.LOGIN_STATUS_SUC);
                jsonStr = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onResult(ConfigGlobal.LOGIN_STATUS, jsonStr);
        }
        @Override
        public void onLoginFail(String cbMsg) {
            // Calling equals on the literal lets a null cbMsg fall through to the failure branch
            // instead of throwing.
            if ("login_cancel".equals(cbMsg)) {
                jsonStr = "";
                try {
                    JSONObject json = new JSONObject();
                    json.put("status", ConfigGlobal.LOGIN_STATUS_CANCELL);
                    json.put("message", cbMsg);
                    jsonStr = json.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onResult(ConfigGlobal.LOGIN_STATUS, jsonStr);
            } else {
                // Any message other than "login_cancel", including null, is reported as
                // LOGIN_STATUS_FAIL. A null message leaves out the "message" key.
                jsonStr = "";
                try {
                    JSONObject json = new JSONObject();
                    json.put("message", cbMsg);
                    json.put("status", ConfigGlobal.LOGIN_STATUS_FAIL);
                    jsonStr = json.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onResult(ConfigGlobal.LOGIN_STATUS, jsonStr);
            }
        }
        @Override
        public void onLogoutSuccess() {
            jsonStr = "";
            try {
                JSONObject json = new JSONObject();
                json.put("status", ConfigGlobal.LOGOUT_STATUS_SUC);
                jsonStr = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onResult(ConfigGlobal.LOGOUT_STATUS, jsonStr);
        }
        // Nothing is sent here, so Unity gets no LOGOUT_STATUS message when logout fails.
        @Override
        public void onLogoutFail(String msg) {
        }

        @Override
        public void onPaySuccess(Bundle resultInfo) {
            jsonStr = "";
            try {
                JSONObject json = new JSONObject();
                // Only the status is reported; nothing from resultInfo is passed on to Unity.
                json.put("status", ConfigGlobal.PAY_STATUS_SUC);
                jsonStr = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onResult(ConfigGlobal.PAY_STATUS, jsonStr);
        }
        @Override
        public void onPayFail(String msg) {
            // A cancel is reported without the message text. Every other message, null included,
            // goes to the else branch and is sent with it.
            if ("pay_cancel".equals(msg)) {
                jsonStr = "";
                try {
                    JSONObject json = new JSONObject();
                    json.put("status", ConfigGlobal.PAY_STATUS_CANCELL);
                    jsonStr = json.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onResult(ConfigGlobal.PAY_STATUS, jsonStr);
            } else {
                jsonStr = "";
                try {
                    JSONObject json = new JSONObject();
                    json.put("message", msg);
                    json.put("status", ConfigGlobal.PAY_STATUS_FAIL);
                    jsonStr = json.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onResult(ConfigGlobal.PAY_STATUS, jsonStr);
            }
        }

        @Override
        public void onExitGameFail() {

        }
        // A confirmed exit ends the process with status 1; an exit failure sends nothing to Unity.
        @Override
        public void onExitGameSuccess() {
            System.exit(1);
        }

        @Override
        public void onUserSwitchFail(String msg) {
            // Unlike pay cancel, both switch branches include the message text.
            if ("switch_cancel".equals(msg)) {
                jsonStr = "";
                try {
                    JSONObject json = new JSONObject();
                    json.put("status", ConfigGlobal.SWITCH_STATUS_CANCELL);
                    json.put("message", msg);
                    jsonStr = json.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onResult(ConfigGlobal.SWITCH_STATUS, jsonStr);
            } else {
                jsonStr = "";
                try {
                    JSONObject json = new JSONObject();
                    json.put("status", ConfigGlobal.SWITCH_STATUS_FAIL);
                    json.put("message", msg);
                    jsonStr = json.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onResult(ConfigGlobal.SWITCH_STATUS, jsonStr);
            }
        }

        @Override
        public void onUserSwitchSuccess(Bundle data) {
            jsonStr = "";
            try {
                JSONObject json = new JSONObject();
                json.put("openId", "");
                json.put("accessToken", data.getString("token"));
                json.put("status", ConfigGlobal.SWITCH_STATUS_SUC);
                jsonStr = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onResult(ConfigGlobal.SWITCH_STATUS, jsonStr);
        }

    };

    /**
     * Reports the app config to Unity on INIT_SDK_CFG. When getAppConfig returns null, the literal
     * text "null" is sent; otherwise the two ids are joined with an underscore, so cch_id "10" and
     * md_id "3" give "10_3".
     */
    @Override
    public void initSDKconfig() {
        if (SJoyMSDK.getInstance().getAppConfig(mUnityContext) == null) {
            Log.w("Unity", "SJoyMSDK.getInstance().getAppConfig == null");
            Tools.sendUnityMsg(ConfigGlobal.INIT_SDK_CFG, "null");
        } else {
            // getAppConfig is called again for each id rather than reusing the result of the null
            // check.
            String cch_id = SJoyMSDK.getInstance().getAppConfig(mUnityContext).getCch_id();
            String md_id = SJoyMSDK.getInstance().getAppConfig(mUnityContext).getMd_id();
            Log.i("Unity", "SJoyMSDK.getInstance().getAppConfig == " + cch_id);
            Tools.sendUnityMsg(ConfigGlobal.INIT_SDK_CFG, cch_id + "_" + md_id);
        }
    }

    /**
     * Overrides the base version, which would delegate to initSDK(true). Here it only logs a
     * warning, so Unity must use the three-argument form to initialise.
     */
    @Override
    public void initSDK() {
        Log.w("Unity","Unity Starshine error initSDK");
    }

    /**
     * Only appKey reaches the SDK; appId and appSecret are ignored.
     */
    @Override
    public void initSDK(String appId, String appKey, String appSecret) {
        SJoyMSDK.getInstance().doInit(mUnityContext, appKey, mSJoyMsdkCallback);
    }

    @Override
    public void login() {
        SJoyMSDK.getInstance().userLogin(mUnityContext);
    }

    @Override
    public void switchLogin() {
        SJoyMSDK.getInstance().userSwitch(mUnityContext);
    }

    @Override
    public void exit() {
        SJoyMSDK.getInstance().doExitGame(mUnityContext);
    }

    /**
     * Forwards to the SDK's onDestroy. The separate ISDKListener.onDestroy() is left as the base
     * no-op.
     */
    @Override
    public void destroy() {
        SJoyMSDK.getInstance().onDestroy();
    }

    /**
     * start through stop forward Activity lifecycle events one-to-one, so the host has to call
     * each from the matching Activity callback.
     */
    @Override
    public void start() {
        SJoyMSDK.getInstance().onStart();
    }

    @Override
    public void restart() {
        SJoyMSDK.getInstance().onRestart();
    }

    @Override
    public void resume() {
        SJoyMSDK.getInstance().onResume();
    }

    @Override
    public void pause() {
        SJoyMSDK.getInstance().onPause();
    }

    @Override
    public void stop() {
        SJoyMSDK.getInstance().onStop();
    }

    /**
     * The request and result codes and the Intent are passed to the SDK unchanged, and newIntent
     * below works the same way.
     */
    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        SJoyMSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void newIntent(Intent intent) {
        SJoyMSDK.getInstance().onNewIntent(intent);
    }

    /**
     * Renames Unity's JSON keys (amount, order, pname, extra, uid, uname, ulv, sid, sname) to the
     * names userPay expects. If data is not valid JSON or any key is missing, getString throws,
     * the exception is only printed, userPay is never called and Unity receives no PAY_STATUS.
     */
    @Override
    public void pay(String data) {
        try {
            JSONObject json = new JSONObject(data);
            final HashMap<String, String> payInfos = new HashMap<>();
            payInfos.put("money", json.getString("amount"));//充值金额
            payInfos.put("order_no", json.getString("order"));//订单号
            payInfos.put("order_name", json.getString("pname"));//商品名称
            payInfos.put("order_ext", json.getString("extra"));//cp扩展信息
            payInfos.put("role_id", json.getString("uid"));//用户角色id
            payInfos.put("role_name", json.getString("uname"));//用户角色名称
            payInfos.put("role_level", json.getString("ulv"));//用户角色等级
            payInfos.put("server_id", json.getString("sid"));//用户的服务器id
            payInfos.put("server_name", json.getString("sname"));//用户服务器的名称
            SJoyMSDK.getInstance().userPay(mUnityContext, payInfos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * All four role reports share roleInfo. When data is not valid JSON, roleInfo returns null and
     * that null is what reaches the SDK call.
     */
    @Override
    public void roleCreate(String obj) {
        SJoyMSDK.getInstance().roleCreate(roleInfo(obj));
    }

    @Override
    public void roleEnterGame(String obj) {
        SJoyMSDK.getInstance().roleEnterGame(roleInfo(obj));
    }

    @Override
    public void roleUpgrade(String obj) {
        SJoyMSDK.getInstance().roleUpgrade(roleInfo(obj));
    }

    @Override
    public void roleUpdate(String obj) {
        SJoyMSDK.getInstance().roleUpdate(roleInfo(obj));
    }

    /**
     * Builds the role map the SDK's role calls take, renaming uid, uname, ulv, sid, sname, coin,
     * vip, team and extra. The map is created only after parsing succeeds, and the entries are
     * added in order. If "coin" is missing, the returned map holds the five entries put before it,
     * and the rest are absent.
     */
    private HashMap<String, String> roleInfo(String data) {
        HashMap<String, String> infos = null;
        try {
            JSONObject json = new JSONObject(data);
            infos = new HashMap<>();
            infos.put("roleId", json.getString("uid"));//  角色ID
            infos.put("roleName", json.getString("uname")); //    角色名
            infos.put("roleLevel", json.getString("ulv")); //   角色等级
            infos.put("serverId", json.getString("sid")); //   服务器ID
            infos.put("serverName", json.getString("sname")); //   服务器名称
            infos.put("balance", json.getString("coin")); //   角色游戏币数量
            infos.put("vip", json.getString("vip")); //  角色vip等级
            infos.put("partyName", json.getString("team")); //   角色所属帮派名称
            infos.put("extra", json.getString("extra"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infos;
    }
}
