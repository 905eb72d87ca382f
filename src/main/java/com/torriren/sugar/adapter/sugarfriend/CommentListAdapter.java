/*
 * Binds a list of community comments to list rows and reuses inflated rows through a
 * CommentViewHolder kept in each view's tag. Callers fill the list returned by getComments. Mode 1
 * caps the visible rows at five. Each row shows badges, name, reply time, avatar and text. Taps on
 * the avatar or name go to a listener built by createUserClickListener. A reply also gets a
 * clickable replied-to name inside its text, which reports to the CommunityActionListener given at
 * construction.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.CommentListBean;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.model.huanxin.utils.SmileUtils;
import com.torriren.sugar.view.otherview.HighlightTextBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {
	/**
	 * Only the reply-name spans call this, through onUserTapped; when it is null, taps on those
	 * spans do nothing.
	 */
	CommunityArticleAdapter.CommunityActionListener listener;


	/**
	 * mode 为 1 时最多显示 5 条
	 */
	private Context context;
	/**
	 * There is no setter, so callers add to and clear this list in place; getCount and getView
	 * read it directly.
	 */
	private List<CommentListBean> comments = new ArrayList<CommentListBean>();
	private int mode;

	public CommentListAdapter(Context c, int mode,CommunityArticleAdapter.CommunityActionListener listener) {
		this.context = c;
		this.mode = mode;
		this.listener = listener;
	}



	public List<CommentListBean> getComments() {
		return comments;
	}

	@Override
	public int getCount() {
		// In mode 1 the row count is the smaller of the list size and 5, so 8 comments show 5 rows
		// and 3 comments show 3.
		if (mode == 1) {
			int size = comments.size();
			return size <= 5 ? size : 5;
		} else {
			return comments.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// getView reads entries straight from the comments list, so nothing depends on this
		// returning an item.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		// Inflates and looks up the child views only when no recycled row is offered; later calls
		// reuse the holder from the tag.
		if (null == convertView) {
			holder = new CommentViewHolder();
			convertView = View.inflate(context,
					R.layout.adapter_communitycomment_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_commentname_txt);
			holder.genderView = (TextView) convertView
					.findViewById(R.id.item_comment_gender);
			holder.replyTimeView = (TextView) convertView
					.findViewById(R.id.item_commentreplytime_txt);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.item_commentcont_txt);
			holder.doctorView = (TextView) convertView
					.findViewById(R.id.item_attendingdoctor);
			holder.vipView = (TextView) convertView.findViewById(R.id.item_vip);
			holder.baoView = (TextView) convertView.findViewById(R.id.item_bao);
			holder.avatarView = (SimpleDraweeView) convertView
					.findViewById(R.id.item_commentimage_img);
			holder.expandView = (TextView) convertView.findViewById(R.id.chankai);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		// 设置数据信息
		CommentListBean comment = comments.get(position);
		if (comment != null) {
			// 爆图标
			if (comment.getIsDatebao() == 0) {
				holder.baoView.setVisibility(View.GONE);
			} else {
				holder.baoView.setVisibility(View.VISIBLE);
			}
			// gender
			if (TextUtils.isEmpty(comment.getGender())) {
				holder.genderView.setVisibility(View.GONE);
			} else {
				holder.genderView.setVisibility(View.VISIBLE);
				// "1" selects the women drawable and "0" the man drawable; any other non-empty
				// value shows the view without changing its background.
				if (comment.getGender().equals("1")) {
					holder.genderView
							.setBackgroundResource(R.drawable.sfc_women);
				} else if (comment.getGender().equals("0")) {
					holder.genderView
							.setBackgroundResource(R.drawable.sfc_man);
				}
			}
			// vip图标
			if (comment.getIsNVip() == 1) {
				holder.vipView.setVisibility(View.VISIBLE);
				holder.vipView.setBackgroundResource(R.drawable.ic_sugar_friend_vip_high);
				holder.nameView.setTextColor(context.getResources()
						.getColor(R.color.sfc_nameredcolor));
			} else {
				holder.vipView.setVisibility(View.GONE);
				holder.nameView.setTextColor(context.getResources()
						.getColor(R.color.sfc_username_txtcolor));

			}

			if (TextUtils.isEmpty(comment.getEducation())) {
				holder.doctorView.setVisibility(View.GONE);
			} else {
				holder.doctorView.setVisibility(View.VISIBLE);
				holder.doctorView.setText(comment.getEducation());
			}
			// When the user name is empty the name falls back to the phone number, masked by
			// SugarUtils.maskPhone.
			if (TextUtils.isEmpty(comment.getUserName())) {
				if (!TextUtils.isEmpty(comment.getUserMobile())) {
					holder.nameView.setText(SugarUtils.maskPhone(comment.getUserMobile()));
				} 
			} else {
				holder.nameView.setText(comment.getUserName());
			}
			holder.replyTimeView.setText(comment.getReplyTime());
			holder.avatarView.setImageURI(comment.getUserImage());
			// The avatar and the name both get a listener built from the same user fields, so both
			// open the same user.
			holder.avatarView
					.setOnClickListener(createUserClickListener(holder.avatarView, comment.getUserId(), comment
							.getUserType(), comment.getUserMobile(), comment.getHuanXinCode()));
			holder.nameView
			.setOnClickListener(createUserClickListener(holder.nameView, comment.getUserId(), comment
					.getUserType(), comment.getUserMobile(), comment.getHuanXinCode()));

			// 回复评论
			if (TextUtils.isEmpty(comment.getReplyedUserId())) {
				// 不是回复
				Spannable span = SmileUtils.getSmiledText(context,
						comment.getComment());
				holder.contentView.setText(span,
						TextView.BufferType.SPANNABLE);
			} else {
				//是回复，显示回复名字不能为空
				if(TextUtils.isEmpty(comment.getReplyedName())){
					if(!TextUtils.isEmpty(comment.getReplyMobile())){
						String name=SugarUtils.maskPhone(comment.getReplyMobile());
						// The text always starts with the two characters of "回复", so the name
						// begins at index 2. The span ends at name.length() + 3 to take in the
						// full-width colon. With a 5-character masked number the span covers
						// indices 2 to 8, which is the number plus "：".
						String contentAll = "回复" + name + "：" + comment.getComment();
						HighlightTextBuilder builder = new HighlightTextBuilder(context, contentAll, name+"：",
								R.color.sfc_username_txtcolor).highlight();
						Spannable span = SmileUtils.getSmiledText(context,builder.getSpannable());
						span.setSpan(
								new UserNameClickableSpan(name ,
										comment.getReplyedUserId(),comment.getReplyedUserType(), comment.getReplyMobile(), comment.getReplyHuanXinCode()), 2,
										name.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						holder.contentView.setText(span, TextView.BufferType.SPANNABLE);
						// A ClickableSpan only receives taps once the TextView has a
						// LinkMovementMethod.
						holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
					}
				}else{
					// This branch uses the same layout as the masked-phone case. For a 4-character
					// name, "回复" plus the name and "：" puts the span at indices 2 to 7.
					String contentAll = "回复" + comment.getReplyedName() + "：" + comment.getComment();
					HighlightTextBuilder builder = new HighlightTextBuilder(context, contentAll, comment.getReplyedName()+"：",
							R.color.sfc_username_txtcolor).highlight();
					Spannable span = SmileUtils.getSmiledText(context,builder.getSpannable());
					span.setSpan(
							new UserNameClickableSpan(comment.getReplyedName() ,
									comment.getReplyedUserId(),comment.getReplyedUserType(), comment.getReplyMobile(), comment.getReplyHuanXinCode()), 2,
									comment.getReplyedName().length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					holder.contentView.setText(span, TextView.BufferType.SPANNABLE);
					holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
				}



			}
		}

		return convertView;
	}

	/**
	 * Bundles the user's id, type, mobile and chat code with this adapter into an
	 * ActionClickListener2; the layout argument is not read here.
	 */
	public View.OnClickListener createUserClickListener(View layout, String id, int type, String mobile, String huanXinCode) {
		ActionClickListener2 l = new ActionClickListener2(this,id,type, mobile, huanXinCode);
		return l;
	}

	/**
	 * A clickable span over a replied-to name, holding that user's identity so a tap can report
	 * it.
	 */
	private class UserNameClickableSpan extends ClickableSpan {
		String name;
		String userId;
		int userType;
		String mobile;
		String huanXinCode;

		public UserNameClickableSpan(String name,String id,int type, String mobile, String huanXinCode) {
			this.name = name;
			this.userId = id;
			this.userType = type;
			this.mobile = mobile;
			this.huanXinCode = huanXinCode;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Only the colour is overridden, so this span does not add the underline ClickableSpan
			// draws by default.
			ds.setColor(Color.parseColor("#596d96"));// 改变颜色
		}

		@Override
		public void onClick(View widget) {
			if (listener != null) {
				listener.onUserTapped(userId, userType, mobile, huanXinCode);
			}
		}

	}

	/**
	 * Caches the child views of one inflated row so rebinding skips findViewById.
	 */
	class CommentViewHolder {
		TextView nameView;
		TextView genderView;
		TextView replyTimeView;
		TextView contentView;
		TextView doctorView;
		TextView vipView;
		TextView baoView;
		TextView expandView;
		SimpleDraweeView avatarView;
	}

}
