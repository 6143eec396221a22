/*
 * A plain init outcome: a success flag and a message, both public.
 */
package com.ixdevel.mwsdk;

public class InitResult {
    public boolean success;
    public String msg;

    @Override
    public String toString() {
        return "InitResult{success=" + success + ", msg=" + msg + "}";
    }
}
