/*
 * Shows a composite blood-sugar score screen built from a SugarCompositeScoreBean passed in the
 * launching Intent's "composite_score" bundle. initViews reads the bean, then initListeners binds
 * views, places a header fragment, and shows or hides result sections according to the bean's
 * group id, adding a group-specific fragment for groups 5 and 6. Clicks either leave for a
 * grade-details page or a red-packet web page, or open a share popup. Sharing renders the scroll
 * content into a cropped bitmap on the UI thread and hands it to a thread-pool task.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.manager.SugarCompositeScoreBean;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleBean;
import com.torriren.sugar.framework.thread.ThreadPool;
import com.torriren.sugar.framework.net.RequestParams;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.mycenter.GradeDetailsActivity;
import com.umeng.socialize.UMShareListener;

/**
 * 综合血糖记分页
 */
public class SugarCompositeScoresActivity extends BaseActivity implements CompositeScoreSDFragment.OnScoreActionListener {

    private TextView okText;
    private LinearLayout groupFourLayout;

    private TextView numText;
    private TextView rateText;
    private TextView compareText;
    private RelativeLayout groupThreeLayout;
    //综合血糖分值
    SugarCompositeScoreBean scoreBean;

    /**
     * Arguments for the group-5 bottom fragment; assigned only when the group id is 5.
     */
    Bundle bundle5 = null;

    /**
     * Assigned in initViews and used by initListeners to place the header fragment, so initViews
     * must run first.
     */
    private FragmentManager fragmentManager;

    //第三组 红包
    private ImageView redImage;
    private TextView redTitleText;
    private TextView redDetailText;
    private TextView lookRedText;
    private TextView shareText;
    ScrollView scrollView;
    private TextView scoreSortText;
    private TextView normalProb4Text;
    // 截屏分享
    SugarFriendPublishArticleBean article;
    PopupHelper shareHelper;

    // 第六组 数据
    Bundle bundle6 = null;

    // 分享回调
    UMShareListener shareListener = new SugarCompositeScoresShareListener(this);


    /**
     * Setting the layout before initListeners matters because initListeners looks up views in that
     * layout and reads scoreBean.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sugar_composite_score_layout);
        initListeners();
    }

    @Override
    protected void initViews() {

        // Share popup helper used by onActionClick.
        shareHelper = new PopupHelper(activity);

        fragmentManager = getSupportFragmentManager();
        scoreBean = new SugarCompositeScoreBean();
        article = new SugarFriendPublishArticleBean();

        // 通过意图获取数据
        scoreBean = (SugarCompositeScoreBean) this.getIntent().getBundleExtra("composite_score").getSerializable("composite_score");
    }

    /**
     * The screen draws no standard title bar; all chrome comes from its own layout.
     */
    @Override
    protected void initData() {
        hideTitleBar();
    }

