package com.ixdevel.mwsdk.internal;

import com.ixdevel.mwsdk.CHMethod;
import com.ixdevel.mwsdk.UserExtraData;

/**
 * Base of a channel's user plug-in: every call does nothing and no method is supported until the
 * plug-in overrides it.
 */
public abstract class UserAdapter {

    public void login() {
    }

    public void switchLogin() {
    }

    public void logout() {
    }

    public void setRoleInfo(UserExtraData extraData) {
    }

    public void CHMWPermissionFinish() {
    }

    public void exit() {
    }

    public boolean isSupportMethod(CHMethod methodName) {
        return false;
    }
}
