/*
 * Builds a full-screen popup over a dimmed background, with a "clear all" action and a cancel
 * action for unread messages. The "clear all" click goes straight to the caller's listener. Cancel
 * goes to DismissClickListener, and a tap above the list container goes to DismissTouchListener;
 * both close the popup. contentView is package-private so DismissTouchListener can find the
 * container to compare touch positions against.
 */
package com.torriren.sugar.view.otherview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.R;

public class DeleteUnreadPopup extends PopupWindow {

    View contentView;
    private TextView clearAllText;
    private TextView cancelText;
    private LinearLayout listContainer;

    public DeleteUnreadPopup(Activity context, View.OnClickListener listener) {
        super(context);
        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = factory.inflate(R.layout.pop_delete_unread_msg_layout, null);

        clearAllText = (TextView) contentView.findViewById(R.id.pop_delete_unread_msg_tv_clearall);
        cancelText = (TextView) contentView.findViewById(R.id.pop_delete_unread_msg_tv_cancel);
        listContainer = (LinearLayout) contentView.findViewById(R.id.activity_pop_delete_unread_msg_lv);

        //动画
        listContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_in));

        cancelText.setOnClickListener(new DismissClickListener(this));
        // The popup does not dismiss itself on "clear all"; the caller's listener must do so if
        // needed.
        clearAllText.setOnClickListener(listener);
        setContentView(contentView);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // ARGB with alpha 0xb0 (176 of 255, about 69%) black dims the screen behind the sheet.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Touches on the content view, including the dimmed area, go to the touch listener, which
        // decides whether to dismiss.
        contentView.setOnTouchListener(new DismissTouchListener(this));
    }

}