    // 每次回到界面时通知handler
    @Override
    protected void onResume() {
        // Field initialisers run at construction, so handler is already set by the time the first
        // onResume posts message 0.
        super.onResume();
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void initListeners() {

        // Every view lookup below depends on the layout set in onCreate; any id missing from it
        // gives null and fails when its visibility or text is set.
        scrollView = (ScrollView) this.findViewById(R.id.activity_score_scrollview);
        okText = (TextView) this.findViewById(R.id.activity_sugar_composite_score_tv_ok);
        groupFourLayout = (LinearLayout) this.findViewById(R.id.activity_sugar_composite_score_lv_group4);
        groupThreeLayout = (RelativeLayout) this.findViewById(R.id.activity_sugar_composite_score_rv_group3);

        redImage = (ImageView) this.findViewById(R.id.activity_sugar_composite_score_iv_red);
        redTitleText = (TextView) this.findViewById(R.id.activity_sugar_composite_score_tv_red_title);
        redDetailText = (TextView) this.findViewById(R.id.activity_sugar_composite_score_tv_red_detail);
        lookRedText = (TextView) this.findViewById(R.id.activity_sugar_composite_score_tv_look_red);
        shareText = (TextView) this.findViewById(R.id.tv_share);

        numText = (TextView) this.findViewById(R.id.activity_sugar_composite_score_tv_num);
        rateText = (TextView) this.findViewById(R.id.activity_sugar_composite_score_tv_rate);
        compareText = (TextView) this.findViewById(R.id.activity_sugar_composite_score_tv_compare);
        scoreSortText = (TextView) this.findViewById(R.id.activity_sugar_composite_score_tv_scoreSort);
        normalProb4Text = (TextView) this.findViewById(R.id.activity_sugar_composite_score_tv_normalProb4);


        //head
        fragmentManager.beginTransaction()
                .replace(R.id.activity_sugar_composite_score_fl_top,
                        createTopFragment(scoreBean))
                .commit();
        // Each group id picks which of the two optional sections is visible; an id outside 1 to 6
        // changes neither and leaves their layout visibility as is.
        int groupId = scoreBean.getGroupId();
        if(groupId == 1) {
            //【第1组】
            groupFourLayout.setVisibility(View.GONE);
            groupThreeLayout.setVisibility(View.GONE);

        } else if(groupId == 2) {
            //【第2组】
            if(scoreBean.getIsFirst() == 1) { //首次 显示
                groupFourLayout.setVisibility(View.GONE);
                groupThreeLayout.setVisibility(View.VISIBLE);
            } else { //非首次 隐藏
                groupFourLayout.setVisibility(View.GONE);
                groupThreeLayout.setVisibility(View.GONE);
            }
            //是否领取现金红包
            if(scoreBean.getRedAmount() > 0) {
                // Group 2 shows a fixed message whenever the amount is positive, while group 3
                // writes the amount into the text.
                redImage.setImageResource(R.drawable.ic_sugar_have_red_packet);
                redTitleText.setText("恭喜！");
                redDetailText.setText("您获得了一个现金红包");
            } else {
                redImage.setImageResource(R.drawable.ic_sugar_no_red_packet);
                redTitleText.setText("很遗憾~");
                redDetailText.setText("今天没有红包哦！明天再来看看吧");
            }
        } else if(groupId == 3) {

            //【第3组】
            if(scoreBean.getIsFirst() == 1) { //首次 显示
                groupFourLayout.setVisibility(View.GONE);
                groupThreeLayout.setVisibility(View.VISIBLE);
            } else { //非首次 隐藏
                groupFourLayout.setVisibility(View.GONE);
                groupThreeLayout.setVisibility(View.GONE);
            }
            //是否领取现金红包
            if(scoreBean.getRedAmount() > 0) {
                redImage.setImageResource(R.drawable.ic_sugar_have_red_packet);
                redTitleText.setText("恭喜！");
                // For example, a red amount of 3 shows "您获得了3个现金红包".
                redDetailText.setText("您获得了" + scoreBean.getRedAmount() + "个现金红包");
            } else {
                redImage.setImageResource(R.drawable.ic_sugar_no_red_packet);
                redTitleText.setText("很遗憾~");
                redDetailText.setText("今天没有红包哦！明天再来看看吧");
            }
        } else if(groupId == 4) {
            //【第4组】
            groupFourLayout.setVisibility(View.VISIBLE);
            groupThreeLayout.setVisibility(View.GONE);

            // Appending an empty string turns the numeric getters into text for setText.
            numText.setText(scoreBean.getClientAmount() + "");
            scoreSortText.setText(scoreBean.getScoreSort() + "");

            // Only the literal ".00" is removed, so "85.00" shows as "85%" and "85.50" stays
            // "85.50%".
            String rateStr = scoreBean.getProb4Client().replace(".00", "");
            rateText.setText(rateStr +"%");

            normalProb4Text.setText(scoreBean.getNormalProb4() + "%");

            // This sentence uses the unstripped rate string, so it can read "85.00" while rateText
            // shows "85".
            String proStr = "用户血糖合格率与其他用户相比所处（" + scoreBean.getProb4Client() + "）水平。"
                    + "健康分值排名" + scoreBean.getScoreSort();
            compareText.setText(proStr);

        } else if(groupId == 5) {

            //【第5组】
            groupFourLayout.setVisibility(View.GONE);
            groupThreeLayout.setVisibility(View.GONE);

            //第五组 数据
            bundle5 = new Bundle();
            // Bundle keys must match the ones the group-5 fragment reads from its arguments.
            bundle5.putInt("norml_intdate", scoreBean.getBsNormal());
            bundle5.putInt("high_intdate", scoreBean.getBsHigh());
            bundle5.putInt("low_intdate", scoreBean.getBsLow());
            bundle5.putString("acceptability_intdate", scoreBean.getNormalProb5());

            // add, not replace, is used here. Each call of initListeners with group 5 therefore
            // stacks another fragment into the bottom container.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_sugar_composite_score_fl_bottom,
                            Fragment.instantiate(SugarCompositeScoresActivity.this, CompositeScoreSDFragment.class.getName(), bundle5))
                    .commit();

        } else if(groupId == 6) {

            //【第6组】
            groupFourLayout.setVisibility(View.GONE);
            groupThreeLayout.setVisibility(View.GONE);

            //第6组 数据
            bundle6 = new Bundle();
            bundle6.putSerializable("scoregroup6", scoreBean.getGroup6Detail());

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_sugar_composite_score_fl_group6,
                            Fragment.instantiate(SugarCompositeScoresActivity.this, CompositeScoreSDGroup6Fragment.class.getName(), bundle6))
                    .commit();
        }

