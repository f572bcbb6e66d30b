/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate), which is not served: the error codes the
 * app branches on (the SDK's values).
 */
package com.hyphenate;

public class EMError {
    public static final int NETWORK_ERROR = 2;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_ILLEGAL_ARGUMENT = 205;
}
