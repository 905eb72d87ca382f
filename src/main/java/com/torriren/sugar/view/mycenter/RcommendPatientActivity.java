/*
 * Lets a user invite fellow patients by sharing a link carrying their invitation code, through QQ,
 * WeChat friend, WeChat Moments or Weibo via the Umeng share SDK, or by opening the SMS recommend
 * screen. onCreate registers the five buttons and builds shareUrl once. Each share click then
 * fills a web card with a fixed title, the launcher icon and a description with the invitation
 * code, and sends results to shareListener. Activity results are forwarded to UMShareAPI, and the
 * SDK is released on destroy.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Md5Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class RcommendPatientActivity extends BaseActivity {


    /**
     * Built once in onCreate and read on every share click.
     */
    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_recommend_tuijian_huanzhe_layout);
        initListeners();
        // Unlike the doctor link, this one has no source or channel id, only patient_sn and token;
        // the token is the MD5 of the invitation code followed by a fixed suffix, so code A1 gives
        // patient_sn=A1 and a token hashed from A1 and that suffix.
        StringBuilder sb = new StringBuilder();
        sb.append("http://www.healthapp.example/index.php/Api/invite_patient?");
        sb.append("patient_sn=").append(getDbHelper().getInvitationCode());
        sb.append("&token=").append(Md5Utils.md5(getDbHelper().getInvitationCode()+"TOKEN_SALT"));
        shareUrl = sb.toString();
    }

    @Override
    protected void initData() {
        setTitleText("推荐病友");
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
        // The image and link are built on every click, even for SMS, which ignores them; the
        // launcher icon is decoded again each time.
        UMImage umImage = new UMImage(RcommendPatientActivity.this, BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher));
        UMWeb web = new UMWeb(shareUrl);

        switch (viewId) {
            // SMS opens RecommendFriendActivity with intoRecommend 1, the value that tells it this
            // came from the patient screen rather than the doctor one, which passes 2.
            case R.id.activity_my_task_ll_sms: //短息
                Intent intent = new Intent(this, RecommendFriendActivity.class);
                intent.putExtra("intoRecommend",1);
                startActivity(intent);
                break;
            // All four share cases use the same title and text, but only Weibo also adds shareUrl
            // to the end of the description.
            case R.id.activity_my_task_ll_qq: //qq
                web.setTitle("血糖高管-推荐病友");//标题
                web.setThumb(umImage);  //缩略图
                web.setDescription("血糖高管-手机上的糖尿病管理专家。稳定住、降下来、早达标，远离并发症。\n" +
                        "注册时填写我的邀请码：" + getDbHelper().getInvitationCode() + "，成功注册后你就可以免费咨询糖尿病问题哦！");
                new ShareAction(RcommendPatientActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener)
                        .withMedia(web)
                        .share();
                break;
            case R.id.activity_my_task_ll_weixinfriend: //微信好友
                web.setTitle("血糖高管-推荐病友");//标题
                web.setThumb(umImage);  //缩略图
                web.setDescription("血糖高管-手机上的糖尿病管理专家。稳定住、降下来、早达标，远离并发症。\n" +
                        "注册时填写我的邀请码：" + getDbHelper().getInvitationCode() + "，成功注册后你就可以免费咨询糖尿病问题哦！");  //描述
                new ShareAction(RcommendPatientActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .withMedia(web)
                        .share();
                break;
            case R.id.activity_my_task_ll_weixincricle: //朋友圈
                web.setTitle("血糖高管-推荐病友");//标题
                web.setThumb(umImage);  //缩略图
                web.setDescription("血糖高管-手机上的糖尿病管理专家。稳定住、降下来、早达标，远离并发症。\n" +
                        "注册时填写我的邀请码：" + getDbHelper().getInvitationCode() + "，成功注册后你就可以免费咨询糖尿病问题哦！");  //描述
                new ShareAction(RcommendPatientActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .withMedia(web)
                        .share();
                break;
            case R.id.activity_my_task_ll_sina: //微博
                web.setTitle("血糖高管-推荐病友");//标题
                web.setThumb(umImage);  //缩略图
                web.setDescription("血糖高管-手机上的糖尿病管理专家。稳定住、降下来、早达标，远离并发症。\n" +
                        "注册时填写我的邀请码：" + getDbHelper().getInvitationCode() + "，成功注册后你就可以免费咨询糖尿病问题哦！"+shareUrl);  //描述
                new ShareAction(RcommendPatientActivity.this)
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
     * Set at construction, before onCreate runs, so every ShareAction here gets a non-null
     * callback.
     */
    private UMShareListener shareListener = new RecommendPatientShareListener(this);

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
