/*
 * Shows a horizontal bar chart card of sport calories. The constructor inflates the layout, finds
 * its views and prepares a RecyclerView with a SportGalleryAdapter; setData later supplies the
 * records and the maximum. Two helpers share its package fields: GalleryLayoutListener sizes the
 * list after the first layout, and GalleryScrollListener updates the selected bar, value, date and
 * status as the list scrolls. The adapter is built while records is still null, and setData later
 * hands the list over through setBeans.
 */
package com.torriren.sugar.view.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.SportGalleryAdapter;
import com.torriren.sugar.bean.manager.ServerRecordSportBean;
import com.torriren.sugar.view.otherview.MyRecyclerView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ManagerSportGallery extends LinearLayout{
    Context context;
    private View itemView;
    List<ServerRecordSportBean> records;
    /**
     * dateFormat and calendar are reused by GalleryScrollListener to parse and split each record's
     * test date.
     */
    SimpleDateFormat dateFormat;
    Calendar calendar;
    TextView timeText;
    TextView valueText;
    private TextView flagText;
    LinearLayout.LayoutParams galleryLayoutParams;
    ViewGroup.MarginLayoutParams galleryParams;
    SportGalleryAdapter adapter;
    /**
     * galleryWidth and galleryHeight stay 0 until GalleryLayoutListener stores the measured size.
     */
    int galleryWidth;
    int galleryHeight;
    Gson gson;
    private int maxValue;
    MyRecyclerView galleryView;
    private ViewGroup includeLayout;

    public ManagerSportGallery(Context context) {
        super(context);
        this.context = context;
        itemView = View.inflate(this.context, R.layout.adapter_manager_sport_item1_layout, null);
        addView(itemView);
        gson = new Gson();
        // findViews searches inside itemView, so it must run after inflation; it also calls
        // initGallery, which creates the adapter that setData needs.
        findViews();
    }

    private void initGallery() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        calendar = Calendar.getInstance();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        galleryView.setLayoutManager(manager);

        galleryView.setChildPositionListener(new GalleryScrollListener(this));

        // Sizing is deferred to a global layout listener because the RecyclerView has no width or
        // height until it is measured.
        galleryView.getViewTreeObserver().addOnGlobalLayoutListener(
                new GalleryLayoutListener(this));
        adapter = new SportGalleryAdapter(context, records);
    }

    /**
     * records must be non-null, because refreshList reads records.size().
     */
    public void setData(List<ServerRecordSportBean> records, int maxValue) {
        this.maxValue = maxValue;
        this.records = records;
        updateLabels();
        refreshAdapter();
    }

    /**
     * The six labels run from 0 in steps of maxValue / 5 with integer division: 520 gives 0, 104,
     * 208, 312, 416 and 520, while 523 also tops out at 520.
     */
    private void updateLabels() {
        int[] labelIds = {
                R.id.manager_gallery_left_tv1, R.id.manager_gallery_left_tv2, R.id.manager_gallery_left_tv3,
                R.id.manager_gallery_left_tv4, R.id.manager_gallery_left_tv5, R.id.manager_gallery_left_tv6
        };
        for (int i = 0; i < labelIds.length; i++) {
            ((TextView) includeLayout.findViewById(labelIds[i]))
                    .setText("" + maxValue / 5 * i);
        }
    }

    private void findViews() {
        galleryView = (MyRecyclerView) itemView
                .findViewById(R.id.activity_manager_sport_gallery);
        includeLayout = (ViewGroup) itemView
                .findViewById(R.id.activity_manager_sport_include);
        timeText = (TextView) itemView.findViewById(R.id.activity_manager_sport_tv_time);
        flagText = (TextView) itemView.findViewById(R.id.activity_manager_sport_tv_flag);
        valueText = (TextView) itemView.findViewById(R.id.activity_manager_sport_tv_value);
        initGallery();
    }

    private void refreshAdapter() {
        adapter.setMaxCalorie(maxValue);
        refreshList();
    }

    private void refreshList() {
        adapter.setBeans(records);
        // Selection starts at index 7 while the list scrolls to its last item;
        // GalleryScrollListener then moves the selection to seven past the first visible child.
        adapter.setSelectedPosition(7);
        galleryView.scrollToPosition(records.size() - 1);
        adapter.notifyDataSetChanged();
    }

    public void updateStatus(double totalCalorie, double consumedCalorie) {
        // The two 0.1 factors cancel, so ratio is total over consumed as a percent: 300 and 400
        // give 75, which is the middle band. With consumed at 0 the double division gives
        // Infinity, which casts to Integer.MAX_VALUE (red band), or NaN, which casts to 0 (yellow
        // band).
        int ratio = (int) ((totalCalorie * 0.1 / (consumedCalorie * 0.1)) * 100);
        // The bands are: up to 70 is yellow, up to 150 is green, and anything above is red; each
        // band sets the flag text, both text colours and the guide icon.
        if (ratio <= 70) {
            flagText.setText("运动不足");
            flagText.setTextColor(getResources().getColor(R.color.text_color_yellow));
            valueText.setTextColor(getResources().getColor(R.color.text_color_yellow));
            findViewById(R.id.activity_manager_sport_fieldguide)
                    .setBackgroundResource(R.drawable.icon_manager_fieldguide_yellow);
        } else if (ratio <= 150) {
            flagText.setText("运动正常");
            flagText.setTextColor(getResources().getColor(R.color.tabtext_color));
            valueText.setTextColor(getResources().getColor(R.color.tabtext_color));
            findViewById(R.id.activity_manager_sport_fieldguide)
                    .setBackgroundResource(R.drawable.icon_manager_fieldguide_green);
        } else {
            flagText.setText("运动过量");
            flagText.setTextColor(getResources().getColor(R.color.text_color_red));
            valueText.setTextColor(getResources().getColor(R.color.text_color_red));
            findViewById(R.id.activity_manager_sport_fieldguide)
                    .setBackgroundResource(R.drawable.icon_manager_fieldguide_red);
        }
    }
}
