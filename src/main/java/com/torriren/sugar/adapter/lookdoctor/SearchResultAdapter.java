/*
 * Shows a single scrolling list made of three consecutive sections, chats then doctors then
 * communities, built from three lists that callers fill through the getters. getCount stores each
 * section's size in fields, and getItemViewType and getView use those stored sizes to map a flat
 * position to a section and to an index inside it, so getCount must run after the lists change and
 * before rows are bound, as the usual notifyDataSetChanged cycle does. Each row type keeps a view
 * holder in the view's tag, highlights the current keyword in its texts, and shows its section
 * heading only on that section's first row. Taps go through small listener objects to the shared
 * listener field.
 */
package com.torriren.sugar.adapter.lookdoctor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.lookdoctor.DDoctorListBean;
import com.torriren.sugar.bean.lookdoctor.DSearchChatBean;
import com.torriren.sugar.bean.sugarfriend.CommunityBean;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.ChatManager;
import com.torriren.sugar.view.lookdoctor.DLookDoctorSearchListActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    /**
     * The getters return these same list objects, so callers add or clear entries in place; the
     * order of the sections comes from the position arithmetic, not from these fields.
     */
    private List<DSearchChatBean> chatList = new ArrayList<>();
    private List<DDoctorListBean> doctorList = new ArrayList<>();
    private List<CommunityBean> communityList = new ArrayList<>();
    /**
     * Highlighted in every text that getView sets, and shown in quotes in the section headings.
     */
    private String keyword = "";

    private Context context;
    /**
     * Section sizes written by getCount and read by getItemViewType and getView; they lag behind
     * the lists until getCount runs again.
     */
    private int chatCount;
    private int doctorCount;
    private int communityCount;
    /**
     * Package-private so the click listener classes can reach it; every row selection and follow
     * toggle ends up here.
     */
    DLookDoctorSearchListActivity.SearchResultListener listener;
    /**
     * Decides whether doctor rows show their distance label.
     */
    private boolean showDistance;

    public SearchResultAdapter(Context context, DLookDoctorSearchListActivity.SearchResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only stores the value; rows already on screen keep their old highlight until the list binds
     * them again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Returns the live list, not a copy; changes made through it show up after the next getCount
     * call and redraw.
     */
    public List<DSearchChatBean> getChatList() {
        return chatList;
    }

    public List<DDoctorListBean> getDoctorList() {
        return doctorList;
    }

    public List<CommunityBean> getCommunityList() {
        return communityList;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }


    @Override
    public int getCount() {
        // Besides counting, this refreshes the stored section sizes that the position mapping
        // depends on; for example, 2 chats, 3 doctors and 1 community give 6 rows.
        chatCount = chatList.size();
        doctorCount = doctorList.size();
        communityCount = communityList.size();
        return chatCount + doctorCount + communityCount;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < chatCount) {
            return 0;
        }

        if (position < chatCount + doctorCount) {
            return 1;
        }

        if (position < chatCount + doctorCount + communityCount) {
            return 2;
        }
        // A position beyond all three sections falls back to the chat type.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The type chooses both the holder class and how the position is shifted into the matching
        // list.
        int type = getItemViewType(position);
        // Logs the position, the type and the three stored sizes each time a row is bound.
        Logger.error("位置", position + "  类型" + type + "  大小" + chatCount + "  " + doctorCount + "  " + communityCount);
        switch (type) {
            case 0:
                ChatViewHolder chatHolder = null;
                // The child views are inflated and looked up only for a new row; a recycled view
                // of this type already carries a ChatViewHolder in its tag.
                if (view == null) {
                    chatHolder = new ChatViewHolder();
                    view = View.inflate(context, R.layout.adapter_d_look_doctor_search_list_item_chat_layout, null);
                    chatHolder.itemLayout = (LinearLayout) view.findViewById(R.id.bg);
                    chatHolder.tagView = (TextView) view.findViewById(R.id.tv_tag);
                    chatHolder.avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_icon);
                    chatHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
                    chatHolder.contentView = (TextView) view.findViewById(R.id.tv_content);
                    chatHolder.timeView = (TextView) view.findViewById(R.id.tv_time);

                    view.setTag(chatHolder);
                } else {
                    chatHolder = (ChatViewHolder) view.getTag();
                }
                // Chats form the first section, so the position indexes chatList directly.
                DSearchChatBean chat = chatList.get(position);
                // 显示标题
                if (position == 0) {
                    // Only position 0 is the first chat row; the visibility is set in both
                    // branches because a recycled row may have had either state.
                    chatHolder.tagView.setVisibility(View.VISIBLE);
                } else {
                    chatHolder.tagView.setVisibility(View.GONE);
                }
                // The heading is the prefix, the quoted keyword and the section title joined
                // together, with only the quoted keyword highlighted; the text is set even when
                // the heading is hidden.
                chatHolder.tagView.setText(SugarUtils.highlightText(context.getString(R.string.look_doctor_search_and) + "\"" + keyword + "\"" + context.getString(R.string.look_doctor_search_about_chat_title),
                        context.getResources().getColor(R.color.tabtext_color), "\"" + keyword + "\""));

                // A new listener is attached on every bind, so a recycled row reports the chat it
                // shows now and not the one it showed before.
                chatHolder.itemLayout.setOnClickListener(new ChatItemClickListener(this, chat));

                // Name, avatar URL and chat account code default to empty and stay empty for chat
                // types other than 2 to 5.
                String clintName = "";
                String image = "";
                String huanxin = "";
                // Types 2, 3 and 4 take the doctor side of the record and type 5 takes the client
                // side; in both cases the masked phone number is used when the name is empty.
                switch (chat.getType()) {
                    case 2:
                    case 3:
                    case 4:
                        if (!TextUtils.isEmpty(chat.getDoctorName())) {
                            clintName = chat.getDoctorName();
                        } else {
                            clintName = SugarUtils.maskPhone(chat.getDoctorPhone());
                        }
                        huanxin = chat.getHuanXinCode();
                        image = chat.getDoctorHeadImage();
                        break;
                    case 5:
                        if (!TextUtils.isEmpty(chat.getClientName())) {
                            clintName = chat.getClientName();
                        } else {
                            clintName = SugarUtils.maskPhone(chat.getClientPhone());
                        }
                        image = chat.getClientImage();
                        huanxin = chat.getHuanXinCode();
                        break;
                }

                // An empty name leaves the name view as it is.
                if (!TextUtils.isEmpty(clintName)) {
                    chatHolder.nameView.setText(SugarUtils.highlightText(clintName, context.getResources().getColor(R.color.tabtext_color), keyword));
                }

                // The chat SDK conversation is looked up by the account code from the record, and
                // its last message supplies the preview text.
                EMConversation conversation = ChatManager.getInstance().getConversation2(huanxin);
                String remind = "";
                if (conversation != null) {
                    EMMessage message = conversation.getLastMessage();
                    if (message != null) {
                        // Text messages show their body, image and voice messages show fixed
                        // placeholder labels, and any other type or a missing conversation leaves
                        // the preview empty.
                        if (message.getType() == EMMessage.Type.TXT) {
                            remind = ((EMTextMessageBody) message.getBody()).getMessage();
                        } else if (message.getType() == EMMessage.Type.IMAGE) {
                            remind = "[图片]";
                        } else if (message.getType() == EMMessage.Type.VOICE) {
                            remind = "[语音]";
                        }
                    }
                }

                // The preview is highlighted as well, so a keyword inside the last message is
                // marked.
                chatHolder.contentView.setText(SugarUtils.highlightText(remind, context.getResources().getColor(R.color.tabtext_color), keyword));
                chatHolder.avatarView.setImageURI(image);
                chatHolder.timeView.setText(chat.getLastMsgTime());

                break;
            case 1:
                DoctorViewHolder doctorHolder = null;
                // Same pattern as the chat rows: inflate and look up the views once, then reuse
                // the DoctorViewHolder from the tag.
                if (view == null) {
                    doctorHolder = new DoctorViewHolder();
                    view = View.inflate(context, R.layout.adapter_d_look_doctor_search_list_item_doctor_layout, null);
                    doctorHolder.itemLayout = (LinearLayout) view.findViewById(R.id.bg);
                    doctorHolder.tagView = (TextView) view.findViewById(R.id.tv_tag);
                    doctorHolder.headView = (SimpleDraweeView) view.findViewById(R.id.iv_head);
                    doctorHolder.recommendView = (TextView) view.findViewById(R.id.tv_recommand);
                    doctorHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
                    doctorHolder.distanceView = (TextView) view.findViewById(R.id.tv_distance);
                    doctorHolder.priceView = (TextView) view.findViewById(R.id.tv_price);
                    doctorHolder.numView = (TextView) view.findViewById(R.id.tv_num);
                    doctorHolder.hospitalView = (TextView) view.findViewById(R.id.tv_hospital);
                    doctorHolder.jobView = (TextView) view.findViewById(R.id.tv_job);
                    doctorHolder.goodAtView = (TextView) view.findViewById(R.id.tv_goodat);
                    doctorHolder.starBar = (RatingBar) view.findViewById(R.id.rb_star);

                    view.setTag(doctorHolder);
                } else {
                    doctorHolder = (DoctorViewHolder) view.getTag();
                }

                // Doctor rows come after the chat rows, so the index is shifted back by chatCount;
                // with 2 chats, position 2 binds doctorList.get(0).
                DDoctorListBean doctor = doctorList.get(position - chatCount);
                // 显示标题
                if (position == chatCount) {
                    // The first doctor row sits at position chatCount, so only that row shows the
                    // doctor heading.
                    doctorHolder.tagView.setVisibility(View.VISIBLE);
                } else {
                    doctorHolder.tagView.setVisibility(View.GONE);
                }
                doctorHolder.tagView.setText(SugarUtils.highlightText(context.getString(R.string.look_doctor_search_and) + "\"" + keyword + "\"" + context.getString(R.string.look_doctor_search_about_doctor_title),
                        context.getResources().getColor(R.color.tabtext_color), "\"" + keyword + "\""));
                // Set on every bind, because a recycled row keeps whatever visibility it had
                // before.
                if (showDistance) {
                    doctorHolder.distanceView.setVisibility(View.VISIBLE);
                } else {
                    doctorHolder.distanceView.setVisibility(View.GONE);
                }

                doctorHolder.itemLayout.setOnClickListener(new DoctorItemClickListener(this, doctor));
                doctorHolder.headView.setImageURI(doctor.getPersonImage());
                doctorHolder.nameView.setText(SugarUtils.highlightText(doctor.getName(), context.getResources().getColor(R.color.tabtext_color), keyword));
                // The recommend badge is hidden only when getRecommend() is 0; any other value
                // shows it.
                doctorHolder.recommendView.setVisibility(doctor.getRecommend() == 0 ? View.GONE : View.VISIBLE);
                // The distance text gets a km suffix whether or not the label is visible.
                doctorHolder.distanceView.setText(doctor.getDistance() + "km");
                doctorHolder.priceView.setText(doctor.getPrice());

                doctorHolder.hospitalView.setText(SugarUtils.highlightText(doctor.getHospital(), context.getResources().getColor(R.color.tabtext_color), keyword));
                doctorHolder.jobView.setText(SugarUtils.highlightText(doctor.getWorkCall(), context.getResources().getColor(R.color.tabtext_color), keyword));
                // The specialty text is built from a prefix string plus the clinic field, and the
                // keyword is highlighted in the combined text.
                doctorHolder.goodAtView.setText(SugarUtils.highlightText(context.getString(R.string.look_doctor_like) + doctor.getSpec_clinic(),
                        context.getResources().getColor(R.color.tabtext_color), keyword));
                // Appending an empty string turns the count into text; an int passed directly to
                // setText would be read as a string resource ID.
                doctorHolder.numView.setText(doctor.getDiscussSumNum() + "");
                break;
            case 2:
                CommunityViewHolder communityHolder = null;
                if (view == null) {
                    communityHolder = new CommunityViewHolder();
                    // Community rows use a different layout whose root is a RelativeLayout, so the
                    // holder types its item layout to match.
                    view = View.inflate(context, R.layout.adapter_d_look_doctor_search_list_item_sf_layout, null);
                    communityHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.bg);
                    communityHolder.tagView = (TextView) view.findViewById(R.id.tv_tag);
                    communityHolder.addressView = (TextView) view.findViewById(R.id.tv_address);
                    communityHolder.doctorNumView = (TextView) view.findViewById(R.id.tv_doc_num);
                    communityHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
                    communityHolder.personNumView = (TextView) view.findViewById(R.id.tv_persion_num);
                    communityHolder.followTextView = (TextView) view.findViewById(R.id.tv_follow);
                    communityHolder.followButton = (Button) view.findViewById(R.id.btn_follow);
                    communityHolder.followLayout = (LinearLayout) view.findViewById(R.id.layout_follow);

                    view.setTag(communityHolder);
                } else {
                    communityHolder = (CommunityViewHolder) view.getTag();
                }

                // Community rows follow both earlier sections; with 2 chats and 3 doctors,
                // position 5 binds communityList.get(0).
                CommunityBean community = communityList.get(position - chatCount - doctorCount);
                // 显示标题
                if (position == chatCount + doctorCount) {
                    // Only the row at position chatCount + doctorCount shows the community
                    // heading.
                    communityHolder.tagView.setVisibility(View.VISIBLE);
                } else {
                    communityHolder.tagView.setVisibility(View.GONE);
                }
                communityHolder.tagView.setText(SugarUtils.highlightText(context.getString(R.string.look_doctor_search_and) + "\"" + keyword + "\"" + context.getString(R.string.look_doctor_search_about_tyh_title),
                        context.getResources().getColor(R.color.tabtext_color), "\"" + keyword + "\""));

                communityHolder.itemLayout.setOnClickListener(new CommunityItemClickListener(this, community));
                communityHolder.nameView.setText(SugarUtils.highlightText(community.getTyhName(), context.getResources().getColor(R.color.tabtext_color), keyword));
                communityHolder.doctorNumView.setText(community.getDoctorNum() + "");
                communityHolder.personNumView.setText(community.getClientNum() + "");
                // getIsJoin() equal to 1 picks the followed look (followed background, grey text,
                // followed label) and any other value picks the follow look, the same test the
                // toggle listeners use.
                communityHolder.followButton.setBackgroundResource(community.getIsJoin() == 1 ? R.drawable.ic_d_look_doctor_sf_followed : R.drawable.ic_d_look_doctor_sf_follow);
                communityHolder.followTextView.setTextColor(community.getIsJoin() == 1 ? context.getResources().getColor(R.color.text_color_888888) : context.getResources().getColor(R.color.tabtext_color));
                communityHolder.followTextView.setText(community.getIsJoin() == 1 ? context.getString(R.string.sugar_friend_followed) : context.getString(R.string.sugar_friend_follow2));

                communityHolder.personNumView.setText(community.getClientNum() + "");
                // The button and the text label toggle the same community, each through its own
                // listener object with the same logic, rebuilt on each bind for recycled rows.
                communityHolder.followButton.setOnClickListener(new CommunityFollowListener(this, community));
                communityHolder.followTextView.setOnClickListener(new CommunityFollowTagListener(this, community));
                break;
            default:
        }

        return view;
    }

    /**
     * The holders cache the findViewById results for each inflated row, so binding a recycled row
     * skips the lookups; getViewTypeCount keeps each holder type paired with its own layout.
     */
    class ChatViewHolder {
        LinearLayout itemLayout;
        SimpleDraweeView avatarView;
        TextView tagView;
        TextView nameView;
        TextView contentView;
        TextView timeView;
    }

    class DoctorViewHolder {
        LinearLayout itemLayout;
        SimpleDraweeView headView;
        TextView tagView;
        TextView nameView;
        TextView numView;
        TextView hospitalView;
        TextView jobView;
        TextView priceView;
        TextView goodAtView;
        TextView recommendView;
        TextView distanceView;
        RatingBar starBar;
    }

    class CommunityViewHolder {
        RelativeLayout itemLayout;
        LinearLayout followLayout;
        TextView tagView;
        TextView addressView;
        TextView nameView;
        TextView doctorNumView;
        TextView personNumView;
        TextView followTextView;
        Button followButton;
    }
}
