/*
 * After createSuccessResult the channel fills the public user fields. A failure carries only its
 * code and message, and isSuccess looks at the code alone.
 */
package com.ixdevel.mwsdk;

/**
 * A login outcome: the user's fields on success, an error code and message on failure.
 */
public class LoginResult {
    public String sdkUserId;
    public String sdkToken;
    public String sdkUserName;
    public int hasAdult;
    public int userAge;
    public String extensionJson;
    private int errorCode;
    private String errorMsg;

    public static LoginResult createSuccessResult() {
        return new LoginResult();
    }

    public static LoginResult createFaileResult(int errorCode, String errorMsg) {
        LoginResult result = new LoginResult();
        result.errorCode = errorCode;
        result.errorMsg = errorMsg;
        return result;
    }

    /**
     * Zero means success, and createSuccessResult leaves errorCode at its default 0. So a failure
     * needs a non-zero code: createFaileResult(-1, msg).isSuccess() is false.
     */
    public boolean isSuccess() {
        return errorCode == 0;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "LoginResult{uid=" + sdkUserId + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
