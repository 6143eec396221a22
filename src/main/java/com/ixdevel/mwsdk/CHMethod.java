package com.ixdevel.mwsdk;

/**
 * Methods a channel plug-in may or may not support.
 */
public enum CHMethod {
    Login,
    Logout,
    Exit,
    SetRoleInfo,
    SwitchLogin,
}
