/*
 * Same comment input dialog as ShowpinglunDialogFragment, with the same layout, emoji pager and
 * modes, but without a comment id, reply user id or position. Mode 3 calls onReplyRequested with
 * an empty id. Mode 4 calls onLikeRequested with empty strings and position 0, so the reply name
 * and content only shape the hint. Emoji, touch, send and close handling use the listener classes
 * ending in 2, each given this fragment.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.SimplePagerAdapter;
import com.torriren.sugar.adapter.chat.ExpressionAdapter;
import com.torriren.sugar.adapter.sugarfriend.CommunityArticleAdapter;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.view.otherview.huanxin.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ShowplInformationDialogFragment extends DialogFragment implements TextView.OnEditorActionListener {
	/**
	 * Modes 3 and 4 are the only ones submitComment acts on; with any other value a send does
	 * nothing.
	 */
	private int mode;
	private CommunityArticleAdapter.CommunityActionListener callback;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
	}

	// 存放图片的LinearLayout
	LinearLayout pictureSendLayout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 去掉此处可以去掉弹出键盘的半透明背景
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// ADJUST_RESIZE keeps the input row above the keyboard.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		View v = inflater.inflate(R.layout.pop_communityinputbox_view, null);
		initViews(v);
		return v;
	}

	// 编辑框获取焦点
	private void initViews(View root) {
		commentEdit = (EditText) root.findViewById(R.id.commentEdit);
		expressionButton = (TextView) root.findViewById(R.id.expression_btn);
		pictureSendLayout = (LinearLayout) root.findViewById(R.id.picture_sendbtn_li);
		commentEdit.requestFocus();
		// viewPager
		viewPager = (ViewPager) root.findViewById(R.id.comment_vPager);
		faceContainer = (LinearLayout) root.findViewById(R.id.comment_face_container);
		// 创建表情内容
		faces = buildFaceNames(35);
		List<View> pages = new ArrayList<View>();
		// Page 1 holds ee_1 to ee_20 and page 2 holds ee_21 to ee_35, each followed by a
		// delete_expression cell, giving 21 and 16 cells.
		View page0 = createExpressionPage(1);
		View page1 = createExpressionPage(2);
		pages.add(page0);
		pages.add(page1);
		SimplePagerAdapter pagerAdapter = new SimplePagerAdapter();
		pagerAdapter.setViews(pages);
		viewPager.setAdapter(pagerAdapter);
		if (mode == 4) {
			// With no user name, the hint shows replyContent passed through SugarUtils.maskPhone.
			if (TextUtils.isEmpty(replyUserName)) {
				commentEdit.setHint("回复："+SugarUtils.maskPhone(replyContent));
			} else {
				commentEdit.setHint("回复："+replyUserName);
			}
		}
		// Keyboard send goes to onEditorAction; the send button uses SendCommentClickListener2.
		commentEdit.setOnEditorActionListener(this);
		expressionButton.setOnClickListener(new EmojiToggleListener2(this));
		commentEdit.setOnTouchListener(new HidePanelTouchListener2(this));

		root.findViewById(R.id.viewpager_sendbtn).setOnClickListener(new SendCommentClickListener2(this));
		root.findViewById(R.id.activity_sfs_community_layout).setOnClickListener(new CloseClickListener2(this));

	}

	EditText commentEdit;
	TextView expressionButton;

	// 用于切换表情的粘贴，paster
	LinearLayout faceContainer;
	private ViewPager viewPager;
	int currentPage = 0;
	private List<String> faces;
	private String replyUserName;
	private String replyContent;

	/**
	 * Only the mode and the two reply strings are kept. Mode 4 uses the strings for the hint, not
	 * for submission.
	 */
	public ShowplInformationDialogFragment(CommunityArticleAdapter.CommunityActionListener communityActionListener, int mode, String replyUserName, String replyContent) {
		this.mode = mode;
		this.replyUserName = replyUserName;
		this.replyContent = replyContent;
		this.callback = communityActionListener;
	}

	final void showKeyboardDelayed() {
		// new Handler() binds to the calling thread's Looper, so call this on the UI thread. The
		// toggle runs after 100 ms.
		new Handler().postDelayed(new ToggleKeyboardRunnable2(this), 100);
	}

	// 初始化表情
	private View createExpressionPage(int index) {
		View view = View.inflate(getActivity(), R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> data = new ArrayList<String>();
		if (index == 1) {
			// subList(0, 20) needs at least 20 names. Any index other than 1 or 2 yields only the
			// delete cell.
			data.addAll(faces.subList(0, 20));
		} else if (index == 2) {
			data.addAll(faces.subList(20, faces.size()));
		}
		data.add("delete_expression");
		ExpressionAdapter gAdapter = new ExpressionAdapter(getActivity(), 1, data);
		gv.setAdapter(gAdapter);
		gv.setOnItemClickListener(new EmojiItemClickListener2(this, gAdapter));
		return view;
	}

	/**
	 * 1-based names: count 2 gives ee_1 and ee_2, and count 0 gives an empty list.
	 */
	public List<String> buildFaceNames(int count) {
		List<String> faces = new ArrayList<String>();
		for (int i = 1; i <= count; i++) {
			faces.add("ee_" + i);
		}
		return faces;
	}

	final void submitComment() {
		if (mode == 3) {
			if (callback != null) {
				// An empty string stands in for the comment id, since this dialog holds none.
				callback.onReplyRequested("", commentEdit.getText().toString().trim());
			}
			dismiss();
		} else if (mode == 4) {
			if (callback != null) {
				// All reply target arguments are empty and the position is 0, whatever was passed
				// to the constructor.
				callback.onLikeRequested("", commentEdit.getText().toString().trim(), "", "", "", 0);
			}
			dismiss();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// Blank or whitespace-only text shows a toast and does not submit.
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			if(TextUtils.isEmpty(commentEdit.getText().toString().trim())){
				ToastUtil.getInstance().showShort("亲，您还没有写评论哟");
			}else{
				submitComment();
			}
		}
		// Returning true consumes every editor action, including ones other than send.
		return true;
	}

}
