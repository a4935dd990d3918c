/*
 * Contract between the Unity bridge and each platform adapter. It covers Activity binding, result
 * delivery, initialisation overloads, login, payment, role reports and lifecycle forwarding.
 */
package com.lorralio.unity.sdk;

import android.app.Activity;
import android.content.Intent;

public interface ISDKListener {
    void setActivity(Activity activity);

    void onResult(String id, String msg);

    void initSDKconfig();

    void initSDK();

    void initSDK(Boolean _is);

    void initSDK(String appId, String appKey, String appSecret);

    void onDestroy();

    void login();

    void switchLogin();

    void exit();

    /**
     * The String arguments of pay and the role methods carry JSON text that the adapter parses.
     */
    void pay(String data);

    void getUserInfo();

    void payType(String type);

    void logout();

    void destroy();


    void roleCreate(String obj);

    void roleEnterGame(String obj);

    void roleUpgrade(String obj);

    void roleUpdate(String obj);

    void start();

    void restart();

    void resume();

    void pause();

    void stop();

    void activityResult(int requestCode, int resultCode, Intent data);

    void newIntent(Intent intent);
}
