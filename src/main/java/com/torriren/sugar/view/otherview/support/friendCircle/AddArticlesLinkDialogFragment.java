/*
 * A dialog fragment where the user enters an article link. With the title "添加链接", the field is
 * prefilled from the clipboard's plain-text content. With any other title, it gets the default
 * link passed to the constructor. The cancel button, the confirm button and a tap on the outer
 * layout are wired to listener classes that each receive this fragment.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torriren.sugar.R;

/**
 * ValidFragment is suppressed because state arrives through this constructor rather than through
 * an arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class AddArticlesLinkDialogFragment extends DialogFragment {
	 Handler handler;
	 String title;
	 private ClipboardManager clipboardManager = null;

	 /**
	  * title must be non-null, since initViews calls title.equals on it.
	  */
	 public AddArticlesLinkDialogFragment(Handler handler, String title, String defaultLink) {
		 this.handler = handler;
		 this.title = title;
		 defLinkStr = defaultLink;
	 }

	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
	 }

	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 // 去掉此处可以去掉弹出键盘的半透明背景
		 getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		 // ADJUST_RESIZE shrinks the window when the keyboard opens, so the input stays above it.
		 getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		 View v = inflater.inflate(R.layout.dialog_addarticleslink, null);
		 initViews(v);
		 return v;
	 }

	 EditText linkEdit;
	 private TextView titleView;
	 private void initViews(View root) {
		 linkEdit = (EditText) root.findViewById(R.id.activity_addarticleslink_linktxt);
		 titleView = (TextView) root.findViewById(R.id.activity_addarticleslink_linktxttitle);
		 if (!TextUtils.isEmpty(title)) {
			 titleView.setText(title);
		 }
		 // Any failed clipboard check leaves the field empty: no clip, a clip that is not plain
		 // text, or a first item with no text. Only item 0 is read.
		 if (title.equals("添加链接")) {
			 if (clipboardManager == null) {
				 // Fetched once and cached in the field for later views.
				 clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			 }
			 if (!clipboardManager.hasPrimaryClip()) {
				 linkEdit.setText("");
			 } else {
				 if (!clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
					 linkEdit.setText("");
				 } else {
					 ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
					 if (item.getText() == null) {
						 linkEdit.setText("");
					 } else {
						 linkEdit.setText(item.getText().toString());
					 }
				 }
			 }
		 } else {
			 linkEdit.setText(defLinkStr);
		 }
		 root.findViewById(R.id.activity_addarticleslink_cancle).setOnClickListener(new AddArticlesLinkCancelListener(this));
		 root.findViewById(R.id.activity_addarticleslink_yes).setOnClickListener(new AddArticlesLinkConfirmListener(this));
		 // Tapping the outer layout behaves like the cancel button.
		 root.findViewById(R.id.activity_addarticleslink_layout).setOnClickListener(new AddArticlesLinkCancelListener(this));
	 }

	 private String defLinkStr;

}
