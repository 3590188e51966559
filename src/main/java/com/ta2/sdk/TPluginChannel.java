/*
 * Adapts the QuickSDK channel library to the TPluginChannelBase plugin contract through one shared
 * instance. onCreate registers the init notifier and checks the phone-state and storage
 * permissions, and then sdkInit reads Base64 product credentials from manifest meta-data and
 * starts Sdk.init. init() registers the logout, pay and switch-account notifiers and replays an
 * init result that arrived before it ran. Login and account switches turn the channel's UserInfo
 * into a JSON string that the inherited requestLogin exchanges for a user, whose ids go to the
 * user listener. Payment first obtains an order through requestOrder, then hands order and role
 * data to Payment, and the result returns through the pay notifier.
 */
package com.ta2.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道插件实现类
 */
public class TPluginChannel extends TPluginChannelBase {
    /**
     * Created eagerly; the constructor is private, so getInstance() is the only way to reach this
     * object.
     */
    private static TPluginChannel pluginChannel = new TPluginChannel();
    /**
     * Tag used by every Log call in this class.
     */
    private static String logtag = "quick-tsdk";

    public static TPluginChannel getInstance() {
        return pluginChannel;
    }

    private TPluginChannel() {

    }

    @Override
    public void init(TInf.ISDKInitCallback initCallback, TInf.ISDKUserListener userListener) {
        TLog.openLocalLog();
        // Runs before the notifiers and the replay below, which read the callbacks through
        // getInitCallback() and getUserListener().
        super.init(initCallback, userListener);
        Log.d(logtag, "init");

        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.d(logtag, "setLogoutNotifier onSuccess");
                // A channel-side logout is reported to the game as onLogout; a failed logout is
                // only logged.
                getUserListener().onLogout();
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.d(logtag, "setLogoutNotifier onFailed");
            }
        });

        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String s, String s1, String s2) {
                Log.d(logtag, "setPayNotifier onSuccess: " + s + " " + s1 + " " + s2);
                getPayCallback().onPayFinish();
            }

            @Override
            public void onCancel(String s) {
                Log.d(logtag, "setPayNotifier onCancel: " + s);
                // Cancellation is reported like a failure, with TStatus.Failed and the channel's
                // first argument as the message.
                getPayCallback().onPayFailed(TStatus.Failed, s);
            }

            @Override
            public void onFailed(String s, String s1, String s2) {
                Log.d(logtag, "setPayNotifier onFailed: " + s + " " + s1 + " " + s2);
                getPayCallback().onPayFailed(TStatus.Failed, s);
            }
        });

        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The old account is logged out to the game before the new one is checked, so the
                // game sees onLogout followed by onLoginSuccess or onLoginFailed.
                getUserListener().onLogout();
                Log.d(logtag, "setSwitchAccountNotifier onSuccess");
                JSONObject jsonObject = new JSONObject();
                try {
                    // Same payload as in login(): channel type plus the channel's user, token and
                    // platform fields; a JSONException only prints a trace, and the partly filled
                    // object is still sent.
                    jsonObject.put("channel", Extend.getInstance().getChannelType());
                    jsonObject.put("user_id", userInfo.getUID());
                    jsonObject.put("user_name", userInfo.getUserName());
                    jsonObject.put("access_token", userInfo.getToken());
                    jsonObject.put("channel_token", userInfo.getChannelToken());
                    jsonObject.put("platform_username", userInfo.getPlatformUsername());
                    jsonObject.put("platform_userid", userInfo.getPlatformUid());
                    jsonObject.put("platform_password", userInfo.getPlatformPassword());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On success the ids passed to the listener are read from the inherited user
                // field.
                requestLogin(userInfo.getUID(), jsonObject.toString(), new TInf.ISDKCallback<TUser>() {
                    @Override
                    public void onSuccess(TUser t) {
                        Log.d(logtag, "setSwitchAccountNotifier requestLogin onSuccess");
                        getUserListener().onLoginSuccess(user.getUserId(),
                                user.getToken(),
                                user.getChannelUserId(),
                                user.getChannelToken());
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        Log.d(logtag, "setSwitchAccountNotifier onFailed " + errMsg + " " + errCode);
                        getUserListener().onLoginFailed(errCode, errMsg);
                    }
                });
            }

            // A failed or cancelled switch reports nothing to the game.
            @Override
            public void onFailed(String s, String s1) {

            }

            @Override
            public void onCancel() {

            }
        });

        // isNotify is set by the InitNotifier in onCreate when the channel's result came before
        // init() supplied a callback. Example: Sdk init succeeds first, so isInit=true and
        // isNotify=true; init() then calls onInitSuccess and clears isNotify so the result is not
        // sent twice.
        if (isNotify) {
            if (isInit) {
                getInitCallback().onInitSuccess();
            } else {
                // The message is empty because the channel's failure text is not stored for the
                // replay.
                getInitCallback().onInitFailed(TStatus.Failed, "");
            }
            isNotify = false;
        }
    }

    @Override
    public void login(TInf.ISDKLoginCallback loginCallback) {
        Log.d(logtag, "logig ");
        super.login(loginCallback);
        // Login is refused until the InitNotifier has set isInit; the refusal goes to the user
        // listener, not to loginCallback.
        if (!isInit) {
            getUserListener().onLoginFailed(TStatus.Error, "请等待SDK初始化完成");
            return;
        }

        // Registered anew on each call, before User.login starts the channel flow below.
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("channel", Extend.getInstance().getChannelType());
                    jsonObject.put("user_id", userInfo.getUID());
                    jsonObject.put("user_name", userInfo.getUserName());
                    jsonObject.put("access_token", userInfo.getToken());
                    jsonObject.put("channel_token", userInfo.getChannelToken());
                    jsonObject.put("platform_username", userInfo.getPlatformUsername());
                    jsonObject.put("platform_userid", userInfo.getPlatformUid());
                    jsonObject.put("platform_password", userInfo.getPlatformPassword());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(logtag, "setLoginNotifier ");
                requestLogin(userInfo.getUID(), jsonObject.toString(), new TInf.ISDKCallback<TUser>() {
                    @Override
                    public void onSuccess(TUser t) {
                        Log.d(logtag, "setLoginNotifier requestLogin onSuccess");
                        getUserListener().onLoginSuccess(user.getUserId(),
                                user.getToken(),
                                user.getChannelUserId(),
                                user.getChannelToken());
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        Log.d(logtag, "setLoginNotifier requestLogin onFailed " + errMsg + " " + errCode);
                        getUserListener().onLoginFailed(errCode, errMsg);
                    }
                });
            }

            @Override
            public void onCancel() {
                // Cancel and failure both map to TStatus.Failed with an empty message.
                getUserListener().onLoginFailed(TStatus.Failed, "");
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.d(logtag, "setLoginNotifier onFailed " + s + " " + s1);
                getUserListener().onLoginFailed(TStatus.Failed, "");
            }
        });

        // runOnUiThread runs the call at once when already on the UI thread; otherwise it posts
        // it, so it may run after this method returns.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(getActivity());
            }
        });
    }

    @Override
    public void logout(TInf.ISDKLogoutCallback logoutCallback) {
        super.logout(logoutCallback);
        // The outcome comes back through the LogoutNotifier registered in init(), which calls
        // onLogout; logoutCallback is handed only to the base class.
        User.getInstance().logout(getActivity());
    }

    @Override
    public void showToolbar() {
        super.showToolbar();

        // Function id 103 is called only when Extend reports it supported; otherwise nothing
        // happens.
        if (Extend.getInstance().isFunctionSupported(103)) {
            Extend.getInstance().callFunction(getActivity(), 103);
        }
    }

    @Override
    public void hideToolbar() {
        super.hideToolbar();

        // Same guard as showToolbar, with function id 104.
        if (Extend.getInstance().isFunctionSupported(104)) {
            Extend.getInstance().callFunction(getActivity(), 104);
        }
    }

    @Override
    public void pay(String payInfo, TInf.ISDKUPayCallback payCallback) {
        Log.d(logtag, "payinfo: " + payInfo);
        super.pay(payInfo, payCallback);
        // Payment runs in two steps: requestOrder fills the inherited order field, and only then
        // is the channel payment opened; if the order request fails, the error goes straight to
        // the pay callback and the channel is never called.
        requestOrder(new TInf.ISDKCallback<TOrder>() {
            @Override
            public void onSuccess(TOrder t) {
                Log.d(logtag, "requestOrder onSuccess");
                GameRoleInfo gameRoleInfo = new GameRoleInfo();
                // Role data comes from the inherited user field; numbers go through
                // String.valueOf, so a server id of 3 becomes "3".
                gameRoleInfo.setServerID(String.valueOf(user.getServerId()));
                gameRoleInfo.setServerName(user.getServerName());
                gameRoleInfo.setGameRoleID(String.valueOf(user.getRoleId()));
                gameRoleInfo.setGameRoleName(user.getRoleName());
                gameRoleInfo.setGameUserLevel(String.valueOf(user.getRoleLevel()));
                gameRoleInfo.setVipLevel(String.valueOf(user.getVipLevel()));
                gameRoleInfo.setGameBalance(String.valueOf(user.getFreeToken()));
                gameRoleInfo.setPartyName(user.getGuildName());
                gameRoleInfo.setRoleCreateTime(String.valueOf(user.getRoleCTime()));
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setGoodsID(order.getProductId());
                orderInfo.setGoodsName(order.getProductName());
                // The plugin's order id is used both as the CP order id and as the extras
                // parameter.
                orderInfo.setCpOrderID(order.getTSdkOrder());
                orderInfo.setCount(order.getProductCount());
                orderInfo.setAmount(order.getMoneyInYuan());
                orderInfo.setExtrasParams(order.getTSdkOrder());//传递参数
                orderInfo.setGoodsDesc(order.getProductDesc());
                // The result arrives through the PayNotifier set in init(): success calls
                // onPayFinish, cancel or failure call onPayFailed.
                Payment.getInstance().pay(getActivity(), orderInfo, gameRoleInfo);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                getPayCallback().onPayFailed(errCode, errMsg);
            }
        });
    }

    /**
     * 提交角色数据
     * @param submitType 提交角色数据类型：
     *
     * 0:select_server （登录选服）;
     *
     * 1: create_role（创建角色）;
     *
     * 2:enter_game（进入游戏）;
     *
     * @param gameRoleInfo 扩展字段
     **/
    @Override
    public void submitData(int submitType, String gameRoleInfo) {

        super.submitData(submitType, gameRoleInfo);

        // Built from the inherited user field; the gameRoleInfo string argument is not read here.
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(String.valueOf(user.getServerId()));
        roleInfo.setServerName(user.getServerName());
        roleInfo.setGameRoleID(String.valueOf(user.getRoleId()));
        roleInfo.setGameRoleName(user.getRoleName());
        roleInfo.setGameUserLevel(String.valueOf(user.getRoleLevel()));
        roleInfo.setVipLevel(String.valueOf(user.getVipLevel()));
        roleInfo.setGameBalance(String.valueOf(user.getFreeToken()));
        roleInfo.setPartyName(user.getGuildName());
        roleInfo.setRoleCreateTime(String.valueOf(user.getRoleCTime()));

        // Only types 0, 1 and 2 reach the channel: type 1 passes true, 0 and 2 pass false, and any
        // other value sends nothing.
        if (submitType == 0) {
            //登录选服
            User.getInstance().setGameRoleInfo(getActivity(), roleInfo, false);
        } else if (submitType == 1) {
            //创建角色
            User.getInstance().setGameRoleInfo(getActivity(), roleInfo, true);
        } else if (submitType == 2) {
            //进入游戏
            User.getInstance().setGameRoleInfo(getActivity(), roleInfo, false);
        }
    }

    @Override
    public void switchAccount() {
        super.switchAccount();
    }

    @Override
    public void exit(TInf.ISDKExitCallback exitCallback) {
        super.exit(exitCallback);
        // Set before the exit call so the channel's answer reaches getExitCallback: success gives
        // onChannelConfirmExit, failure gives onChannelCancelExit.
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                getExitCallback().onChannelConfirmExit();
            }

            @Override
            public void onFailed(String s, String s1) {
                getExitCallback().onChannelCancelExit();
            }
        });

        // When the channel has its own exit dialog, Sdk.exit opens it on the UI thread; otherwise
        // onGameExit is called directly and the notifier is not involved.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Sdk.getInstance().exit(getActivity());
                }
            });
        } else {
            getExitCallback().onGameExit();
        }
    }

    @Override
    public boolean supportSwitchAccountInf() {
        // Returns false; account changes reach the game through the SwitchAccountNotifier
        // registered in init().
        return false;
    }

    @Override
    public String getPluginVersion() {
        return "1";
    }

    @Override
    public String getSDKVersion() {
        return "20180802";
    }

    @Override
    public void onCreate(final Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        // Sdk.onCreate is called before the init notifier is set and before sdkInit, the only
        // place Sdk.init is called.
        Sdk.getInstance().onCreate(getActivity());
        // The channel may answer before init() has run, leaving getInitCallback() null; then
        // isNotify is set and init() sends the stored result later.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(logtag, " setInitNotifier onSuccess");
                isInit = true;
                if (getInitCallback() != null) {
                    getInitCallback().onInitSuccess();
                    isNotify = false;
                } else {
                    //init() 尚未调用，等待其中补发通知
                    isNotify = true;
                }
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.d(logtag, " setInitNotifier onFailed " + s + " " + s1);
                // The failure path mirrors success; the channel message s is passed on only when a
                // callback already exists.
                isInit = false;
                if (getInitCallback() != null) {
                    getInitCallback().onInitFailed(TStatus.Failed, s);
                    isNotify = false;
                } else {
                    isNotify = true;
                }
            }
        });

        try {
            // Sdk init starts at once only if both permissions are granted; otherwise they are
            // requested with code 1 and sdkInit runs from onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1);
            } else {
                sdkInit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception from the check falls back to asking for the same two permissions.
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1);
        }
    }

    /**
     * Returns "" when the package info cannot be found; an absent key gives the text "null", since
     * String.valueOf(Object) turns null into "null".
     */
    public static String getMetaData(Activity activity, String keyName) {
        PackageManager pm = activity.getPackageManager();
        String pkgName = activity.getPackageName();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String strData;
        if (appInfo == null) {
            strData = "";
        } else {
            // Prints the whole meta-data bundle to standard output.
            System.out.println(appInfo.metaData);
            Object data = appInfo.metaData.get(keyName);
            strData = String.valueOf(data);
        }
        return strData;
    }

    public void sdkInit() {
        // isTryInit lets Sdk.init run at most once, although both onCreate and
        // onRequestPermissionsResult call this method. The flag is set only after both values
        // decode, so an UnsupportedEncodingException leaves it false and a later call tries again.
        if (!isTryInit) {
            try {
                Log.d(logtag, "sdkInit ProductCode 00000");
                String ProductCode = getMetaData(getActivity(), "ProductCode");
                String ProductKey = getMetaData(getActivity(), "ProductKey");
                Log.d(logtag, "sdkInit ProductCode 1111111: " + ProductCode);
                //meta-data 中的值为 Base64 编码
                ProductCode = new String(Base64.decode(ProductCode, Base64.DEFAULT), "UTF-8");
                ProductKey = new String(Base64.decode(ProductKey, Base64.DEFAULT), "UTF-8");
                Log.d(logtag, "sdkInit ProductCode 222222: " + ProductCode);
                isTryInit = true;
                // Copies the activity's current orientation into the Application's Configuration
                // before Sdk.init is called.
                getActivity().getApplication().getResources().getConfiguration().orientation = getActivity().getResources().getConfiguration().orientation;
                // The outcome arrives at the InitNotifier set in onCreate, which sets isInit.
                Sdk.getInstance().init(getActivity(), ProductCode, ProductKey);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both branches call sdkInit and requestCode is not checked, so any permission result
        // starts initialization.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            sdkInit();
        } else {
            //权限被拒绝时仍继续初始化
            sdkInit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle hook calls the base class first, then forwards to Sdk with the current
        // activity.
        Sdk.getInstance().onStart(getActivity());
        Log.d(logtag, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(getActivity());
        Log.d(logtag, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(getActivity());
        Log.d(logtag, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(getActivity());
        Log.d(logtag, "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(getActivity());
        Log.d(logtag, "onDestroy");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(getActivity());
        Log.d(logtag, "onRestart");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the intent is forwarded; Sdk.onNewIntent takes no activity.
        Sdk.getInstance().onNewIntent(intent);
        Log.d(logtag, "onNewIntent");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(getActivity(), requestCode, resultCode, data);
        Log.d(logtag, "onActivityResult");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only the base class sees focus changes; nothing is forwarded to Sdk.
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        // The application hooks only log; Sdk is not touched before onCreate.
        Log.d(logtag, "onApplicationCreate");
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        super.onApplicationAttachBaseContext(application, base);
        Log.d(logtag, "onApplicationAttachBaseContext");
    }

    /**
     * Set once sdkInit has decoded the credentials and is about to call Sdk.init.
     */
    private boolean isTryInit = false;
    /**
     * Holds the channel init result from the InitNotifier; login() refuses to run while it is
     * false.
     */
    private boolean isInit = false;
    /**
     * True while an init result is waiting for init() to replay it.
     */
    private boolean isNotify = false;
}
