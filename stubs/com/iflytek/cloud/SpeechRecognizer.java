// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud.SpeechRecognizer): speech input.
// This machine has no microphone or speech service: listening starts, hears nothing, and on stop
// reports "no speech" (ErrorCode.MSP_ERROR_NO_DATA).
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(ErrorCode.SUCCESS);
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        listener.onBeginOfSpeech();
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        RecognizerListener l = listener;
        listener = null;
        if (l != null) {
            l.onEndOfSpeech();
            l.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA));
        }
    }

    public void cancel() {
        listener = null;
    }
}
