/*
 * Lists a fixed library of sports, each with an image, a name and a kcal-per-30-minutes figure,
 * and returns the one the user taps to TestSportActivity. The caller passes the user's current
 * three sports as the "firstsport", "secondsport" and "thirdsport" extras. Tapping one of those
 * shows a toast and keeps the screen open. Any other tap finishes with result 1 and a "sportlib"
 * bundle. The back key and the title back button both finish with result 0.
 */
package com.torriren.sugar.ui.test;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;

import java.util.ArrayList;

public class SportslibraryActivity extends BaseActivity  implements AdapterView.OnItemClickListener{
	private ListView sport_library_listview;//运动库显示列表
	private SportLibAdapter sportlibAdapter;//适配器
	//从测试 运动页面传过来值
	private ArrayList<String> sports = new ArrayList<String>();
	
	/**
	 * Row labels. The list shows one row per entry. Position i here pairs with kcals[i] and
	 * images[i], so any insert or reorder must be made the same way in all three arrays.
	 */
	private String[] names = new String[]{"散步","健步走","慢跑","快走","跑步（8km/h）",
			"跑步（12km/h）","跑步（16km/h）","游泳","登山","钓鱼","广场舞","太极类运动","台球",
			"羽毛球","乒乓球","足球","自行车（山地车、独轮车）<16km/h","自行车（山地车、独轮车）20km/h","门球","轮滑",
			"蛙泳","仰泳","自由泳 ","蝶泳","激烈/重度健美操",
			"快速健美操（相当于3min走1000步）","慢速健美操（相当于4min走1000步）","网球（软式网球）","排球（沙滩排球）","高尔夫球",
			"有氧拳击操","打沙包拳击","对练拳击","摔跤","武术","散打","跆拳道","空手道","健身气功",
			"帆船（板）运动","比赛帆船（板）","竞走","跳高","撑竿跳高","跳远","推铅球","铁饼",
			"链球","比赛足球","比赛羽毛球","毽球","漂流","冲浪","风帆冲浪","潜水","摩托艇","体操（艺术体操 ）",
			"蹦床","健美（包括肌肉练习）","木兰拳（木兰剑、木兰扇）","向上攀岩",
			"摩托车","射箭","射击","弓弩","棒球","手球","曲棍球","垒球","壁球","保龄球","动力伞",
			"牵引伞","橄榄球","花样滑冰","冰上舞蹈","速度滑冰","滑雪","越野赛","滑板","滑水","赛艇","赛马",
			"中度举重","剧烈举重","飞镖","击剑","拳击","仰卧起坐","篮球"};
	
	/**
	 * Energy for 30 minutes of the sport at the same index. It is shown as "<n>大卡/30分钟" and
	 * returned as sportKcal; for example, position 0 gives 60.
	 */
	private int[] kcals = new int[]{60,120,160,150,240,350,480,180,200,90,100,120,75,135,120,210,
			120,180,90,230,300,230,300,330,240,300,240,210,120,130,300,180,270,180,180,180,300,300,
			120,90,150,190,180,180,180,120,120,120,300,210,200,150,50,90,210,75,140,105,60,120,330,
			70,100,75,75,150,360,210,150,360,90,240,110,110,210,200,450,210,270,150,180,360,300,90,
			180,75,180,360,360,360};
	
