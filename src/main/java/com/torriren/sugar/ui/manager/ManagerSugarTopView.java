/*
 * Shows a user's blood-sugar readings as a horizontally scrolling chart, with a left axis and a
 * detail panel for the reading at the current scroll position. setData(ManagerSugarBean) takes the
 * target ranges and readings from a bean, pads them with seven zero-value entries at each end,
 * picks an axis top and builds a ManagerSugarAdapter. getViewHW then rebuilds that adapter once
 * the RecyclerView has been laid out and its size is known. Each checkbox change reloads the
 * current user's readings from TestSugarDBHelper, splits them into two type groups and passes the
 * chosen list to setData(List). All these paths rebuild the shared gallerybeans list that the
 * adapter draws from.
 */
package com.torriren.sugar.ui.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.ManagerSugarAdapter;
import com.torriren.sugar.bean.manager.ManagerSugarBean;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.TestSugarDBHelper;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.view.otherview.MyRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ManagerSugarTopView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    private Context context;
    private double fbgMax, fbgMin, pbgMax, pbgMin;
    /**
     * List handed to every adapter: seven empty beans, then the real readings, then seven more
     * empty beans. With n readings its size is n + 14 and the real ones sit at indexes 7 to n + 6.
     */
    private List<ManagerSugarGalleryBean> gallerybeans;
    /**
     * Real readings only, with no padding; showData fills it from the bean, and the checkbox
     * handlers replace it with the list returned by getAllByCid.
     */
    private List<ManagerSugarGalleryBean> addDatas;
    /**
     * Readings of types 1, 10, 12 and 14. afterDatas below holds types 2, 11, 13 and 15. Any other
     * type goes into neither list.
     */
    private List<ManagerSugarGalleryBean> beforeDatas;
    private List<ManagerSugarGalleryBean> afterDatas;
    private TestSugarDBHelper testSugarDBHelper;
    private MyRecyclerView myRecycler;
    private MarginLayoutParams mp;
    private LinearLayout.LayoutParams lp;
    /**
     * Stay 0 until the first global-layout pass in getViewHW, so an adapter built before that pass
     * gets a zero size.
     */
    private int recyclerWidth, recyclerHeight;
    private float sugarMax;
    private TextView tvValue, tvTime, tvType, tvFlag, tvStand, tvImgFlag;
    private LinearLayout llGoal;
    private TextView btnTest, btnLookDoc, btnAnalysis;
    private CheckBox cbBefore, cbAfter;
    private ManagerSugarAdapter recyclerAdapter;
    private View mView;
    private UserSharedData userShare;
    private SimpleDateFormat format;
    private ViewGroup leftLayout;
    /**
     * Top value of the chart axis, rounded up from sugarMax to one of 10, 15, 20, 30, 40 or 50 in
     * showData; setLeftValue and every adapter read it.
     */
    private int maxSugar = 10;
    private String beginDate;
    private String endDate;

    public ManagerSugarTopView(Context context) {
        super(context);
        this.context = context;
        // The layout is inflated without a parent and added as this view's only child, so all view
        // lookups go through mView.
        mView = View.inflate(context, R.layout.adapter_manager_sugar_item1_layout, null);
        this.addView(mView);
        initView();
    }


    private void initView() {
        leftLayout = (ViewGroup) mView.findViewById(R.id.activity_manager_sugar_include);
        myRecycler = (MyRecyclerView) mView.findViewById(R.id.activity_manager_sugar_gallery);
        tvTime = (TextView) mView.findViewById(R.id.activity_manager_sugar_tv_time);
        tvType = (TextView) mView.findViewById(R.id.activity_manager_sugar_tv_type);
        tvValue = (TextView) mView.findViewById(R.id.activity_manager_sugar_tv_value);
        tvFlag = (TextView) mView.findViewById(R.id.activity_manager_sugar_tv_flag);
        tvStand = (TextView) mView.findViewById(R.id.activity_manager_sugar_tv_stand);
        tvImgFlag = (TextView) mView.findViewById(R.id.activity_manager_sugar_tv_imgflag);
        llGoal = (LinearLayout) mView.findViewById(R.id.activity_manager_sugar_ll_my_goal);
        cbBefore = (CheckBox) mView.findViewById(R.id.activity_manager_sugar_cb_before);
        cbAfter = (CheckBox) mView.findViewById(R.id.activity_manager_sugar_cb_after);
        btnTest = (TextView) mView.findViewById(R.id.activity_manager_sugar_btn_test);

        gallerybeans = new ArrayList<>();
        addDatas = new ArrayList<>();
        beforeDatas = new ArrayList<>();
        afterDatas = new ArrayList<>();
        testSugarDBHelper = new TestSugarDBHelper(context);
        userShare = UserSharedData.getInstance(context);
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // One shared Calendar that setTime reuses for every reading it formats.
        cal = Calendar.getInstance();
        cbBefore.setOnCheckedChangeListener(this);
        cbAfter.setOnCheckedChangeListener(this);
        // Opens the goal screen with the four current range values. The cast needs this view to
        // have been built with an Activity context, or the click throws ClassCastException.
        llGoal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ManagerSugarGoalActivity.class);
                intent.putExtra("fbgMax", fbgMax);
                intent.putExtra("fbgMin", fbgMin);
                intent.putExtra("pbgMax", pbgMax);
                intent.putExtra("pbgMin", pbgMin);
                context.startActivity(intent);
                AnimUtil.pushLeftInAndOut((Activity) context);
            }
        });
        btnTest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * Entry point for a fresh bean; the List overload further down only re-pads and redraws
     * readings that are already loaded.
     */
    public void setData(ManagerSugarBean managerSugarBean) {
        showData(managerSugarBean);
    }

    private void showData(ManagerSugarBean managerSugarBean) {
        this.sugarMax = (float) managerSugarBean.getSugarMax();
        this.fbgMax = managerSugarBean.getFbgMax();
        this.fbgMin = managerSugarBean.getFbgMin();
        this.pbgMax = managerSugarBean.getPbgMax();
        this.pbgMin = managerSugarBean.getPbgMin();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myRecycler.setLayoutManager(mLayoutManager);
        // Keeps the detail panel in step with scrolling. The callback's position plus 7 skips the
        // leading padding. Example with n = 3 readings (size 17): at position 3 the first branch
        // picks index 10, a trailing empty bean. Since 3 == 17 - 14, the second branch then
        // overrides it with index 9, the last real reading.
        myRecycler.setOnItemScrollChangeListener(new MyRecyclerView.OnItemScrollChangeListener() {
            @Override
            public void onChange(View view, int position) {
                if (position >= 0) {
                    if (gallerybeans.size() != 0) {
                        recyclerAdapter.setPosition(position + 7);
                        recyclerAdapter.notifyDataSetChanged();
                        if (gallerybeans.size() > position + 7) {
                            setTvType(gallerybeans.get(position + 7).getType());
                            setTime(tvTime, gallerybeans.get(position + 7).getTime());
                            tvValue.setText("血糖值:" + gallerybeans.get(position + 7).getValue());
                            setFlag(gallerybeans.get(position + 7).getType(), gallerybeans.get(position + 7).getValue());
                        }
                    }
                    if (position == gallerybeans.size() - 14) {
                        recyclerAdapter.setPosition(position + 6);
                        recyclerAdapter.notifyDataSetChanged();
                        setTvType(gallerybeans.get(position + 6).getType());
                        setTime(tvTime, gallerybeans.get(position + 6).getTime());
                        tvValue.setText("血糖值:" + gallerybeans.get(position + 6).getValue());
                        setFlag(gallerybeans.get(position + 6).getType(), gallerybeans.get(position + 6).getValue());
                    }
                }

            }
        });

        // Rebuilds the padded list from scratch so repeated calls don't stack old readings or
        // padding.
        gallerybeans.clear();
        addEmptyData(gallerybeans);
        addDatas.clear();

        for (ManagerSugarGalleryBean bean : managerSugarBean.getGalleryBeans()) {
            addDatas.add(bean);
        }
        // With no readings, a toast tells the user they have never uploaded blood-sugar data, and
        // the axis labels are written at once from the current maxSugar.
        if (addDatas.size() == 0) {
            Toast.makeText(context, "您还没有上传过血糖数据", Toast.LENGTH_SHORT).show();
            setLeftValue();
        }
        for (int i = 0; i < addDatas.size(); i++) {
            gallerybeans.add(addDatas.get(i));
            ManagerSugarGalleryBean managerSugarGalleryBean = addDatas.get(i);
            if (managerSugarGalleryBean.getType() == 1 || managerSugarGalleryBean.getType() == 10 || managerSugarGalleryBean.getType() == 12 || managerSugarGalleryBean.getType() == 14) {
                beforeDatas.add(addDatas.get(i));
            } else if (managerSugarGalleryBean.getType() == 2 || managerSugarGalleryBean.getType() == 11 || managerSugarGalleryBean.getType() == 13 || managerSugarGalleryBean.getType() == 15) {
                afterDatas.add(addDatas.get(i));
            }
        }
        addEmptyData(gallerybeans);

        // Picks the axis top from the largest reading, with each bucket's upper bound inclusive;
        // for example, sugarMax 12.5 gives 15 and exactly 20 gives 20.
        if (sugarMax <= 10) {
            maxSugar = 10;
        } else if (sugarMax > 10 && sugarMax <= 15) {
            maxSugar = 15;
        } else if (sugarMax > 15 && sugarMax <= 20) {
            maxSugar = 20;
        } else if (sugarMax > 20 && sugarMax <= 30) {
            maxSugar = 30;
        } else if (sugarMax > 30 && sugarMax <= 40) {
            maxSugar = 40;
        } else if (sugarMax > 40) {
            maxSugar = 50;
        }
        setLeftValue();
        // This adapter uses whatever size the RecyclerView fields hold now, 0 on the first call;
        // getViewHW swaps it for one built with the measured size.
        recyclerAdapter = new ManagerSugarAdapter(context, gallerybeans, recyclerHeight, recyclerWidth, maxSugar);
        recyclerAdapter.setValue(fbgMax, fbgMin, pbgMax, pbgMin);
        // n + 6 is the index of the last real reading behind the seven leading empty beans; for
        // example, 3 readings gives index 9.
        recyclerAdapter.setPosition((addDatas.size() + 6));
        myRecycler.setAdapter(recyclerAdapter);
        // If a box was unchecked, setChecked fires onCheckedChanged, which reloads the readings
        // from the database and redraws through setData(List).
        cbBefore.setChecked(true);
        cbAfter.setChecked(true);
        if (addDatas.size() > 0) {
            myRecycler.scrollToPosition(addDatas.size() - 1);
        }


        getViewHW();

    }

    /**
     * Defers adapter creation until the RecyclerView has a measured size. The listener removes
     * itself first, so it runs only once per call.
     */
    public void getViewHW() {
        ViewTreeObserver vto2 = myRecycler.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                myRecycler.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                recyclerHeight = myRecycler.getHeight();
                recyclerWidth = myRecycler.getWidth();
                // Rounds the width down to a multiple of 14, one column per slot for the seven
                // padding beans on each side. For example, a width of 1000 becomes 1000 / 14 * 14
                // = 994.
                mp = new MarginLayoutParams(recyclerWidth / (7 + 7) * (7 + 7), LayoutParams.MATCH_PARENT);
                lp = new LinearLayout.LayoutParams(mp);
                myRecycler.setLayoutParams(lp);
                recyclerAdapter = new ManagerSugarAdapter(context, gallerybeans, recyclerHeight, recyclerWidth, maxSugar);
                recyclerAdapter.setValue(fbgMax, fbgMin, pbgMax, pbgMin);
                recyclerAdapter.setPosition((addDatas.size() + 6));
                myRecycler.setAdapter(recyclerAdapter);
                if (addDatas.size() > 0) {
                    myRecycler.scrollToPosition(addDatas.size() - 1);
                }

            }
        });
    }

    /**
     * 添加七个空视图
     *
     * @param list
     */
    public void addEmptyData(List<ManagerSugarGalleryBean> list) {
        for (int i = 0; i < (7); i++) {
            ManagerSugarGalleryBean bean1 = new ManagerSugarGalleryBean();
            bean1.setValue(0);
            list.add(bean1);
        }
    }


    /**
     * Writes ten evenly spaced labels from 0 to 0.9 × maxSugar; for example, maxSugar 15 gives
     * 0.0, 1.5, ..., 13.5. Float arithmetic means every label has a decimal part.
     */
    public void setLeftValue() {
        int[] leftIDs = {R.id.manager_gallery_left_tv1, R.id.manager_gallery_left_tv2, R.id.manager_gallery_left_tv3
                , R.id.manager_gallery_left_tv4, R.id.manager_gallery_left_tv5, R.id.manager_gallery_left_tv6
                , R.id.manager_gallery_left_tv7, R.id.manager_gallery_left_tv8
                , R.id.manager_gallery_left_tv9, R.id.manager_gallery_left_tv10};
        for (int i = 0; i < leftIDs.length; i++) {
            ((TextView) leftLayout.findViewById(leftIDs[i])).setText((maxSugar / 10f * i) + "");
        }
    }

    /**
     * Maps a reading's type code to its label. Any code not listed leaves the previous text in
     * place.
     */
    public void setTvType(int type) {
        switch (type) {
            case 1:
                tvType.setText("空腹");
                break;
            case 2:
                tvType.setText("餐后");
                break;
            case 10:
                tvType.setText("早餐前");
                break;
            case 11:
                tvType.setText("早餐后");
                break;
            case 12:
                tvType.setText("午餐前");
                break;
            case 13:
                tvType.setText("午餐后");
                break;
            case 14:
                tvType.setText("晚餐前");
                break;
            case 15:
                tvType.setText("晚餐后");
                break;
            case 16:
                tvType.setText("睡前");
                break;
            case 17:
                tvType.setText("凌晨");
                break;
        }
    }

    private Calendar cal;

    /**
     * Parses a time string in the yyyy-MM-dd HH:mm:ss format and writes it as a year-month-day
     * hour:minute label. Calendar months start at 0, so 1 is added. Empty or unparsable strings
     * leave the TextView unchanged.
     */
    private void setTime(TextView tv, String time) {
        if (!TextUtils.isEmpty(time)) {
            try {
                Date date = format.parse(time);
                cal.setTime(date);
                tv.setText(cal.get(Calendar.YEAR) + "年"
                        + (cal.get(Calendar.MONTH) + 1) + "月"
                        + cal.get(Calendar.DAY_OF_MONTH) + "日 "
                        + cal.get(Calendar.HOUR_OF_DAY) + ":"
                        + cal.get(Calendar.MINUTE)
                );

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Types 1, 10, 12, 14, 16 and 17 are checked against the fbg range, and 2, 11, 13 and 15
     * against the pbg range. Both bounds count as in range; for example, with fbgMin 4.4 and
     * fbgMax 7.0, a value of 7.0 is marked normal and 7.1 high. Other types, or a NaN value, leave
     * the views as they were.
     */
    public void setFlag(int type, double value) {
        if (type == 1 || type == 10 || type == 12 || type == 14 || type == 16 || type == 17) {
            if (value <= fbgMax && value >= fbgMin) {
                tvFlag.setText("正常");
                tvStand.setText("达标");
                tvImgFlag.setVisibility(View.VISIBLE);
            } else if (value > fbgMax) {
                tvFlag.setText("偏高");
                tvStand.setText("未达标");
                tvImgFlag.setVisibility(View.INVISIBLE);
            } else if (value < fbgMin) {
                tvFlag.setText("偏低");
                tvStand.setText("未达标");
                tvImgFlag.setVisibility(View.INVISIBLE);
            }
        } else if (type == 2 || type == 11 || type == 13 || type == 15) {
            if (value <= pbgMax && value >= pbgMin) {
                tvFlag.setText("正常");
                tvStand.setText("达标");
                tvImgFlag.setVisibility(View.VISIBLE);
            } else if (value > pbgMax) {
                tvFlag.setText("偏高");
                tvStand.setText("未达标");
                tvImgFlag.setVisibility(View.INVISIBLE);
            } else if (value < pbgMin) {
                tvFlag.setText("偏低");
                tvStand.setText("未达标");
                tvImgFlag.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each branch reloads from the database first, then shows the whole set, one group, or the
        // other group. If a box is unchecked while the other is already off, it is re-checked,
        // which fires this listener again with isChecked true, so at least one group stays shown.
        switch (buttonView.getId()) {
            case R.id.activity_manager_sugar_cb_before:
                myData_after_before();
                if (isChecked) {
                    if (cbAfter.isChecked()) {
                        setData(addDatas);
                    } else {
                        setData(beforeDatas);
                    }
                } else {
                    if (cbAfter.isChecked()) {
                        setData(afterDatas);
                    } else
                        cbBefore.setChecked(true);
                }
                break;
            case R.id.activity_manager_sugar_cb_after:
                myData_after_before();
                if (isChecked) {
                    if (cbBefore.isChecked()) {
                        // Clears the old list and replaces it with a fresh query, so the full set
                        // shown here comes from the database rather than from
                        // myData_after_before's copy.
                        addDatas.clear();
                        addDatas = testSugarDBHelper.getAllByCid(userShare.getUserID());
                        if (addDatas.size() > 0) {
                            setData(addDatas);
                        }
                    } else {
                        setData(afterDatas);
                    }
                } else {
                    if (cbBefore.isChecked()) {
                        setData(beforeDatas);
                    } else
                        cbAfter.setChecked(true);
                }


                break;
        }
    }

    /**
     * Reloads the current user's readings and re-splits them into the two type groups. When the
     * query returns nothing, beforeDatas and afterDatas keep their previous contents and
     * gallerybeans holds only the leading padding; setData then rebuilds gallerybeans anyway.
     */
    public void myData_after_before() {
        gallerybeans.clear();
        addEmptyData(gallerybeans);
        addDatas.clear();
        addDatas = testSugarDBHelper.getAllByCid(userShare.getUserID());
        if (addDatas.size() > 0) {
            beforeDatas.clear();
            afterDatas.clear();
            for (int i = 0; i < addDatas.size(); i++) {
                gallerybeans.add(addDatas.get(i));
                ManagerSugarGalleryBean managerSugarGalleryBean = addDatas.get(i);
                if (managerSugarGalleryBean.getType() == 1 || managerSugarGalleryBean.getType() == 10 || managerSugarGalleryBean.getType() == 12 || managerSugarGalleryBean.getType() == 14) {
                    beforeDatas.add(addDatas.get(i));
                } else if (managerSugarGalleryBean.getType() == 2 || managerSugarGalleryBean.getType() == 11 || managerSugarGalleryBean.getType() == 13 || managerSugarGalleryBean.getType() == 15) {
                    afterDatas.add(addDatas.get(i));
                }
            }
            addEmptyData(gallerybeans);
        }
    }

    /**
     * Redraws the chart from a given list of real readings using the stored size, maxSugar and
     * ranges, without recomputing the axis top. It shows layout_data only when the list is
     * non-empty and scrolls toward its last reading.
     */
    public void setData(List<ManagerSugarGalleryBean> list) {
        gallerybeans.clear();
        addEmptyData(gallerybeans);
        gallerybeans.addAll(list);
        addEmptyData(gallerybeans);
        recyclerAdapter = new ManagerSugarAdapter(context, gallerybeans, recyclerHeight, recyclerWidth, maxSugar);
        recyclerAdapter.setValue(fbgMax, fbgMin, pbgMax, pbgMin);
        recyclerAdapter.setPosition(list.size() + 6);
        myRecycler.setAdapter(recyclerAdapter);
        if (list.size() > 0) {
            findViewById(R.id.layout_data).setVisibility(VISIBLE);
            myRecycler.scrollToPosition(list.size() - 1);
        }else {
            findViewById(R.id.layout_data).setVisibility(INVISIBLE);
        }
    }
}
