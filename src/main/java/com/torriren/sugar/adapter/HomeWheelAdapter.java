/*
 * Feeds a wheel of daily timeline items (get-up, meals, sugar test, sport, sleep) and keeps system
 * alarms in step with them. On construction it first cancels the notification alarm of every
 * non-get-up item by its notice code. It then schedules a daily repeating alarm for each item
 * whose notice switch is 1. While rendering, the first time a get-up item is drawn, it schedules a
 * repeating wake-up alarm and saves that time through PreferenceHelper. The item at the
 * constructor's position is drawn expanded with its layout block, and the others as an icon chosen
 * by flag.
 */
package com.torriren.sugar.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.HomeWheelBean;
import com.torriren.sugar.helper.PreferenceHelper;
import com.torriren.sugar.utils.LogUtil;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class HomeWheelAdapter extends AbstractWheelTextAdapter {

    private Context context;
    /**
     * Index of the highlighted item; getItem draws this index expanded and also takes the shown
     * time text from it.
     */
    private int position; // 当前的item的位置
    private List<HomeWheelBean> list;
    /**
     * Reused for the get-up alarm and pinned to GMT+8, so its hour and minute are taken in that
     * zone; setNotificationAlarm uses the device's default zone instead.
     */
    private Calendar c; // 起床时间点的闹钟
    private AlarmManager alarmManager;
    /**
     * Makes sure the get-up alarm is scheduled only once per adapter, although the wheel calls
     * getItem many times as it scrolls and redraws.
     */
    private boolean isFrist = true; // 如果是第一次加载起床时间闹钟

    public HomeWheelAdapter(Context context, int position, List<HomeWheelBean> list) {
        super(context, R.layout.adapter_home_wheel_layout, NO_RESOURCE);
        this.context = context;
        this.position = position;
        this.list = list;
        c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling before setting means an item switched off loses any alarm left from an
        // earlier build, while items switched on are rescheduled from their current time.
        cleanAllNotificationAlarm(context, list);
        setAllNotificationAlarm(list);
    }

    /**
     * 为所有已开启提醒的项设置闹钟
     *
     * @param list
     */
    private void setAllNotificationAlarm(List<HomeWheelBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!"getUp".equals(list.get(i).getFlag())) {

                if (list.get(i).getNoticeSwitch() == 1) {
                    setNotificationAlarm(list.get(i));
                }
            }
        }
    }

    /**
     * 清除所有提醒的闹钟
     *
     * @param context
     * @param list
     */
    private void cleanAllNotificationAlarm(Context context, List<HomeWheelBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!"getUp".equals(list.get(i).getFlag())) {
                Intent intent = new Intent("notice_alarm_clock");
                // Pending intents match by action and request code, and extras are ignored, so
                // this cancels the alarm that setNotificationAlarm created for the same notice
                // code.
                PendingIntent tempIntent = PendingIntent.getBroadcast(context, list.get(i).getNoticeCode(), intent, 0);
                alarmManager.cancel(tempIntent);
            }
        }
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return null;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // The base adapter inflates or reuses the item layout; the fields are then filled here
        // rather than through getItemText.
        View view = super.getItem(index, convertView, parent);

        ImageView img = (ImageView) view.findViewById(R.id.adapter_home_wheel_img);
        TextView tvTime = (TextView) view.findViewById(R.id.adapter_home_wheel_tv_time);
        TextView tvName = (TextView) view.findViewById(R.id.adapter_home_wheel_tv_name);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.adapter_home_wheel_ll);

        setName(list.get(index).getFlag(), tvName);
        if (list.size() != 0) {
            tvTime.setText(list.get(position).getTime());
        }

        // Only the first get-up item drawn schedules the wake-up alarm; later redraws skip this
        // step because isFrist has been cleared.
        if ("getUp".equals(list.get(index).getFlag()) && isFrist) {
            LogUtil.e("闹钟时间点", list.get(index).getTime() + "");
            setCallAlarm(list.get(index).getTime());
            isFrist = false;
        }


        // The selected index shows its detail block and hides the icon. Every other item gets an
        // icon by flag, with all three meals sharing one image; an unknown flag keeps whatever
        // background the view already had.
        if (index == position) {
            img.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        } else {

            img.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);


            if ("getUp".equals(list.get(index).getFlag())) {
                img.setBackgroundResource(R.drawable.ic_home_get_up);
            } else if ("breakfast".equals(list.get(index).getFlag())) {
                img.setBackgroundResource(R.drawable.ic_home_eat);
            } else if ("lunch".equals(list.get(index).getFlag())) {
                img.setBackgroundResource(R.drawable.ic_home_eat);
            } else if ("dinner".equals(list.get(index).getFlag())) {
                img.setBackgroundResource(R.drawable.ic_home_eat);
            } else if ("bs".equals(list.get(index).getFlag())) {
                img.setBackgroundResource(R.drawable.ic_home_test_sugar);
            } else if ("sport".equals(list.get(index).getFlag())) {
                img.setBackgroundResource(R.drawable.ic_home_sport);
            } else if ("sleep".equals(list.get(index).getFlag())) {
                img.setBackgroundResource(R.drawable.ic_home_sleep);
            }

        }

        return view;
    }

    /**
     * 设置闹钟
     *
     * @param bean
     */
    private void setNotificationAlarm(HomeWheelBean bean) {

        if (!TextUtils.isEmpty(bean.getTime())) {

            Calendar calendar = Calendar.getInstance();
            // 设置几点几分
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(bean.getTime().substring(0, bean.getTime().indexOf(":"))));
            calendar.set(Calendar.MINUTE,
                    Integer.valueOf(bean.getTime().substring(bean.getTime().indexOf(":") + 1, bean.getTime().length())));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // If 07:30 has already passed today, the first trigger moves to tomorrow, so a past
            // time never fires at once; the alarm then repeats every 24 × 60 × 60 × 1000 =
            // 86,400,000 ms.
            if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // 开启一个通知
            Intent intent = new Intent("notice_alarm_clock");
            intent.putExtra("hour", calendar.get(Calendar.HOUR_OF_DAY));
            intent.putExtra("minute", calendar.get(Calendar.MINUTE));
            intent.putExtra("flag", bean.getFlag());
            intent.putExtra("id", bean.getNoticeCode());
            intent.putExtra("content", bean.getContent());
            PendingIntent pi = PendingIntent.getBroadcast(context, bean.getNoticeCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 24 * 60 * 60 * 1000, pi);
        }

    }

    /***
     * 设置起床时间的闹钟，每2分钟重复运行
     *
     * @param time
     */
    private void setCallAlarm(String time) {
        if (!TextUtils.isEmpty(time)) {
            // Uses the shared GMT+8 calendar; as in setNotificationAlarm, a time that has already
            // passed moves to the next day.
            c.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time.substring(0, time.indexOf(":"))));
            c.set(Calendar.MINUTE, Integer.valueOf(time.substring(time.indexOf(":") + 1, time.length())));
            if (c.getTimeInMillis() <= System.currentTimeMillis()) {
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Request code 1 with action START_TIME_ALARM identifies this alarm, so a later call
            // replaces it rather than adding a second one; it repeats every 120,000 ms, that is,
            // every two minutes.
            PendingIntent sender = PendingIntent.getBroadcast(context, 1, new Intent("START_TIME_ALARM"), 0);
            am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), 120 * 1000, sender);

            // The time is stored under "getUp_time" only after the alarm has been scheduled.
            PreferenceHelper.getInstance(context).putString2("getUp_time", time);
        }
    }

    /**
     * 设置文本内容
     *
     * @param flag
     * @param tv
     */
    public void setName(String flag, TextView tv) {
        // Any unknown flag leaves the label text as it was.
        if ("getUp".equals(flag)) {
            tv.setText("起床");
        } else if ("breakfast".equals(flag)) {
            tv.setText("早餐");
        } else if ("lunch".equals(flag)) {
            tv.setText("午餐");
        } else if ("dinner".equals(flag)) {
            tv.setText("晚餐");
        } else if ("bs".equals(flag)) {
            tv.setText("测血糖");
        } else if ("sport".equals(flag)) {
            tv.setText("运动");
        } else if ("sleep".equals(flag)) {
            tv.setText("睡觉");

        }
    }

}
