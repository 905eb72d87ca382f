/*
 * Shows an about screen with the installed app's version name and a header image sized from a
 * stored screen height. initVariable reads the version from the package manager and the width and
 * height from the common preferences, and setViews builds the text and image size from those
 * values, so they must be set before setViews runs. The back icon closes the screen with a slide
 * animation.
 */
package com.torriren.sugar.ui.mycenter;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.utils.AnimUtil;

public class AboutUsActivity extends BaseActivity {
	private ImageView img; // 关于我们
	private TextView mytxtVerson;//显示版本号 
	private int width;
	private int height;
	private LinearLayout.LayoutParams lp;
	private ViewGroup.MarginLayoutParams mp;
	/**
	 * Version name shown in the text; it stays null if the package lookup fails, and the label
	 * then ends in null.
	 */
	private String getversoncode ;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentViewRes(R.layout.activity_about_us_layout);
		this.setViews();
	}

	@Override
	protected void initVariable() {
		SharedPreferences sp = getSharedPreferences("common", MODE_PRIVATE);
		/** 获取本地版本号名 */
		try {
			//通过PackageManager获取配置信息类
			PackageManager manager=this.getApplicationContext().getPackageManager();
			//获取包名信息
			PackageInfo info=manager.getPackageInfo("com.torriren.sugar", 0);
			getversoncode=info.versionName;//取出版本号
		
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Falls back to 480 by 800 when no size was saved.
		width = sp.getInt("width", 480);//获取手机的参数
		height = sp.getInt("height", 800);
		Log.e("", width+"");
	}

	@Override
	protected void setTitleViews() {
		titleText.setText("关于我们");
		titleIvRight.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void setViews() {	
		img = (ImageView) findViewById(R.id.activity_about_img);
		mytxtVerson=(TextView)findViewById(R.id.txt_verson_code);//显示版本号
		mytxtVerson.setText("当前版本号为："+"V"+" "+getversoncode);//设置版本号
		// The image takes the full width and 0.375 of the stored height, e.g. a height of 800
		// gives 300 pixels.
		mp = new ViewGroup.MarginLayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) ((height) * 0.375));//背景图高 = 屏幕高 * 0.375
		// Copies the width, height and margins into LinearLayout params for the image.
		lp = new LinearLayout.LayoutParams(mp);
		img.setLayoutParams(lp);
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(AboutUsActivity.this);
			break;
		}
	}
	
}
