/*
 * Drives the ask-doctor home screen under Robolectric against a stubbed backend and checks both
 * what it shows and what it sends. Each test registers the history answer before building the
 * activity, because the screen requests its history while it starts. The assertions compare rows
 * with the server answer and with the local chat store, so deleting or closing a row must change
 * both the list and the server or store. Waits polls until the asynchronous answers have been
 * rendered.
 */
package com.torriren.sugar.doctors;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryBuyBean;
import com.torriren.sugar.model.database.DoctorHistoryDao;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.lookdoctor.DLookDoctorMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ask-doctor home lists my consultations (the server's, less the chats closed in the
 * local store) and closes a free question.
 */
@RunWith(RobolectricTestRunner.class)
public class AskDoctorHomeTest {
    /**
     * Requests are matched by these action names in answer, last and requests.
     */
    private static final String HISTORY = "client!getMyConsultDoctorList.action";
    private static final String CLOSE = "pictureConsulting!closeQuestionState.action";

    private BackendStandIn backend;
    private Context context;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        UserPrefs prefs = UserPrefs.getInstance(context);
        prefs.setUserFlag(true);
        prefs.setUserId(7);
        prefs.setUserPhone("13800000007");
        // Every test starts with no stored chats, so only rows written inside the test can hide
        // entries from the list.
        DoctorHistoryDao.getInstance(context).getDatabase().delete("doctor_my_history", null, null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsConsultationsAndClosesAFreeQuestion() {
        // Two free questions (41 open, 40 finished) and two bought doctors; doctorCount is sent
        // separately from the entries themselves.
        backend.answer(HISTORY, "{\"code\":1,\"msg\":\"\",\"data\":{\"doctorCount\":3,"
                + "\"free\":[{\"pictureId\":41,\"topic\":\"空腹血糖偏高怎么办\",\"conTime\":\"2024-05-02 08:00:00\",\"finishState\":0},"
                + "{\"pictureId\":40,\"topic\":\"已解答的问题\",\"conTime\":\"2024-05-03 08:00:00\",\"finishState\":1}],"
                + "\"buy\":[{\"doctorId\":5,\"doctorName\":\"王医生\",\"huanXinCode\":\"doc5\",\"buyTime\":\"2024-05-01 09:00:00\"},"
                + "{\"doctorId\":6,\"doctorName\":\"李医生\",\"huanXinCode\":\"doc6\",\"buyTime\":\"2024-05-01 10:00:00\"}],"
                + "\"mutualClient\":[],\"mutualDoctor\":[],\"mutualTyhManager\":[]}}");
        backend.answer(CLOSE, "{\"code\":1,\"msg\":\"\",\"data\":null}");
        // The chat with doctor 6 was closed on this phone earlier.
        DMyHistoryBuyBean closed = new DMyHistoryBuyBean();
        closed.setDoctorId(6);
        closed.setHuanXinCode("doc6");
        // Close state 1 is the same value the swipe-delete test reads back, so here it marks the
        // chat with doc6 as already closed for user 7.
        DoctorHistoryDao.getInstance(context).insertIfAbsent(closed, 7);
        DoctorHistoryDao.getInstance(context).updateCloseState("doc6", 7, 1);

        // setup() runs create, start and resume, and the history request goes out during that
        // sequence.
        ActivityController<DLookDoctorMainActivity> controller = Robolectric.buildActivity(DLookDoctorMainActivity.class).setup();
        DLookDoctorMainActivity home = controller.get();
        ListView list = (ListView) home.findViewById(R.id.activity_look_doctor_main_lv_content);
        // Three rows: position 0 holds a row ahead of the entries (the one-chat test also counts
        // 2), then question 41 and doctor 5, while finished question 40 and closed doctor 6 are
        // left out.
        Waits.until(() -> list.getAdapter().getCount() == 3);

        // cid and mobile come from the prefs set in setUp, not from the intent.
        assertEquals("7", backend.last(HISTORY).param("cid"));
        assertEquals("13800000007", backend.last(HISTORY).param("mobile"));
        // The header shows the server's doctorCount of 3, not the two doctors in the answer or the
        // rows shown.
        assertEquals("3名医生", text(home, R.id.view_look_doctor_mian_look_doctor_tv_docNum));
        // Newest first: the open free question, then doctor 5, whose chat is now stored.
        View freeRow = list.getChildAt(1);
        assertEquals("待解决", text(freeRow, R.id.adapter_look_doctor_main_item_tv_name));
        assertEquals("空腹血糖偏高怎么办", text(freeRow, R.id.adapter_look_doctor_main_item_tv_content));
        assertEquals("王医生", text(list.getChildAt(2), R.id.adapter_look_doctor_main_item_tv_name));
        // Showing a bought doctor also stores that doctor, keyed by chat code and user id.
        assertEquals("王医生", DoctorHistoryDao.getInstance(context).getByPhone("doc5", 7).getDoctorName());

        // Swipe the free question's row open and tap its delete button, then confirm.
        ((ViewGroup) ((ViewGroup) freeRow).getChildAt(1)).getChildAt(0).performClick();
        // The confirmation is a PopupWindow, found as the application's most recent one.
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        dialog.getContentView().findViewById(R.id.dialog_prompt_btn_ok).performClick();
        // The row only leaves the list after the close request is answered, since a refused close
        // keeps it, so the test waits for both.
        Waits.until(() -> backend.last(CLOSE) != null && list.getAdapter().getCount() == 2);

        // The close request names the question by its pictureId.
        assertEquals("41", backend.last(CLOSE).param("pictureConsultingInfo.id"));
        // Idling the main looper lets the ListView lay out again, so child 1 is now the doctor
        // row.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("王医生", text(list.getChildAt(1), R.id.adapter_look_doctor_main_item_tv_name));

        // Once the screen is gone, other screens' broadcasts no longer reach it.
        controller.destroy();
        // false means destroy unregistered the refreshAdapter receiver the screen held while
        // alive.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("refreshAdapter")));
    }

    @Test
    public void userChatDeletedBySwipeStaysGoneAfterTheListReloads() {
        // Only one chat with a user, so the list holds the leading row plus that chat.
        backend.answer(HISTORY, "{\"code\":1,\"msg\":\"\",\"data\":{\"doctorCount\":0,\"free\":[],\"buy\":[],"
                + "\"mutualClient\":[{\"clientId\":9,\"clientName\":\"张三\",\"huanXinCode\":\"user9\",\"lastMessageTime\":\"2024-05-02 08:00:00\"}],"
                + "\"mutualDoctor\":[],\"mutualTyhManager\":[]}}");
        ActivityController<DLookDoctorMainActivity> controller = Robolectric.buildActivity(DLookDoctorMainActivity.class).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.activity_look_doctor_main_lv_content);
        Waits.until(() -> list.getAdapter().getCount() == 2);
        assertEquals("张三", text(list.getChildAt(1), R.id.adapter_look_doctor_main_item_tv_name));

        // Swipe the chat's row open and tap its delete button, then come back to the screen.
        ((ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(1)).getChildAt(0).performClick();
        // No confirmation is clicked for a chat row; idling lets the removal apply before
        // counting.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        // Pausing and resuming makes the screen request its history a second time, and the server
        // still lists user9.
        controller.pause().resume();
        // Waiting until the answer is handled, not only sent, makes the count below reflect the
        // reloaded list.
        Waits.until(() -> backend.requests(HISTORY).size() == 2 && Waits.answered(HISTORY));

        assertEquals(1, list.getAdapter().getCount());
        // The swipe stored close state 1 for user9, which keeps the chat filtered out after the
        // reload.
        assertEquals(1, DoctorHistoryDao.getInstance(context).getCloseState("user9", 7));
    }

    @Test
    public void freeQuestionTheServerRefusesToCloseStays() {
        backend.answer(HISTORY, "{\"code\":1,\"msg\":\"\",\"data\":{\"doctorCount\":0,"
                + "\"free\":[{\"pictureId\":41,\"topic\":\"空腹血糖偏高怎么办\",\"conTime\":\"2024-05-02 08:00:00\",\"finishState\":0}],"
                + "\"buy\":[],\"mutualClient\":[],\"mutualDoctor\":[],\"mutualTyhManager\":[]}}");
        // code 0 is a refusal.
        backend.answer(CLOSE, "{\"code\":0,\"msg\":\"撤销失败\",\"data\":null}");
        DLookDoctorMainActivity home = Robolectric.buildActivity(DLookDoctorMainActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.activity_look_doctor_main_lv_content);
        Waits.until(() -> list.getAdapter().getCount() == 2);

        ((ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(1)).getChildAt(0).performClick();
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        dialog.getContentView().findViewById(R.id.dialog_prompt_btn_ok).performClick();
        // Waiting for the answer to be handled lets the assertions see its outcome rather than the
        // state before it.
        Waits.until(() -> backend.last(CLOSE) != null && Waits.answered(CLOSE));

        assertEquals(2, list.getAdapter().getCount());
        // This passes whether no toast was shown or a different one was shown.
        assertNotEquals("问题撤销成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutUserGetsTheLoginHintAndNoRequest() {
        UserPrefs.getInstance(context).setUserFlag(false);
        DLookDoctorMainActivity home = Robolectric.buildActivity(DLookDoctorMainActivity.class).setup().get();
        // Advancing the clock gives any delayed request time to go out before counting none.
        Waits.advance(1000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_look_doctor_main_tv_login).getVisibility());
        assertEquals(0, backend.requests(HISTORY).size());
    }

    /**
     * Accepts a row View or an Activity, and for an Activity searches its window's decor view.
     */
    private static String text(Object root, int id) {
        View view = root instanceof View ? (View) root : ((android.app.Activity) root).getWindow().getDecorView();
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
