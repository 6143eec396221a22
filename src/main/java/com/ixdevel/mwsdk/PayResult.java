/*
 * A pay outcome for SdkEventManager.onPayResult. A success comes from createSuccessResult, with
 * the order ids added through the setters afterwards; a failure comes from createFaileResult with
 * its code and message.
 */
package com.ixdevel.mwsdk;

/**
 * A payment outcome: the orders on success, an error code and message on failure.
 */
public class PayResult {
    private String cpOrder;
    private String sdkOrder;
    private String extension;
    private int errorCode;
    private String errorMsg;

    public static PayResult createSuccessResult() {
        return new PayResult();
    }

    public static PayResult createFaileResult(int errorCode, String errorMsg) {
        PayResult result = new PayResult();
        result.errorCode = errorCode;
        result.errorMsg = errorMsg;
        return result;
    }

    /**
     * Zero is success, and createSuccessResult leaves errorCode at its default 0. A failure
     * therefore needs a non-zero code: createFaileResult(-2, msg).isSuccess() is false.
     */
    public boolean isSuccess() {
        return errorCode == 0;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public String getSdkOrder() {
        return sdkOrder;
    }

    public void setSdkOrder(String sdkOrder) {
        this.sdkOrder = sdkOrder;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        // Leaves out sdkOrder and extension, so a success shows errorCode=0 and errorMsg=null
        // beside cpOrder.
        return "PayResult{cpOrder=" + cpOrder + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
