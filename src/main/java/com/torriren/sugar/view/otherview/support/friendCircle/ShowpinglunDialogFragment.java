/*
 * A comment input dialog for community articles, with an EditText that has a send action, a send
 * button and a two-page emoji pager. Mode 3 replies to the comment identified by commentId. Mode 4
 * also passes the targeted user, their content and a list position, and shows "回复：" plus the
 * target in the hint. submitComment hands the trimmed text to the CommunityActionListener and
 * dismisses the dialog. Emoji, touch, send and close handling live in listener classes that each
 * receive this fragment.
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
public class ShowpinglunDialogFragment extends DialogFragment implements TextView.OnEditorActionListener {
	/**
	 * Modes 3 and 4 are the only ones submitComment acts on; any other value makes a send do
	 * nothing and keeps the dialog open.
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
		// Page 1 gets ee_1 to ee_20 and page 2 gets ee_21 to ee_35. Each page ends with a
		// delete_expression cell, giving 21 and 16 cells.
		View page0 = createExpressionPage(1);
		View page1 = createExpressionPage(2);
		pages.add(page0);
		pages.add(page1);
		SimplePagerAdapter pagerAdapter = new SimplePagerAdapter();
		pagerAdapter.setViews(pages);
		viewPager.setAdapter(pagerAdapter);
		if (mode == 4) {
			// With no user name, the hint falls back to replyContent passed through
			// SugarUtils.maskPhone.
			if (TextUtils.isEmpty(replyUserName)) {
				commentEdit.setHint("回复："+SugarUtils.maskPhone(replyContent));
			} else {
				commentEdit.setHint("回复："+replyUserName);
			}
		}
		// Keyboard send goes to onEditorAction; the send button uses SendCommentClickListener.
		commentEdit.setOnEditorActionListener(this);
		expressionButton.setOnClickListener(new EmojiToggleListener(this));
		commentEdit.setOnTouchListener(new HidePanelTouchListener(this));

		root.findViewById(R.id.viewpager_sendbtn).setOnClickListener(new SendCommentClickListener(this));
		root.findViewById(R.id.activity_sfs_community_layout).setOnClickListener(new CloseClickListener(this));

	}

	EditText commentEdit;
	TextView expressionButton;

	// 用于切换表情的粘贴，paster
	LinearLayout faceContainer;
	private ViewPager viewPager;
	int currentPage = 0;
	private List<String> faces;
	private String commentId;
	private String replyUserId;
	private String replyUserName;
	private String replyContent;
	private int replyPosition;

	/**
	 * position is the list position handed back through onLikeRequested in mode 4.
	 */
	public ShowpinglunDialogFragment(CommunityArticleAdapter.CommunityActionListener communityActionListener, String id, int mode, String replyUserId, String replyUserName, String replyContent, int position) {
		this.commentId= id;
		this.mode = mode;
		this.replyUserId = replyUserId;
		this.replyUserName = replyUserName;
		this.replyContent = replyContent;
		this.replyPosition = position;
		this.callback = communityActionListener;
	}

	final void showKeyboardDelayed() {
		// new Handler() binds to the calling thread's Looper, so this must run on the UI thread.
		// The keyboard toggle runs 100 ms later.
		new Handler().postDelayed(new ToggleKeyboardRunnable(this), 100);
	}

	// 初始化表情
	private View createExpressionPage(int index) {
		View view = View.inflate(getActivity(), R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> data = new ArrayList<String>();
		if (index == 1) {
			// subList(0, 20) needs at least 20 names. An index other than 1 or 2 gives a page
			// holding only the delete cell.
			data.addAll(faces.subList(0, 20));
		} else if (index == 2) {
			data.addAll(faces.subList(20, faces.size()));
		}
		data.add("delete_expression");
		ExpressionAdapter gAdapter = new ExpressionAdapter(getActivity(), 1, data);
		gv.setAdapter(gAdapter);
		gv.setOnItemClickListener(new EmojiItemClickListener(this, gAdapter));
		return view;
	}

	/**
	 * Names are 1-based: count 3 gives ee_1, ee_2 and ee_3, and count 0 gives an empty list.
	 */
	public List<String> buildFaceNames(int count) {
		List<String> faces = new ArrayList<String>();
		for (int i = 1; i <= count; i++) {
			faces.add("ee_" + i);
		}
		return faces;
	}

	/**
	 * A null callback skips the call but still dismisses the dialog.
	 */
	final void submitComment() {
		if (mode == 3) {
			if (callback != null) {
				callback.onReplyRequested(commentId, commentEdit.getText().toString().trim());
			}
			dismiss();
		} else if (mode == 4) {
			if (callback != null) {
				// Mode 4 passes the reply target fields exactly as the constructor received them.
				callback.onLikeRequested(commentId, commentEdit.getText().toString().trim(), replyUserId, replyUserName, replyContent, replyPosition);
			}
			dismiss();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// Only IME_ACTION_SEND is acted on. Blank or whitespace-only text shows a toast and keeps
		// the dialog open.
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			if(TextUtils.isEmpty(commentEdit.getText().toString().trim())){
				ToastUtil.getInstance().showShort("亲，您还没有写评论哟");
			}else{
				submitComment();
			}
		}
		// Returning true consumes every editor action, not just send.
		return true;
	}

}
