/*
 * Lets a user invite doctors by sharing a link carrying their invitation code, through QQ, WeChat
 * friend, WeChat Moments or Weibo via the Umeng share SDK, or by opening the SMS recommend screen.
 * onCreate registers the five buttons and builds shareUrl once. onViewClicked then builds a titled
 * web card with the launcher icon for the chosen platform and sends results to shareListener.
 * Activity results are forwarded to UMShareAPI, and the SDK is released when the activity is
 * destroyed.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Md5Utils;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class RcommendDoctorActivity extends BaseActivity {

    /**
     * Built once in onCreate and read on every share click.
     */
    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_recommend_tuijian_doctor_layout);
        initListeners();
        // The query holds source=healthapp-<channel id>, doc_sn=<invitation code> and token, the
        // MD5 of the code followed by a fixed suffix; code A1 on channel 3 gives
        // source=healthapp-3&doc_sn=A1 plus a token hashed from A1 and that suffix. A null code
        // would appear as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("http://www.healthapp.example/index.php/Api/invite_doc?source=").append("healthapp-").append(PermissionUtils.getChannelId(activity));
        sb.append("&doc_sn=").append(getDbHelper().getInvitationCode());
        sb.append("&token=").append(Md5Utils.md5(getDbHelper().getInvitationCode()+"TOKEN_SALT"));
        shareUrl = sb.toString();
    }

    @Override
    protected void initData() {
        setTitleText("推荐医生");
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        findViewById(R.id.activity_my_task_ll_qq).setOnClickListener(this);
        findViewById(R.id.activity_my_task_ll_sina).setOnClickListener(this);
        findViewById(R.id.activity_my_task_ll_sms).setOnClickListener(this);
        findViewById(R.id.activity_my_task_ll_weixinfriend).setOnClickListener(this);
        findViewById(R.id.activity_my_task_ll_weixincricle).setOnClickListener(this);
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void onViewClicked(int viewId) {
        // The image and link are created on every click, even for the SMS button, which never uses
        // them; the launcher icon is decoded again each time.
        UMImage umImage = new UMImage(RcommendDoctorActivity.this, BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher));
        UMWeb  web  = new UMWeb(shareUrl);
        switch (viewId) {
            // SMS goes to RecommendFriendActivity with intoRecommend 2, while the patient screen
            // passes 1 to the same activity.
            case R.id.activity_my_task_ll_sms: //短息
                Intent intent = new Intent(this, RecommendFriendActivity.class);
                intent.putExtra("intoRecommend",2);
                startActivity(intent);
                break;
            // QQ and Weibo add shareUrl to the end of the description as well as the link, and
            // their titles end with a full stop; the two WeChat cases do neither.
            case R.id.activity_my_task_ll_qq: //qq
                web.setTitle("血糖高管-推荐医生。");//标题
                web.setThumb(umImage);  //缩略图
                web.setDescription("血糖高管诊所-互联网时代名医诞生的地方，开诊所，抢专家费，日收益远超某宝。\n" +
                        "注册时填写我的邀请码：" + getDbHelper().getInvitationCode() + "，成功注册后你就可以免费咨询糖尿病问题哦我们一起当名医管糖友!"+shareUrl);  //描述
                new ShareAction(RcommendDoctorActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener)
                        .withMedia(web)
                        .share();
                break;
            case R.id.activity_my_task_ll_weixinfriend: //微信好友
                web.setTitle("血糖高管-推荐医生");//标题
                web.setThumb(umImage);  //缩略图
                web.setDescription("血糖高管诊所-互联网时代名医诞生的地方，开诊所，抢专家费，日收益远超某宝。\n" +
                        "注册时填写我的邀请码：" + getDbHelper().getInvitationCode() + "，成功注册后你就可以免费咨询糖尿病问题哦我们一起当名医管糖友!");  //描述
                new ShareAction(RcommendDoctorActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .withMedia(web)
                        .share();
                break;
            case R.id.activity_my_task_ll_weixincricle: //朋友圈
                web.setTitle("血糖高管-推荐医生");//标题
                web.setThumb(umImage);  //缩略图
                web.setDescription("血糖高管诊所-互联网时代名医诞生的地方，开诊所，抢专家费，日收益远超某宝。\n" +
                        "注册时填写我的邀请码：" + getDbHelper().getInvitationCode() + "，成功注册后你就可以免费咨询糖尿病问题哦我们一起当名医管糖友!");  //描述
                new ShareAction(RcommendDoctorActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .withMedia(web)
                        .share();
                break;
            case R.id.activity_my_task_ll_sina: //微博
                web.setTitle("血糖高管-推荐医生。");//标题
                web.setThumb(umImage);  //缩略图
                web.setDescription("血糖高管诊所-互联网时代名医诞生的地方，开诊所，抢专家费，日收益远超某宝。\n" +
                        "注册时填写我的邀请码：" + getDbHelper().getInvitationCode() + "，成功注册后你就可以免费咨询糖尿病问题哦我们一起当名医管糖友!"+shareUrl);  //描述
                new ShareAction(RcommendDoctorActivity.this)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareListener)
                        .withMedia(web)
                        .share();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideLoading();
    }

    /**
     * Set when the instance is constructed, before onCreate runs, so every ShareAction here gets a
     * non-null callback.
     */
    private UMShareListener shareListener = new RecommendDoctorShareListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from the platform apps that the share SDK launched, so the SDK can
        // complete the share and report to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's resources tied to this activity.
        UMShareAPI.get(this).release();
    }
}