        // The activity acts as the click listener; taps arrive in onViewClicked by view id.
        okText.setOnClickListener(this);
        lookRedText.setOnClickListener(this);
        shareText.setOnClickListener(this);

    }

    /**
     * Receives message 0 from onResume; its handling lives in its own class.
     */
    Handler handler = new SugarCompositeScoresScrollHandler(this);


    // 截图
    public Bitmap captureScrollView(ScrollView scrollView) {

        //保存了我们需要处理的relativelayout
        RelativeLayout r3 = (RelativeLayout) scrollView.findViewById(R.id.rl_continor2);
        // rp and r3 refer to the same container view found by the same id.
        RelativeLayout rp = (RelativeLayout) scrollView.findViewById(R.id.rl_continor2);

        RelativeLayout r2 = r3;
        // The share button is hidden so it does not appear in the captured image.
        r2.findViewById(R.id.tv_share).setVisibility(View.GONE);
        //移除最后一个子view
        r2.removeViewAt(r2.getChildCount() - 1);
        //刷新ui
        r2.invalidate();



        // After this the scroll view holds only the prepared container, so the height loop below
        // sums a single child.
        scrollView.removeAllViews();
        //重新添加处理后的relativelayout
        scrollView.addView(r2);
        //累计scrollview子节点的高度
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // A solid white background keeps areas that have no background of their own from
            // rendering black in the RGB_565 bitmap.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 图片宽度为scrollview宽度，高度为子节点高度之和
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        //把布局view 画到图片上
        scrollView.draw(new Canvas(bitmap));
        //截取指定区域
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 150, scrollView.getWidth(), h - 170);


        // 把分享按键重新加回布局
        if(shareText.getParent() != null) {
            RelativeLayout parent = (RelativeLayout) shareText.getParent();
            parent.removeView(shareText);
        }
        // The index is read after the earlier child removal, which places the button just before
        // the container's current last child.
        rp.addView(shareText, r2.getChildCount() - 1);

        return result;

    }

    /**
     * 对外提供的点击回调
     *
     * @param id
     */
    @Override
    protected void onViewClicked(int id) {

        switch (id) {
            case R.id.activity_sugar_composite_score_tv_ok: //知道啦
                //是否有级别更新，有进入“等级详情”页面
                if (scoreBean.getHardIsUpgrade()==1 || scoreBean.getValidIsUpgrade()==1) {
                    Intent intent = new Intent(this, GradeDetailsActivity.class);
                    if(scoreBean.getHardIsUpgrade()==1){
                        //自律性级别更新
                        intent.putExtra("type_int",1);
                        // Failures while putting the medal extra are printed and ignored, so the
                        // grade page still opens with only type_int.
                        try {
                            intent.putExtra("myhardResurt",scoreBean.getHardMedal());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if(scoreBean.getValidIsUpgrade()==1){
                        //监察精度级别更新
                        intent.putExtra("type_int",2);
                        try {
                            intent.putExtra("myvalidResult",scoreBean.getValidMedal());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    startActivity(intent);
                    finish();
                    ActivityTransition.applySlideInTransition(this);
                }
                // This runs on both paths, so the score screen always closes on "知道啦", after the
                // grade page is started when there is an upgrade.
                finish();
                ActivityTransition.applyPushRightTransition(this);
                break;
            case R.id.activity_sugar_composite_score_tv_look_red: //查看红包
                // Only cid and mobile go into the signed parameters; the other query fields are
                // appended unsigned.
                RequestParams p = new RequestParams();// 签名信息
                p.put("cid", (UserPrefs.getInstance(this).getUserId()) + "");
                p.put("mobile", UserPrefs.getInstance(this).getUserPhone() + "");

                Intent intent5 = new Intent(this, SugarCompositeScoreRedPacketWapActivity.class);
                // The query string starts with "?" and ends with "&sign=", so the signature from
                // signRequestParams must be appended directly after it.
                String token = "?source=bsksugar-" + PermissionUtils.getSourceTag(this) + "&mobileType="
                        + "android" + "&uuid="
                        + PermissionUtils.getUuid(activity) + "&cid="
                        + UserPrefs.getInstance(this).getUserId() + "&mobile=" + UserPrefs.getInstance(this).getUserPhone() + "&sign=";
                String url = scoreBean.getRedLink() + token
                        + SugarUtils.signRequestParams(SugarCompositeScoresActivity.this, p);
                intent5.putExtra("redlink", url);
                startActivity(intent5);
                finish();
                ActivityTransition.applySlideInTransition(this);
                break;

            // 分享
            case R.id.tv_share:
                onActionClick();
                break;
        }
    }

    @Override
    protected void retryLoad() {

    }

    /**
     * 请求加分
     * @param module
     */
    void requestScore(int module) {
        // The result is handled by SugarCompositeScoresNoDataCallback, which is given this
        // activity.
        ApiClient.getInstance().addCoinsByModule(activity, module, new SugarCompositeScoresNoDataCallback(this));
    }

    // 截屏并分享
    void shareScreenshot(final String result) {
        // The capture must run on the UI thread because it touches and draws views. Only the
        // follow-up work on the bitmap goes to the thread pool, with the loading indicator already
        // shown.
        showLoading();
        final Bitmap bitmap = captureScrollView(scrollView);
        ThreadPool.executor.execute(new SugarCompositeScoresShareImageRunnable(this, result, bitmap));
    }



    /**
     * 综合血糖主页面头部Fragment
     *
     * @param data
     * @return
     */
    public SugarCompositeScoreTopFragment createTopFragment(
            SugarCompositeScoreBean  data) {
        // The header fragment reads the bean from its arguments under the key "arguments".
        SugarCompositeScoreTopFragment fragment = new SugarCompositeScoreTopFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arguments", data);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 分享
     */
    @Override
    public void onActionClick() {
        // The popup is anchored to the window's decor view, and its action callback is
        // SugarCompositeScoresShareAction.
        shareHelper.showGroupSharePopup(getWindow().getDecorView(), getString(R.string.sugarfriend_rankinglist_righttitle), 0, new SugarCompositeScoresShareAction(this));
    }

}
