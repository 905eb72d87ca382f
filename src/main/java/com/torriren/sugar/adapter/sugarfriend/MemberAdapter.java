/*
 * Binds a community's member list to a ListView, optionally with a search header as row 0.
 * getCount, getItemViewType and getView all shift by one when the header is shown, so a row
 * position maps to a member index one lower. Member rows show the name or masked phone, a VIP
 * badge, the age on a gender-colored badge, type and diagnosis-age labels, and the avatar. Click
 * listeners made at bind time read context, isJoin and tyhId from this adapter, so tyhId and
 * isJoin should be set before rows are tapped.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.MemberBean;
import com.torriren.sugar.framework.util.SugarUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class MemberAdapter extends BaseAdapter {
    /**
     * Must be a BaseActivity, because the row click listener casts it to start the next screen.
     */
    Context context;
    /**
     * Read by the row click listener when a row is tapped and passed on as the "isJoin" extra.
     */
    int isJoin;
    private ArrayList<MemberBean> members = new ArrayList<MemberBean>();
    private boolean showHeader;
    /**
     * Read at click time and passed on as the "tyhId" extra.
     */
    String tyhId;

    public MemberAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the backing list itself, so members added through it appear once
     * notifyDataSetChanged runs.
     */
    public ArrayList<MemberBean> getMembers() {
        return members;
    }

    /**
     * Changes the row count and the number of view types without notifying; ListView reads
     * getViewTypeCount when the adapter is attached, so set this before attaching.
     */
    public void setShowHeader(boolean flag) {
        this.showHeader = flag;
    }

    public void setTyhId(String s) {
        this.tyhId = s;
    }

    public void setIsJoin(int i) {
        this.isJoin = i;
    }

    @Override
    public int getCount() {
        // With 3 members and the header shown there are 4 rows; without it, 3.
        return showHeader ? members.size() + 1 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and only when the header is shown; every other row is
        // type 1.
        return showHeader && position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return showHeader ? 2 : 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            if (view == null) {
                view = View.inflate(context, R.layout.adapter_sugar_friend_member_list_top_item_layout, null);
                // The search click is wired once here at inflation, so a recycled header view
                // keeps it.
                view.setTag(new MemberHeaderHolder(view));
            } else {
                MemberHeaderHolder tag = (MemberHeaderHolder) view.getTag();
            }
        } else if (viewType == 1) {
            MemberViewHolder memberviewholder;
            if (view == null) {
                view = View.inflate(context, R.layout.adapter_sugar_friend_member_item_layout, null);
                memberviewholder = new MemberViewHolder(view);
                view.setTag(memberviewholder);
            } else {
                memberviewholder = (MemberViewHolder) view.getTag();
            }
            // With the header shown, position 2 reads members.get(1); without it, members.get(2).
            int memberIndex;
            if (showHeader) {
                memberIndex = position - 1;
            } else {
                memberIndex = position;
            }
            MemberBean memberbean = members.get(memberIndex);
            // An empty or null user name falls back to the member's phone number passed through
            // SugarUtils.maskPhone.
            if (TextUtils.isEmpty(memberbean.getUserName())) {
                memberviewholder.nameView.setText(SugarUtils.maskPhone(memberbean.getMobile()));
            } else {
                memberviewholder.nameView.setText(memberbean.getUserName());
            }
            memberviewholder.nameView.getPaint().setFakeBoldText(true);
            // Reset to GONE first because rows are recycled; without it a badge from a previously
            // bound VIP member would stay visible.
            memberviewholder.vipView.setVisibility(View.GONE);
            if (memberbean.getIsNVip().equals("1")) {
                memberviewholder.vipView.setVisibility(View.VISIBLE);
                memberviewholder.vipView.setBackgroundResource(R.drawable.ic_sugar_friend_vip_high);
            }
            memberviewholder.ageView.setText(memberbean.getAge());
            // "0" gets the male icon and background, "1" the female ones; any other value sets
            // neither here.
            if (memberbean.getGender().equals("0")) {
                memberviewholder.sexView.setBackgroundResource(R.drawable.ic_man_white);
                memberviewholder.ageLayout.setBackgroundResource(R.drawable.bg_shape_sugar_friend_male);
            } else if (memberbean.getGender().equals("1")) {
                memberviewholder.sexView.setBackgroundResource(R.drawable.ic_women_white);
                memberviewholder.ageLayout.setBackgroundResource(R.drawable.bg_shape_sugar_friend_female);
            }
            if (!TextUtils.isEmpty(memberbean.getModyType())) {
                // The label comes from a string resource named by the prefix plus the code, so
                // modyType "2" looks up sugar_friend_my_publish_type2; an empty code clears the
                // text.
                memberviewholder.sugarTypeView.setText(context.getString(SugarUtils.getResourceId(context, (new StringBuilder()).append("sugar_friend_my_publish_type").append(memberbean.getModyType()).toString(), "string")));
            } else {
                memberviewholder.sugarTypeView.setText("");
            }
            if (!TextUtils.isEmpty(memberbean.getDiagnosisAge())) {
                memberviewholder.sugarAgeView.setText(context.getString(SugarUtils.getResourceId(context, (new StringBuilder()).append("sugar_friend_my_publish_sugar_age").append(memberbean.getDiagnosisAge()).toString(), "string")));
            } else {
                memberviewholder.sugarAgeView.setText("");
            }
            memberviewholder.avatar.setImageURI(memberbean.getClientHeadImage());
            // New listeners are made on every bind so they hold the member now shown, not the one
            // the recycled view first displayed.
            view.setOnClickListener(new OpenMemberPublishListener(this, memberbean));
            memberviewholder.avatar.setOnClickListener(new HeadImageClickListener(this, memberbean));
        }
        return view;
    }

    class MemberHeaderHolder {
        RelativeLayout searchLayout;

        MemberHeaderHolder(View view) {
            searchLayout = (RelativeLayout) view.findViewById(R.id.layout_search);
            searchLayout.setOnClickListener(new SearchMemberClickListener(this, MemberAdapter.this));
        }
    }

    /**
     * Caches a member row's child views so findViewById runs only when the row is inflated, not on
     * each recycle.
     */
    class MemberViewHolder {
        TextView ageView;
        LinearLayout ageLayout;
        SimpleDraweeView avatar;
        TextView nameView;
        TextView sexView;
        TextView sugarAgeView;
        TextView sugarTypeView;
        TextView vipView;

        MemberViewHolder(View view) {
            avatar = (SimpleDraweeView) view.findViewById(R.id.iv_icon);
            ageLayout = (LinearLayout) view.findViewById(R.id.layout_age);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            sexView = (TextView) view.findViewById(R.id.tv_sex);
            ageView = (TextView) view.findViewById(R.id.tv_age);
            vipView = (TextView) view.findViewById(R.id.tv_vip);
            sugarTypeView = (TextView) view.findViewById(R.id.tv_sugar_type);
            sugarAgeView = (TextView) view.findViewById(R.id.tv_sugar_age);
        }
    }
}
