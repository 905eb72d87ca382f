/*
 * A tap opens the video library's crop activity, found by class name, with the article's video
 * URL, the cover image and a fixed set of playback and encoding options. Along with "is_play" and
 * "is_other" set to true, it passes the SCALE display mode, HD quality, 30 frames per second,
 * hardware H.264 and GPU cropping off.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Intent;
import android.view.View;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.torriren.sugar.bean.sugarfriend.CommunityArticleListBean;

/**
 * Plays an article's video in the video library's player, the picture scaled to fit the screen (the
 * same extras as the post page's video).
 */
class ScaleCropClickListener implements View.OnClickListener {
    final CommunityArticleAdapter adapter;
    final CommunityArticleListBean article;
    final String cover;

    ScaleCropClickListener(CommunityArticleAdapter adapter, CommunityArticleListBean article, String cover) {
        this.adapter = adapter;
        this.article = article;
        this.cover = cover;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The activity is named by a string, so if the class is absent this only shows at run
        // time, when startActivity throws ActivityNotFoundException.
        intent.setClassName(adapter.context, "com.aliyun.snap.crop.AliyunVideoCropActivity");
        intent.putExtra("video_path", article.getSvURL());
        intent.putExtra("is_play", true);
        intent.putExtra("pic_url", cover);
        intent.putExtra("is_other", true);
        intent.putExtra("video_resolution", 3);
        intent.putExtra("crop_mode", VideoDisplayMode.SCALE);
        intent.putExtra("video_quality", VideoQuality.HD);
        intent.putExtra("video_gop", 250);
        intent.putExtra("video_bitrate", 0);
        intent.putExtra("video_framerate", 30);
        intent.putExtra("video_ratio", 2);
        intent.putExtra("min_crop_duration", 3000);
        intent.putExtra("action", 0);
        intent.putExtra("video_codec", VideoCodecs.H264_HARDWARE);
        intent.putExtra("crop_use_gpu", false);
        adapter.context.startActivity(intent);
    }
}
