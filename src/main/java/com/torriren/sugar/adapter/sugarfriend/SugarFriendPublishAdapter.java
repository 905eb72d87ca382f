/*
 * Fills a profile list: position 0 is a header for the user in userInfo, and every later position
 * is one of their published posts. The header chooses between a self layout, whose row opens
 * profile editing, and a layout for other users, based on userType and a comparison with the
 * logged-in user id. Post rows show an image grid, a video cover or text only, plus a time label.
 * When the list is empty they show a single empty-state row. Click handling goes through separate
 * listener classes that read context, userInfo, tyhId and joinStatus from this adapter when they
 * fire.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.sugarfriend.MyPublishBean;
import com.torriren.sugar.bean.sugarfriend.MyPublishDataBean;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.view.otherview.support.StaggeredGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SugarFriendPublishAdapter extends BaseAdapter {

    /**
     * Used for inflation and resources, and cast to BaseActivity or Activity by the click
     * listeners.
     */
    Context context;
    /**
     * Starts as an empty bean so the header can bind before data arrives. Callers fill it through
     * getUserInfo.
     */
    MyPublishDataBean userInfo = new MyPublishDataBean();
    /**
     * Filled by callers through getPublishList. Index i is shown at list position i + 1 because
     * position 0 is the header.
     */
    private ArrayList<MyPublishBean> publishList = new ArrayList<>();
    String tyhId;
    /**
     * Read by the row and image click listeners: 1 lets a tap open the post, anything else shows a
     * tip.
     */
    int joinStatus;

    public SugarFriendPublishAdapter(Context context) {
        this.context = context;
    }

    public MyPublishDataBean getUserInfo() {
        return userInfo;
    }

    public void setTyhId(String tyhId) {
        this.tyhId = tyhId;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public ArrayList<MyPublishBean> getPublishList() {
        return publishList;
    }

    @Override
    public int getCount() {
        // header row plus the posts, or header plus a single empty-state row
        if (publishList.size() > 0) {
            return publishList.size() + 1;
        }
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 is a post or empty-state row. This matches
        // getViewTypeCount returning 2, so recycled views only come back to rows of the same type.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            TopHolder holder;
            if (convertView == null) {
                convertView = View.inflate(
                        context,
                        R.layout.adapter_sugar_friend_persional_publish_top_item_layout,
                        null);
                holder = new TopHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TopHolder) convertView.getTag();
            }

            // The header view may be recycled from an earlier binding. Everything optional is
            // hidden and the row is disabled first, and the branches below re-enable only what
            // applies. A disabled view does not run its click listener, so a leftover listener
            // from a self binding stays inert.
            convertView.setEnabled(false);
            holder.newLayout.setVisibility(View.GONE);
            holder.oldLayout.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.GONE);
            holder.sexView.setVisibility(View.GONE);

            boolean isSelf = false;
            if (!TextUtils.isEmpty(userInfo.getUserType())) {
                if (userInfo.getUserType().equals("0")) {
                    // Appending an empty string turns the stored id into a String, so it can be
                    // compared with userInfo's String id.
                    String userId = UserPrefs.getInstance(context).getUserId() + "";
                    if (userId.equals(userInfo.getUserId())) {
                        isSelf = true;
                        holder.oldLayout.setVisibility(View.VISIBLE);
                        convertView.setEnabled(true);
                        // Only the user's own header is clickable, and it opens profile editing.
                        convertView.setOnClickListener(new PublishUserClickListener(this));
                    } else {
                        isSelf = false;
                        holder.lineView.setVisibility(View.VISIBLE);
                        holder.statusView.setVisibility(View.VISIBLE);
                        holder.sexView.setVisibility(View.VISIBLE);
                    }

                    // Gender "0" picks the male icon, and any other value picks the female one.
                    holder.sexView.setBackgroundResource(userInfo.getGender()
                            .equals("0") ? R.drawable.ic_man
                            : R.drawable.ic_women);

                    // With neither field present, the separator line is hidden again, even if the
                    // other-user branch just showed it.
                    if (TextUtils.isEmpty(userInfo.getModyType()) && TextUtils.isEmpty(userInfo.getDiagnosisAge())) {
                        holder.lineView.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(userInfo.getModyType())) {
                            // The string resource name is built from the value. For example,
                            // modyType "2" looks up sugar_friend_my_publish_type2 by name through
                            // SugarUtils.getResourceId.
                            String typeStr = "sugar_friend_my_publish_type" + userInfo.getModyType();
                            holder.typeView.setText(context.getString(SugarUtils.getResourceId(context, typeStr, "string")));
                        }
                        if (!TextUtils.isEmpty(userInfo.getDiagnosisAge())) {
                            String typeStr = "sugar_friend_my_publish_sugar_age" + userInfo.getDiagnosisAge();
                            holder.statusView.setText(context.getString(SugarUtils.getResourceId(context, typeStr, "string")));
                        }
                    }
                } else {
                    // User types "1" and "2" only fill typeView. The self or other layout is then
                    // chosen below with isSelf still false.
                    if (userInfo.getUserType().equals("1")) {
                        holder.typeView.setText(userInfo.getEducation());
                    } else if (userInfo.getUserType().equals("2")) {
                        holder.typeView.setText(userInfo.getManageTyhName() + "的管理员");
                    }
                }
                // The signature is set only when userType is non-empty. Otherwise signView keeps
                // whatever it showed before.
                holder.signView.setText(userInfo.getSignature());
            }

            // isSelf is true only for userType "0" with a matching user id. Every other case,
            // including an empty userType, uses the new layout.
            if (isSelf) {
                holder.oldLayout.setVisibility(View.VISIBLE);
                holder.oldIconView.setImageURI(userInfo.getUserImage());
                holder.oldNameView.setText(userInfo.getUserName());
                holder.oldNameView.getPaint().setFakeBoldText(true);
                holder.oldIconView.setOnClickListener(buildImageClickListener(holder.oldIconView, userInfo.getUserImage()));
            } else {
                holder.newLayout.setVisibility(View.VISIBLE);
                holder.iconView.setImageURI(userInfo.getUserImage());
                // The old name view is filled in this branch too, even though its layout stays
                // hidden here.
                holder.oldNameView.setText(userInfo.getUserName());
                holder.nameView.setText(userInfo.getUserName());
                holder.nameView.getPaint().setFakeBoldText(true);
                holder.iconView.setOnClickListener(buildImageClickListener(holder.iconView, userInfo.getUserImage()));
            }
        } else if (itemViewType == 1) {
            ContentHolder holder;
            if (convertView == null) {
                convertView = View.inflate(
                        context,
                        R.layout.adapter_sugar_friend_persional_publish_item_layout,
                        null);
                holder = new ContentHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ContentHolder) convertView.getTag();
            }

            // The empty-state row only appears when the list is empty, and getCount then reports
            // exactly one row after the header.
            if (publishList.size() > 0) {
                holder.hasContentLayout.setVisibility(View.VISIBLE);
                holder.noContentLayout.setVisibility(View.GONE);
                // Subtracts one to skip the header at position 0.
                final MyPublishBean bean = publishList.get(position - 1);
                List<String> imgs = bean.getImgs();
                // Post kinds are checked in order: an image list (even an empty one) wins over a
                // video cover, and a post with neither is treated as text only.
                if (imgs != null) {
                    holder.numView.setVisibility(View.VISIBLE);
                    holder.num1View.setVisibility(View.VISIBLE);
                    holder.num2View.setVisibility(View.VISIBLE);
                    holder.gridView.setVisibility(View.VISIBLE);
                    holder.videoPlayerView.setVisibility(View.GONE);
                    holder.simpleCoverView.setVisibility(View.GONE);
                    // The count shows the full number of images, while the grid itself shows at
                    // most four.
                    holder.numView.setText(imgs.size() + "");
                    // A new grid adapter is built on every bind, so a recycled row never keeps the
                    // previous post's images.
                    PublishImageGridAdapter imageAdapter = new PublishImageGridAdapter(context);
                    if (imgs.size() == 1) {
                        holder.gridView.a(1);
                    } else {
                        holder.gridView.a(2);
                    }
                    imageAdapter.getImageUrls().addAll(imgs);
                    // Both sides are 31dp converted to pixels, and PublishImageGridAdapter
                    // multiplies them for larger cells.
                    imageAdapter.setItemSize(DisplayUtil.dpToPx(context, 31.0f), DisplayUtil.dpToPx(context, 31.0f));
                    holder.gridView.a(imageAdapter);
                    holder.contentView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    holder.contentView.setMaxLines(2);
                    holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
                } else if (!TextUtils.isEmpty(bean.getSvCover())) {//视频
                    holder.gridView.setVisibility(View.VISIBLE);
                    holder.numView.setVisibility(View.GONE);
                    holder.num1View.setVisibility(View.GONE);
                    holder.num2View.setVisibility(View.GONE);
                    holder.videoPlayerView.setVisibility(View.VISIBLE);
                    holder.simpleCoverView.setVisibility(View.VISIBLE);
                    PublishImageGridAdapter imageAdapter = new PublishImageGridAdapter(context);
                    holder.gridView.a(1);
                    List<String> list = new ArrayList<>();
                    list.add(bean.getSvCover());
                    imageAdapter.getImageUrls().addAll(list);
                    imageAdapter.setItemSize(DisplayUtil.dpToPx(context, 31.0f), DisplayUtil.dpToPx(context, 31.0f));
                    holder.gridView.a(imageAdapter);
                } else {
                    holder.gridView.setVisibility(View.GONE);
                    holder.numView.setVisibility(View.GONE);
                    holder.num1View.setVisibility(View.GONE);
                    holder.num2View.setVisibility(View.GONE);
                    holder.videoPlayerView.setVisibility(View.GONE);
                    holder.simpleCoverView.setVisibility(View.GONE);
                    // Text-only posts get a grey padded single-line block. It uses the content
                    // when present, otherwise the link, and leaves the style unchanged when both
                    // are empty.
                    if (!TextUtils.isEmpty(bean.getContent())) {
                        holder.contentView.setBackgroundColor(context.getResources().getColor(R.color.text_color_eeeeee));
                        holder.contentView.setPadding(DisplayUtil.dpToPx(context, 5.0f), DisplayUtil.dpToPx(context, 5.0f),
                                DisplayUtil.dpToPx(context, 5.0f), DisplayUtil.dpToPx(context, 5.0f));
                        holder.contentView.setSingleLine();
                        holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
                    } else if (!TextUtils.isEmpty(bean.getLinkUrl())) {
                        holder.contentView.setBackgroundColor(context.getResources().getColor(R.color.text_color_eeeeee));
                        holder.contentView.setPadding(DisplayUtil.dpToPx(context, 5.0f), DisplayUtil.dpToPx(context, 5.0f),
                                DisplayUtil.dpToPx(context, 5.0f), DisplayUtil.dpToPx(context, 5.0f));
                        holder.contentView.setSingleLine();
                        holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
                    }
                }

                //文章是链接时 如果没有content 显示链接部分的文字
                if (TextUtils.isEmpty(bean.getContent())) {
                    holder.contentView.setText(bean.getLinkUrl());
                } else {
                    holder.contentView.setText(bean.getContent());
                }
                // SugarUtils.parseDateOrNow is given the yyyy-MM-dd HH:mm:ss pattern, so a bad or
                // missing time shows as the current moment.
                Date date = SugarUtils.parseDateOrNow("yyyy-MM-dd HH:mm:ss", bean.getPublishTime());

                // Hours and minutes come from the deprecated Date getters without zero padding, so
                // 09:05 shows as 9:5.
                holder.timeView.setText(date.getHours() + ":" + date.getMinutes());
                if (bean.isShowTime()) {
                    holder.dateDayView.setVisibility(View.VISIBLE);
                    holder.dateWeekView.setVisibility(View.VISIBLE);
                    holder.monthTitleView.setVisibility(View.VISIBLE);
                    // A post from the current calendar day (same year, month and day) shows the
                    // fixed label and hides the month views.
                    Date today = new Date();
                    if (today.getYear() == date.getYear()
                            && today.getMonth() == date.getMonth()
                            && today.getDate() == date.getDate()) {
                        holder.dateDayView.setText("今天");
                        holder.dateWeekView.setVisibility(View.INVISIBLE);
                        holder.monthTitleView.setVisibility(View.INVISIBLE);
                    } else {
                        holder.dateDayView.setText(date.getDate() + "");
                        holder.dateWeekView.setVisibility(View.VISIBLE);
                        holder.monthTitleView.setVisibility(View.VISIBLE);
                        // getMonth is zero-based, so a March date gives 2 and chineseNumeral
                        // receives 3.
                        holder.dateWeekView.setText(SugarUtils.chineseNumeral(date.getMonth() + 1));
                    }
                } else {
                    holder.dateDayView.setVisibility(View.INVISIBLE);
                    holder.dateWeekView.setVisibility(View.INVISIBLE);
                    holder.monthTitleView.setVisibility(View.INVISIBLE);
                }

                // New listeners are made on each bind so a recycled row always points at the post
                // it now shows.
                convertView.setOnClickListener(new PublishItemClickListener(this, bean));
                holder.gridView.a(new PublishImageItemClickListener(this, bean));
            } else {
                holder.hasContentLayout.setVisibility(View.GONE);
                holder.noContentLayout.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * The view is kept so that, at click time, the opener can read the thumbnail's size and screen
     * position.
     */
    private View.OnClickListener buildImageClickListener(final View view, final String imageUrl) {
        return new PublishImageOpenListener(this, imageUrl, view);
    }

    /**
     * Caches the header views. It holds both the self (old) and other-user (new) layouts because
     * one inflated header serves both cases.
     */
    class TopHolder {
        LinearLayout newLayout;
        RelativeLayout oldLayout;
        TextView nameView;
        TextView oldNameView;
        ImageView sexView;
        SimpleDraweeView iconView;
        SimpleDraweeView oldIconView;
        TextView typeView;
        TextView statusView;
        TextView signView;
        View lineView;

        public TopHolder(View view) {
            newLayout = (LinearLayout) view.findViewById(R.id.layout_new);
            oldLayout = (RelativeLayout) view.findViewById(R.id.layout_old);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            oldNameView = (TextView) view.findViewById(R.id.tv_name_old);
            sexView = (ImageView) view.findViewById(R.id.iv_sex);
            iconView = (SimpleDraweeView) view.findViewById(R.id.iv_icon);
            oldIconView = (SimpleDraweeView) view.findViewById(R.id.iv_icon_old);
            typeView = (TextView) view.findViewById(R.id.tv_type);
            statusView = (TextView) view.findViewById(R.id.tv_status);
            signView = (TextView) view.findViewById(R.id.tv_sign);
            lineView = view.findViewById(R.id.v_line);
        }
    }

    /**
     * Caches a post row's views once per inflated row.
     */
    class ContentHolder {
        StaggeredGridView gridView;
        LinearLayout hasContentLayout;
        LinearLayout noContentLayout;
        TextView nameView;
        ImageView iconView;
        TextView simpleCoverView;
        TextView contentView;
        TextView timeView;
        ImageView videoPlayerView;
        TextView dateDayView;
        TextView monthTitleView;
        TextView dateWeekView;
        TextView numView;
        TextView num1View;
        TextView num2View;

        public ContentHolder(View convertView) {
            hasContentLayout = (LinearLayout) convertView.findViewById(R.id.layout_has_content);
            noContentLayout = (LinearLayout) convertView.findViewById(R.id.layout_no_content);
            nameView = (TextView) convertView.findViewById(R.id.tv_name);
            iconView = (ImageView) convertView.findViewById(R.id.iv_icon);

            simpleCoverView = (TextView) convertView.findViewById(R.id.simple_cover);
            gridView = (StaggeredGridView) convertView.findViewById(R.id.grid_publish);
            contentView = (TextView) convertView.findViewById(R.id.tv_content);
            timeView = (TextView) convertView.findViewById(R.id.tv_time);
            videoPlayerView = (ImageView) convertView.findViewById(R.id.iv_video_player);

            dateDayView = (TextView) convertView.findViewById(R.id.tv_date1);
            dateWeekView = (TextView) convertView.findViewById(R.id.tv_date3);
            monthTitleView = (TextView) convertView.findViewById(R.id.tv_month_title);
            numView = (TextView) convertView.findViewById(R.id.tv_num);
            num1View = (TextView) convertView.findViewById(R.id.tv_num1);
            num2View = (TextView) convertView.findViewById(R.id.tv_num2);
            // Fake bold is set once here because the paint setting persists on the recycled views.
            dateDayView.getPaint().setFakeBoldText(true);
            dateWeekView.getPaint().setFakeBoldText(true);
            monthTitleView.getPaint().setFakeBoldText(true);
        }
    }
}
