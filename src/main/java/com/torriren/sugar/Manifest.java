/*
 * Holds the app's custom push message permission name as a constant.
 */
package com.torriren.sugar;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.torriren.sugar.permission.JPUSH_MESSAGE";
    }
}
