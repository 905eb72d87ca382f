/*
 * Shows a full-screen popup with a result line, a suggestion line and a close button, centred over
 * the anchor view given at construction. Each show call inflates a new layout and creates a new
 * PopupWindow, overwriting the view fields. The window and the caller's listener go to
 * SuccessPopupDismissListener, so a close click dismisses the popup and then notifies the caller.
 */
package com.torriren.sugar.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.R;

public class SuccessPopup {

    /**
     * These fields refer to the views of the most recent show call.
     */
    TextView resultView;
    TextView suggestView;
    Button closeButton;

    private View anchorView;
    private Context context;

    public SuccessPopup(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
    }

    @SuppressLint("NewApi")
    public void show(String result, String suggest, android.view.View.OnClickListener listener) {
        final View contentView = View.inflate(context, R.layout.pop_test_success_layout, null);
        // A translucent black background (alpha 0x90) dims the screen beneath the content.
        ColorDrawable dw = new ColorDrawable(0x90000000);

        // setBackground exists only from API 16, so older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16)
            contentView.setBackgroundDrawable(dw);
        else
            contentView.setBackground(dw);

        resultView = (TextView) contentView.findViewById(R.id.pop_test_success_tv_result);
        suggestView = (TextView) contentView.findViewById(R.id.pop_test_success_tv_suggest);
        closeButton = (Button) contentView.findViewById(R.id.pop_test_success_btn_close);
        resultView.setText(result);
        suggestView.setText(suggest);
        // The final true makes the window focusable.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        popupWindow.setTouchable(true); // 设置popupwindow可点击
        // Attached after showAtLocation. listener must be non-null, because the close click calls
        // it without a check.
        closeButton.setOnClickListener(new SuccessPopupDismissListener(this,popupWindow,listener));
    }

}
