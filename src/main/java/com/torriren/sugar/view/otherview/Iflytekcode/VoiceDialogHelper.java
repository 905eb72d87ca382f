/*
 * Holds one Dialog for voice input, built on first use, and switches it between a listening state
 * and a result state. setCancelCallback opens the listening state; updateVolume, updateResultText
 * and setCancelMode change it while recognition runs; showVoiceResult shows the parsed reading
 * with a confirm button; dismiss closes it. The update methods do nothing until one of the two
 * opening calls has built the dialog. The buttons read the callback fields at click time, so they
 * call whatever was set last.
 */
package com.torriren.sugar.view.otherview.Iflytekcode;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torriren.sugar.R;

import org.json.JSONObject;

/**
 * 语音录入弹窗：录音时显示音量和识别文字，松开后显示解析结果供确认
 */
public class VoiceDialogHelper {
    private Context context;
    private Dialog dialog;
    private TextView hintText;
    private TextView resultText;
    private ProgressBar volumeBar;
    private TextView okButton;
    private CancelCallback cancelCallback;
    private ClickListener clickListener;

    public VoiceDialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Builds only once, so views and button listeners are created a single time and later calls
     * reuse them.
     */
    private void build() {
        if (dialog != null) {
            return;
        }
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_voice_input_layout);
        hintText = (TextView) dialog.findViewById(R.id.voice_tv_hint);
        resultText = (TextView) dialog.findViewById(R.id.voice_tv_text);
        volumeBar = (ProgressBar) dialog.findViewById(R.id.voice_pb_volume);
        okButton = (TextView) dialog.findViewById(R.id.voice_bt_ok);
        dialog.findViewById(R.id.voice_bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel calls back before closing.
                if (cancelCallback != null) {
                    cancelCallback.onClickCancel();
                }
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes first and calls back after, so the callback runs with the dialog
                // already gone.
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
    }

    /**
     * Sets what the cancel button does and opens the popup in its listening state (empty text,
     * no confirm button); recording starts together with this call.
     */
    public void setCancelCallback(CancelCallback callback) {
        cancelCallback = callback;
        // The listening state carries no confirm listener, so one left from an earlier result
        // cannot fire.
        clickListener = null;
        build();
        hintText.setText(R.string.voice_hint_listening);
        resultText.setText("");
        volumeBar.setProgress(0);
        okButton.setVisibility(View.GONE);
        // Shown only when hidden, so repeated calls update the same window.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /** 1: the finger moved above the button, releasing cancels; 0: releasing ends the input. */
    public void setCancelMode(int mode) {
        // Before the dialog is built hintText is null and the call does nothing.
        if (hintText != null) {
            hintText.setText(mode == 1 ? R.string.voice_hint_cancel : R.string.voice_hint_listening);
        }
    }

    /** Volume from the recognizer, 0 to 30. */
    public void updateVolume(int volume) {
        if (volumeBar != null) {
            volumeBar.setProgress(volume);
        }
    }

    /** The text recognised so far. */
    public void updateResultText(String text) {
        if (resultText != null) {
            resultText.setText(text);
        }
    }

    /**
     * Shows what was read from the speech (the JSON of a VoiceSugarBean: val, type, date, time)
     * and calls listener when the user confirms.
     */
    public void showVoiceResult(String resultJson, ClickListener listener) {
        build();
        clickListener = listener;
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject obj = new JSONObject(resultJson);
            // Fixed order date, time, type, val, with missing or empty keys skipped;
            // {"val":"6.5","type":"fasting"} shows "fasting 6.5".
            String[] keys = {"date", "time", "type", "val"};
            for (String key : keys) {
                String value = obj.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    sb.append(value).append(" ");
                }
            }
        } catch (Exception e) {
            // On unparsable input the text stays empty, but the result state with its confirm
            // button still opens.
            e.printStackTrace();
        }
        hintText.setText(R.string.voice_hint_result);
        // trim drops the space left after the last part.
        resultText.setText(sb.toString().trim());
        okButton.setVisibility(View.VISIBLE);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface CancelCallback {
        void onClickCancel();
    }

    public interface ClickListener {
        void onClick();
    }
}
