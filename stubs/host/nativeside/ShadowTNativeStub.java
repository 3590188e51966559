/*
 * Under Robolectric, each @Implementation method here runs in place of the TNativeStub static
 * method with the same signature, so each callback is printed and kept in NativeSide.calls instead
 * of reaching the game's C++ side.
 */
package nativeside;

import com.ta2.sdk.TNativeStub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native (C++) side of TNativeStub's callbacks: each call is recorded
 * and printed by NativeSide.
 */
@Implements(TNativeStub.class)
public class ShadowTNativeStub {

    @Implementation
    protected static void onInitSuccess() {
        NativeSide.record("onInitSuccess");
    }

    @Implementation
    protected static void onInitFailed(int errCode, String errMsg) {
        NativeSide.record("onInitFailed", errCode, errMsg);
    }

    @Implementation
    protected static void onLoginSuccess(String tsdkUserId, String tsdkToken, String channelUserId, String channelToken) {
        NativeSide.record("onLoginSuccess", tsdkUserId, tsdkToken, channelUserId, channelToken);
    }

    @Implementation
    protected static void onLoginFailed(int errCode, String errMsg) {
        NativeSide.record("onLoginFailed", errCode, errMsg);
    }

    @Implementation
    protected static void onLogout() {
        NativeSide.record("onLogout");
    }

    @Implementation
    protected static void onPayFinish() {
        NativeSide.record("onPayFinish");
    }

    @Implementation
    protected static void onPayFailed(int errCode, String errMsg) {
        NativeSide.record("onPayFailed", errCode, errMsg);
    }

    @Implementation
    protected static void onSwitchAccountSucess(String tsdkUserId, String tsdkToken, String channelUserId, String channelToken) {
        NativeSide.record("onSwitchAccountSucess", tsdkUserId, tsdkToken, channelUserId, channelToken);
    }

    @Implementation
    protected static void onGameExit() {
        NativeSide.record("onGameExit");
    }

    @Implementation
    protected static void onChannelConfirmExit() {
        NativeSide.record("onChannelConfirmExit");
    }

    @Implementation
    protected static void onChannelCancelExit() {
        NativeSide.record("onChannelCancelExit");
    }

    @Implementation
    protected static void onJniEnvPrepare() {
        NativeSide.record("onJniEnvPrepare");
    }

    @Implementation
    protected static void onChannelConfig(int channelId, String channelName) {
        NativeSide.record("onChannelConfig", channelId, channelName);
    }
}
