/*
 * Builds one shared, non-cancelable dialog that asks the user to accept the privacy terms. The
 * constructor inflates the layout, turns the terms phrase into a colored clickable link, wires the
 * two buttons to their listeners and sizes the window to 80% of the screen width. The dialog keeps
 * the context it was first built with. Both show() and the link cast that context to Activity, so
 * the dialog must be created from an Activity.
 */
package com.torriren.sugar.view.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.helper.SessionUtils;

/**
 * 权限管理dialog
 */
public class PrivacyDialog {
    private TextView contentView;
    public TextView noButton;
    public TextView yesButton;
    public Dialog dialog;
    View dialogView;
    Context context;
    public PrivacyDialog(Context context) {
        this.context=context;
        dialogView = LayoutInflater.from(context).inflate(R.layout.privacy_dialog_layout, null);
        initViews(dialogView);
        bindListeners();
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        // Below API 17 the real-height call is skipped, so screenHeight stays 0.
        screenWidth = SessionUtils.getScreenWidth(context);
        if (Build.VERSION.SDK_INT >= 17) {
            screenHeight = SessionUtils.getScreenRealHeight(context);
        }

        Window window = dialog.getWindow();

        LayoutParams windowLp = window.getAttributes();

        // Example: a screen 1080 px wide gives a dialog 864 px wide.
        dialogWidth = (int)((double)screenWidth * 0.8);
        windowLp.width = dialogWidth;
        windowLp.height = LayoutParams.MATCH_PARENT;

        if (windowLp.height > screenHeight) {
            windowLp.height = screenHeight - SessionUtils.dpToPx(context,20.0f);
        }
        window.setGravity(Gravity.CENTER);
        window.setAttributes(windowLp);
    }
    int dialogWidth;
    int screenWidth;
    int screenHeight;

    private void bindListeners() {
        noButton.setOnClickListener(new PrivacyNoClickListener(this));
        yesButton.setOnClickListener(new PrivacyYesClickListener(this));
    }

    private void initViews(View dialogView) {
        contentView = (TextView) dialogView.findViewById(R.id.privacy_content);
        noButton = (TextView) dialogView.findViewById(R.id.privacy_no);
        yesButton = (TextView) dialogView.findViewById(R.id.privacy_yes);
        // The resource text must contain the bracketed phrase. The range index to index+16 covers
        // exactly its 16 characters, brackets included, and both the click span and the color span
        // use that range.
        String priString=context.getString(R.string.privacy_string_content);
        int index = priString.indexOf("《法律声明及用户协议与隐私政策》");
        SpannableStringBuilder style=new SpannableStringBuilder(context.getString(R.string.privacy_string_content));
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#17B6C4"));
        PrivacyLinkSpan linkSpan=  new PrivacyLinkSpan(this);
        style.setSpan(linkSpan,index,index+16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        style.setSpan(span,index,index+16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps, and the transparent
        // highlight color hides the tap highlight on the link.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(style);
        contentView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * PrivacyNoClickListener sets this back to null, so a later getInstance call builds a new
     * dialog.
     */
    static volatile PrivacyDialog instance = null;

    /**
     * Uses double-checked locking on the volatile field. Once the dialog is built, later calls
     * return the same dialog and ignore their context argument.
     */
    public static PrivacyDialog getInstance(Context context) {
        if (instance == null) {
            synchronized (PrivacyDialog.class) {
                if (instance == null) {
                    instance = new PrivacyDialog(context);
                }
            }
        }
        return instance;
    }

    public void show(){
        // Does nothing when the host activity is finishing or the dialog is already up, so
        // repeated calls are harmless.
        if (!((Activity)context).isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss(){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
