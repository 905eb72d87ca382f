/*
 * Renders a like line for a community article: a like icon followed by the names of those who
 * liked it, each name a tappable link that reports that user to the listener passed to bind. bind
 * stores the list and listener and calls renderText. renderText shows either the full list or a
 * collapsed text that is capped near 55 name characters and ends with a tappable trailer. Tapping
 * the trailer re-renders the same view in full. Built texts go into a static LRU cache keyed by
 * list hash, list size and measured width.
 */
package com.torriren.sugar.view.sugarfriend;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.sugarfriend.CommunityArticleAdapter;
import com.torriren.sugar.bean.sugarfriend.CommentLikesInfoBean;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.SpannableBuilder;

import java.util.List;

/**
 * 社区文章点赞信息View
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class CommentLikesInfoView extends TextView {

	private Context context;
	private List<CommentLikesInfoBean> beans;
	private CommunityArticleAdapter.CommunityActionListener clickListener;
	private int position;
	private int likeIconRes = R.drawable.ic_sfc_coment_liked;
	/**
	 * Static, so every instance reads and writes the same entries. renderText forms each key by
	 * joining list hashCode, list size and measured width as text.
	 */
	private static LruCache<String, SpannableBuilder> textCache = new LruSizeCache(50);

	public CommentLikesInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.commentLikeInfoTextView);
		// Only this constructor reads the custom icon attribute, at index 3 of the styleable; the
		// other two constructors keep the default icon.
		likeIconRes = a.getResourceId(3, R.drawable.ic_sfc_coment_liked);
		TypedArray b = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.maxLines });
		a.recycle();
		b.recycle();
		// LinkMovementMethod routes touches to the ClickableSpans, so taps on a name or on the
		// trailer reach their onClick.
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	public CommentLikesInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	public CommentLikesInfoView(Context context) {
		super(context);
		this.context = context;
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * isRefresh true renders the collapsed first view through renderText(true), and false renders
	 * the full list. beans must be non-null here, because its size is read before renderText's
	 * null check.
	 */
	public void bind(List<CommentLikesInfoBean> beans, int position,
			CommunityArticleAdapter.CommunityActionListener listener, boolean isRefresh) {
		this.beans = beans;
		this.clickListener = listener;
		this.position = position;
		Logger.error("数据点赞", beans.size() + "");
		String cacheKey = Integer.toString(this.beans.hashCode()) + this.beans.size();
		if (isRefresh) {
			if (cacheKey.length() > 0) {
				renderText(true);
			} else {
				requestLayout();
			}
		} else {
			if (cacheKey.length() > 0) {
				renderText(false);
			} else {
				requestLayout();
			}
		}
	}

	/**
	 * A cached text is looked up only in collapsed mode (isFrist true). Full mode always rebuilds
	 * and stores its text under the same key, so a later collapsed call for the same list and
	 * width gets the full text back from the cache.
	 */
	private void renderText(boolean isFrist) {
		if (beans == null || beans.size() == 0){
			setText("");
			return;
		}
		// The width is part of the key. Before the first layout pass it is 0, so a text built then
		// is stored under a width-0 key.
		int width = getMeasuredWidth();
		String cacheKey = Integer.toString(this.beans.hashCode()) + this.beans.size() + width;
		SpannableBuilder builder = null;
		if (isFrist) {
			builder = textCache.get(cacheKey);
			setText(builder, BufferType.SPANNABLE);
		}
		if (builder != null) {
			setText(builder, BufferType.SPANNABLE);
		} else {
			// Example: names totalling 20 characters are all shown, while names totalling 60
			// characters go through buildNamesCapped.
			if (totalNameLength(beans) < 55 && isFrist) {
				builder = buildNames(beans.size() - 1);
			} else if (isFrist) {
				builder = buildNamesCapped(beans.size() - 1);
			} else {
				// Raises the line limit to 100 lines so the full list can wrap.
				this.setMaxLines(100);
				builder = buildNames(beans.size() - 1);
			}
			setText(builder, BufferType.SPANNABLE);
			postInvalidate();
			textCache.put(cacheKey, builder);
		}
	}

	/**
	 * Sums the character counts of all names, which is the measure the 55 limit is compared
	 * against.
	 */
	private int totalNameLength(List<CommentLikesInfoBean> beans2) {
		int count = 0;
		for (CommentLikesInfoBean c : beans2) {
			count += c.getName().length();
		}
		return count;
	}

	/**
	 * Builds the icon, then the names from index 0 to last, joined by a comma and two spaces. The
	 * first name gets three leading spaces to set it apart from the icon. Example for Ann and Bo:
	 * icon, "   Ann", ",  ", "Bo".
	 */
	private SpannableBuilder buildNames(int last) {
		LikeIconSpan imageSpan = new LikeIconSpan(context, likeIconRes);
		SpannableString bullet = new SpannableString(" ");
		bullet.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannableBuilder builder = new SpannableBuilder(bullet);
		for (int i = 0; i <= last; i++) {
			final CommentLikesInfoBean current = beans.get(i);
			if (i == 0) {
				builder.appendSpan("   " + current.getName(), new UserNameSpan(context, current.getMobile(), current
						.getUserId() + "", current.getUserType(), current.getHuanXinCode()),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			} else {
				builder.appendSpan(current.getName(), new UserNameSpan(context, current.getMobile(), current
						.getUserId() + "", current.getUserType(), current.getHuanXinCode()),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			if (i != last) {
				builder.append(",  ");
			}
		}
		return builder;
	}

	/**
	 * Adds names while the running character total stays at or below 55. The name that pushes the
	 * total past 55 is dropped, the expand trailer goes in its place, and the loop stops. Example:
	 * lengths 30, 20 and 10 give totals 30, 50 and 60, so two names, their separator, then the
	 * trailer. A total of exactly 55 never triggers the trailer, so all names show.
	 */
	private SpannableBuilder buildNamesCapped(int last) {
		final SpannableBuilder builder;
		int count = 0;
		LikeIconSpan imageSpan = new LikeIconSpan(context, likeIconRes);
		SpannableString bullet = new SpannableString(" ");
		bullet.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder = new SpannableBuilder(bullet);
		for (int i = 0; i <= last; i++) {
			final CommentLikesInfoBean current = beans.get(i);
			count += current.getName().length();
			if (count > 55) {
				final String moreItems = "...等人觉得很赞";
				builder.appendSpan(moreItems, new ExpandClickSpan(context), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				break;
			}
			if (i == 0) {
				builder.appendSpan("   " + current.getName(), new UserNameSpan(context, current.getMobile(),
						current.getUserId() + "", current.getUserType(), current.getHuanXinCode()),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			} else {
				builder.appendSpan(current.getName(), new UserNameSpan(context, current.getMobile(), current
						.getUserId() + "", current.getUserType(), current.getHuanXinCode()),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			if (i != last) {
				builder.append(",  ");
			}
		}
		return builder;
	}

	class LikeIconSpan extends ImageSpan {
		public LikeIconSpan(Context context, int res) {
			super(context, res, ALIGN_BASELINE);
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
			Drawable d = getDrawable();
			if (d != null) {
				Rect rect = d.getBounds();
				if (fm != null) {
					Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
					int fontHeight = fmPaint.bottom - fmPaint.top;
					int drHeight = rect.bottom - rect.top;
					int centerY = drHeight / 4;
					int fontHeight6 = fontHeight / 6;
					fm.top = fm.ascent = -(centerY + fontHeight6);
					fm.bottom = centerY - fontHeight6;
					fm.descent = centerY - fontHeight6;
				}

				return rect.right;
			}
			return 0;
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
				Paint paint) {
			Drawable b = getDrawable();
			if (null != b) {
				canvas.save();

				// Moves the icon down by a quarter of the spare line height, using integer
				// division. Example: top 0, bottom 60 and icon bottom 40 give (60 - 40) / 4 = 5.
				float trasY = top + (bottom - top - b.getBounds().bottom) / 4;// 计算y方向的位移

				canvas.translate(x, trasY);
				b.draw(canvas);
				canvas.restore();
			}
		}
	}

	class UserNameSpan extends ClickableSpan {

		private String mobile, userId, huanXinCode;
		private int userType;

		public UserNameSpan(Context context, String mobile, String userId, int userType, String huanXinCode) {
			// Writes the context into the enclosing view's field, not into the span.
			CommentLikesInfoView.this.context = context;
			this.mobile = mobile;
			this.huanXinCode = huanXinCode;
			this.userId = userId;
			this.userType = userType;
		}

		@Override
		public void onClick(View view) {
			// The listener is read from the tapped view at click time, not captured when the span
			// was built. A cached text shown in another instance therefore reports to that
			// instance's listener.
			CommunityArticleAdapter.CommunityActionListener listener = ((CommentLikesInfoView) view).clickListener;
			if (listener != null) {
				listener.onUserTapped(userId, userType, mobile, huanXinCode);
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(Color.parseColor("#596d96"));
			ds.setUnderlineText(false);
		}
	}

	class ExpandClickSpan extends ClickableSpan {

		public ExpandClickSpan(Context context) {
			CommentLikesInfoView.this.context = context;
		}

		/**
		 * Re-renders the tapped view in full mode, replacing the capped text.
		 */
		@Override
		public void onClick(View v) {
			((CommentLikesInfoView) v).renderText(false);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(Color.parseColor("#596d96"));
			ds.setUnderlineText(false);
		}
	}
}
