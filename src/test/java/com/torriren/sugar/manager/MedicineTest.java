/*
 * Exercises the medication log and the medicine reminder form against a backend object whose
 * per-endpoint replies each test sets with answer() and whose received requests it reads back with
 * last() and requests(). Each test drives real activities under Robolectric, then checks the
 * request parameters sent, the rows the DAOs hold for the signed-in user, and the alarms the
 * shadow AlarmManager has recorded. setUp starts the backend and signs in before any activity is
 * built, and tearDown stops the backend. The private helpers at the end work the time and date
 * wheels and the confirm prompts through the application's most recent popup window.
 */
package com.torriren.sugar.manager;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.bean.managemedicine.MedicineRemindBean;
import com.torriren.sugar.bean.managemedicine.TakeMedicineRecordBean;
import com.torriren.sugar.helper.MedicineReminder;
import com.torriren.sugar.home.HomeFixture;
import com.torriren.sugar.model.database.MedicineRemindDao;
import com.torriren.sugar.model.database.TakeMedicineRecordDao;
import com.torriren.sugar.receiver.MedicineRemindReceiver;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.manager.TakeMedicineActivity;
import com.torriren.sugar.view.manager.TakeMedicineRemindActivity;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;
import com.torriren.sugar.view.risk.Risk12SearchMedicineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.torriren.sugar.manager.ManagerFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The medication log and the medicine reminders with their alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicineTest {
    /** The phone's zone is the app's own (GMT+8), as for its users. */
    @Rule
    public final HomeFixture.ChinaTime chinaTime = new HomeFixture.ChinaTime();
    /**
     * User id that the DAO lookups filter on; it has to match the account that
     * ManagerFixture.signIn logs in.
     */
    private static final int USER = ManagerFixture.USER;
    private BackendStandIn backend;
    private Context context;
    private String today;

    @Before
    public void setUp() {
        // A new backend is started for each test, so replies set in one test never carry over into
        // another.
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        ManagerFixture.signIn(context);
        // Formatted in the default zone, which the ChinaTime rule has already set before @Before
        // runs, so this date matches the one the app writes into requests and rows.
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void doseMarkedAsTaken() {
        // Left open after hasTakenMedicine so the same record can be finished with 1 for the first
        // load and with 0 for the reload.
        String dose = "{\"id\":11,\"remindId\":5,\"drug\":\"二甲双胍\",\"amount\":2,\"unit\":0,\"medicalTime\":\"08:00\","
                + "\"remark\":\"饭后\",\"beginDate\":\"" + today + "\",\"hasTakenMedicine\":";
        // With the flag at 1 the row shows the not-taken label, as the wait below checks.
        backend.answer("ntgMedicine_queryRecords.do", "{\"code\":1,\"msg\":\"\",\"data\":[" + dose + "1}]}");
        backend.answer("ntgMedicine_markRecord.do", "{\"code\":1,\"msg\":\"\",\"data\":\"\"}");
        // setup() runs the lifecycle through resume, which starts the first records query.
        TakeMedicineActivity log = Robolectric.buildActivity(TakeMedicineActivity.class).setup().get();
        ListView doses = log.findViewById(R.id.activity_new_manager_drug_lv_detail);
        // The list fills after the reply comes back, so the test polls instead of asserting at
        // once.
        Waits.until(() -> texts(doses).equals("[二甲双胍][2片][08:00][饭后][未用药]"));
        // The records query asks for the current day.
        assertEquals(today, backend.last("ntgMedicine_queryRecords.do").param("queryDate"));

        // The tick is sent, stored, and the list reloaded from the server shows it.
        backend.answer("ntgMedicine_queryRecords.do", "{\"code\":1,\"msg\":\"\",\"data\":[" + dose + "0}]}");
        // The reply is changed before the click, so the reload that follows the mark gets the flag
        // at 0.
        doses.getChildAt(0).findViewById(R.id.lv_eat).performClick();
        // A second query shows that the list was fetched again after the mark.
        Waits.until(() -> backend.requests("ntgMedicine_queryRecords.do").size() == 2);
        Waits.until(() -> texts(doses).equals("[二甲双胍][2片][08:00][饭后][已用药]"));
        // The comparison is on the exact string, so both the key order and the 0 value sent for
        // the tick matter.
        assertEquals("{\"remindId\":5,\"id\":11,\"hasTakenMedicine\":0}", backend.last("ntgMedicine_markRecord.do").param("params"));
        // The reloaded record is also written to the local table, one row for the day, carrying
        // the new flag.
        List<TakeMedicineRecordBean> stored = TakeMedicineRecordDao.getInstance(context).queryByDateAndCid(today, USER);
        assertEquals(1, stored.size());
        assertEquals(0, stored.get(0).getHasTakenMedicine());
    }

    @Test
    public void reminderAddedEditedAndDeletedWithItsAlarm() {
        // Reply to the drug lookup that the name field opens; its one entry is picked below.
        backend.answer("drug_queryEvalutionDrug.do", "{\"code\":1,\"msg\":\"\",\"data\":[{\"id\":3,\"name\":\"阿卡波糖\"}]}");
        backend.answer("ntgMedicine_addRemind.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"remindId\":77}}");
        TakeMedicineRemindActivity form = Robolectric.buildActivity(TakeMedicineRemindActivity.class,
                new Intent(context, TakeMedicineRemindActivity.class).putExtra("from", "addDrug")).setup().get();
        // The drug comes from the drug lookup.
        form.findViewById(R.id.activity_manager_add_drug_remind_edt_name).performClick();
        // Robolectric does not launch the activity, so the test builds the lookup from the
        // recorded intent.
        Intent toDrugs = shadowOf(form).getNextStartedActivity();
        Risk12SearchMedicineActivity drugs = Robolectric.buildActivity(Risk12SearchMedicineActivity.class, toDrugs).setup().get();
        ListView all = drugs.findViewById(R.id.listview_all);
        Waits.until(() -> texts(all).contains("[阿卡波糖]"));
        all.performItemClick(all.getChildAt(0), 0, 0);
        // Hands the lookup's result back to the form by hand, with request code 0 and result code
        // 0, because the two activities are not connected under Robolectric.
        shadowOf(form).receiveResult(toDrugs, 0, shadowOf(drugs).getResultIntent());
        ((EditText) form.findViewById(R.id.activity_manager_add_drug_remind_edt_dose)).setText("2");
        ((EditText) form.findViewById(R.id.activity_manager_add_drug_remind_edt_gapday)).setText("1");
        ((EditText) form.findViewById(R.id.activity_manager_add_drug_remind_edt_note)).setText("饭后");
        // 20:30 from the time wheels; today to today from the date wheels.
        saveWithTimeAndToday(form, 20, 2);

        // One chosen day becomes a range from 00:00:00 to 23:59:59, the picked time becomes
        // medicalTime, and the interval field becomes cycle.
        assertEquals("{\"drug\":\"阿卡波糖\",\"amount\":2,\"unit\":0,\"clientId\":42,\"beginDate\":\"" + today
                + " 00:00:00\",\"endDate\":\"" + today + " 23:59:59\",\"medicalTime\":\"20:30\",\"remark\":\"饭后\",\"cycle\":1}",
                backend.last("ntgMedicine_addRemind.do").param("params"));
        // The remindId in the server reply, 77, is the key the reminder is stored under locally.
        assertEquals(2, MedicineRemindDao.getInstance(context).findRemind(77, USER).getAmount());
        // Saving also writes that day's dose record at the picked time.
        assertEquals("20:30", TakeMedicineRecordDao.getInstance(context).queryByDateAndCid(today, USER).get(0).getMedicalTime());
        // One daily alarm at 20:30 that rings the reminder's receiver.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, so the alarm repeats every day.
        assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The alarm's PendingIntent carries the remindId under "remindid", which ties it back to
        // the stored reminder.
        Intent ring = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(77, ring.getIntExtra("remindid", 0));
        // Alarms never fire under Robolectric, so the receiver is called directly with the saved
        // intent.
        new MedicineRemindReceiver().onReceive(context, ring);
        NotificationManager notes = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the remindId, and the text joins time, drug, and amount with its
        // unit.
        assertEquals("20:30  阿卡波糖   2片", shadowOf(shadowOf(notes).getNotification(77)).getContentText().toString());

        // Edited, the reminder is replaced on the server: the old one is deleted, a new one added.
        backend.answer("ntgMedicine_deleteRemind.do", "{\"code\":1,\"msg\":\"\",\"data\":\"\"}");
        backend.answer("ntgMedicine_addRemind.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"remindId\":78}}");
        TakeMedicineRemindActivity edit = Robolectric.buildActivity(TakeMedicineRemindActivity.class,
                new Intent(context, TakeMedicineRemindActivity.class).putExtra("from", "updateDrug").putExtra("remindid", 77)).setup().get();
        EditText dose = edit.findViewById(R.id.activity_manager_add_drug_remind_edt_dose);
        assertEquals("2", dose.getText().toString());
        dose.setText("3");
        edit.findViewById(R.id.activity_manager_add_drug_remind_tv_save).performClick();
        // Saving an edit first asks for confirmation in a prompt popup.
        confirm();
        // Waits for both halves of the swap: the new id 78 is stored and the old id 77 is gone.
        Waits.until(() -> MedicineRemindDao.getInstance(context).findRemind(78, USER) != null
                && MedicineRemindDao.getInstance(context).findRemind(77, USER) == null);
        assertEquals("77", backend.last("ntgMedicine_deleteRemind.do").param("remindId"));
        assertTrue(backend.last("ntgMedicine_addRemind.do").param("params").contains("\"amount\":3,"));
        // Still a single alarm, so the old alarm is cancelled rather than left next to the new
        // one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(78, shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getIntExtra("remindid", 0));

        // Deleted, its records, row and alarm go too.
        TakeMedicineRemindActivity delete = Robolectric.buildActivity(TakeMedicineRemindActivity.class,
                new Intent(context, TakeMedicineRemindActivity.class).putExtra("from", "updateDrug").putExtra("remindid", 78)).setup().get();
        delete.findViewById(R.id.activity_manager_add_drug_remind_tv_delete).performClick();
        confirm();
        // The form closes only after the delete has gone through.
        Waits.until(delete::isFinishing);
        assertEquals("78", backend.last("ntgMedicine_deleteRemind.do").param("remindId"));
        assertNull(MedicineRemindDao.getInstance(context).findRemind(78, USER));
        // The day's dose records for the reminder are removed along with it.
        assertEquals(0, TakeMedicineRecordDao.getInstance(context).queryByDateAndCid(today, USER).size());
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void reminderForATimeAlreadyPastFirstRingsTomorrow() {
        // No drug lookup reply is set here, because the name is typed straight into the field.
        backend.answer("ntgMedicine_addRemind.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"remindId\":79}}");
        TakeMedicineRemindActivity form = Robolectric.buildActivity(TakeMedicineRemindActivity.class,
                new Intent(context, TakeMedicineRemindActivity.class).putExtra("from", "addDrug")).setup().get();
        ((TextView) form.findViewById(R.id.activity_manager_add_drug_remind_edt_name)).setText("二甲双胍");
        ((EditText) form.findViewById(R.id.activity_manager_add_drug_remind_edt_dose)).setText("1");
        ((EditText) form.findViewById(R.id.activity_manager_add_drug_remind_edt_gapday)).setText("1");
        // 00:00, which has passed today, from the time wheels; today to today from the date wheels.
        saveWithTimeAndToday(form, 0, 0);

        // The alarm first rings at the next 00:00, not at once on saving.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Trigger is later than now, so the alarm is pushed to the next day instead of firing at
        // once for a time already gone.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(0, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
    }

    @Test
    public void reminderWithoutDrugOrTimeIsNotSaved() {
        TakeMedicineRemindActivity form = Robolectric.buildActivity(TakeMedicineRemindActivity.class,
                new Intent(context, TakeMedicineRemindActivity.class).putExtra("from", "addDrug")).setup().get();
        View save = form.findViewById(R.id.activity_manager_add_drug_remind_tv_save);
        // With no drug name the form stops at the first check and shows a toast.
        save.performClick();
        assertEquals("请填写药品名称", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.activity_manager_add_drug_remind_edt_name)).setText("二甲双胍");
        ((EditText) form.findViewById(R.id.activity_manager_add_drug_remind_edt_dose)).setText("1");
        save.performClick();
        // With a name and dose but no time, the toast moves on to the time check.
        assertEquals("请选择服药时间", ShadowToast.getTextOfLatestToast());
        // last() gives null here because no add request ever reached the backend.
        assertNull(backend.last("ntgMedicine_addRemind.do"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void reminderWithTwoTimesAndMonthlyCycleRingsAtBoth() {
        // A reminder from the server taken at 00:00 and 20:00 every 30 days gets one alarm per time,
        // and one whose time has passed today first rings tomorrow.
        MedicineRemindBean remind = new MedicineRemindBean();
        remind.setRemindId(51);
        remind.setClientId(USER);
        remind.setCycle(30);
        remind.setAmount(1);
        remind.setDrug("格列美脲");
        remind.setMedicalTime("00:00,20:00");
        remind.setBeginDate(today);
        remind.setEndDate(today);
        // Sets the alarms directly from a server-style bean, without the form, and the two times
        // in medicalTime are separated by a comma.
        MedicineReminder.getInstance(context).setReminders(Collections.singletonList(remind));

        List<ShadowAlarmManager.ScheduledAlarm> scheduled =
                shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // One alarm for each time in the comma list.
        assertEquals(2, scheduled.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            // The long literal matters: 30 * 86,400,000 = 2,592,000,000 ms is more than the int
            // maximum of 2,147,483,647, so int math would overflow.
            assertEquals(30L * 24 * 60 * 60 * 1000, alarm.getIntervalMs());
            // Both triggers are in the future, including the 00:00 one, which has passed today and
            // moves to tomorrow.
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        }
    }

    /** Picks the time from the wheels (hour, minute index) and today to today, then saves. */
    private static void saveWithTimeAndToday(TakeMedicineRemindActivity form, int hour, int minuteIndex) {
        form.findViewById(R.id.activity_manager_add_drug_remind_tv_time).performClick();
        // The time wheels show in a popup window and not in the activity, so they are reached
        // through the application shadow.
        View wheels = latestPopup();
        ((ScrollerNumberPicker) wheels.findViewById(R.id.hour)).setSelection(hour);
        ((ScrollerNumberPicker) wheels.findViewById(R.id.minutes)).setSelection(minuteIndex);
        // Only the OK press writes the selected wheel values back into the form.
        wheels.findViewById(R.id.self_ok).performClick();
        form.findViewById(R.id.activity_manager_add_drug_remind_lv_start_date).performClick();
        // Pressing OK without turning the wheels keeps their starting value, which is taken as
        // today.
        latestPopup().findViewById(R.id.ok).performClick();
        form.findViewById(R.id.activity_manager_add_drug_remind_lv_end_date).performClick();
        latestPopup().findViewById(R.id.ok).performClick();
        form.findViewById(R.id.activity_manager_add_drug_remind_tv_save).performClick();
        // The form finishes once the add request succeeds, so the callers' later assertions can
        // rely on the saved state.
        Waits.until(form::isFinishing);
    }

    private static void confirm() {
        // Clicks OK in the confirm prompt that edit and delete both open.
        latestPopup().findViewById(R.id.dialog_prompt_btn_ok).performClick();
    }

    private static View latestPopup() {
        // Works only while the wanted popup is the latest one shown, so each helper call has to
        // follow the click that opens its popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
