/*
 * Builds the community detail list: position 0 is a header bound from the CommunityDetailBean in
 * detail, and every later position is a supporting-doctor row bound from doctors. When doctors is
 * empty, one extra row shows a "no support" placeholder instead. Callers supply data through
 * setDetail and by changing the list returned by getDoctors. The header and doctor rows attach the
 * package's click listeners, which read this adapter's context and detail fields when clicked, so
 * those fields are package-private rather than private.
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
import com.torriren.sugar.bean.sugarfriend.CommunityDetailBean;
import com.torriren.sugar.bean.sugarfriend.DoctorBean;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/*
 * 团友会详情界面的adapter
 * */
public class CommunityDetailAdapter extends BaseAdapter {

    /**
     * Read directly by the click listeners to start activities; they cast it to BaseActivity, so
     * it must be a BaseActivity instance.
     */
    Context context;

    // 团友会详情
    CommunityDetailBean detail;
    // 支持医生
    private ArrayList<DoctorBean> doctors;

    public CommunityDetailAdapter(Context context) {
        this.doctors = new ArrayList<>();
        this.context = context;
    }

    /**
     * Only stores the bean and does not refresh the list, so the caller has to trigger a redraw
     * itself.
     */
    public void setDetail(CommunityDetailBean detail) {
        this.detail = detail;
    }

    public CommunityDetailBean getDetail() {
        return detail;
    }

    public ArrayList<DoctorBean> getDoctors() {
        return doctors;
    }

    /**
     * One header row plus either the doctors or a single placeholder row: an empty list gives 2,
     * and three doctors give 4.
     */
    @Override
    public int getCount() {
        return doctors.size() == 0 ? 2 : doctors.size() + 1;
    }

    /**
     * Keeps header views and doctor views in separate recycling pools, so the tag casts in getView
     * always get the holder type they expect.
     */
    @Override
    public int getItemViewType(int position) {
        //0为顶部，1为支持医生栏
        return position > 0 ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Inflates a view and attaches its holder only when no recycled view is passed in; otherwise
     * it reuses the holder from the tag, then binds the current data.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        int type = getItemViewType(position);
        switch (type) {
            case 0:
                CommunityHeaderHolder headerHolder;

                if (view == null) {
                    view = View.inflate(context, R.layout.adapter_sugar_friend_community_detail_top_layout, null);
                    headerHolder = new CommunityHeaderHolder(view);
                    view.setTag(headerHolder);
                } else {
                    headerHolder = (CommunityHeaderHolder) view.getTag();
                }

                // Without detail the header keeps whatever it last showed, and no click listeners
                // are set on it.
                if (detail != null) {
                    headerHolder.backgroundImage.setImageURI(detail.getBackgroundImage());
                    headerHolder.backgroundImage.setOnClickListener(new WapClickListener(this));
                    headerHolder.managerAvatar.setImageURI(detail.getManagerPersonImage());
                    headerHolder.addressView.setText(detail.getAdress());


                    // An empty manager doctor id hides the manager block and shows the no-manager
                    // block; otherwise the resume is shown, or a fallback string when the resume
                    // is empty.
                    if (TextUtils.isEmpty(detail.getManagerDoctorId())) {
                        headerHolder.managerLayout.setVisibility(View.GONE);
                        headerHolder.noManagerLayout.setVisibility(View.VISIBLE);
                    } else {
                        headerHolder.managerLayout.setVisibility(View.VISIBLE);
                        headerHolder.noManagerLayout.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(detail.getManagerResume())) {
                            headerHolder.managerIntroView.setText(detail.getManagerResume());
                        } else {
                            headerHolder.managerIntroView.setText(context.getString(R.string.sugar_friend_detail_no_intro));
                        }
                        headerHolder.managerNameView.setText(detail.getManagerDoctorName());
                    }

                    headerHolder.idView.setText(detail.getTyhId());
                    headerHolder.introView.setText(detail.getIntro());
                    headerHolder.nameView.setText(detail.getTyhName());
                    // Concatenating with "" turns the amount into a String before it is handed to
                    // setText.
                    headerHolder.memberCountView.setText(detail.getUserAmount() + "");
                    // New listeners are created on every bind, but they read adapter.detail when
                    // clicked, so a later setDetail is picked up without rebinding.
                    headerHolder.memberLayout.setOnClickListener(new MemberClickListener(this));
                    headerHolder.managerLayout.setOnClickListener(new PublishClickListener(this));
                }
                break;
            case 1:
                DoctorViewHolder doctorViewHolder;
                if (view == null) {
                    view = View.inflate(context, R.layout.adapter_sugar_friend_community_detail_support_doctor_item_layout, null);
                    doctorViewHolder = new DoctorViewHolder(view);
                    view.setTag(doctorViewHolder);
                } else {
                    doctorViewHolder = (DoctorViewHolder) view.getTag();
                }

                // An empty doctors list means the only row at position 1 is the placeholder, so no
                // doctor is looked up.
                if (doctors.size() == 0) {
                    doctorViewHolder.supportLayout.setVisibility(View.GONE);
                    doctorViewHolder.noSupportLayout.setVisibility(View.VISIBLE);
                } else {
                    doctorViewHolder.supportLayout.setVisibility(View.VISIBLE);
                    doctorViewHolder.noSupportLayout.setVisibility(View.GONE);
                    // Subtracts one for the header row: position 1 shows doctors[0], and position
                    // 3 shows doctors[2].
                    DoctorBean bean = doctors.get(position - 1);
                    doctorViewHolder.nameView.setText(bean.getDoctorName());
                    if (!TextUtils.isEmpty(bean.getResume())) {
                        doctorViewHolder.introView.setText(bean.getResume());
                    } else {
                        doctorViewHolder.introView.setText(context.getString(R.string.sugar_friend_detail_no_intro));
                    }
                    doctorViewHolder.avatar.setImageURI(bean.getPersonImage());
                    doctorViewHolder.supportLayout.setOnClickListener(new DoctorPublishClickListener(this, bean));
                }
                break;

        }


