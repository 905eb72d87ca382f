/*
 * Custom LinearLayout that draws blood-sugar readings as a horizontal RecyclerView chart, with a
 * left scale, four type toggle buttons and a detail strip for the selected reading. setSugarBean
 * replaces allItems with the server's readings, picks a scale ceiling from the maximum value and
 * shows the last reading. The type buttons rebuild the shown subset from allItems through
 * clickType, applyTypeFilter and showGalleryList. showGalleryList pads the shown list with seven
 * zero-value placeholders on each side, and onFirstChildChanged maps scroll indexes back using
 * that offset. GalleryLayoutListener2 supplies the chart size once layout has measured the
 * RecyclerView.
 */
package com.torriren.sugar.view.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.SugarGalleryAdapter;
import com.torriren.sugar.bean.manager.ManagerSugarBean;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.SugarTimeTypeHelper;
import com.torriren.sugar.view.otherview.MyRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 血糖画廊控件：横向滚动的血糖柱状图，可按测量类型筛选，并显示选中项的详情
 */
public class ManagerSugarGalleryView extends LinearLayout implements View.OnClickListener, MyRecyclerView.ChildPositionListener {
    /**
     * Package-visible because GalleryLayoutListener2 reads its size, sets its layout params and
     * scrolls it.
     */
    MyRecyclerView galleryView;
    /**
     * Parent of the six left scale TextViews that updateScaleLabels looks up by id.
     */
    private ViewGroup includeLayout;
    /**
     * Parses reading times in the exact pattern yyyy-MM-dd HH:mm:ss; setDateTime depends on it.
     */
    private SimpleDateFormat dateFormat;
    //TextView日期
    private TextView dateText;
    //TextView时间
    private TextView timeText;
    //TextView测量时间类型
    private TextView typeText;
    //TextView测量血糖数值
    private TextView valueText;
    //TextView血糖等级
    private TextView flagText;
    /**
     * Highest reading reported by the last bean; only used to choose scaleMax.
     */
    private float maxSugar;
    /**
     * Every reading from the last bindSugarBean call, unfiltered; each filter run starts from this
     * list, so deselected types can return.
     */
    List<ManagerSugarGalleryBean> allItems;
    /**
     * Shown list: seven placeholders, the filtered readings, seven placeholders. It is refilled in
     * place and never reassigned, so the instance given to SugarGalleryAdapter stays the same.
     */
    private List<ManagerSugarGalleryBean> galleryBeans;
    private Button typeButton1,typeButton2,typeButton3,typeButton4;
    /**
     * Selected type keys "1" to "4"; clickType never lets it become empty once it has an entry.
     */
    private List<String> checkTypes = new ArrayList<>();
    private Context context;
    private String typeOne = "1";
    private String typeTwo = "2";
    private String typeThree = "3";
    private String typeFour = "4";
    LinearLayout.LayoutParams galleryLayoutParams;
    /**
     * Set by GalleryLayoutListener2; both stay 0 until the first global layout pass.
     */
    int galleryWidth;
    int galleryHeight;
    ViewGroup.MarginLayoutParams marginParams;
    /**
     * Top of the vertical scale. It starts at 10, and bindSugarBean sets it to one of 10, 15, 20,
     * 25, 30, 40 or 50.
     */
    private int scaleMax = 10;
    SugarGalleryAdapter adapter;
    public ManagerSugarGalleryView(Context context) {
        super(context);
        this.context =context;
        // Inflation must come before initViews, since every findViewById there looks up children
        // of this layout.
        View.inflate(context, R.layout.adapter_manager_sugar_item1_layout, this);
        //初始化View
        initViews();
        // 初始化四个类型选中/不选中情况
        resetTypeFilter();
    }

    /**
     * After clear, each clickType call finds its key missing and adds it, so all four buttons end
     * up selected and green. Each call also reruns applyTypeFilter, so filtering runs four times,
     * and the last run keeps every reading whose type is one of the ten mapped codes.
     */
    public void resetTypeFilter() {
        checkTypes.clear();
        clickType(typeOne);
        clickType(typeTwo);
        clickType(typeThree);
        clickType(typeFour);
    }

