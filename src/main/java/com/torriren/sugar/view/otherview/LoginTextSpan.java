/*
 * Makes a span of the login text view clickable so that clicking it opens the login screen with a
 * slide-in transition, and draws it in a fixed resource color without a shadow.
 */
package com.torriren.sugar.view.otherview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.personalcenter.LoginActivity;

class LoginTextSpan extends ClickableSpan {

    final LoginTextView textView;

    LoginTextSpan(LoginTextView loginTextView) {
					textView = loginTextView;
				}

    @Override
    public void onClick(View v) {
        Logger.error("点击登录","fff");
        // The text view's context must be an Activity; the cast for the transition below throws
        // otherwise.
        Intent intent=new Intent(textView.context, LoginActivity.class);
        textView.context.startActivity(intent);
        // Applied after startActivity so the slide replaces the default animation for this launch.
        ActivityTransition.applySlideInTransition((Activity) textView.context);

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // ClickableSpan's default draw state sets the link color and an underline. The color is
        // then overridden and the underline kept.
        super.updateDrawState(ds);
        ds.setColor(textView.getResources().getColor(R.color.mycenter_balance_del));
        ds.clearShadowLayer();
    }
}
