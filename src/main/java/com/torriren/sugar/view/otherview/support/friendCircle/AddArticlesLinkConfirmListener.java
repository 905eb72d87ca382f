/*
 * On click, builds a Message with what 0 and a Bundle carrying the link text, posts it to the
 * fragment's handler, then dismisses the dialog.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class AddArticlesLinkConfirmListener implements View.OnClickListener {
	AddArticlesLinkConfirmListener(final AddArticlesLinkDialogFragment fragment_) {
		fragment = fragment_;
	}

	final AddArticlesLinkDialogFragment fragment;

	@Override
	public void onClick(final View v) {
		Message msg = new Message();
		msg.what = 0;
		Bundle data = new Bundle();
		// The dialog title picks the payload: adding sends the typed link, deleting sends an empty
		// string, and any other title sends a Bundle without that key.
		if (fragment.title.equals("添加链接"))
			data.putString("addarticlelinks_txt", fragment.linkEdit.getText().toString());
		else if (fragment.title.equals("删除链接"))
			data.putString("addarticlelinks_txt", "");
		msg.setData(data);
		fragment.handler.sendMessage(msg);
		fragment.dismiss();
	}
}
