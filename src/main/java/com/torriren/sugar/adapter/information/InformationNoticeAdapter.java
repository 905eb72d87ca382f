/*
 * Shows notices as a date, a text body and a link button that only type 4 notices display. getView
 * reformats the send time and picks the body text from the title and content by type. It then
 * attaches a NoticeClickListener, which passes the notice's link URL to the LinkClickListener
 * given to the constructor.
 */
package com.torriren.sugar.adapter.information;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.information.InformationNoticeBean;
import com.torriren.sugar.framework.util.SugarUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InformationNoticeAdapter extends BaseAdapter {

	private Context context;
	private List<InformationNoticeBean> notices = new ArrayList<InformationNoticeBean>();
	LinkClickListener linkListener;

	public InformationNoticeAdapter(Context context,
			LinkClickListener linkListener) {
		this.context = context;
		this.linkListener = linkListener;
	}

	/**
	 * Replaces the list reference without notifying, so callers call notifyDataSetChanged
	 * afterwards. A null list would make getCount throw.
	 */
	public void setNotices(List<InformationNoticeBean> notices) {
		this.notices = notices;
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int pos) {
		return notices.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup group) {
		NoticeHolder holder;
		if (view == null) {
			holder = new NoticeHolder();// 数据缓存对象
			view = View.inflate(context,
					R.layout.adapter_healthinformation_notice_item_layout, null);// 加载自定义界面
			holder.dateView = (TextView) view.findViewById(R.id.tv_date);
			holder.contentView = (TextView) view.findViewById(R.id.tv_content);
			holder.linkButton = (TextView) view
					.findViewById(R.id.btn_healtyquestionnaire);
			view.setTag(holder);// 将数据标记到视图上
		} else {
			holder = (NoticeHolder) view.getTag();// 从视图上使用数据标记
		}
		InformationNoticeBean notice = notices.get(pos);
		if (notice != null) {
			// The send time is parsed and formatted back with the same pattern. A value that fails
			// to parse only prints the exception, and the date view keeps its previous text.
			if (!TextUtils.isEmpty(notice.getSendTime())) {
				try {
					holder.dateView.setText(SugarUtils
							.formatDate(
									"yyy-MM-dd HH:mm:ss",
									new Date(SugarUtils.parseToMillis(
											"yyy-MM-dd HH:mm:ss",
											notice.getSendTime()))));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// With no title, only the content is shown, and type 4 also shows only the content.
			// That one fixed title string is shown alone. Any other notice shows the title, a line
			// break, then the content.
			if (TextUtils.isEmpty(notice.getTitle()))
				holder.contentView.setText(notice.getContent());
			else {
				// 问卷不显示标题
				if (notice.getType() == 4)
					holder.contentView.setText(notice.getContent());
				else if ("您的免费问已经有医生抢答"
						.equals(notice.getTitle()))
					holder.contentView.setText(notice.getTitle());
				else
					holder.contentView.setText(notice.getTitle() + "\n"
							+ notice.getContent());
			}

			// 是否需要现实问卷入口
			if (notice.getType() == 4)
				holder.linkButton.setVisibility(View.VISIBLE);
			else
				holder.linkButton.setVisibility(View.GONE);

			// A new listener is made on each bind, so a recycled row's button always refers to the
			// notice it now shows.
			holder.linkButton.setOnClickListener(new NoticeClickListener(this,
					notice));
		}

		return view;
	}

	/**
	 * The host implements this to receive a notice's link URL when its button is tapped.
	 */
	public interface LinkClickListener {
		void onLinkClicked(String url);
	}

	class NoticeHolder {
		TextView dateView;
		TextView contentView;
		TextView linkButton;
	}

}
