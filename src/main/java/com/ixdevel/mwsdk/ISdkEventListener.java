/*
 * The game implements this. SdkEventManager forwards the channel's init, login, logout, pay and
 * exit results to the matching methods.
 */
package com.ixdevel.mwsdk;

/**
 * Receives the SDK's results, set with CHPlatform.setSDKListener.
 */
public interface ISdkEventListener {
    void onResult(int statusCode, int resultCode, String jsonStr);

    void onInitResult(InitResult code);

    void onLoginResult(LoginResult code);

    void onSwitchLogin(LoginResult code);

    void onLogout();

    void onPayResult(PayResult code);

    void onExit();
}