    private void initViews() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        includeLayout = (ViewGroup) findViewById(R.id.activity_manager_sugar_include);
        galleryView = (MyRecyclerView) findViewById(R.id.activity_manager_sugar_gallery);
        dateText = (TextView) findViewById(R.id.activity_manager_sugar_tv_date);
        timeText = (TextView) findViewById(R.id.activity_manager_sugar_tv_time);
        typeText = (TextView) findViewById(R.id.activity_manager_sugar_tv_type);
        valueText = (TextView) findViewById(R.id.activity_manager_sugar_tv_value);
        flagText = (TextView) findViewById(R.id.activity_manager_sugar_tv_flag);
        typeButton1 = (Button) findViewById(R.id.btn_type1);
        typeButton2 = (Button) findViewById(R.id.btn_type2);
        typeButton3 = (Button) findViewById(R.id.btn_type3);
        typeButton4 = (Button) findViewById(R.id.btn_type4);
        galleryBeans = new ArrayList<ManagerSugarGalleryBean>();
        allItems = new ArrayList<ManagerSugarGalleryBean>();
        typeButton1.setOnClickListener(this);
        typeButton2.setOnClickListener(this);
        typeButton3.setOnClickListener(this);
        typeButton4.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        galleryView.setLayoutManager(layoutManager);
        // The listener is registered before the adapter exists. The adapter is built with
        // galleryWidth still 0 and receives the real size later through setChartSize.
        registerLayoutListener();
        adapter = new SugarGalleryAdapter(context, galleryBeans, galleryWidth,scaleMax);
        galleryView.setAdapter(adapter);
        galleryView.setChildPositionListener(this);
    }


    //设置画廊控件的血糖数据，请求服务器后执行
    public void setSugarBean(ManagerSugarBean managerSugarBean){
        bindSugarBean(managerSugarBean);
    }
    private void bindSugarBean(ManagerSugarBean bean) {
        //每次从服务器获得新的血糖实体，就将allItems中数据都清除
        this.maxSugar = (float) bean.getSugarMax();
        this.allItems.clear();
        this.allItems.addAll(bean.getGalleryBeans());
        if (allItems.size() != 0) {
            //如果有血糖数据，将最后一个数据分别展示在数值、等级、测量时间、类型TextView
            ManagerSugarGalleryBean lastBean = allItems.get(allItems.size() - 1);
            //设置测量类型
            typeText.setText(SugarTimeTypeHelper.typeTextFromId(lastBean.getType()));
            String current = lastBean.getTime();
            //设置测量日期、时间
            setDateTime(current);
            //设置测量数值
            valueText.setText(lastBean.getValue() + "");
            //设置等级标志
            updateFlagStatus(lastBean.getBloodSugarLevel());
        }
        // With no readings, the detail strip keeps its previous text. The scale labels are drawn
        // here with the old scaleMax and drawn again below after it is recomputed.
        if (allItems.size() == 0) {
            Toast.makeText(context, "您还没有上传过血糖数据", Toast.LENGTH_SHORT).show();
            updateScaleLabels();
        }
        // Rounds maxSugar up to the next scale step: 8.2 gives 10, 12.3 gives 15, 35 gives 40 and
        // 45 gives 50. Every step is a multiple of 5, so the integer scale labels come out exact.
        if (maxSugar <= 10) {
            scaleMax = 10;
        } else if (maxSugar > 10 && maxSugar <= 15) {
            scaleMax = 15;
        } else if (maxSugar > 15 && maxSugar <= 20) {
            scaleMax = 20;
        } else if (maxSugar > 20 && maxSugar <= 25) {
            scaleMax  = 25;
        } else if (maxSugar > 25 && maxSugar <= 30) {
            scaleMax  = 30;
        } else if (maxSugar > 30 && maxSugar <= 40) {
            scaleMax  = 40;
        } else if (maxSugar > 40) {
            scaleMax  = 50;
        }
        Logger.error("最大血糖值",scaleMax+"   "+maxSugar);
        updateScaleLabels();
        // Hands the whole of allItems to the chart and reselects its last reading.
        showGalleryList(allItems);
    }

    //布局完成后再读取画廊的宽高
    public void registerLayoutListener() {
        // Each call adds a new listener; GalleryLayoutListener2 removes itself after its first
        // run.
        galleryView.getViewTreeObserver().addOnGlobalLayoutListener(new GalleryLayoutListener2(this));
    }
    //添加7个数值为0的占位数据
    public void fillPlaceholders(List<ManagerSugarGalleryBean> items) {
        // The count of seven is tied to the + 6, + 7 and - 14 offsets in showGalleryList,
        // onFirstChildChanged and GalleryLayoutListener2, so changing it means changing all of
        // them.
        int showDay = 7;
        for( int i = 0; i < showDay; i++ ){
            ManagerSugarGalleryBean sugarModel = new ManagerSugarGalleryBean();
            sugarModel.setValue(0.0);
            items.add(sugarModel);
        }
    }

    // 左侧竖轴6个刻度：[0, max/5, 2*max/5, 3*max/5, 4*max/5, max]
    public void updateScaleLabels() {
        int[] textViewId = {R.id.manager_gallery_left_tv1,R.id.manager_gallery_left_tv2,R.id.manager_gallery_left_tv3,
                R.id.manager_gallery_left_tv4,R.id.manager_gallery_left_tv5,R.id.manager_gallery_left_tv6};
        for (int i = 0; i < 6; i++){
            TextView textView = (TextView) includeLayout.findViewById(textViewId[i]);
            // scaleMax / 5 is evaluated first in integer arithmetic, so 15 yields the labels 0, 3,
            // 6, 9, 12 and 15.
            textView.setText(scaleMax / 5 * i + "");
        }
    }
    //选中条的日期/时间更新
    private void setDateTime(String s){
        // A null or empty time leaves the date and time texts as they were. A string that does not
        // match the parse pattern only prints a stack trace and also leaves them unchanged. A
        // parsed Date is shown as a yyyy-MM-dd date text and an HH:mm time text.
        if(!TextUtils.isEmpty(s)){
            try{
                Date current = dateFormat.parse(s);
                String date = SugarUtils.formatDate("yyyy-MM-dd",current);
                String time = SugarUtils.formatDate("HH:mm",current);
                dateText.setText(date);
                timeText.setText(time);
            }catch (ParseException e){
                e.printStackTrace();
            }
        }
    }
    //更新画廊图表和选中条内容
    public void showGalleryList(List<ManagerSugarGalleryBean> items) {
        // The order is clear, leading placeholders, readings, trailing placeholders. For 3
        // readings the list holds 17 entries, with the readings at indexes 7 to 9.
        galleryBeans.clear();
        fillPlaceholders(galleryBeans);
        galleryBeans.addAll(items);
        fillPlaceholders(galleryBeans);
        if(adapter == null){
            adapter = new SugarGalleryAdapter(context,galleryBeans,galleryWidth,scaleMax);
            adapter.setChartSize(galleryWidth, galleryHeight);
            galleryView.setAdapter(adapter);
        }
        adapter.setMaxValue(scaleMax);
        // items.size() + 6 is the index of the last reading, so 3 readings give 9. An empty list
        // gives 6, the last leading placeholder.
        adapter.setSelectedPosition(items.size() + 6);
        adapter.notifyDataSetChanged();
        // Scrolls to the final trailing placeholder, which is the end of the list.
        galleryView.scrollToPosition(galleryView.getAdapter().getItemCount() - 1);
    }

    private void clickType(String type) {
        // A selected type is removed only while another type stays selected, so clicking the only
        // selected button changes nothing. An unselected type is always added.
        if (checkTypes.contains(type) && checkTypes.size() > 1) {
            checkTypes.remove(type);
        } else if (!checkTypes.contains(type)) {
            checkTypes.add(type);
        }
        // All four buttons are reset to grey first, then the selected ones are repainted green
        // with white text, so the colours always match checkTypes.
        typeButton1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_shape_manager_sugartype_grey));
        typeButton2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_shape_manager_sugartype_grey));
        typeButton3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_shape_manager_sugartype_grey));
        typeButton4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_shape_manager_sugartype_grey));
        typeButton1.setTextColor(getResources().getColor(R.color.txtcolor));
        typeButton2.setTextColor(getResources().getColor(R.color.txtcolor));
        typeButton3.setTextColor(getResources().getColor(R.color.txtcolor));
        typeButton4.setTextColor(getResources().getColor(R.color.txtcolor));
        for (String str : checkTypes) {
            switch (Integer.valueOf(str.toString())) {
                case 1:
                    typeButton1.setTextColor(getResources().getColor(R.color.white));
                    typeButton1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_shape_manager_sugartype_green));
                    break;
                case 2:
                    typeButton2.setTextColor(getResources().getColor(R.color.white));
                    typeButton2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_shape_manager_sugartype_green));
                    break;
                case 3:
                    typeButton3.setTextColor(getResources().getColor(R.color.white));
                    typeButton3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_shape_manager_sugartype_green));
                    break;
                case 4:
                    typeButton4.setTextColor(getResources().getColor(R.color.white));
                    typeButton4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_shape_manager_sugartype_green));
                    break;
            }
        }
        // Every click refilters and redraws the chart, including one that left checkTypes
        // unchanged.
        applyTypeFilter();
    }
    // 按checkTypes选中的类型，用对应类型码(1:1/10/12/14, 2:2/11/13/15, 3:16, 4:17)过滤显示数据
    public void applyTypeFilter(){
         // Each button key expands to its type codes. With only buttons 3 and 4 selected the
         // mapping is [16, 17], so only readings of those two types are kept.
         List<Integer> typeMapping = new ArrayList<Integer>();
        for (String item : checkTypes) {
            switch (Integer.valueOf(item.toString())) {
                case 1:
                    typeMapping.add(1);
                    typeMapping.add(10);
                    typeMapping.add(12);
                    typeMapping.add(14);
                    break;
                case 2:
                    typeMapping.add(2);
                    typeMapping.add(11);
                    typeMapping.add(13);
                    typeMapping.add(15);
                    break;
                case 3:
                    typeMapping.add(16);
                    break;
                case 4:
                    typeMapping.add(17);
                    break;
            }
        }
        List<ManagerSugarGalleryBean> filtered = new ArrayList<ManagerSugarGalleryBean>();
        // The filtered list keeps the order of allItems; allItems itself is never changed here.
        for (ManagerSugarGalleryBean data : allItems) {
            if (typeMapping.contains(data.getType())) {
                filtered.add(data);
            }
        }
        showGalleryList(filtered);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.btn_type1:
                clickType(typeOne);
                break;
            case R.id.btn_type2:
                clickType(typeTwo);
                break;
            case R.id.btn_type3:
                clickType(typeThree);
                break;
            case R.id.btn_type4:
                clickType(typeFour);
                break;

        }
    }

    /**
     * Receives an index from MyRecyclerView; negative indexes are ignored.
     */
    @Override
    public void onFirstChildChanged(View v, int index) {
        Logger.error("血糖","滑动onChange"+index);
        if(index < 0){
            return ;
        }
        int size = galleryBeans.size();
        if (size == 0) {
            return;
        }
        //由于列表前后各添加了7个占位数据，切换数据时要加上占位数据的数量
        int selected = index + 7;
        // size - 14 is the number of readings n, so index n maps to n + 6, the last reading,
        // instead of the first trailing placeholder. With 3 readings (size 17), index 0 selects 7,
        // index 2 selects 9, and index 3 also selects 9.
        if(index == size - 14){
            selected = index + 6;
        }
        ManagerSugarGalleryBean bean = galleryBeans.get(selected);
        // The adapter learns the selected index before the detail strip is filled from the same
        // bean.
        adapter.setSelectedPosition(selected);
        adapter.notifyDataSetChanged();
        //当切换ItemView时，从bean中获取数据更改时间，类型、数值、等级状态
        typeText.setText(SugarTimeTypeHelper.typeTextFromId(bean.getType()));
        setDateTime(bean.getTime());
        valueText.setText(bean.getValue()+"");
        updateFlagStatus(bean.getBloodSugarLevel());
    }
    //按血糖等级更改标签的文字和颜色
    public void updateFlagStatus(int bloodSugarLevel){
        // Only levels 0, 3 and 4 are handled; any other level leaves the label text and colours
        // from the previous reading.
        switch (bloodSugarLevel) {
            case 0:// 0:正常
                flagText.setText("正常");
                flagText.setTextColor(getResources().getColor(R.color.tabtext_color));
                valueText.setTextColor(getResources().getColor(R.color.tabtext_color));
                findViewById(R.id.activity_manager_sugar_fieldguide).setBackgroundResource(R.drawable.icon_manager_fieldguide_green);
                break;
            case 3:// 偏低
                flagText.setText("偏低");
                flagText.setTextColor(getResources().getColor(R.color.text_color_yellow));
                valueText.setTextColor(getResources().getColor(R.color.text_color_yellow));
                findViewById(R.id.activity_manager_sugar_fieldguide).setBackgroundResource(R.drawable.icon_manager_fieldguide_yellow);
                break;
            case 4:// 偏高
                flagText.setText("偏高");
                flagText.setTextColor(getResources().getColor(R.color.text_color_red));
                valueText.setTextColor(getResources().getColor(R.color.text_color_red));
                findViewById(R.id.activity_manager_sugar_fieldguide).setBackgroundResource(R.drawable.icon_manager_fieldguide_red);
                break;
        }
    }
}
