/*
 * Supplies the default channel plugin. It stores the game's callbacks, parses the game's JSON
 * payment and role data into the shared `order` and `user` objects inherited from TPluginCore, and
 * calls the backend to verify logins and create orders. `onCreate` must come first, because it
 * records the activity and parses the configuration that every request reads. A typical flow is
 * `init` and `login` storing callbacks, `requestLogin` filling `user` from the server,
 * `submitData` adding role fields, `pay` filling the game-side order fields, and `requestOrder`
 * sending `user` and `order` together and writing the server's order fields back into that same
 * `order`. The lifecycle, application, toolbar and switch-account hooks do nothing here, and
 * `supportSwitchAccountInf` reports false.
 */
package com.ta2.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;

import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class TPluginChannelBase extends TPluginCore implements
        TInf.IPluginChannel, TInf.IActivity, TInf.IApplication {

    /**
     * Within this class the callback fields are only stored, by the setters and by `init`,
     * `login`, `logout`, `pay` and `exit`. None of them is invoked here, so other code reaches
     * them through these public getters.
     */
    private TInf.ISDKLogoutCallback logoutCallback;

    public final TInf.ISDKLogoutCallback getLogoutCallback() {
        return logoutCallback;
    }

    public final void setLogoutCallback(TInf.ISDKLogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    private TInf.ISDKLoginCallback loginCallback;

    public final TInf.ISDKLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public final void setLoginCallback(TInf.ISDKLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    private TInf.ISDKSwitchAccountCallback switchAccountCallback;

    public final TInf.ISDKSwitchAccountCallback getSwitchAccountCallback() {
        return switchAccountCallback;
    }

    public final void setSwitchAccountCallback(TInf.ISDKSwitchAccountCallback switchAccountCallback) {
        this.switchAccountCallback = switchAccountCallback;
    }

    private TInf.ISDKUserListener userListener;

    public final TInf.ISDKUserListener getUserListener() {
        return userListener;
    }

    public final void setUserListener(TInf.ISDKUserListener userListener) {
        this.userListener = userListener;
    }

    private TInf.ISDKInitCallback initCallback;

    public final TInf.ISDKInitCallback getInitCallback() {
        return initCallback;
    }

    public final void setInitCallback(TInf.ISDKInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    private TInf.ISDKUPayCallback payCallback;

    public final TInf.ISDKUPayCallback getPayCallback() {
        return payCallback;
    }

    public final void setPayCallback(TInf.ISDKUPayCallback payCallback) {
        this.payCallback = payCallback;
    }

    private TInf.ISDKExitCallback exitCallback;

    public final TInf.ISDKExitCallback getExitCallback() {
        return exitCallback;
    }

    public final void setExitCallback(TInf.ISDKExitCallback exitCallback) {
        this.exitCallback = exitCallback;
    }

    /**
     * Returns an empty string for every key, including null.
     */
    public String getChannelUserData(String key) {
        return "";
    }

    /**
     * Only records the two listeners. No initialization work is done and `initCallback` is not
     * called here.
     */
    @Override
    public void init(TInf.ISDKInitCallback initCallback, TInf.ISDKUserListener userListener) {
        setInitCallback(initCallback);
        setUserListener(userListener);
    }

    /**
     * Only stores the callback. The server-side login check is the separate `requestLogin` call.
     */
    @Override
    public void login(TInf.ISDKLoginCallback loginCallback) {
        setLoginCallback(loginCallback);
    }

    @Override
    public void logout(TInf.ISDKLogoutCallback logoutCallback) {
        setLogoutCallback(logoutCallback);
    }

    @Override
    public void showToolbar() {

    }

    @Override
    public void hideToolbar() {

    }


    /**
     * Stores the callback and copies the game's order fields into the shared order. Nothing is
     * sent and `payCallback` is not called; `requestOrder` uses these fields later.
     */
    @Override
    public void pay(String payInfo, TInf.ISDKUPayCallback payCallback) {
        setPayCallback(payCallback);
        try {
            // For example,
            // {"cp_order_id":"A1","cp_ext_data":"x","product_id":"p9","product_num":2} sets order
            // A1, ext "x", product p9 and count 2. A missing key throws at that key. The fields
            // set before it keep their new values and the later ones keep whatever a previous
            // `pay` left.
            JSONObject root = new JSONObject(payInfo);
            order.setCpOrder(root.getString("cp_order_id"));
            // `cp_ext_data` is stored raw here, and `requestOrder` later replaces it with its
            // Base64 form.
            order.setCpExt(root.getString("cp_ext_data"));
            order.setProductId(root.getString("product_id"));
            order.setProductCount(root.getInt("product_num"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitData(int submitType, String gameRoleInfo) {
        try {
            JSONObject root = new JSONObject(gameRoleInfo);
            user.setServerId(root.getInt("server_id"));
            user.setServerName(root.getString("server_name"));
            user.setRoleId(root.getInt("role_id"));
            user.setRoleName(root.getString("role_name"));
            user.setRoleLevel(root.getInt("role_level"));
            user.setVipLevel(root.getInt("vip_level"));
            user.setFreeToken(root.getInt("free_token"));
            // The JSON key `party_name` fills the guild name.
            user.setGuildName(root.getString("party_name"));
            user.setRoleCTime(root.getInt("role_create_time"));
            // Parsing stops at the first missing or non-numeric key. The exception is only
            // printed, so the fields already set stay changed.
            user.setRoleUTime(root.getInt("role_levelup_time"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void switchAccount() {

    }

    @Override
    public void exit(TInf.ISDKExitCallback exitCallback) {
        // Only stores the callback; no exit flow runs here.
        setExitCallback(exitCallback);
    }

    @Override
    public boolean supportSwitchAccountInf() {
        return false;
    }

    @Override
    public String getPluginVersion() {
        return "core";
    }

    @Override
    public String getSDKVersion() {
        return "core";
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Must run before `requestLogin` or `requestOrder`. Both read the activity for bundle id,
        // signature hash and signing, and read game, channel and cps ids from the configuration
        // parsed here.
        setActivity(activity);
        getConf().parseConf(activity);

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

    }

    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
    }

    @Override
    public void onApplicationConfigurationChanged(Application application,
                                                  Configuration newConfig) {
    }

    @Override
    public void requestLogin(String channelUserId, String channelToken, final TInf.ISDKCallback<TUser> callback) {
        // The token is URL-encoded so that any & or = in it cannot break the later split in
        // `parseParamString`; `channelUserId` is appended as is.
        final String encodeChannelToken = TPluginSupport.urlencode(channelToken);
        String baseUrl = TUrl.checkLoginUrl();
        String p = "";

        p += "game_id=" + getConf().getGameId();
        p += "&channel_id=" + getConf().getChannelId();
        p += "&channel_user=" + channelUserId;
        p += "&channel_token=" + encodeChannelToken;
        p += "&cps_id=" + getConf().getCpsId();
        p += "&plugin_core_version=" + getVersion();
        p += "&plugin_version=" + getPluginVersion();
        p += "&plugin_sdk_version=" + getSDKVersion();
        p += "&bundle_id=" + TPluginSupport.getBundleId(getActivity());
        p += "&bundle_sign=" + TPluginSupport.getBundleSign(getActivity());
        p += "&platform=" + TPluginSupport.getPlatform();
        // The sign must be appended last, because `requestSign` hashes `p` exactly as built so far
        // plus the signing certificate hash. Any parameter added after this line would not be
        // covered.
        p += "&sign=" + TPluginSupport.requestSign(getActivity(), p);

        RequestParams params = new RequestParams();
        TPluginSupport.parseParamString(params, p);

        String finalUrl = baseUrl + "?" + p;
        TPluginSupport.sendPost(finalUrl, params, new TInf.IResponse() {
            @Override
            public void onSuccess(int code, String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    int msgCode = root.getInt("code");
                    // Example success body:
                    // {"code":0,"data":{"token":"t","user_id":"u","channel_token":"c","channel_userid":"cu"}}.
                    // A missing key here throws and is reported as `TStatus.Error`, after earlier
                    // user fields were already set.
                    if (msgCode == 0) {
                        JSONObject data = root.getJSONObject("data");
                        user.setToken(data.getString("token"));
                        user.setUserId(data.getString("user_id"));
                        user.setChannelToken(data.getString("channel_token"));
                        user.setChannelUserId(data.getString("channel_userid"));
                        callback.onSuccess(user);
                    } else {
                        // On a nonzero code the message is read from "data". The order request
                        // reads it from "msg" instead.
                        String msg = root.getString("data");
                        callback.onFailed(msgCode, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailed(TStatus.Error, e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String s) {
                // `sendPost` passes the HTTP status code as this text, so the callback gets
                // `TStatus.Error` plus the numeric status as a string.
                callback.onFailed(TStatus.Error, s);
            }
        });
    }

    @Override
    public void requestOrder(final TInf.ISDKCallback<TOrder> callback) {
        try {
            // `Base64.DEFAULT` inserts line breaks, which are stripped to keep the value on one
            // query line. For example, "ab" becomes "YWI=". The trailing = survives
            // `parseParamString`, because that method splits only on the first =.
            String cpExtInfo = Base64.encodeToString(order.getCpExt().getBytes("UTF-8"), Base64.DEFAULT).replace("\n", "");
            order.setCpExt(cpExtInfo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String baseUrl = TUrl.createOrderUrl();
        String p = "";
        p += "game_id=" + getConf().getGameId();
        p += "&channel_id=" + getConf().getChannelId();
        p += "&user_id=" + user.getUserId();
        p += "&product_id=" + order.getProductId();
        p += "&cp_order=" + order.getCpOrder();
        p += "&cp_ext=" + order.getCpExt();
        p += "&cps_id=" + getConf().getCpsId();
        // Role and server names are URL-encoded because they are free text, while the ids and
        // Base64 ext are appended unencoded.
        p += "&role_name=" + TPluginSupport.urlencode(user.getRoleName());
        p += "&server_id=" + user.getServerId();
        p += "&server_name=" + TPluginSupport.urlencode(user.getServerName());
        p += "&plugin_core_version=" + getVersion();
        p += "&plugin_version=" + getPluginVersion();
        p += "&plugin_sdk_version=" + getSDKVersion();
        p += "&bundle_id=" + TPluginSupport.getBundleId(getActivity());
        p += "&bundle_sign=" + TPluginSupport.getBundleSign(getActivity());
        p += "&platform=" + TPluginSupport.getPlatform();
        p += "&sign=" + TPluginSupport.requestSign(getActivity(), p);

        RequestParams params = new RequestParams();
        TPluginSupport.parseParamString(params, p);
        String finalUrl = baseUrl + "?" + p;
        TPluginSupport.sendPost(finalUrl, params, new TInf.IResponse() {
            @Override
            public void onSuccess(int code, String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    int msgCode = root.getInt("code");
                    // Example: code 0 with data holding order, timestamp, notify, money (an int in
                    // fen, e.g. 600 for 6.00), name, desc, channel_order and ch_pid. Every one of
                    // these keys is required; a missing one throws after the earlier fields were
                    // set.
                    if (msgCode == 0) {
                        JSONObject data = root.getJSONObject("data");
                        order.setTSdkOrder(data.getString("order"));
                        order.setTimeStamp(data.getString("timestamp"));
                        order.setNotifyUrl(data.getString("notify"));
                        order.setMoneyInFen(data.getInt("money"));
                        order.setProductName(data.getString("name"));
                        order.setProductDesc(data.getString("desc"));

                        order.setChannelOrder(data.getString("channel_order"));
                        order.setChannelProductId(data.getString("ch_pid"));

                        callback.onSuccess(order);
                    } else {
                        // Failure text comes from "msg" here, unlike the "data" field used by
                        // `requestLogin`.
                        String msg = root.getString("msg");
                        callback.onFailed(msgCode, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailed(TStatus.Error, e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String s) {
                callback.onFailed(TStatus.Error, s);
            }
        });
    }
}
