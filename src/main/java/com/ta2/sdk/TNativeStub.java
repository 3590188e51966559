/*
 * Bridges native game code and the Java plugin channel. Native code calls the static entry points
 * (login, pay, switchAccount, exit and others), which delegate to one shared TPluginChannel.
 * Results return through the static native methods at the end of the class, mostly by posting to
 * the main Looper so native code is called on the main thread. initPluginChannel registers the
 * listener for login, logout and switch events. Each of those events goes first to a one-shot
 * callback stored on the channel, which is then cleared, and otherwise to native code.
 */
package com.ta2.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TNativeStub {
    /**
     * One channel instance is taken when the class loads. Every static method here acts on it,
     * including the one-shot login, logout and switch callbacks stored on it.
     */
    private static TPluginChannel pluginChannel = TPluginChannel.getInstance();

    public TNativeStub() {
    }

    public static void initPluginChannel() {
        // The init callback always reposts its result to native code on the main thread. The user
        // listener decides per event between a stored callback and the native path.
        pluginChannel.init(new TInf.ISDKInitCallback()
        {
            @Override
            public void onInitSuccess() {
                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run() {
                        TNativeStub.onInitSuccess();
                    }
                });
            }

            @Override
            public void onInitFailed(final int errCode, final String errMsg) {
                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run() {
                        TNativeStub.onInitFailed(errCode, errMsg);
                    }
                });
            }
        }, new TInf.ISDKUserListener() {
            @Override
            public void onLoginSuccess(final String tsdkUserId, final String tsdkToken, final String channelUserId, final String channelToken) {
                Log.d("ta2", "TNativeStub::onLoginSuccess");
                if (TNativeStub.pluginChannel.getLoginCallback() != null) {
                    Log.d("ta2", "pluginChannel.getLoginCallback()::onLoginSuccess");
                    TNativeStub.pluginChannel.getLoginCallback().onLoginSuccess(tsdkUserId, tsdkToken, channelUserId, channelToken);
                    // Clearing it makes the callback fire once, so the next login event with no
                    // new callback takes the native path.
                    TNativeStub.pluginChannel.setLoginCallback(null);
                } else {
                    Log.d("ta2", "no pluginChannel.getLoginCallback()");
                    // Posting keeps the native call and showToolbar on the main thread, and
                    // showToolbar runs only after native code has the new user.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            TNativeStub.onLoginSuccess(tsdkUserId, tsdkToken, channelUserId, channelToken);
                            Log.d("ta2", "ts");
                            TNativeStub.pluginChannel.showToolbar();
                        }
                    });
                }

            }

            @Override
            public void onLoginFailed(final int errCode, final String errMsg) {
                if(TNativeStub.pluginChannel.getLoginCallback() != null) {
                    TNativeStub.pluginChannel.getLoginCallback().onLoginFailed(errCode, errMsg);
                    TNativeStub.pluginChannel.setLoginCallback(null);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            TNativeStub.onLoginFailed(errCode, errMsg);
                        }
                    });
                }
            }

            @Override
            public void onLogout() {
                if(TNativeStub.pluginChannel.getLogoutCallback() != null) {
                    TNativeStub.pluginChannel.getLogoutCallback().onLogout();
                    TNativeStub.pluginChannel.setLogoutCallback(null);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            TNativeStub.onLogout();
                        }
                    });
                }
            }

            // Uses the same one-shot rule with the switch-account callback. The fallback reports
            // to native onSwitchAccountSucess and then shows the toolbar, as login success does.
            public void onSwitchSucess(final String tsdkUserId, final String tsdkToken, final String channelUserId, final String channelToken){
                if(TNativeStub.pluginChannel.getSwitchAccountCallback() != null ) {
                    TNativeStub.pluginChannel.getSwitchAccountCallback().onSwitchSucess(tsdkUserId, tsdkToken, channelUserId, channelToken);
                    TNativeStub.pluginChannel.setSwitchAccountCallback(null);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            TNativeStub.onSwitchAccountSucess(tsdkUserId, tsdkToken, channelUserId, channelToken);
                            TNativeStub.pluginChannel.showToolbar();
                        }
                    });
                }
             }
        });
    }

    public static String getChannelUserData(String key) {
        return TNativeStub.pluginChannel.getChannelUserData(key);
    }

    public static void login() {
        // No one-shot callback is passed, so the result reaches native code through the listener's
        // fallback, provided no login callback is stored on the channel at that time.
        TNativeStub.pluginChannel.login(null);
    }

    public static void logout() {
        TNativeStub.pluginChannel.logout(null);
    }

    public static void pay(String payInfo) {
        // Both outcomes are reposted to the main thread before reaching native code, and payInfo
        // is handed to the channel as given.
        TNativeStub.pluginChannel.pay(payInfo, new TInf.ISDKUPayCallback() {
            @Override
            public void onPayFinish() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        TNativeStub.onPayFinish();
                    }
                });
            }

            @Override
            public void onPayFailed(final int errCode, final String errMsg) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        TNativeStub.onPayFailed(errCode, errMsg);
                    }
                });
            }
        });
    }

    public static void submitData(int submitType, String submitData) {
        TNativeStub.pluginChannel.submitData(submitType, submitData);
    }

    public static void initPluginAdvert() {
    }

    public static void preloadAds() {
    }

    public static void showAds(int adType) {
    }

    public static void hideAds(int adType) {
    }

    public static boolean isAdTypeSupported(int adType) {
        return false;
    }

    public static void switchAccount() {
        // When the channel has its own switch call, it is used directly. Its result can reach
        // native code only through the listener's onSwitchSucess, since no callback is stored
        // here.
        if (TNativeStub.pluginChannel.supportSwitchAccountInf()) {
            TNativeStub.pluginChannel.switchAccount();
        } else {
            // Without a switch call, a switch is built as logout followed by login, each with its
            // own one-shot callback.
            TNativeStub.pluginChannel.logout(new TInf.ISDKLogoutCallback() {
                @Override
                public void onLogout() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            TNativeStub.onLogout();
                        }
                    });
                    // Login starts only after the logout post is queued. Both posts go to the same
                    // main-thread queue in order, so native code always receives onLogout before
                    // the login result, even if login answers at once.
                    TNativeStub.pluginChannel.login(new TInf.ISDKLoginCallback() {
                        @Override
                        public void onLoginSuccess(final String tsdkUserId, final String tsdkToken, final String channelUserId, final String channelToken) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    TNativeStub.onLoginSuccess(tsdkUserId, tsdkToken, channelUserId, channelToken);
                                    TNativeStub.pluginChannel.showToolbar();
                                }
                            });
                        }

                        @Override
                        public void onLoginFailed(final int errCode, final String errMsg) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    TNativeStub.onLoginFailed(errCode, errMsg);
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    public static void exit() {
        // All three exit outcomes are forwarded to their matching native methods, each through a
        // main-thread post.
        TNativeStub.pluginChannel.exit(new TInf.ISDKExitCallback() {
            @Override
            public void onGameExit() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        TNativeStub.onGameExit();
                    }
                });
            }

            @Override
            public void onChannelConfirmExit() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        TNativeStub.onChannelConfirmExit();
                    }
                });
            }

            @Override
            public void onChannelCancelExit() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        TNativeStub.onChannelCancelExit();
                    }
                });
            }
        });
    }

    static void prepareJniEnv() {
        // Runs on the caller's thread with no posting. Native code is told the environment is
        // ready before it receives the channel config, which is read from getConf at this moment.
        TNativeStub.onJniEnvPrepare();
        int channelId = TNativeStub.pluginChannel.getConf().getChannelId();
        String channelName = TNativeStub.pluginChannel.getConf().getChannelName();
        TNativeStub.onChannelConfig(channelId, channelName);
    }

    public static void openLog() {
        // Sets both log flags at once; closeLog below clears both.
        TLog.openLocalLog();
        TLog.openRemoteLog();
    }

    public static void closeLog() {
        TLog.closeLocalLog();
        TLog.closeRemoteLog();
    }


    /**
     * The bodies are supplied by native code through JNI. Apart from onJniEnvPrepare and
     * onChannelConfig, every call to them in this class is made from a main-thread post.
     */
    static native void onInitSuccess();
    static native void onInitFailed(int errCode, String errMsg);
    static native void onLoginSuccess(String tsdkUserId, String tsdkToken, String channelUserId, String channelToken);
    static native void onLoginFailed(int errCode, String errMsg);
    static native void onLogout();
    static native void onPayFinish();
    static native void onPayFailed(int errCode, String errMsg);
    static native void onSwitchAccountSucess(String tsdkUserId, String tsdkToken, String channelUserId, String channelToken);
    static native void onGameExit();
    static native void onChannelConfirmExit();
    static native void onChannelCancelExit();
    static native void onJniEnvPrepare();
    static native void onChannelConfig(int channelId, String channelName);
}
