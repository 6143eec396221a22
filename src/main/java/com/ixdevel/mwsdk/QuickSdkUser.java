/*
 * User adapter that forwards login, logout, role info, exit and the permission-finished signal to
 * the QuickSdk singleton. isSupportMethod answers true only for the four methods listed in
 * supportedMethods.
 */
package com.ixdevel.mwsdk;

import android.app.Activity;

import com.ixdevel.mwsdk.internal.UserAdapter;
import com.ixdevel.mwsdk.utils.Arrays;

public class QuickSdkUser extends UserAdapter {

    private CHMethod[] supportedMethods = new CHMethod[]{
            CHMethod.Login,
            CHMethod.Logout,
            CHMethod.Exit,
            CHMethod.SetRoleInfo,
    };

    public QuickSdkUser(Activity context) {
    }

    @Override
    public void login() {
        QuickSdk.getInstance().sdkLogin();
    }

    @Override
    public void logout() {
        QuickSdk.getInstance().sdkLogout();
    }

    @Override
    public void setRoleInfo(UserExtraData extraData) {
        QuickSdk.getInstance().sdkEnterGame(extraData);
    }

    /**
     * This call is the one that initialises QuickSDK and installs its callbacks.
     */
    @Override
    public void CHMWPermissionFinish() {
        QuickSdk.getInstance().CHMWPermissionFinish();
    }

    @Override
    public void exit() {
        QuickSdk.getInstance().sdkExit();
    }

    @Override
    public boolean isSupportMethod(CHMethod methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

}
