/*
 * Wraps UMShareAPI OAuth login for platform 0 (QQ) and platform 1 (WeChat). authorize and
 * authorizeWithCallback start verification through an OAuthListener made by createAuthListener;
 * the onlyAuth flag is true only on the callback path. The host activity must forward
 * onActivityResult to handleActivityResult for the result to reach the listener. uploadUserInfo
 * packs the account data into JSON and sends it to bindOtherAccount with an
 * OtherLoginBindCallback. The share-loading popup is shown only while a share callback is set.
 */
package com.torriren.sugar.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import com.torriren.sugar.framework.util.FileUtils2;
import com.torriren.sugar.model.ApiClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

public class OAuthHelper {

    private final String logTag = "OAuthUtil";
    /**
     * Package-private, so other classes in this package can reach the activity, the dialog and the
     * callbacks.
     */
    Activity activity;
    ProgressDialog progressDialog;
    private PopupHelper shareHelper;

    ShareCallback shareCallback;
    OAuthCallback oauthCallback;

    public OAuthHelper(Activity activity) {
        this.activity = activity;
        shareHelper = new PopupHelper(activity);
    }

    public void setShareCallback(ShareCallback cb) {
        shareCallback = cb;
    }


    public interface OAuthCallback {
        void onStart(int platform, int loginType);

        void onError(int platform, int loginType, int errCode, String message);

        void onComplete(int platform, int loginType, String uid, String name, String image);
    }

    public interface ShareCallback {
        void onStart(int platform, int shareType);

        void onError(int platform, int shareType, String message);

        void onComplete(int platform, int shareType, String uid, String name, String image, Bitmap bitmap);

    }

    /**
     * Any platform other than 0 or 1 falls through and starts nothing.
     */
    public void authorize(int platform, int loginType) {
        switch (platform) {
            case 0: // QQ
                UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.QQ, createAuthListener(loginType, false));
                break;
            case 1: // 微信
                UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.WEIXIN, createAuthListener(loginType, false));
                break;
        }
    }

    /**
     * Replaces any earlier OAuthCallback before verification starts.
     */
    public void authorizeWithCallback(int platform, int loginType, OAuthCallback cb) {
        this.oauthCallback = cb;
        switch (platform) {
            case 0: // QQ
                UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.QQ, createAuthListener(loginType, true));
                break;
            case 1: // 微信
                UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.WEIXIN, createAuthListener(loginType, true));
                break;
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 把授权回调结果交给 UMShareAPI 处理
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Frees the UMShareAPI resources held for this activity.
     */
    public void release2() {
        UMShareAPI.get(activity).release();
    }

    public void saveState(Bundle outState) {
        UMShareAPI.get(activity).onSaveInstanceState(outState);
    }

    private UMAuthListener createAuthListener(int loginType, boolean onlyAuth) {
        return new OAuthListener(this, loginType, onlyAuth);
    }

    /**
     * compSource is 6 for QQ and 3 for WeChat, and other platforms omit it. Any exception is
     * printed and no request is sent.
     */
    final void uploadUserInfo(int loginType, int platform, final String openid, final String name, final String image) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", openid);
            switch (platform) {
                case 0: // QQ
                    jsonObject.put("compSource", 6);
                    break;
                case 1: // 微信
                    jsonObject.put("compSource", 3);
                    break;
            }
            jsonObject.put("name", name);
            if (FileUtils2.isFileExist(image)) {
                // The avatar is decoded at size 200, compressed at quality 100 and Base64-encoded.
                // DEFAULT flags insert line breaks every 76 output characters.
                Bitmap bmp = ImageUtils2.decodeSampledFile(image, 200);//按尺寸 200 读取头像图片
                byte[] bytes = FileUtils2.bitmapToBytes(bmp, 100);//转换成字节数组
                String headImage = new String(Base64.encode(bytes, Base64.DEFAULT));//转换成字符串
                jsonObject.put("image", headImage);
                jsonObject.put("imageFileName", ".jpg");
            }
            ApiClient.getInstance().bindOtherAccount(activity, jsonObject.toString(), new OtherLoginBindCallback(this, loginType, platform, openid, name, image));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Does nothing without a share callback; a failure to show the popup is only printed.
     */
    final void showShareDialog() {
        if (shareCallback != null) {
            try {
                shareHelper.showLoadingPopup(activity.getWindow().getDecorView());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses the popup whether or not a share callback is set.
     */
    final void hideShareDialog() {
        shareHelper.dismissPopup();
    }
}
