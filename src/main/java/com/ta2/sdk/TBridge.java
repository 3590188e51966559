/*
 * Public facade that games call for init, login, logout, account switching, payment, data
 * submission, exit and user lookups, all delegated to the plugin channel. Requests that carry game
 * data are packed into JSON strings with fixed keys before they are handed off. Account events
 * reach the user listener registered in initPluginChannel. They go first to any one-shot callback
 * stored on the channel, which is then cleared, and otherwise to the game's AccountListener, which
 * also decides whether the toolbar is shown or hidden. Null listeners make events drop silently.
 */
package com.ta2.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class TBridge {

    private static TPluginChannel pluginChannel = TPluginChannel.getInstance();
    /**
     * Created eagerly, and the private constructor leaves getInstance as the only way to reach it.
     */
    private static TBridge bridge = new TBridge();
    /**
     * May be null. The callbacks read this field when they fire, so a later setAccountListener
     * call also affects events from earlier requests.
     */
    private TBridge.AccountListener accountListener;

    public static TBridge getInstance() {
        return bridge;
    }

    private TBridge() {

    }

    /**
     * 初始化插件
     *
     * @param listener
     */
    public void initPluginChannel(final TBridge.InitListener listener) {

        // One call registers both the init result callback and the long-lived user listener that
        // routes every later account event.
        pluginChannel.init(new TInf.ISDKInitCallback() {
            @Override
            public void onInitSuccess() {
                if (listener != null) {
                    listener.onInitSuccess();
                }
            }

            @Override
            public void onInitFailed(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onInitFailed(errCode, errMsg);
                }
            }
        }, new TInf.ISDKUserListener() {
            @Override
            public void onLoginSuccess(String tsdkUserId, String tsdkToken, String channelUserId, String channelToken) {
                // A login callback held by the channel takes priority and is cleared after one
                // use, so the next login falls through to accountListener.
                if (pluginChannel.getLoginCallback() != null) {
                    pluginChannel.getLoginCallback().onLoginSuccess(tsdkUserId, tsdkToken, channelUserId, channelToken);
                    pluginChannel.setLoginCallback(null);
                } else if (accountListener != null) {
                    accountListener.onLoginSuccess();
                    // The toolbar is shown only on this path; when the one-shot branch above runs,
                    // toolbar handling is left to whoever supplied that callback.
                    pluginChannel.showToolbar();
                }
            }

            @Override
            public void onLoginFailed(int errCode, String errMsg) {
                if (pluginChannel.getLoginCallback() != null) {
                    pluginChannel.getLoginCallback().onLoginFailed(errCode, errMsg);
                    pluginChannel.setLoginCallback(null);
                } else {
                    if (accountListener != null) {
                        accountListener.onLoginFailed(errCode, errMsg);
                    }

                    // Unlike success, a failure hides the toolbar even when no accountListener is
                    // set.
                    pluginChannel.hideToolbar();
                }
            }

            @Override
            public void onLogout() {
                // Same one-shot rule as login: a stored logout callback consumes the event and
                // accountListener does not hear it.
                if (pluginChannel.getLogoutCallback() != null) {
                    pluginChannel.getLogoutCallback().onLogout();
                    pluginChannel.setLogoutCallback(null);
                } else if (accountListener != null) {
                    accountListener.onLogout();
                }
            }

            // Switch results follow the login priority; on the fallback path the game gets
            // onSwitchAccountSuccess and the toolbar is shown.
            public void onSwitchSucess(String tsdkUserId, String tsdkToken, String channelUserId, String channelToken) {
                if (pluginChannel.getSwitchAccountCallback() != null) {
                    pluginChannel.getSwitchAccountCallback().onSwitchSucess(tsdkUserId, tsdkToken, channelUserId, channelToken);
                    pluginChannel.setSwitchAccountCallback(null);
                } else if (accountListener != null) {
                    accountListener.onSwitchAccountSuccess();
                    pluginChannel.showToolbar();
                }
            }
        });

    }

    /**
     * 监听登录登出事件
     *
     * @param listener
     */
    public void setAccountListener(TBridge.AccountListener listener) {
        accountListener = listener;
    }

    /**
     * 调起登录
     */
    public void login() {
        // No per-call callback is passed, unlike the emulated switch below.
        pluginChannel.login(null);
    }

    /**
     * 登出
     */
    public void logout() {
        pluginChannel.logout(null);
    }

    /**
     * 发起支付
     *
     * @param productId
     * @param productNum
     * @param cpOrderId
     * @param cpExtInfo
     * @param listener
     */
    public void pay(final String productId, final int productNum, final String cpOrderId, final String cpExtInfo, final UPayListener listener) {
        // The keys are literals, so put is not expected to throw; a null value such as a null
        // productId drops its key, and cpExtInfo is sent as cp_ext_data. For example, productNum 2
        // becomes "product_num":2.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("product_id", productId);
            jsonObject.put("product_num", productNum);
            jsonObject.put("cp_order_id", cpOrderId);
            jsonObject.put("cp_ext_data", cpExtInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        pluginChannel.pay(jsonObject.toString(), new TInf.ISDKUPayCallback() {
            @Override
            public void onPayFinish() {
                if (listener != null) {
                    listener.onPayFinish();
                }
            }

            @Override
            public void onPayFailed(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onPayFailed(errCode, errMsg);
                }
            }
        });
    }

    /**
     * 发起切换账号
     */
    public void switchAccount() {
        // Channels with their own switch use it; otherwise a switch is emulated as a logout
        // followed by a login.
        if (pluginChannel.supportSwitchAccountInf()) {
            pluginChannel.switchAccount();
        } else {
            // Login starts only from inside the logout callback, so the two steps run in sequence
            // and never overlap.
            pluginChannel.logout(new TInf.ISDKLogoutCallback() {
                @Override
                public void onLogout() {
                    // The game first hears onLogout, and then on success it hears onLoginSuccess
                    // rather than onSwitchAccountSuccess.
                    if (accountListener != null) {
                        accountListener.onLogout();
                    }

                    pluginChannel.login(new TInf.ISDKLoginCallback() {
                        @Override
                        public void onLoginSuccess(String tsdkUserId, String tsdkToken, String channelUserId, String channelToken) {
                            if (accountListener != null) {
                                accountListener.onLoginSuccess();
                                pluginChannel.showToolbar();
                            }

                        }

                        @Override
                        public void onLoginFailed(int errCode, String errMsg) {
                            if (accountListener != null) {
                                accountListener.onLoginFailed(errCode, errMsg);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 数据上报
     *
     * @param submitType
     * @param gameRole
     * @param gameServerId
     * @param gameServerName
     */
    public void submitData(TSubmitDataType submitType, TGameRole gameRole, String gameServerId, String gameServerName) {
        // gameRole must be non-null, because its getters fill every role key while the server id
        // and name come from the arguments. Int fields such as role_level go in as JSON numbers
        // and a null role or party name drops its key. submitType.getId() supplies the numeric
        // type that is sent alongside the string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("server_id", gameServerId);
            jsonObject.put("server_name", gameServerName);
            jsonObject.put("role_id", gameRole.getRoleId());
            jsonObject.put("role_name", gameRole.getRoleName());
            jsonObject.put("role_level", gameRole.getRoleLevel());
            jsonObject.put("vip_level", gameRole.getRoleVipLevel());
            jsonObject.put("free_token", gameRole.getRoleFreeToken());
            jsonObject.put("party_name", gameRole.getRolePartyName());
            jsonObject.put("role_create_time", gameRole.getRoleCreateTime());
            jsonObject.put("role_levelup_time", gameRole.getRoleLevelUpTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        pluginChannel.submitData(submitType.getId(), jsonObject.toString());
    }

    /**
     * Raw variant: the caller supplies the numeric type and an already-built JSON string, which is
     * forwarded without any key mapping.
     */
    public void submitData2(int submitType, String gameRoleInfoJson) {
        pluginChannel.submitData(submitType, gameRoleInfoJson);
    }

    /**
     * 发起退出
     *
     * @param listener
     */
    public void exit(final ExitListener listener) {
        // Each of the three exit outcomes is relayed one to one; a null listener swallows them
        // all.
        pluginChannel.exit(new TInf.ISDKExitCallback() {
            @Override
            public void onGameExit() {
                if (listener != null) {
                    listener.onGameExit();
                }
            }

            @Override
            public void onChannelConfirmExit() {
                if (listener != null) {
                    listener.onChannelConfirmExit();
                }
            }

            @Override
            public void onChannelCancelExit() {
                if (listener != null) {
                    listener.onChannelCancelExit();
                }
            }
        });
    }

    /***
     * get channel id
     * @return
     */
    public int getChannelId() {
        // Comes from the channel's TConf, so it is 0 if t_channel_id was missing from the config
        // or parseConf never ran.
        return pluginChannel.getConf().getChannelId();
    }

    /**
     * get channel name
     * @return
     */
    public String getChannelName() {
        return pluginChannel.getConf().getChannelName();
    }

    public String getUserId() {
        // Reads the channel's user object directly, so the value is whatever the channel last
        // stored there.
        return pluginChannel.user.getUserId();
    }

    public String getAccessToken() {
        return pluginChannel.user.getToken();
    }

    public String getChannelUserId() {
        return pluginChannel.user.getChannelUserId();
    }

    public String getChannelToken() {
        return pluginChannel.user.getChannelToken();
    }

    public String getChannelUserData(String key) {
        return pluginChannel.getChannelUserData(key);
    }

    /**
     * 开启本地和远程日志
     */
    public void openLog() {
        // Both sinks are switched on together, and closeLog switches both off.
        TLog.openLocalLog();
        TLog.openRemoteLog();
    }

    /**
     * 关闭本地和远程日志
     */
    public void closeLog() {
        TLog.closeLocalLog();
        TLog.closeRemoteLog();
    }

    public interface InitListener {
        void onInitSuccess();

        void onInitFailed(int errCode, String errMsg);
    }

    public interface AccountListener {
        void onLoginSuccess();

        void onLoginFailed(int errCode, String errMsg);

        void onLogout();

        void onSwitchAccountSuccess();
    }

    public interface UPayListener {
        void onPayFinish();

        void onPayFailed(int errCode, String errMsg);
    }

    public interface ExitListener {
        void onGameExit();

        void onChannelConfirmExit();

        void onChannelCancelExit();
    }

    public void initPluginAdvert() {

    }

    public void preloadAds() {

    }

    public void showAds(int adtype) {

    }

    public void hideAds(int adtype) {

    }

    public boolean isAdTypeSupported(int adtype) {
        return false;
    }
}
