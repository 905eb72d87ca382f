/*
 * Text span that draws its range in gray #737373 with no underline; its click handler is empty, so
 * the span only styles text.
 */
package com.torriren.sugar.adapter.vipservice;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class GrayClickableSpan extends ClickableSpan {
	final VipKindAdapter adapter;

	GrayClickableSpan(VipKindAdapter adapter) {
		this.adapter = adapter;
	}


	@Override
	public void onClick(View id) {

	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(Color.parseColor("#737373")); // 设置颜色
		ds.setUnderlineText(false);// 没有下划线
	}
}
