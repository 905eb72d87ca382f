package com.torriren.sugar.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torriren.sugar.R;

/**
 * 提示对话框（旧版页面用）
 */
public class DialogUtil {

	/**
	 * Shows the message with an OK and a cancel button (dialog_prompt_layout). A tap on either
	 * button closes the dialog and then goes to the listener, which tells them apart by id
	 * (R.id.dialog_prompt_btn_ok / R.id.dialog_prompt_btn_cancel).
	 */
	public static Dialog showDialog(Context context, String msg, String okText, String cancelText,
			final View.OnClickListener listener) {
		return showDialog(context, null, msg, okText, cancelText, listener);
	}

	/**
	 * The same dialog with a title above the message (none when title is null).
	 */
	public static Dialog showDialog(Context context, String title, String msg, String okText,
			String cancelText, final View.OnClickListener listener) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = View.inflate(context, R.layout.dialog_prompt_layout, null);
		((TextView) view.findViewById(R.id.dialog_prompt_tv_msg)).setText(msg);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		if (title == null) {
			tvTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setText(title);
		}
		view.findViewById(R.id.dialog_prompt_img_title).setVisibility(View.GONE);
		Button ok = (Button) view.findViewById(R.id.dialog_prompt_btn_ok);
		Button cancel = (Button) view.findViewById(R.id.dialog_prompt_btn_cancel);
		ok.setText(okText);
		cancel.setText(cancelText);
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		};
		ok.setOnClickListener(click);
		cancel.setOnClickListener(click);
		dialog.setContentView(view);
		dialog.show();
		return dialog;
	}
}
