package com.sina.weibo.sdk.auth;

/**
 * Stand-in for Weibo's access token (the Weibo service is not rebuilt here).
 */
public class Oauth2AccessToken {
}
