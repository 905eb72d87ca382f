/*
 * Drives the consultation chat end to end through DLookDoctorMainActivity, HuanxinChatActivity,
 * DDoctorClinicActivity and DEvaluationDoctorActivity. BackendStandIn answers the server calls,
 * and EMClient keeps chat state across tests. setUp signs in user 7 with chat code hx7, empties
 * the local doctor history table, deletes the conversation with DOCTOR and trims the chat
 * listeners, so each test starts from an empty conversation. Each test calls chatLogin and then
 * openChat, which answers the history request with one bought service for doctor 5 and opens the
 * chat from the home list. sent() and conversation() then read what the chat manager recorded.
 */
package com.torriren.sugar.chat;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.WrapperListAdapter;

import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.lookdoctor.LookDoctorHistoryAdapter;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryBuyBean;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.friends.Screens;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torriren.sugar.model.database.DoctorHistoryDao;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.huanxin.HuanxinChatActivity;
import com.torriren.sugar.view.lookdoctor.DDoctorClinicActivity;
import com.torriren.sugar.view.lookdoctor.DEvaluationDoctorActivity;
import com.torriren.sugar.view.lookdoctor.DLookDoctorMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The consultation with a doctor bought earlier, opened from the ask-doctor home:
 * text, a picture, a file and a voice message go out through the chat service's stand-in and show
 * as sent, and the doctor's answer appears; a voice call is asked for from the doctor's page; the
 * consultation is rated with stars and a comment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ConsultationChatTest {
    /**
     * openChat answers this request with one bought service; its pictureId 88 shows up as
     * questionId on sent texts and as the consulting id in the rating request.
     */
    static final String HISTORY = "client!getMyConsultDoctorList.action";
    /** Doctor 5's chat account, which is their phone number. */
    static final String EVALUATE = "pictureConsulting!updateQuestionEvaluateState.action";
    /**
     * Serves as the chat user name the chat opens with, as the conversation key, and as the phone
     * for the local history row.
     */
    static final String DOCTOR = "13900000005";

    private BackendStandIn backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        UserPrefs prefs = UserPrefs.getInstance(context);
        prefs.setUserFlag(true);
        prefs.setGuest(false);
        prefs.setUserId(7);
        prefs.setUserPhone("13800000007");
        prefs.setHuanXinCode("hx7");
        // Clears the rows so that the eval flag asserted in the rating test can only come from
        // that test.
        DoctorHistoryDao.getInstance(context).getDatabase().delete("doctor_my_history", null, null);
        // the home tab sets up the image loader when the main screen opens; Robolectric runs no tab
        ImageLoader.getInstance().init(ImageOptionsHelper.createLoaderConfig(context));
        // (the stand-in's reset() would also drop the listener the app's start registered)
        EMClient.getInstance().chatManager().deleteConversation(DOCTOR, true);
        keepNewestMessageListener();
        // Grants storage, camera and audio so that the permission checks of the picture, file and
        // voice steps pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Reports external storage as mounted for the media steps.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Each test's application adds its message listener to the chat stand-in, which outlives the
     * test: keep only this application's, the newest, so a message is heard once.
     */
    static void keepNewestMessageListener() throws Exception {
        // Reads the SDK's private listener list by reflection; if the field is missing, this
        // throws NoSuchFieldException and setUp fails.
        Field field = EMChatManager.class.getDeclaredField("messageListeners");
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(EMClient.getInstance().chatManager());
        // Clears every entry except the last, so the newest listener is taken to be at the end; on
        // an empty list, subList(0, -1) throws IndexOutOfBoundsException.
        listeners.subList(0, listeners.size() - 1).clear();
    }

    /** Logs in to the chat service as the app does after its login. */
    static void chatLogin(Context context) {
        context.sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
        // Returns once any chat user is set; it does not check which one.
        Waits.until(() -> EMClient.getInstance().getCurrentUser() != null);
    }

    /** Opens the chat with doctor 5 from the ask-doctor home (a service bought a week ago, for a month). */
    HuanxinChatActivity openChat() {
        // 86400000 ms is one day, so the purchase time is 7 * 86400000 = 604800000 ms before now,
        // formatted in the same pattern the chat screen is given.
        String bought = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 7 * 86400000L));
        backend.answer(HISTORY, "{\"code\":1,\"msg\":\"\",\"data\":{\"doctorCount\":1,\"free\":[],\"buy\":["
                + "{\"doctorId\":5,\"doctorName\":\"王医生\",\"huanXinCode\":\"" + DOCTOR + "\",\"doctorPhone\":\"" + DOCTOR + "\","
                + "\"pictureId\":88,\"buyTime\":\"" + bought + "\",\"units\":2}],"
                + "\"mutualClient\":[],\"mutualDoctor\":[],\"mutualTyhManager\":[]}}");
        DLookDoctorMainActivity home = Robolectric.buildActivity(DLookDoctorMainActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.activity_look_doctor_main_lv_content);
        // Two rows appear for the single bought service; the click below treats position 1 as the
        // doctor's row.
        Waits.until(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 0);
        // Robolectric only records the started intent, so the chat is built from it after checking
        // that it targets HuanxinChatActivity with DOCTOR.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(HuanxinChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(DOCTOR, open.getStringExtra("toChatUsername"));
        return Robolectric.buildActivity(HuanxinChatActivity.class, open).setup().get();
    }

    /** Tells the system's task list that activity is the screen on top. */
    static void onTop(Activity activity) {
        // Replaces the whole task list with this one task, whose top activity is the given screen.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** The messages the user sent, without the evaluation tip the chat puts in. */
    static List<EMMessage> sent() {
        List<EMMessage> sent = new ArrayList<>();
        for (EMMessage message : conversation().getAllMessages()) {
            // Keeps outgoing messages and drops any that carry an eval_tips attribute, so the
            // counts below cover only what the test sent.
            if (message.direct() == EMMessage.Direct.SEND && message.getStringAttribute("eval_tips", null) == null) {
                sent.add(message);
            }
        }
        return sent;
    }

    static EMConversation conversation() {
        // The last argument creates the conversation if it does not exist yet, so the helpers have
        // a conversation to read even before any message.
        return EMClient.getInstance().chatManager().getConversation(DOCTOR, EMConversation.EMConversationType.Chat, true);
    }

    @Test
    public void sendTextPictureVoiceAndReceiveAnswer() throws Exception {
        chatLogin(context);
        HuanxinChatActivity chat = openChat();

        // text
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("医生您好，餐后血糖11.2");
        chat.findViewById(R.id.btn_send).performClick();
        // Waiting for the text to show before the next step keeps the sent messages in the order
        // the asserts expect: text, picture, file, voice.
        Screens.waitShown(chat, "医生您好，餐后血糖11.2");

        // a picture from the gallery
        File picture = new File(context.getCacheDir(), "meter.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a 40x30 bitmap as JPEG at quality 90, giving a real image file for the
            // picture send.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        chat.findViewById(R.id.btn_picture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Feeds the gallery result back as a file Uri, as if the user had picked meter.jpg.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // a file
        File report = new File(context.getCacheDir(), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(report)) {
            // Writes four bytes so that the file sent is not empty.
            out.write(new byte[]{37, 80, 68, 70});
        }
        chat.findViewById(R.id.btn_file).performClick();
        ShadowActivity.IntentForResult file = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, file.intent.getAction());
        shadowOf(chat).receiveResult(file.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));

        // a voice message: hold the button a little over a second
        View speak = chat.findViewById(R.id.btn_press_to_speak);
        // Both events share the same downTime, and the up event is 1200 ms later; the real sleep
        // makes the hold last that long in wall time too.
        long down = SystemClock.uptimeMillis();
        speak.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1200);
        speak.dispatchTouchEvent(MotionEvent.obtain(down, down + 1200, MotionEvent.ACTION_UP, 10, 10, 0));

        // Each poll advances the looper 50 ms so that queued sends can finish; the wait ends when
        // exactly four sent messages are all SUCCESS.
        Waits.until(() -> {
            Waits.advance(50);
            List<EMMessage> sent = sent();
            return sent.size() == 4 && sent.stream().allMatch(m -> m.status() == EMMessage.Status.SUCCESS);
        });
        List<EMMessage> sent = sent();
        assertEquals(EMMessage.Type.TXT, sent.get(0).getType());
        assertEquals(EMMessage.Type.IMAGE, sent.get(1).getType());
        assertEquals(EMMessage.Type.FILE, sent.get(2).getType());
        assertEquals(EMMessage.Type.VOICE, sent.get(3).getType());
        // The text carries the bought service's pictureId, 88, as its questionId.
        assertEquals("88", sent.get(0).getStringAttribute("questionId", ""));
        // no row shows the failed mark or a running send
        ListView rows = (ListView) chat.findViewById(R.id.list);
        // Lets the list redraw after the last status change before the rows are checked.
        Waits.advance(100);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View status = rows.getChildAt(i).findViewById(R.id.msg_status);
            // A row with no msg_status view also passes.
            assertTrue(status == null || status.getVisibility() != View.VISIBLE);
        }

        // the doctor answers while the chat is on top
        onTop(chat);
        EMMessage answer = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        answer.setFrom(DOCTOR);
        answer.addBody(new EMTextMessageBody("饭后散步半小时再测"));
        // Delivered through the chat manager, whose only remaining listener is the one
        // keepNewestMessageListener kept, so the answer is handled once.
        EMClient.getInstance().chatManager().deliverMessages(answer);
        Screens.waitShown(chat, "饭后散步半小时再测");
    }

    /** A text sent in the chat tells the ask-doctor home, which puts its time on the doctor's row. */
    @Test
    public void sentTextPutsItsTimeOnTheDoctorsRowOfTheHome() {
        chatLogin(context);
        HuanxinChatActivity chat = openChat();
        // A second home screen is built after the chat is open; this is the screen whose row must
        // receive the chat's time.
        DLookDoctorMainActivity home = Robolectric.buildActivity(DLookDoctorMainActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.activity_look_doctor_main_lv_content);
        Waits.until(() -> list.getAdapter().getCount() == 2);

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("医生您好，空腹血糖6.1");
        chat.findViewById(R.id.btn_send).performClick();
        Waits.until(() -> sent().size() == 1);
        // The expected value is the sent message's own time, formatted in the pattern the row
        // stores.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(sent().get(0).getMsgTime()));
        ListAdapter adapter = list.getAdapter();
        // The ListView may hand back a wrapping adapter; unwrapping reaches
        // LookDoctorHistoryAdapter.
        while (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        LookDoctorHistoryAdapter rows = (LookDoctorHistoryAdapter) adapter;
        // Row 0 of getHistories is taken as the doctor's row; the wait ends when its last message
        // time equals the sent message's time.
        Waits.until(() -> time.equals(((DMyHistoryBuyBean) rows.getHistories().get(0).getObject()).getLastMessageTime()));
    }

    @Test
    public void phoneConsultIsAskedFromTheDoctorsPage() {
        chatLogin(context);
        HuanxinChatActivity chat = openChat();
        chat.findViewById(R.id.activity_chat_title_right).performClick();
        Waits.advance(100);
        Intent page = shadowOf(chat).getNextStartedActivity();
        // intoFromChat set to 1 marks the doctor page as opened from the chat.
        assertEquals(1, page.getIntExtra("intoFromChat", 0));
        backend.answer("client!getNDoctorClinicInfo.action", "{\"code\":1,\"msg\":\"\",\"data\":{\"docId\":5,"
                + "\"name\":\"王医生\",\"phoneFlag\":1,\"docServiceList\":[],\"appraiseList\":[]}}");
        DDoctorClinicActivity clinic = Robolectric.buildActivity(DDoctorClinicActivity.class, page).setup().get();
        // Moves the looper forward until the follow text shows, which means the clinic answer has
        // been rendered.
        Waits.advancingUntil(200, () -> Screens.texts(clinic).contains("关注+"));

        clinic.findViewById(R.id.activity_doc_clinic_tv_phone).performClick();
        // The phone item closes the doctor page at once, before any message has gone out.
        assertTrue(clinic.isFinishing());
        Waits.until(() -> {
            Waits.advance(50);
            // Polls with a 50 ms looper step until the first sent message exists and has
            // succeeded.
            return !sent().isEmpty() && sent().get(0).status() == EMMessage.Status.SUCCESS;
        });
        EMMessage ask = sent().get(0);
        assertEquals("医生你好，是否有时间语音通话？", ((EMTextMessageBody) ask.getBody()).getMessage());
        // The phoneAsk attribute "1" marks this text as the call request.
        assertEquals("1", ask.getStringAttribute("phoneAsk", ""));
    }

    @Test
    public void rateConsultationWithStarsAndComment() {
        chatLogin(context);
        HuanxinChatActivity chat = openChat();
        // btn_comment starts the rating screen; the test builds that screen from the intent the
        // chat recorded.
        chat.findViewById(R.id.btn_comment).performClick();
        Intent rate = shadowOf(chat).getNextStartedActivity();
        DEvaluationDoctorActivity rating = Robolectric.buildActivity(DEvaluationDoctorActivity.class, rate).setup().get();

        // Set before the submit click so that the request gets a success answer.
        backend.answer(EVALUATE, "{\"code\":1,\"msg\":\"\",\"data\":null}");
        ((RatingBar) rating.findViewById(R.id.activity_evaluation_doc_rb_star)).setRating(4);
        // The click on activity_evaluation_doc_ll_bad goes with the rank of 3 asserted below.
        rating.findViewById(R.id.activity_evaluation_doc_ll_bad).performClick();
        ((EditText) rating.findViewById(R.id.activity_evaluation_doc_et)).setText("解答很耐心");
        rating.findViewById(R.id.activity_evaluation_doc_bt).performClick();
        // Finishing is taken as the sign that the request returned success.
        Waits.until(rating::isFinishing);

        BackendStandIn.Request sent = backend.last(EVALUATE);
        // doctorId 5 and pictureConsultingId 88 both come from the history answer in openChat,
        // carried through the chat screen's intent.
        assertEquals("5", sent.param("appraiseInfo.doctorId"));
        assertEquals("4", sent.param("appraiseInfo.star"));
        assertEquals("3", sent.param("appraiseInfo.rank"));
        assertEquals("解答很耐心", sent.param("appraiseInfo.content"));
        assertEquals("88", sent.param("appraiseInfo.pictureConsultingId"));
        // After the successful rating, the local history row for DOCTOR and user 7 has its eval
        // value set to 1.
        assertEquals(1, DoctorHistoryDao.getInstance(context).getByPhone(DOCTOR, 7).getEval());
    }
}
