// Stand-in for the Hyphenate (Easemob IM 3.x) SDK, which no registry serves: only the members the app calls.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(int errorCode, String message) {
        super(message);
    }
}