	/**
	 * Drawable ids that getBitmap decodes for the row at the same index as names.
	 */
	private Integer[] images = new Integer[]{R.drawable.sport1,R.drawable.sport2,R.drawable.sport3,
			R.drawable.sport4,R.drawable.sport5,R.drawable.sport6,R.drawable.sport7,R.drawable.sport8,
			R.drawable.sport9,R.drawable.sport10,R.drawable.sport11,R.drawable.sport12,R.drawable.sport13,
			R.drawable.sport14,R.drawable.sport15,R.drawable.sport16,R.drawable.sport17,R.drawable.sport18,
			R.drawable.sport19,R.drawable.sport20,R.drawable.sport21,R.drawable.sport22,R.drawable.sport23,
			R.drawable.sport24,R.drawable.sport25,R.drawable.sport26,R.drawable.sport27,R.drawable.sport28,
			R.drawable.sport29,R.drawable.sport30,R.drawable.sport31,R.drawable.sport32,R.drawable.sport33,
			R.drawable.sport34,R.drawable.sport35,R.drawable.sport36,R.drawable.sport37,R.drawable.sport38,
			R.drawable.sport39,R.drawable.sport40,R.drawable.sport41,R.drawable.sport42,R.drawable.sport43,
			R.drawable.sport44,R.drawable.sport45,R.drawable.sport46,R.drawable.sport47,R.drawable.sport48,
			R.drawable.sport49,R.drawable.sport50,R.drawable.sport51,R.drawable.sport52,R.drawable.sport53,
			R.drawable.sport54,R.drawable.sport55,R.drawable.sport56,R.drawable.sport57,R.drawable.sport58,
			R.drawable.sport59,R.drawable.sport60,R.drawable.sport61,R.drawable.sport63,R.drawable.sport64,
			R.drawable.sport65,R.drawable.sport66,R.drawable.sport67,R.drawable.sport68,R.drawable.sport69,
			R.drawable.sport70,R.drawable.sport71,R.drawable.sport72,R.drawable.sport90,R.drawable.sport91,
			R.drawable.sport73,R.drawable.sport74,R.drawable.sport75,R.drawable.sport76,R.drawable.sport77,
			R.drawable.sport78,R.drawable.sport79,R.drawable.sport80 ,R.drawable.sport81,R.drawable.sport82,
			R.drawable.sport83,R.drawable.sport84,R.drawable.sport85,R.drawable.sport86,R.drawable.sport87,
					R.drawable.sport88,R.drawable.sport89};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_test_sugar_sportlibrary_layout);
        sportlibAdapter = new SportLibAdapter();
        // The adapter must exist before setViews attaches it to the list. The result 11 set next
        // stays in place until back (0) or a pick (1) replaces it.
        setViews();
        /***
		 * 设置结果
		 */
		setResult(11);
	}

	@Override
	protected void initVariable() {
		// Logs the sizes of the three row arrays, which are read together by one position.
		Log.e("",names.length + "   " + kcals.length + "   " + images.length);
		Intent intent = getIntent();
		String firstSport = intent.getStringExtra("firstsport");
		String secondSport = intent.getStringExtra("secondsport");
		String thirdSport = intent.getStringExtra("thirdsport");
		sports.add(firstSport);
		sports.add(secondSport);
		sports.add(thirdSport);
		System.out.println(sports);
		
	}

	@Override
	protected void setTitleViews() {
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("运动库");
	}
	
	@Override
	protected void setViews() {
		sport_library_listview = (ListView) findViewById(R.id.sport_library_listview);
		sport_library_listview.setAdapter(sportlibAdapter);
		sport_library_listview.setOnItemClickListener(this);
	}
	
	@Override
	protected void doBackAction() {
		//返回测血糖原来运动页面
		Intent intent = new Intent(this, TestSportActivity.class);
		// Result 0, with an intent that carries no extras, tells the caller nothing was picked.
		setResult(0,intent);
		finish();
	}
	
	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		
		case R.id.title_iv_left:
			//返回测血糖原来运动页面
			Intent intent = new Intent(this, TestSportActivity.class);
			setResult(0,intent);
			finish();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 以RGB_565解码图片资源，减少内存占用
	 * @param drawableId
	 * @return
	 */
	private Bitmap getBitmap(int  drawableId) {
		// RGB_565 keeps 2 bytes per pixel instead of 4 for ARGB_8888 and has no alpha channel. For
		// example, a 200×200 image takes 80,000 bytes rather than 160,000. A new Bitmap is decoded
		// on every call.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		Bitmap bitmap = BitmapFactory.decodeStream(getResources()
				.openRawResource(drawableId), null, options);
		return bitmap;
	}
	
	/**
	 * 选择某项运动 回调
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A sport already among the three passed in is refused with a toast, and the activity
		// stays open. Names are compared by exact string equality.
		if((names[position].equals(sports.get(0)))||(names[position].equals(sports.get(1)))||
				(names[position].equals(sports.get(2)))){
			showToast("亲，该项运动已经存在了哦");
			return;
		}
		String sportName = names[position];
		int sportKcal = kcals[position];
		System.out.println("sportlib:onItemClick...........");
		Intent intent = new Intent(this,TestSportActivity.class);
		Bundle sportlib = new Bundle();
		sportlib.putString("sportName", sportName);
		sportlib.putInt("sportKcal", sportKcal);
		// sportType is the 1-based row number, so the first row gives 1 and the last gives
		// names.length.
		sportlib.putInt("sportType", position + 1);
		intent.putExtra("sportlib", sportlib);
		// The caller reads the bundle under the "sportlib" key, with its sportName, sportKcal and
		// sportType values.
		setResult(1, intent);
		finish();
	}
	
	
	/***
	 * Create Adapter
	 */
	class SportLibAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// One row for each entry in names; kcals and images are indexed by the same position.
			return names.length;
		}
		@Override
		public Object getItem(int position) {
				// No item object or id is provided. Clicks are resolved in onItemClick from the
				// position alone.
				return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Child views are looked up once, when a row is inflated. Recycled rows get the same
			// ViewHolder back from their tag.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_test_sugar_sportlibrary_layout, null);
				holder.sport_image = (ImageView) convertView.findViewById(R.id.sport_image);
				holder.sport_name = (TextView) convertView.findViewById(R.id.sport_name);
				holder.sport_kcal = (TextView) convertView.findViewById(R.id.sport_kcal);
				holder.check_sport = (ImageView) convertView.findViewById(R.id.check_sport);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The image is decoded again on every bind, even for a recycled row.
			Bitmap bitmap = getBitmap(images[position]);
			holder.sport_image.setImageBitmap(bitmap);
			holder.sport_name.setText(names[position]);
			holder.sport_kcal.setText(kcals[position]+"大卡/30分钟");
			return convertView;
		}
	}
	
	/**
	 * Holds the four child views of one row layout and is stored as that row's tag, so getView
	 * skips findViewById when reusing a row.
	 */
	public class ViewHolder {
		public ImageView sport_image;//图片
		public TextView sport_name;//运动名称
		public TextView sport_kcal;//运动热量
		public ImageView check_sport;//选中
	}
	
}
