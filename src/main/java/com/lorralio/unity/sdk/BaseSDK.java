/*
 * Default implementation of ISDKListener that platform adapters extend, overriding only the calls
 * their SDK supports; every other call does nothing. It holds the Activity that adapters pass to
 * their SDK, and onResult routes each result to Unity through Tools.sendUnityMsg.
 */
package com.lorralio.unity.sdk;

import android.app.Activity;
import android.content.Intent;

import com.lorralio.unity.sdk.utils.Tools;

public class BaseSDK implements ISDKListener {
    /**
     * Stays null until setActivity is called; subclasses hand it to their SDK on every call.
     */
    public Activity mUnityContext;
    public Boolean isLandScape =true;
    public Boolean isShowClose=false;
    public Boolean isSupportOffline=false;
    public Boolean isShowSwitchButton=true;
    public Boolean isHideWellcome=true;
    public Boolean isNeedActivationCode=false;
    public Boolean isAutoLoginHideUI=false;
    public Boolean isShowDlgOnFailedAutoLogin=false;
    public Boolean isDebugSocialShare=false;
    public String mAccessToken = "";

    @Override
    public void setActivity(Activity activity) {
        mUnityContext = activity;
    }

    /**
     * Common path for results sent to Unity: id names the channel and msg carries the payload,
     * often JSON text.
     */
    @Override
    public void onResult(String id, String msg) {
        Tools.sendUnityMsg(id, msg);
    }

    @Override
    public void initSDKconfig() {
    }

    /**
     * Delegates to initSDK(true), which is empty here, so a subclass can override just the Boolean
     * overload and still be started through the no-argument call.
     */
    @Override
    public void initSDK() {

        initSDK(true);
    }

    @Override
    public void initSDK(Boolean _is) {

    }

    @Override
    public void initSDK(String appId, String appKey, String appSecret) {

    }

    /**
     * Separate from destroy() below; both are interface methods, and this class leaves both empty.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void login() {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void pay(String data) {

    }

    @Override
    public void getUserInfo() {

    }

    @Override
    public void payType(String type) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void destroy() {

    }


    @Override
    public void roleCreate(String obj) {

    }

    @Override
    public void roleEnterGame(String obj) {

    }

    @Override
    public void roleUpgrade(String obj) {

    }

    @Override
    public void roleUpdate(String obj) {

    }

    @Override
    public void start() {

    }

    @Override
    public void restart() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void newIntent(Intent intent) {

    }
}
