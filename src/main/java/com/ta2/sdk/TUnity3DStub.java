/*
 * Bridges a Unity game to the singleton TPluginChannel: calls from Unity go to the channel, and
 * channel results come back as JSON strings sent to a named Unity GameObject and method.
 * initPluginChannel must run first, because it stores the default Unity target and registers the
 * init callback and the user listener that handles login, logout and switch events. For each such
 * event the listener first checks whether the channel holds a pending callback of that kind. If
 * so, it hands the event over and clears it; if not, it reports to the default target and shows or
 * hides the toolbar. Pay and exit report to the target given on each call, and every report is
 * built by an onCalling method and posted to the main thread.
 */
package com.ta2.sdk;

import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class TUnity3DStub
{
    /**
     * Default Unity target for init, login, logout and switch reports. The callbacks read these
     * fields when an event fires, not when they were registered, so a later setUserCallback
     * redirects every later report.
     */
    private String userGameObject;
    private String userCallbackMethod;

    /**
     * Created eagerly; the anonymous callbacks reach the private onCalling methods through this
     * field.
     */
    private static TUnity3DStub unity3DStub = new TUnity3DStub();
    private static TPluginChannel pluginChannel = TPluginChannel.getInstance();

    public static TUnity3DStub getInstance() {
        return unity3DStub;
    }

    private TUnity3DStub() {
    }

    /**
     * The target is stored before init is called, so a callback fired during init already sees it.
     */
    public void initPluginChannel(final String gameObject, final String callbackMethod) {
        setUserCallback(gameObject, callbackMethod);
        pluginChannel.init(new TInf.ISDKInitCallback(){
            @Override
            public void onInitSuccess() {
                unity3DStub.onCallingInit(userGameObject, userCallbackMethod, U3D.Status_Success.getValueInt(), "");
            }

            @Override
            public void onInitFailed(int errCode, String errMsg) {
                unity3DStub.onCallingInit(userGameObject, userCallbackMethod, errCode, errMsg);
            }
        }, new TInf.ISDKUserListener() {
            @Override
            public void onLoginSuccess(String tSdkUserId, String tSdkToken, String channelUserId, String channelToken) {
                // A pending login callback, such as the re-login started by switchAccount, gets
                // the result and is then cleared. Later logins therefore fall back to the default
                // Unity report and showToolbar.
                if(pluginChannel.getLoginCallback() != null) {
                    pluginChannel.getLoginCallback().onLoginSuccess(tSdkUserId, tSdkToken, channelUserId, channelToken);
                    pluginChannel.setLoginCallback(null);
                } else {
                    unity3DStub.onCallingLogin(userGameObject, userCallbackMethod, U3D.Status_Success.getValueInt(), "");
                    pluginChannel.showToolbar();
                }
            }

            @Override
            public void onLoginFailed(int errCode, String errMsg) {
                if(pluginChannel.getLoginCallback() != null) {
                    pluginChannel.getLoginCallback().onLoginFailed(errCode, errMsg);
                    pluginChannel.setLoginCallback(null);
                } else {
                    unity3DStub.onCallingLogin(userGameObject, userCallbackMethod, errCode, errMsg);
                }
            }

            @Override
            public void onLogout() {
                // Same one-shot rule as login. Only the default path reports to Unity and hides
                // the toolbar; a pending callback must do that itself.
                if(pluginChannel.getLogoutCallback() != null) {
                    pluginChannel.getLogoutCallback().onLogout();
                    pluginChannel.setLogoutCallback(null);
                } else {
                    unity3DStub.onCallingLogout(userGameObject, userCallbackMethod);
                    pluginChannel.hideToolbar();
                }
            }

            // On the default path a switch is reported to Unity as a successful login, not as a
            // behaviour of its own. Unlike onLoginSuccess, this path is posted to the main looper,
            // so showToolbar also runs there.
            public void onSwitchSucess(String tSdkUserId, String tsdkToken, String channelUserId, String channelToken) {
                if(pluginChannel.getSwitchAccountCallback() != null) {
                    pluginChannel.getSwitchAccountCallback().onSwitchSucess(tSdkUserId, tsdkToken, channelUserId, channelToken);
                    pluginChannel.setSwitchAccountCallback(null);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            unity3DStub.onCallingLogin(userGameObject, userCallbackMethod, U3D.Status_Success.getValueInt(), "");
                            pluginChannel.showToolbar();
                        }
                    });
                }
            }
        });
    }

    public void setUserCallback(String gameObject, String callbackMethod) {
        this.userGameObject = gameObject;
        this.userCallbackMethod = callbackMethod;
    }

    public String getChannelUserData(final String uniqueId) {
        return pluginChannel.getChannelUserData(uniqueId);
    }

    /**
     * A null callback is passed. Whenever the channel holds no login callback, the listener in
     * initPluginChannel reports to the default Unity target.
     */
    public void login() {
        pluginChannel.login(null);
    }

    public void logout() {
        pluginChannel.logout(null);
    }

    /**
     * Results go to the gameObject and callbackMethod passed here, not to the stored default. A
     * finished payment reports err_code 0 (Status_Success) with an empty err_msg.
     */
    public void pay(final String gameObject, final String callbackMethod, final String payInfo) {
        pluginChannel.pay(payInfo, new TInf.ISDKUPayCallback(){
            @Override
            public void onPayFinish() {
                unity3DStub.onCallingPay(gameObject, callbackMethod, U3D.Status_Success.getValueInt(), "");
            }

            @Override
            public void onPayFailed(int errCode, String errMsg) {
                unity3DStub.onCallingPay(gameObject, callbackMethod, errCode, errMsg);
            }
        });
    }

    public void submitData(final int dataType, final String jsonString) {
        pluginChannel.submitData(dataType, jsonString);
    }

    /**
     * Channels without a switch interface get an emulated switch: first a logout, then a fresh
     * login, each with its own one-shot callback.
     */
    public void switchAccount() {
        if(pluginChannel.supportSwitchAccountInf()) {
            pluginChannel.switchAccount();
        } else {
            // The listener's onLogout hands the event to this callback and clears it. The callback
            // then sends the logout report, hides the toolbar and starts the login. That login's
            // callback is consumed in the same way, so Unity gets a logout message followed by a
            // login message.
            pluginChannel.logout(new TInf.ISDKLogoutCallback() {
                @Override
                public void onLogout() {
                    unity3DStub.onCallingLogout(userGameObject, userCallbackMethod);
                    pluginChannel.hideToolbar();

                    pluginChannel.login(new TInf.ISDKLoginCallback(){
                        @Override
                        public void onLoginSuccess(String tSdkUserId, String tSdkToken, String channelUserId, String channelToken) {
                            unity3DStub.onCallingLogin(userGameObject, userCallbackMethod, U3D.Status_Success.getValueInt(), "");
                            pluginChannel.showToolbar();
                        }

                        @Override
                        public void onLoginFailed(int errCode, String errMsg) {
                            unity3DStub.onCallingLogin(userGameObject, userCallbackMethod, errCode, errMsg);
                        }
                    });
                }
            });
        }
    }

    /**
     * The exit outcome travels in err_code: 0 means the game should exit, 1 means the channel
     * confirmed exit and 2 means the channel cancelled it.
     */
    public void exit(final String gameObject, final String callbackMethod) {
        pluginChannel.exit(new TInf.ISDKExitCallback() {
            @Override
            public void onGameExit() {
                unity3DStub.onCallingExit(gameObject, callbackMethod, U3D.GameExit.getValueInt(), "");
            }

            @Override
            public void onChannelConfirmExit() {
                unity3DStub.onCallingExit(gameObject, callbackMethod, U3D.ChannelConfirmExit.getValueInt(), "");
            }

            @Override
            public void onChannelCancelExit() {
                unity3DStub.onCallingExit(gameObject, callbackMethod, U3D.ChannelCancelExit.getValueInt(), "");
            }
        });
    }

    /**
     * Builds a message such as {"behaviour":"calling_init","err_code":0,"err_msg":""}. A
     * JSONException is only printed, so a partially filled object is still sent.
     */
    private void onCallingInit(final String gameObject, final String usedMethod, int errCode, String errMsg){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(U3D.Behaviour.getValueString(), U3D.Calling_Init.getValueString());
            jsonObject.put(U3D.ErrCode.getValueString(), errCode);
            jsonObject.put(U3D.ErrMsg.getValueString(), errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMsg2Unity3D(gameObject, usedMethod, jsonObject.toString());
    }
    private void onCallingLogin(final String gameObject, final String usedMethod, int errCode, String errMsg){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(U3D.Behaviour.getValueString(), U3D.Calling_Login.getValueString());
            jsonObject.put(U3D.ErrCode.getValueString(), errCode);
            jsonObject.put(U3D.ErrMsg.getValueString(), errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMsg2Unity3D(gameObject, usedMethod, jsonObject.toString());
    }
    /**
     * Has no error parameters and always reports Status_Success with an empty message.
     */
    private void onCallingLogout(final String gameObject, final String usedMethod) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(U3D.Behaviour.getValueString(), U3D.Calling_Logout.getValueString());
            jsonObject.put(U3D.ErrCode.getValueString(), U3D.Status_Success.getValueInt());
            jsonObject.put(U3D.ErrMsg.getValueString(), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMsg2Unity3D(gameObject, usedMethod, jsonObject.toString());
    }
    private void onCallingPay(final String gameObject, final String usedMethod, int errCode, String errMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(U3D.Behaviour.getValueString(), U3D.Calling_Pay.getValueString());
            jsonObject.put(U3D.ErrCode.getValueString(), errCode);
            jsonObject.put(U3D.ErrMsg.getValueString(), errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMsg2Unity3D(gameObject, usedMethod, jsonObject.toString());
    }
    private void onCallingExit(final String gameObject, final String usedMethod, int errCode, String errMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(U3D.Behaviour.getValueString(), U3D.Calling_Exit.getValueString());
            jsonObject.put(U3D.ErrCode.getValueString(), errCode);
            jsonObject.put(U3D.ErrMsg.getValueString(), errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMsg2Unity3D(gameObject, usedMethod, jsonObject.toString());
    }

    /**
     * Channel id and name come from the channel's configuration object, not from the logged-in
     * user.
     */
    public int getChannelId() {
        return pluginChannel.getConf().getChannelId();
    }

    public String getChannelName() {
        return pluginChannel.getConf().getChannelName();
    }

    /**
     * Returns the SDK's own user id, as opposed to getChannelUserId; getAccessToken likewise
     * returns the SDK token.
     */
    public String getUserId() {
        return pluginChannel.user.getUserId();
    }

    public String getAccessToken(){
        return pluginChannel.user.getToken();
    }

    public String getChannelUserId() {
        return pluginChannel.user.getChannelUserId();
    }

    public String getChannelToken() {
        return pluginChannel.user.getChannelToken();
    }

    // Advert
    public void initPluginAdvert() {
    }

    public void preloadAds() {
    }

    public void showAds(int adType) {

    }

    public void hideAds(int adType) {

    }

    public boolean isAdTypeSupported(int adType){
        return  false;
    }

    /**
     * UnitySendMessage is called from a Runnable on the main looper, whatever thread the channel
     * callback arrives on. The call therefore happens after this method returns.
     */
    private void sendMsg2Unity3D(final String gameObject, final String method, final String message) {
        // Deliver on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage(gameObject, method, message);
            }
        });
    }

    public void openLog() {
        // Turns on both the local and the remote log; closeLog turns both off again.
        TLog.openLocalLog();
        TLog.openRemoteLog();
    }

    public void closeLog() {
        TLog.closeLocalLog();
        TLog.closeRemoteLog();
    }

    /**
     * 定义全部的 UnityPlayer 交互的关键字名称，为了防止拼写错误，提供全部常量的定义形式
     */
    enum U3D {
        Behaviour                   ("String" , "behaviour"),
        ErrCode                     ("String" , "err_code"),
        ErrMsg                      ("String" , "err_msg"),
        ChannelId                   ("String" , "channel_id"),
        ChannelName                 ("String" , "channel_name"),
        TSdkUserId                  ("String" , "tsdk_userId"),
        TSdkToken                   ("String" , "tsdk_token"),
        ChannelUserId               ("String" , "channel_userId"),
        ChannelToken                ("String" , "channel_token"),

        Calling_Init                ("String" , "calling_init"),
        Calling_Login               ("String" , "calling_login"),
        Calling_Logout              ("String" , "calling_logout"),
        Calling_Pay                 ("String" , "calling_pay"),
        Calling_SubmitData          ("String" , "calling_submitdata"),
        Calling_Exit                ("String" , "calling_exit"),

        Status_Success              ("Integer", 0),
        Status_Failed               ("Integer", 1),
        Status_Error                ("Integer", -1),

        GameExit                    ("Integer", 0),
        ChannelConfirmExit          ("Integer", 1),
        ChannelCancelExit           ("Integer", 2);


        private String key;
        private Object value;

        U3D(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Only "Integer" entries are parsed. For example, ChannelCancelExit yields "2", which
         * parses to 2, while a "String" entry such as Behaviour yields -1.
         */
        public int getValueInt() {
            return key.equals("Integer") ? Integer.parseInt(String.valueOf(value)) : -1;
        }

        /**
         * Mirrors getValueInt: "String" entries return their text, for example "err_code" for
         * ErrCode, while "Integer" entries return "".
         */
        public String getValueString() {
            return key.equals("String") ? String.valueOf(value) : "";
        }
    }
}
