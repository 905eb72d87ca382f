/*
 * Checks that the free-question screen sends a topic made of the typed question followed by the
 * user-data blocks the user toggled on, built from prefs and from local databases that setUp fills
 * for client 7. A test types a question, toggles blocks and taps the title's right button. It then
 * waits for the activity to finish before reading the recorded create request. Other tests cover
 * the checks before sending, restoring an unfinished question after the screen comes back, and the
 * 600-character limit.
 */
package com.torriren.sugar.doctors;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryFreeBean;
import com.torriren.sugar.bean.managemedicine.MedicineRemindBean;
import com.torriren.sugar.bean.manager.RecordSportBean;
import com.torriren.sugar.helper.PreferenceHelper;
import com.torriren.sugar.model.database.BloodSugarDao;
import com.torriren.sugar.model.database.DoctorFreeAskDao;
import com.torriren.sugar.model.database.MedicineRemindDao;
import com.torriren.sugar.model.database.SportRecordDao;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.lookdoctor.DFreeAskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * A free question goes out with the health data the user chose to share.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeQuestionTest {
    /**
     * Action path of the create request, whose topic, clientName and clientId params are asserted.
     */
    private static final String CREATE = "pictureConsulting!createFreeProductInfo.action";

    private BackendStandIn backend;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        // These prefs feed the basic info block: name, age from the birthday, sex, height and
        // weight. Sex 0 shows as 男 in the expected topic.
        UserPrefs prefs = UserPrefs.getInstance(context);
        prefs.setUserFlag(true);
        prefs.setUserId(7);
        prefs.setUserName("张三");
        prefs.setUserBirthday("1970-03-01");
        prefs.setUserSex(0);
        prefs.setUserHeight("170");
        prefs.setUserWeight("65");
        // The sugar table is cleared for every client, while the medicine and sport data below are
        // cleared only for client 7. Each test therefore starts with one reading, one reminder and
        // one sport record of its own.
        BloodSugarDao.getInstance(context).getDatabase().delete("test_sugar", null, null);
        BloodSugarDao.getInstance(context).saveBloodSugar(7, 1, "2024-05-02 07:30:00", "6.8", 0, 2);
        MedicineRemindDao.getInstance(context).deleteByClient(7);
        MedicineRemindBean remind = new MedicineRemindBean();
        remind.setDrug("二甲双胍");
        remind.setAmount(1);
        remind.setBeginDate("2024-05-01 00:00");
        // The reminder's end date lies far ahead, so the reminder still counts as current whenever
        // the test runs.
        remind.setEndDate("2099-12-31 00:00");
        remind.setMedicalTime("08:00");
        remind.setCycle(1);
        MedicineRemindDao.getInstance(context).saveRemind(7, remind);
        // today's walk, a sport of the catalogue the splash stores
        PreferenceHelper.getInstance(context).putString2("sport_id", "3");
        PreferenceHelper.getInstance(context).putString2("sport_name", "散步");
        SportRecordDao.getInstance(context).deleteRecords(7);
        RecordSportBean walk = new RecordSportBean();
        walk.setCid(7);
        walk.setTypes("3");
        walk.setTimes("1800");
        walk.setConsumption(150);
        walk.setRecommendedTarget(300);
        // Stamping the record with today's date keeps it inside the week that the sport block
        // averages over.
        walk.setRecordTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        SportRecordDao.getInstance(context).saveRecord(walk);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void questionCarriesTheChosenData() {
        backend.answer(CREATE, "{\"code\":1,\"msg\":\"\",\"data\":{\"productId\":88,\"createTime\":\"2024-05-02 09:00:00\"}}");
        DFreeAskActivity ask = Robolectric.buildActivity(DFreeAskActivity.class).setup().get();
        EditText question = (EditText) ask.findViewById(R.id.activity_free_ask_et_question);
        question.setText("最近早上血糖总是偏高，需要调整用药吗？");
        // Each of these four taps adds one block. The blocks follow the question in the fixed
        // order base, sugar, drug, sport, each on a new line.
        ask.findViewById(R.id.activity_free_ask_tv_baseinfo).performClick();
        ask.findViewById(R.id.activity_free_ask_tv_sugarinfo).performClick();
        ask.findViewById(R.id.activity_free_ask_tv_druginfo).performClick();
        ask.findViewById(R.id.activity_free_ask_tv_sportinfo).performClick();
        ask.findViewById(R.id.title_tv_right).performClick();
        Waits.until(ask::isFinishing);

        String topic = backend.last(CREATE).param("freeProductInfo.topic");
        // The age is plain year subtraction from the birth year 1970 and ignores month and day, so
        // in year Y the line reads Y minus 1970 followed by 岁.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1970;
        // The sport line shows the single 150 kcal record as a daily average with two decimals.
        // The step count comes from the app's own conversion.
        assertEquals("最近早上血糖总是偏高，需要调整用药吗？\n"
                + "我叫张三,今年" + age + "岁，性别男,身高170cm，体重65kg;\n"
                + "最近一条血糖值:6.8mmol\n测量时间：2024-05-02 07:30:00 空腹。\n"
                + "用药情况：\n二甲双胍:每次1片\n服药日期:2024-05-01至2099-12-31\n服药时间:08:00服用\n服药间隔:1天。\n"
                + "最近一周平均每日进行150.00千卡运动,约4545步，最常运动为散步。", topic);
        // Name and id come from the prefs set in setUp.
        assertEquals("张三", backend.last(CREATE).param("freeProductInfo.clientName"));
        assertEquals("7", backend.last(CREATE).param("freeProductInfo.clientId"));
    }

    @Test
    public void sugarLineIsTheUsersOwnLatestReading() {
        // Another client of this device measured later: the user's own reading is still the one sent.
        BloodSugarDao.getInstance(RuntimeEnvironment.getApplication()).saveBloodSugar(8, 1, "2024-05-03 07:30:00", "9.9", 0, 2);
        backend.answer(CREATE, "{\"code\":1,\"msg\":\"\",\"data\":{\"productId\":89,\"createTime\":\"2024-05-03 09:00:00\"}}");
        DFreeAskActivity ask = Robolectric.buildActivity(DFreeAskActivity.class).setup().get();
        ((EditText) ask.findViewById(R.id.activity_free_ask_et_question)).setText("最近早上血糖总是偏高，需要调整用药吗？");
        // Only the sugar block is toggled, so the topic is the question plus that block alone. The
        // expected 6.8 shows that client 8's later 9.9 reading in the same table is not picked.
        ask.findViewById(R.id.activity_free_ask_tv_sugarinfo).performClick();
        ask.findViewById(R.id.title_tv_right).performClick();
        Waits.until(ask::isFinishing);

        assertEquals("最近早上血糖总是偏高，需要调整用药吗？\n最近一条血糖值:6.8mmol\n测量时间：2024-05-02 07:30:00 空腹。",
                backend.last(CREATE).param("freeProductInfo.topic"));
    }

    @Test
    public void shortQuestionAndMissingDataAreCaught() {
        // An empty height is enough to make the basic info count as missing.
        UserPrefs.getInstance(RuntimeEnvironment.getApplication()).setUserHeight("");
        DFreeAskActivity ask = Robolectric.buildActivity(DFreeAskActivity.class).setup().get();
        EditText question = (EditText) ask.findViewById(R.id.activity_free_ask_et_question);
        question.setText("血糖高");
        // Three characters is under the ten-character minimum, so sending stops at a toast.
        ask.findViewById(R.id.title_tv_right).performClick();
        assertEquals("问题描述不得小于10个字符", ShadowToast.getTextOfLatestToast());

        // Without a height there is no basic info to share: the user is offered to fill it in.
        ask.findViewById(R.id.activity_free_ask_tv_baseinfo).performClick();
        // The tap on basic info leaves the question unchanged. Instead of adding the block, it
        // shows a prompt popup offering to fill the data in.
        assertEquals("血糖高", question.getText().toString());
        android.widget.TextView offer = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.dialog_prompt_tv_msg);
        assertEquals("无（基本信息）记录，是否现在去填写？", offer.getText().toString());
        // Nothing was sent: the screen stays open and the backend has no create request, since
        // last returns null for a path that was never requested.
        assertFalse(ask.isFinishing());
        assertNull(backend.last(CREATE));
    }

    @Test
    public void unfinishedQuestionComesBackOnce() {
        DMyHistoryFreeBean saved = new DMyHistoryFreeBean();
        saved.setClientId(7);
        saved.setPictureId(55);
        saved.setTopic("最近早上血糖总是偏高，需要调整用药吗？");
        saved.setConTime("2024-05-02 09:00:00");
        saved.setFinishState(0);
        // A saved question for client 7 with pictureId 55 and finish state 0. The intent's id
        // extra of 55 points the screen at it.
        DoctorFreeAskDao.getInstance(RuntimeEnvironment.getApplication()).insert(saved);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DFreeAskActivity.class).putExtra("id", 55);
        ActivityController<DFreeAskActivity> controller = Robolectric.buildActivity(DFreeAskActivity.class, open).setup();
        // The user looks up a record elsewhere and comes back.
        controller.pause().stop().restart().start().resume();
        EditText question = (EditText) controller.get().findViewById(R.id.activity_free_ask_et_question);
        // The exact match fails if the pause-to-resume cycle above puts the saved topic into the
        // field a second time.
        assertEquals("最近早上血糖总是偏高，需要调整用药吗？", question.getText().toString());
    }

    @Test
    public void pastingTooLongAQuestionKeepsTheLimit() {
        DFreeAskActivity ask = Robolectric.buildActivity(DFreeAskActivity.class).setup().get();
        EditText question = (EditText) ask.findViewById(R.id.activity_free_ask_et_question);
        StringBuilder text = new StringBuilder();
        // Sets 650 characters, 50 over the limit, in one go, as a paste would.
        for (int i = 0; i < 650; i++) {
            text.append('糖');
        }
        question.setText(text);
        // The field keeps the first 600 characters, and the counter shows the kept length over the
        // limit.
        assertEquals(600, question.getText().length());
        assertEquals("600/600", ((android.widget.TextView) ask.findViewById(R.id.activity_free_ask_tv_number)).getText().toString());
    }
}
