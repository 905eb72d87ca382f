/*
 * Opens the full-screen image pager on a member's head image when a view is tapped. It puts the
 * single image URL in a list starting at index 0 and sends the tapped view's width, height and
 * on-screen location. It turns off the page indicator, starts the pager, and then applies a hold
 * transition.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torriren.sugar.bean.sugarfriend.MemberBean;
import com.torriren.sugar.framework.support.lookpicksure.ImagePagerActivity;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DisplayUtil;

import java.util.ArrayList;

class HeadImageClickListener implements View.OnClickListener {
    final MemberAdapter adapter;

    final MemberBean member;

    HeadImageClickListener(MemberAdapter adapter,
            MemberBean member) {
        super();
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
		ArrayList<String> imageList = new ArrayList<String>();
		String picUrl = member.getClientHeadImage();
		imageList.add(picUrl);
		int position = 0;
		Intent intent = new Intent(adapter.context, ImagePagerActivity.class);
		intent.putExtra("image_index", position);
		intent.putExtra("image_urls", imageList);
		// 传递被点击视图的大小和位置
		intent.putExtra("width", v.getWidth());
		intent.putExtra("height", v.getHeight());
		intent.putExtra("locations", DisplayUtil.getLocationOnScreen(v));
		intent.putExtra("isShowIndicator", false);
		adapter.context.startActivity(intent);
		// The cast requires the adapter's context to be an Activity; any other Context throws
		// ClassCastException here.
		ActivityTransition.applyHoldTransition((Activity) adapter.context);
    }

}
