/*
 * Shows the tip_tologin string resource at 16 sp with part of it wrapped in a LoginTextSpan built
 * around this view. Both constructors run the same setup, and LinkMovementMethod routes taps on
 * the text to that span.
 */
package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torriren.sugar.R;

/**
 * 显示登录提示、其中一部分文字可点击的自定义TextView
 */
public class LoginTextView extends TextView {
	/**
	 * 上下文对象
	 */
	Context context;
	
	public LoginTextView(Context context) {
		super(context);
		this.context = context;
		setupText();
	}
	public LoginTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupText();
	}
	
	/**
	 * 设置TextView的文本，并对文本中的一部分字进行特殊设置
	 */
	private void setupText() {
		setTextSize(16);
		String tipText=context.getResources().getString(R.string.tip_tologin);
		SpannableString s = new SpannableString(tipText);
		// The span runs from index 8 up to, but not including, the last character; a 20-character
		// tip covers indices 8 to 18.
		s.setSpan(new LoginTextSpan(this), 8, (tipText.length() - 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(s);
        setHighlightColor(Color.TRANSPARENT);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
