// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud.SpeechError).
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(int errorCode) {
    }
}
