/*
 * Bottom part of the home screen: a three-page ViewPager (news, a middle page holding either a
 * risk prompt or diet-and-sport figures, and today's offer) with three tab labels kept in step
 * with it. initView builds the pages and starts the news request through ApiClient with a
 * HomeInformationCallback; showInformation fills the news page, and bindHomeData fills the middle
 * and offer pages from a BSKHomeBean and offer info. currentTab, written only by updateTabColors,
 * decides where the "more" link leads. Meal bar widths need the container width, read from
 * SharedPrefsHelper or, if not yet stored, left to a HomeBottomPreDrawListener on dinnerBar.
 */
package com.torriren.sugar.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.SimplePagerAdapter;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.BSKHomeBean;
import com.torriren.sugar.bean.PrivilegeProductInfoBean;
import com.torriren.sugar.bean.information.InformationClassBean;
import com.torriren.sugar.framework.storage.SharedPrefsHelper;
import com.torriren.sugar.framework.base.BaseFragment;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.information.HomeNewsActivity;
import com.torriren.sugar.view.information.SugarHomeWebActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页底部Fragment
 */
public class BSKSugarHomeBottomFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Tab labels for pages 0, 1 and 2; updateTabColors highlights one of them and resets the
     * others.
     */
    private TextView sugarInfoTab;
    private TextView sportEatTab;
    private TextView todayTab;
    private ViewPager pager;
    private SimplePagerAdapter pagerAdapter;

    /**
     * noRiskView and sportEatView are never pager pages themselves; bindHomeData puts one of them
     * into titleView, which is page 1.
     */
    private View noRiskView;
    private View sportEatView;
    private View sugarInfoView;
    private View titleView;

    private View todayFavorableView;
    /**
     * The two news items shown on page 0; null until showInformation gets a non-empty list, and
     * the click handlers ignore taps while they are null.
     */
    private InformationClassBean firstInfo;
    private InformationClassBean secondInfo;

    /**
     * Meal bars and their progress bars are assigned only in bindHomeData's assessed-risk branch,
     * so updateMealBars, which dereferences them, can only work after that branch has run;
     * dinnerBar is package-visible.
     */
    private LinearLayout breakfastBar, lunchBar;
    LinearLayout dinnerBar;
    private ProgressBar breakfastProgress, lunchProgress, dinnerProgress;
    /**
     * Index of the highlighted tab, kept by updateTabColors and read by onViewClick for the more
     * link.
     */
    private int currentTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bsk_sugar_home_bottom;
    }



    /**
     * Nothing is loaded here; loading starts from initView through loadHomeData.
     */
    @Override
    protected void initData() {
    }


    @Override
    protected void initView() {
        Logger.error("检测Fragment", "initViews");

        sugarInfoTab = (TextView) findView(R.id.layout_sugerinformation);
        sportEatTab = (TextView) findView(R.id.layout_sugersporteat);
        todayTab = (TextView) findView(R.id.tv_today);
        pager = (ViewPager) findView(R.id.main_pager);

        sugarInfoView = View.inflate(activity, R.layout.view_home_bottom_sugerinformation_layout, null);
        titleView = View.inflate(activity, R.layout.view_home_bottom_title2_layout, null);
        //饮食运动建议
        sportEatView = View.inflate(activity, R.layout.view_home_bottom_sugersporteat_new_layout, null);
        noRiskView = View.inflate(activity, R.layout.view_home_bottom_norisk_layout, null);
        todayFavorableView = View.inflate(activity, R.layout.view_home_bottom_todayfavorable_layout, null);

        // Swipes reach onPageSelected, which keeps tab colours and the more link in step; tab taps
        // below also move the page themselves.
        pager.setOnPageChangeListener(this);

        // Every click below is dispatched by view id in onViewClick.
        sugarInfoTab.setOnClickListener(this);
        sportEatTab.setOnClickListener(this);
        todayTab.setOnClickListener(this);
        sugarInfoView.findViewById(R.id.layout_zixun1).setOnClickListener(this);
        sugarInfoView.findViewById(R.id.layout_zixun2).setOnClickListener(this);
        findView(R.id.layout_sugermoreinformation).setOnClickListener(this);

        // The order in which pages are added fixes the indices used everywhere else: 0 news, 1 the
        // title container, 2 today's offer.
        pagerAdapter = new SimplePagerAdapter();
        pager.setAdapter(pagerAdapter);
        //糖尿病信息
        pagerAdapter.getViews().add(sugarInfoView);
        pagerAdapter.getViews().add(titleView);
        //今日优惠
        pagerAdapter.getViews().add(todayFavorableView);

        // The views were added to the adapter's list after setAdapter, so the adapter must be told
        // of the change before the pager shows them.
        pagerAdapter.notifyDataSetChanged();


        // Runs last so that every page view exists before any news result arrives.
        loadHomeData();

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            // A tab tap moves the pager and recolours at once; onPageSelected recolours again when
            // the page really changes.
            case R.id.layout_sugerinformation:
                pager.setCurrentItem(0);
                updateTabColors(0);
                break;
            case R.id.layout_sugersporteat:
                pager.setCurrentItem(1);
                updateTabColors(1);
                break;
            case R.id.tv_today:
                pager.setCurrentItem(2);
                updateTabColors(2);
                break;
            // A news tap opens SugarHomeWebActivity with the item's id and title; before
            // showInformation has filled the item, the tap does nothing.
            case R.id.layout_zixun1:
                if (firstInfo != null) {
                    Intent intent = new Intent(activity, SugarHomeWebActivity.class);
                    intent.putExtra("id", firstInfo.getId());
                    intent.putExtra("url_name", firstInfo.getTitle());
                    jumpTo(intent);
                }
                break;
            case R.id.layout_zixun2:
                if (secondInfo != null) {
                    Intent intent = new Intent(activity, SugarHomeWebActivity.class);
                    intent.putExtra("id", secondInfo.getId());
                    intent.putExtra("url_name", secondInfo.getTitle());
                    jumpTo(intent);
                }
                break;


            // The more link opens the news list on tab 0 and RainbowJuiceActivity on tab 1; on tab
            // 2 it does nothing, and onPageSelected hides it there.
            case R.id.layout_sugermoreinformation:

                if (currentTab == 0) {
                    Intent intent = new Intent(activity, HomeNewsActivity.class);
                    jumpTo(intent);
                } else if (currentTab == 1) {
                    Intent intent = new Intent(activity, RainbowJuiceActivity.class);
                    jumpTo(intent);

                }
                break;
        }
    }

    /**
     * 加载首页数据
     */
    private void loadHomeData() {
        //获取首页资讯列表
        ApiClient.getInstance().getNewsList(activity, 1, new HomeInformationCallback(this));
    }

    /**
     * 绑定首页数据 包含今日优惠
     *
     * @param bean
     */
    public void bindHomeData(BSKHomeBean bean, PrivilegeProductInfoBean showPrivilegeProductInfo) {
        // With a null bean, or before initView has inflated titleView, the middle page is left
        // alone; the offer section further down still runs.
        if (bean != null && titleView != null) {
            ((LinearLayout) titleView.findViewById(R.id.layout_title2)).removeAllViews();
            // The container was emptied just above, so each call leaves one child in it: the risk
            // prompt when the user has no risk assessment, otherwise the diet-and-sport view, with
            // the middle tab relabelled to match.
            if (!UserPrefs.getInstance(activity).isUserRisk()) {//未评测健康风险
                sportEatTab.setText(activity.getString(R.string.mycenter_AIriskassessment));
                ((LinearLayout) titleView.findViewById(R.id.layout_title2)).addView(noRiskView);
                noRiskView.findViewById(R.id.view_startrisk_txt).setOnClickListener
                        (new HomeRiskStartClickListener(this));
            } else {//已评测健康风险 展示饮食运动
                sportEatTab.setText(activity.getString(R.string.home_bottom_title2));
                ((LinearLayout) titleView.findViewById(R.id.layout_title2)).addView(sportEatView);

                // Defaults are tip hidden and kcal figure shown; the physicalType branches below
                // may reverse them.
                sportEatView.findViewById(R.id.btn_risk).setOnClickListener(new HomeRiskOpenClickListener(this));
                sportEatView.findViewById(R.id.tv_recommand_tip).setVisibility(View.GONE);
                sportEatView.findViewById(R.id.layout_recommand_kcal).setVisibility(View.VISIBLE);
                //存在三种情况1:推荐大卡消耗不为0 2极度衰：推荐大卡消耗为0 3:没有确诊糖代：推荐大卡消耗为0
                int physicalType = UserPrefs.getInstance(activity).getPhysicalType();
                Logger.error("运动消耗",bean.getSportConsumedCal() + "");

                ((TextView) sportEatView.findViewById(R.id.tv_recommand_kcal)).setText(bean.getSportRecommendCal() + "");
                // physicalType 3 and 4 hide the kcal figure and show a tip string instead; any
                // other value shows the recommended kcal, using HealthScoreCalculator.lowerLimit
                // when the bean gives 0.
                if (physicalType == 3) {
                    //极度衰
                    sportEatView.findViewById(R.id.tv_recommand_tip).setVisibility(View.VISIBLE);
                    sportEatView.findViewById(R.id.layout_recommand_kcal).setVisibility(View.GONE);
                    ((TextView) sportEatView.findViewById(R.id.tv_recommand_tip)).setText(activity.getString(R.string.home_bottom_title_recommand_tip1));
                } else if (physicalType == 4) {
                    //没有确诊糖代
                    sportEatView.findViewById(R.id.tv_recommand_tip).setVisibility(View.VISIBLE);
                    sportEatView.findViewById(R.id.layout_recommand_kcal).setVisibility(View.GONE);
                    ((TextView) sportEatView.findViewById(R.id.tv_recommand_tip)).setText(activity.getString(R.string.home_bottom_title_recommand_tip2));
                } else {
                    //正常情况
                    ((TextView) sportEatView.findViewById(R.id.tv_recommand_kcal)).setText((bean.getSportRecommendCal() == 0 ? 
                            HealthScoreCalculator.lowerLimit : bean.getSportRecommendCal())+ "");
                }
                /*
                设置运动消耗的大卡数
                 */
                ((TextView) sportEatView.findViewById(R.id.view_sporteat_sportkcal_txt)).setText(bean.getSportConsumedCal() + "");
                // The grade from consumed and recommended sport kcal picks a colour resource by
                // name, so a grade of 2 looks up color "health_color2", which SugarUtils turns
                // into an id.
                int grade = HealthScoreCalculator.getInstance(activity).getGlucoseGrade(bean.getSportConsumedCal(), bean.getSportRecommendCal());
                ((TextView) sportEatView.findViewById(R.id.view_sporteat_sportkcal_txt)).setTextColor(activity.getResources().getColor(SugarUtils.getResourceId(activity, "health_color" + grade, "color")));
                // These fields get their values here and nowhere else in this class.
                breakfastBar = (LinearLayout) sportEatView.findViewById(R.id.view_sporteat_eatbreakfastbarli);
                lunchBar = (LinearLayout) sportEatView.findViewById(R.id.view_sporteat_eatlunchbarli);
                dinnerBar = (LinearLayout) sportEatView.findViewById(R.id.view_sporteat_eatdinnerbarli);
                breakfastProgress = (ProgressBar) sportEatView.findViewById(R.id.view_sporteat_eatbreakfastprogressbar);
                lunchProgress = (ProgressBar) sportEatView.findViewById(R.id.view_sporteat_eatlunchprogressbar);
                dinnerProgress = (ProgressBar) sportEatView.findViewById(R.id.view_sporteat_eatdinnerprogressbar);
                //处理对应的吃饭大卡数
                int breakfastCal = bean.getBreakfastConsumedCal();
                int breakfastRecomm = bean.getBreakfastRecommendCal();
                int lunchCal = bean.getLunchConsumedCal();
                int lunchRecomm = bean.getLunchRecommendCal();
                int dinnerCal = bean.getDinnerConsumedCal();
                int dinnerRecomm = bean.getDinnerRecommendCal();
                ((TextView) sportEatView.findViewById(R.id.view_sporteat_eatbreakfastkcal)).setText(breakfastRecomm + "");
                ((TextView) sportEatView.findViewById(R.id.view_sporteat_eatlunchkcal)).setText(lunchRecomm + "");
                ((TextView) sportEatView.findViewById(R.id.view_sporteat_eatdinnerkcal)).setText(dinnerRecomm + "");
                // Each fill is a whole percent of that meal's own recommendation, left at 0 when
                // either value is 0 so there is no division by zero; 300 eaten against 600
                // recommended gives 50.
                int breakfastProgressData = 0, lunchProgressData = 0, dinnerProgressData = 0;
                //设置进度条进度
                if (breakfastRecomm != 0 && breakfastCal != 0)
                    breakfastProgressData = breakfastCal * 100 / breakfastRecomm;
                if (lunchRecomm != 0 && lunchCal != 0)
                    lunchProgressData = lunchCal * 100 / lunchRecomm;
                if (dinnerRecomm != 0 && dinnerCal != 0)
                    dinnerProgressData = dinnerCal * 100 / dinnerRecomm;

                // The largest recommendation sets the scale: that meal's bar spans the full
                // container width and the others are drawn in proportion.
                int maxData = Math.max(Math.max(breakfastRecomm, lunchRecomm), dinnerRecomm);
                //设置linearlayout长度
                int maxWidth = SharedPrefsHelper.getInstance(activity).getInt("home_bootm_progress_max_width", 0);
                if (maxWidth == 0) {//未获取到进度条最大宽度 绘制前再计算
                    Logger.error("检测Fragment", "mOnPreDrawListener");
                    dinnerBar.getViewTreeObserver().addOnPreDrawListener(new HomeBottomPreDrawListener(this, maxData,
                            breakfastRecomm, lunchRecomm, dinnerRecomm, breakfastProgressData,
                            lunchProgressData, dinnerProgressData));

                } else {//已经获取到 直接计算 展示
                    updateMealBars(maxWidth, maxData, breakfastRecomm, lunchRecomm, dinnerRecomm, breakfastProgressData, lunchProgressData, dinnerProgressData);

                }
            }
        }

        //今日优惠
        if (todayFavorableView != null) {
            // The offer image spans the screen width minus 40dp and is 3/7 of the screen width
            // tall; the division happens first, so a 1080px screen gives 1080/7 = 154, times 3 =
            // 462px.
            int width = DisplayUtil.getScreenWidth((Context) activity) - DisplayUtil.dpToPx(activity, 40.0F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                    DisplayUtil.getScreenWidth((Context) activity) / 7 * 3);
            todayFavorableView.findViewById(R.id.iv_logo).setLayoutParams(params);
            // Offer info also picks the page to open on: showType minus one, clamped at 0, so
            // showType 3 opens page 2 and 0 or 1 opens page 0; updateTabColors highlights no tab
            // for an index above 2.
            if (showPrivilegeProductInfo != null) {
                int item = showPrivilegeProductInfo.getShowType() - 1;
                if (item < 0) {
                    item = 0;
                }
                pager.setCurrentItem(item);
                updateTabColors(item);
                todayFavorableView.findViewById(R.id.iv_logo).setOnClickListener(new HomeProductClickListener(this, showPrivilegeProductInfo));

                ImageLoader.getInstance().displayImage(showPrivilegeProductInfo.getImageUrl(), ((ImageView) todayFavorableView.findViewById(R.id.iv_logo)),
                        ImageOptionsHelper.getLoadingOptions());
            }
        }

    }

    /**
     * 更新饮食进度条
     *
     * @param maxWidth        容器最大宽度
     * @param maxData         数据最大值
     * @param breakfastRecomm 早餐推荐值
     * @param lunchRecomm     午餐推荐值
     * @param dinnerRecomm    晚餐推荐值
     * @param breakfastData   早餐值百分比
     * @param lunchData       午餐值百分比
     * @param dinnerData      晚餐值百分比
     */
    final void updateMealBars(int maxWidth, int maxData, int breakfastRecomm, int lunchRecomm, int dinnerRecomm, int breakfastData, int lunchData, int dinnerData) {
        // Maps the largest recommendation to maxWidth pixels: unit is pixels per kcal (the 0.1
        // factors cancel), and each bar's width is its recommendation times unit, truncated. With
        // maxWidth 600 and recommendations 500, 750 and 600, unit is 0.8, giving widths 400, 600
        // and 480. The progress values set at the end are percents of each meal's own
        // recommendation, not of the container.
        Logger.error("最大长度", maxWidth + "");
        double unit = maxWidth * 0.1 / (maxData * 0.1);
        Logger.error("单位长度", unit + "");
        // Each bar's width is changed in its existing params and the params set back, so the bar
        // is laid out again.
        ViewGroup.LayoutParams breakfastLayoutParams = breakfastBar.getLayoutParams();

        breakfastLayoutParams.width = (int) (breakfastRecomm * unit);
        Logger.error("早餐", breakfastLayoutParams.width + "    " + breakfastRecomm);
        breakfastBar.setLayoutParams(breakfastLayoutParams);
        ViewGroup.LayoutParams lunchLayoutParams = lunchBar.getLayoutParams();

        lunchLayoutParams.width = (int) (lunchRecomm * unit);
        Logger.error("午餐", lunchLayoutParams.width + "    " + lunchRecomm);
        lunchBar.setLayoutParams(lunchLayoutParams);
        ViewGroup.LayoutParams dinnerLayoutParams = dinnerBar.getLayoutParams();

        dinnerLayoutParams.width = (int) (dinnerRecomm * unit);
        Logger.error("晚餐", dinnerLayoutParams.width + "    " + dinnerRecomm);
        dinnerBar.setLayoutParams(dinnerLayoutParams);
        breakfastProgress.setProgress(breakfastData);
        lunchProgress.setProgress(lunchData);
        dinnerProgress.setProgress(dinnerData);

    }

    /**
     * 赋值
     *
     * @param list
     */
    final void showInformation(List<InformationClassBean> list) {
        // An empty list leaves the shown items and firstInfo and secondInfo as they were; from a
        // longer list only the first two items are used.
        if (list.size() > 0) {
            firstInfo = list.get(0);
            ((SimpleDraweeView) sugarInfoView.findViewById(R.id.iv_zixun1)).setImageURI(firstInfo.getList_thumb());
            ((TextView) sugarInfoView.findViewById(R.id.tv_zixun1)).setText(firstInfo.getTitle());
            ((TextView) sugarInfoView.findViewById(R.id.tv_zixun_time1)).setText(firstInfo.getInputtime());

            // The second slot is made visible again here because an earlier one-item list may have
            // hidden it.
            if (list.size() > 1) {
                sugarInfoView.findViewById(R.id.layout_zixun2).setVisibility(View.VISIBLE);
                secondInfo = list.get(1);
                ((SimpleDraweeView) sugarInfoView.findViewById(R.id.iv_zixun2)).setImageURI(secondInfo.getList_thumb());
                ((TextView) sugarInfoView.findViewById(R.id.tv_zixun2)).setText(secondInfo.getTitle());
                ((TextView) sugarInfoView.findViewById(R.id.tv_zixun_time2)).setText(secondInfo.getInputtime());
            } else {
                sugarInfoView.findViewById(R.id.layout_zixun2).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Visibility is worked out again on each page change: hidden on page 2, and on page 1
        // while the user has no risk assessment and the risk prompt is showing there; shown
        // otherwise.
        findView(R.id.layout_sugermoreinformation).setVisibility(View.VISIBLE);
        if ((position == 1 && !UserPrefs.getInstance(activity).isUserRisk()) || position == 2) {
            findView(R.id.layout_sugermoreinformation).setVisibility(View.GONE);
        }
        updateTabColors(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 更新tab颜色
     *
     * @param position
     */
    private void updateTabColors(int position) {
        // All three tabs are reset first, so positions 0 to 2 leave exactly one highlighted; any
        // other position leaves none highlighted and currentTab unchanged.
        sugarInfoTab.setTextColor(activity.getResources().getColor(R.color.txtcolor));
        sportEatTab.setTextColor(activity.getResources().getColor(R.color.txtcolor));
        todayTab.setTextColor(activity.getResources().getColor(R.color.txtcolor));
        switch (position) {
            case 0:
                currentTab = 0;
                sugarInfoTab.setTextColor(activity.getResources().getColor(R.color.tabtext_color));
                break;
            case 1:
                currentTab = 1;
                sportEatTab.setTextColor(activity.getResources().getColor(R.color.tabtext_color));
                break;
            case 2:
                currentTab = 2;
                todayTab.setTextColor(activity.getResources().getColor(R.color.tabtext_color));
                break;
        }
    }

}
