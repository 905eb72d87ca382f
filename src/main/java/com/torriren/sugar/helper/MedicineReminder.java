/*
 * Stores a user's medicine reminders in the local database and schedules a repeating AlarmManager
 * broadcast for each take time. It also builds the text of the reminders still ahead today.
 * setReminders replaces the stored reminders in one transaction, then schedules alarms only when
 * the user has no alarm records yet. Each scheduled alarm is written to MedicineRemindAlarmDao,
 * which is what that check reads. A static request code shared by all instances gives each
 * PendingIntent a distinct identity. unitNames turns a reminder's unit index into its display
 * label.
 */
package com.torriren.sugar.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.managemedicine.MedicineRemindAlarmBean;
import com.torriren.sugar.bean.managemedicine.MedicineRemindBean;
import com.torriren.sugar.bean.managemedicine.TakeMedicineTimeBean;
import com.torriren.sugar.framework.util.CurrentTime;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.model.database.MedicineRemindAlarmDao;
import com.torriren.sugar.model.database.MedicineRemindDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class MedicineReminder {
    /**
     * Holds the singleton; the first call to getInstance sets it.
     */
    private static MedicineReminder instance;
    private Context context;
    private UserPrefs userPrefs;
    /**
     * Indexed by getUnit(): 13 labels, with index 12 the catch-all "other" label.
     */
    private String[] unitNames = {"片", "支", "毫升", "升", "U", "粒", "克", "毫克", "滴", "个", "勺", "包", "其他"};

    /**
     * 单例模式创建服药提醒
     */
    public static synchronized MedicineReminder getInstance(Context context) {
        // Keeps the first caller's context; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new MedicineReminder(context);
        }
        return instance;
    }

    /**
     * Public as well, so instances apart from the singleton can exist; they still share the static
     * requestCode.
     */
    public MedicineReminder(Context context) {
        super();
        this.context = context;
        this.userPrefs = UserPrefs.getInstance(this.context);
    }

    //保存服药提醒，本地还没有闹钟时再设置闹钟
    public void setReminders(List<MedicineRemindBean> reminds) {
        // The lock on this also covers saveReminders, which is synchronized on the same object and
        // re-enters it.
        synchronized (this) {

            saveReminders(reminds);

            // Looks up alarm records by the current user id.
            List<MedicineRemindAlarmBean> mas = MedicineRemindAlarmDao.getInstance(context).findByCid(userPrefs.getUserId());
            // 有服药提醒且本地还没有闹钟时才设置
            if (reminds.size() != 0 && mas.size() == 0) {
                for (int i = 0; i < reminds.size(); i++) {
                    MedicineRemindBean remind = reminds.get(i);
                    scheduleAlarms(remind);//设置提醒
                }
            } else {
                System.out.println("本地已经有闹钟，不需要设置闹钟");
            }

        }
    }

    /**
     * 获取当前用户今天的服药提醒字符串，按照时间升序
     */
    public String getTodayReminderText() {//获得今天的服药提醒
        // Queries due reminders, expands each into one entry per take time, and sorts them by
        // time. It keeps entries whose dates fit today and whose time is still ahead, then joins
        // them into one string.
        Logger.error("开始获取服药提醒", System.currentTimeMillis() + "");
        Calendar currentDate = Calendar.getInstance();// 获取当前日期
        String currentDateTime = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        currentDateTime = DateUtils2.formatDate(currentDate, "yyyy-MM-dd HH:mm:ss");
        List<MedicineRemindBean> reminds = MedicineRemindDao.getInstance(context).queryDueReminds(
                userPrefs.getUserId(), currentDateTime);

        //先扩展数据，比如（5 10:00, 13:00, 18:00,...）扩展成（5 10:00),(5 13:00),...
        List<MedicineRemindBean> expandedReminds = new ArrayList<MedicineRemindBean>();
        for (MedicineRemindBean r : reminds) {
            Logger.error("服药提醒", "本地  " + r.getDrug() + " " + r.getRemindId() + "  " + r.getClientId());
            List<TakeMedicineTimeBean> tmtls = DateUtils2.parseTakeTimes(r.getMedicalTime());
            for (TakeMedicineTimeBean tmtl : tmtls) {
                // The copy carries amount, dates, time, drug, id and unit only; client id, cycle
                // and status are not copied.
                MedicineRemindBean remind = new MedicineRemindBean();
                remind.setAmount(r.getAmount());
                remind.setBeginDate(r.getBeginDate());
                remind.setEndDate(r.getEndDate());
                remind.setMedicalTime(tmtl.toString());
                remind.setDrug(r.getDrug());
                remind.setRemindId(r.getRemindId());
                remind.setUnit(r.getUnit());
                expandedReminds.add(remind);
            }
        }

        Collections.sort(expandedReminds, new MedicineRemindComparator());
        String reminds_string = "";
        for (int i = 0; i < expandedReminds.size(); i++) {
            MedicineRemindBean remind = expandedReminds.get(i);
            int delta1 = DateUtils2.daysBetween(CurrentTime.getToday(), remind.getBeginDate());//开始相差日期
            int delta2 = DateUtils2.daysBetween(CurrentTime.getToday(), remind.getEndDate());//结束相差日期
            //服药日期前后一天范围内，药品未过期
            if (delta1 <= 1 && delta2 >= 0) {
                //时间在当前之后
                String remindTime = CurrentTime.getToday() + " " + remind.getMedicalTime() + ":00";
                if (DateUtils2.compareDateTime(CurrentTime.getNow(), remindTime) > 0) {//服药时间大于当前时间，加入
                    Logger.error("加入的顺序", remind.getMedicalTime());
                    try {
                        Logger.error("要显示的提醒", remind.getMedicalTime() + "");
                        // Re-parses "HH:mm": a value without exactly one colon is skipped
                        // silently, and a non-numeric part throws, which the catch below absorbs
                        // for that entry only.
                        String[] mts = remind.getMedicalTime().split(":");
                        if (mts.length == 2) {
                            int hour = Integer.valueOf(mts[0]);
                            int minutes = Integer.valueOf(mts[1]);
                            TakeMedicineTimeBean tmtb = new TakeMedicineTimeBean();
                            tmtb.setHour(hour);
                            tmtb.setMinutes(minutes);
                            // Each entry is appended as time, drug, and amount plus unit label,
                            // then two spaces; for example amount 2 with unit 0 adds "2片".
                            reminds_string = reminds_string + tmtb.toString() +
                                    " " + remind.getDrug() +
                                    " " + remind.getAmount() + unitNames[remind.getUnit()] +
                                    "  ";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        Logger.error("最后的结果", reminds_string + "");
        Logger.error("完成获取服药提醒", System.currentTimeMillis() + "");
        // An empty result means no entry survived the filters, so a fixed no-reminder text is
        // returned.
        if ("".equals(reminds_string)) {
            return "今日无提醒";
        } else {
            return reminds_string;
        }
    }

    /**
     * Deletes and re-inserts inside one transaction, so an exception ends it without
     * setTransactionSuccessful and SQLite rolls back both the delete and the inserts.
     */
    protected synchronized void saveReminders(List<MedicineRemindBean> reminds) {//清空本地服药提醒后重新保存
        try {
            MedicineRemindDao.getInstance(context).getDatabase().beginTransaction();
            //在事务中全部删除，再保存新的服药提醒
            MedicineRemindDao.getInstance(context).deleteAll();
            for (int i = 0; i < reminds.size(); i++) {
                MedicineRemindBean remind = reminds.get(i);
                // Sets status on the caller's own bean objects, so the passed list is changed too.
                remind.setStatus(1);
                MedicineRemindDao.getInstance(context).saveRemind(
                        UserPrefs.getInstance(context).getUserId(), remind);
            }
            MedicineRemindDao.getInstance(context).getDatabase().setTransactionSuccessful();
            MedicineRemindDao.getInstance(context).getDatabase().endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            MedicineRemindDao.getInstance(context).getDatabase().endTransaction();
        }
    }

    /**
     * Static, so every instance draws from one counter; it starts at -1.
     */
    private static int requestCode = -1;//通知编号（唯一）

    private void scheduleAlarms(MedicineRemindBean medicinremind) {
        // 以天为单位
        long interval = medicinremind.getCycle() * 24L * 3600 * 1000;

        List<TakeMedicineTimeBean> medicalTimes = DateUtils2.parseTakeTimes(medicinremind.getMedicalTime());
        for (TakeMedicineTimeBean tmtb : medicalTimes) {//设置闹钟
            // Raises the counter to the current time minus a fixed offset and never lowers it;
            // with the increment below, two alarms made in the same millisecond still get
            // different codes.
            requestCode = Math.max((int) (System.currentTimeMillis() - 1371901625143L), requestCode);//获得唯一编号
            // The receiver is matched by this action string, and the extras carry everything it
            // needs to show the reminder.
            Intent intent = new Intent("medicine_remind_alarm_clock");
            intent.putExtra("startDate", medicinremind.getBeginDate());//开始日期
            intent.putExtra("endDate", medicinremind.getEndDate());//结束日期
            intent.putExtra("hour", tmtb.getHour());//小时
            intent.putExtra("minute", tmtb.getMinutes());//分钟
            intent.putExtra("content", tmtb.toString() + "  " + medicinremind.getDrug() + "   " + medicinremind.getAmount() + unitNames[medicinremind.getUnit()]);
            intent.putExtra("remindid", medicinremind.getRemindId());
            intent.putExtra("cid", userPrefs.getUserId());
            requestCode++;
            // A distinct request code keeps each PendingIntent separate; reusing a code with an
            // equal intent would return the existing one.
            PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent, 0);//每个闹钟唯一标识
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);//闹钟管理器

            // The first trigger is today at the take time. If that time has passed, it moves to
            // the next day.
            Calendar firstDate = Calendar.getInstance();// 获取当前日期
            firstDate.set(Calendar.HOUR_OF_DAY, tmtb.getHour());
            firstDate.set(Calendar.MINUTE, tmtb.getMinutes());
            firstDate.set(Calendar.SECOND, 0);
            firstDate.set(Calendar.MILLISECOND, 0);
            // Example: at 14:30, a take time of 08:00 first fires at 08:00 tomorrow, while 18:00
            // fires today.
            if (firstDate.getTimeInMillis() <= System.currentTimeMillis()) {
                firstDate.add(Calendar.DAY_OF_MONTH, 1);
            }

            // Repeats every interval with no end; the start and end dates travel only as extras.
            am.setRepeating(AlarmManager.RTC_WAKEUP // 绝对时间，到时唤醒设备
                    , firstDate.getTimeInMillis() // 首次触发时间
                    , interval // 周期间隔时间
                    , sender);

            // Records the request code next to the remind id, so the alarm can be found again
            // later. cid comes from the bean's client id, while the lookup in setReminders uses
            // the current user id.
            MedicineRemindAlarmBean mb = new MedicineRemindAlarmBean();
            mb.setRequestCode(requestCode);
            mb.setMedicilTime(tmtb.toString());
            mb.setRemindId(medicinremind.getRemindId());
            mb.setCid(medicinremind.getClientId());
            mb.setAlarmFlag(0);
            MedicineRemindAlarmDao.getInstance(context).insert(mb);
        }
    }
}
