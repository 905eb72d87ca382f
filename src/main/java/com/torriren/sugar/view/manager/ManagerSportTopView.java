/*
 * Shows a horizontally scrolling calorie chart of sport records. A ten-step value axis sits on the
 * left, and a header gives the date, the calorie total and a low, normal or high label for one
 * highlighted record. The constructor inflates the layout and finds the views, and then setData
 * supplies the list. A one-time layout listener sizes the chart and attaches
 * ManagerSportFlowAdapter, and scrolling moves the highlight to seven items after the first
 * visible one.
 */
package com.torriren.sugar.view.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.ManagerSportAdapter;
import com.torriren.sugar.adapter.manager.ManagerSportFlowAdapter;
import com.torriren.sugar.bean.manager.ServerRecordSportBean;
import com.torriren.sugar.utils.LogUtil;
import com.torriren.sugar.view.otherview.MyRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ManagerSportTopView extends LinearLayout{
    private Context mContext;
    private View mView;
    private ViewGroup.MarginLayoutParams mp;
    private LinearLayout.LayoutParams lp;
    private List<ServerRecordSportBean> mServerRecordSportBeans;
    private ManagerSportAdapter mManagerSportNew1Adapter;
    private MyRecyclerView myRecyclerView;
    private ManagerSportFlowAdapter mAdapter;
    /**
     * The measured size of the chart stays zero until the first global layout pass fills it in.
     */
    private int recyclerHeight;
    private int recyclerWidth;
    private int height;
    private ViewGroup leftLayout;
    private TextView tvTime;
    private TextView tvFlag;
    private TextView tvValue;
    /**
     * The format parses record test times written as year-month-day, and cal breaks the parsed
     * date into its parts for the header.
     */
    private SimpleDateFormat format;
    private Calendar cal;
    /**
     * The adapter's maxSport is read for the axis labels and the chart maximum, so it must be set
     * before setData is called.
     */
    public ManagerSportTopView(Context context,ManagerSportAdapter managerSportNew1Adapter) {
        super(context);
        this.mContext=context;
        this.mManagerSportNew1Adapter=managerSportNew1Adapter;
        // The layout is inflated without a parent and then added as this view's only child.
        mView= View.inflate(mContext, R.layout.adapter_manager_sport_item1_layout,null);
        addView(mView);
        initView();
    }
    private void init(){
        format=new SimpleDateFormat("yyyy-MM-dd");
        cal = Calendar.getInstance();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setChildPositionListener(new MyRecyclerView.ChildPositionListener() {
            @Override
            public void onFirstChildChanged(View view, int position) {
                if (position>=0){
                        // Highlights the record seven past the first visible child when that index
                        // exists; for example, first child 10 in a 30-item list selects item 17.
                        if (mServerRecordSportBeans.size()>position+7){
                            mAdapter.setPosition(position+7);
                            mAdapter.notifyDataSetChanged();
                            ServerRecordSportBean bean = mServerRecordSportBeans.get(position+7);
                            setTvType(bean.getCalorie()+bean.getStepCalorie(),bean.getCalorieConsumed());
                            tvValue.setText(mContext.getResources().getString(R.string.sport_calorie)+(bean.getCalorie()+bean.getStepCalorie())+"kcal");
                        }
                    // When the first child is exactly 14 from the end, the highlight moves back to
                    // position+6 and overrides the step above; with 30 items and first child 16,
                    // item 23 is replaced by 22.
                    if (position==mServerRecordSportBeans.size()-14){
                        mAdapter.setPosition(position+6);
                        mAdapter.notifyDataSetChanged();
                        ServerRecordSportBean bean = mServerRecordSportBeans.get(position+6);
                        setTvType(bean.getCalorie()+bean.getStepCalorie(),bean.getCalorieConsumed());
                        tvValue.setText(mContext.getResources().getString(R.string.sport_calorie)+(bean.getCalorie()+bean.getStepCalorie())+"kcal");
                    }
                    // The date follows the same index as the highlight, and it is parsed only if
                    // the index is in range and the time string is non-empty.
                    int datePos = position==mServerRecordSportBeans.size()-14 ? position+6 : position+7;
                    if (datePos<mServerRecordSportBeans.size() && !TextUtils.isEmpty(mServerRecordSportBeans.get(datePos).getTestTime())){
                        Date date= null;
                        try {
                            date = format.parse(mServerRecordSportBeans.get(datePos).getTestTime());
                            cal.setTime(date);
                            // Calendar months start at zero, hence the +1.
                            tvTime.setText(cal.get(Calendar.YEAR) + mContext.getResources().getString(R.string.year)+(cal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.month)+cal.get(Calendar.DAY_OF_MONTH) + mContext.getResources().getString(R.string.day)+ " ");

                        } catch (ParseException e) {
                            // A time string that cannot be parsed leaves the previous date text
                            // unchanged.
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
        ViewTreeObserver vto2 = myRecyclerView.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it run only once, on the first layout that has
                // real dimensions.
                myRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                recyclerHeight = myRecyclerView.getHeight();
                recyclerWidth = myRecyclerView.getWidth();
                // The width is rounded down to a multiple of 14; for example, 1000 becomes 994.
                mp = new ViewGroup.MarginLayoutParams(recyclerWidth / 14 * 14, ViewGroup.LayoutParams.MATCH_PARENT);
                lp = new LinearLayout.LayoutParams(mp);
                myRecyclerView.setLayoutParams(lp);
                mAdapter.setSize(recyclerHeight, recyclerWidth);
                mAdapter.notifyDataSetChanged();
                // The adapter is attached only here, after it has been given the measured size.
                myRecyclerView.setAdapter(mAdapter);
                if (mServerRecordSportBeans.size() > 14) {
                    // With more than 14 records, the list scrolls to index size-15, and shorter
                    // lists stay at the start.
                    myRecyclerView.scrollToPosition(mServerRecordSportBeans.size() - 15);

                }

            }

        });
        // The adapter is built before setData and before measuring, so its sizes are zero here;
        // setSize and setData supply the real values later.
        mAdapter = new ManagerSportFlowAdapter(mContext, mServerRecordSportBeans, recyclerHeight, recyclerWidth,mManagerSportNew1Adapter.maxSport);
    }
    /**
     * Keeps the list reference, refreshes the axis labels from maxSport, and then pushes the list
     * to the chart adapter.
     */
    public void setData(List<ServerRecordSportBean> data) {
        mServerRecordSportBeans=data;
        setLeftView();
        showData();
    }
    private void setLeftView() {
        int[] leftIDs = new int[]{R.id.manager_gallery_left_tv1, R.id.manager_gallery_left_tv2, R.id.manager_gallery_left_tv3, R.id.manager_gallery_left_tv4, R.id.manager_gallery_left_tv5,
                R.id.manager_gallery_left_tv6, R.id.manager_gallery_left_tv7, R.id.manager_gallery_left_tv8, R.id.manager_gallery_left_tv9, R.id.manager_gallery_left_tv10};
        // Label i shows i tenths of maxSport; for example, a maxSport of 1000 gives 0, 100, and so
        // on up to 900.
        for (int i = 0; i < 10; i++) {
            TextView tv = (TextView) leftLayout.findViewById(leftIDs[i]);
            tv.setText(mManagerSportNew1Adapter.maxSport / 10 * i + "");
        }
    }
    private void initView() {
        myRecyclerView = (MyRecyclerView) mView.findViewById(R.id.activity_manager_sport_gallery);
        leftLayout = (ViewGroup) mView.findViewById(R.id.activity_manager_sport_include);
        tvTime = (TextView) mView.findViewById(R.id.activity_manager_sport_tv_time);
        tvFlag = (TextView) mView.findViewById(R.id.activity_manager_sport_tv_flag);
        tvValue = (TextView) mView.findViewById(R.id.activity_manager_sport_tv_value);
        init();
    }
    private void showData() {
        mAdapter.setMax(mManagerSportNew1Adapter.maxSport);
         show();
    }

    private void show() {
        mAdapter.setData(mServerRecordSportBeans);
        // The highlight starts at index 7 until the scroll listener moves it.
        mAdapter.setPosition(7);
        LogUtil.e("数据", mServerRecordSportBeans.size() + "");
        // Jumps to the newest record at the end of the list.
        myRecyclerView.scrollToPosition(mServerRecordSportBeans.size() - 1);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Compares cal with recommend: below half is marked insufficient, above one and a half times
     * is marked excessive, and anything else is normal. For example, recommend 400 gives a normal
     * band of 200 to 600, with both ends counted as normal.
     */
    public void setTvType(double cal,double recommend){
        double minDoub = recommend *0.5;
        double maxDoub = recommend *1.5;
        if(cal < minDoub){
            tvFlag.setText("运动不足");
        }else if(cal > maxDoub){
            tvFlag.setText("运动过量");
        }else {
            tvFlag.setText("运动正常");
        }
    }

}