        return view;
    }

    /**
     * An inner, non-static class so it can use the adapter's context for sizing.
     */
    class CommunityHeaderHolder {
        RelativeLayout managerLayout, noManagerLayout, memberLayout;
        TextView nameView, idView, addressView, introView, memberCountView, managerTitleView, supportTitleView;
        TextView managerNameView, managerIntroView;
        SimpleDraweeView backgroundImage, managerAvatar;

        CommunityHeaderHolder(View view) {
            managerLayout = (RelativeLayout) view.findViewById(R.id.layout_manager);
            noManagerLayout = (RelativeLayout) view.findViewById(R.id.layout_no_manager);
            memberLayout = (RelativeLayout) view.findViewById(R.id.layout_member);

            backgroundImage = (SimpleDraweeView) view.findViewById(R.id.iv_bg);
            // Sizes the background to the full screen width with a height of three quarters of
            // that width, so a 1080 px wide screen gives 1080×810.
            backgroundImage.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(context), DisplayUtil.getScreenWidth(context) * 3 / 4));

            managerAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_create_doc_icon);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            idView = (TextView) view.findViewById(R.id.tv_id);
            addressView = (TextView) view.findViewById(R.id.tv_address);
            introView = (TextView) view.findViewById(R.id.tv_intro);
            memberCountView = (TextView) view.findViewById(R.id.tv_member);
            managerNameView = (TextView) view.findViewById(R.id.tv_create_doc);
            managerIntroView = (TextView) view.findViewById(R.id.tv_create_doc_intro);
            managerTitleView = (TextView) view.findViewById(R.id.tv_manager_title);
            supportTitleView = (TextView) view.findViewById(R.id.tv_support_title);

            // Fake-bolds the paint of both section titles once, when the holder is created.
            managerTitleView.getPaint().setFakeBoldText(true);
            supportTitleView.getPaint().setFakeBoldText(true);
        }
    }


    /**
     * Holds the views for one doctor row, which has both a doctor layout and a "no support" layout
     * that getView toggles.
     */
    class DoctorViewHolder {
        RelativeLayout supportLayout, noSupportLayout;
        TextView nameView, introView;
        SimpleDraweeView avatar;

        DoctorViewHolder(View view) {
            supportLayout = (RelativeLayout) view.findViewById(R.id.layout_support);
            noSupportLayout = (RelativeLayout) view.findViewById(R.id.layout_no_support);
            avatar = (SimpleDraweeView) view.findViewById(R.id.iv_create_doc_icon);
            nameView = (TextView) view.findViewById(R.id.tv_create_doc);
            introView = (TextView) view.findViewById(R.id.tv_create_doc_intro);
        }
    }

}
