/*
 * Handles clicks on a notice row's link button. It forwards the notice's link URL to the adapter's
 * listener and does nothing when no listener is set or the URL is empty.
 */
package com.torriren.sugar.adapter.information;

import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.bean.information.InformationNoticeBean;

class NoticeClickListener implements View.OnClickListener {
	final InformationNoticeAdapter adapter;
	final InformationNoticeBean notice;

	NoticeClickListener(InformationNoticeAdapter adapter,
			InformationNoticeBean notice) {
		this.adapter = adapter;
		this.notice = notice;
	}

	@Override
	public void onClick(View v) {
		if (adapter.linkListener != null
				&& !TextUtils.isEmpty(notice.getLinkUrl())) {
			adapter.linkListener.onLinkClicked(notice.getLinkUrl());
		}
	}
}
