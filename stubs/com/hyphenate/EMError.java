// Stand-in for the Hyphenate (Easemob IM 3.x) SDK, which no registry serves: only the members the app calls.
package com.hyphenate;

/**
 * Error codes passed to EMCallBack.onError and EMConnectionListener.onDisconnected.
 */
public class EMError {
    public static final int GENERAL_ERROR = 1;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    public static final int FILE_NOT_FOUND = 401;
    public static final int FILE_DOWNLOAD_FAILED = 403;
}
