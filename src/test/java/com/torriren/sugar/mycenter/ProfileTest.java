/*
 * Exercises the personal-info page and the editors it opens. Each field change goes to the update
 * endpoint as a type code plus a data value, and the test checks both the request and the
 * preferences. Wheel pickers, the date wheels and the region picker are driven through the latest
 * popup window. Editor pages and the address form are built from the intents the info page starts,
 * and controller.pause().resume() runs before the info page's labels are read again. setUp answers
 * the address query with an empty list and every update with success, and seeds nickname, height,
 * weight, birthday and sex so the edits start from known values.
 */
package com.torriren.sugar.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.mycenter.MyCenterEditActivity;
import com.torriren.sugar.view.mycenter.MyCenterEditAddressActivity;
import com.torriren.sugar.view.mycenter.MyCenterEditPersonalInfoActivity;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile page edits nickname, signature, sex, height, weight, birthday,
 * diabetes type and age, avatar and the delivery address; each change is sent to the server and
 * kept in the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Profile update endpoint; fields are told apart by the type parameter, and these tests use 2
     * for nickname, 3 sex, 4 birthday, 5 height, 6 weight, 11 diabetes type, 12 diagnosis age and
     * 13 signature.
     */
    private static final String UPDATE = "clientArchive_updateClientInfo.do";

    private BackendStandIn backend;
    private UserPrefs prefs;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        // An empty address list lets the info page's address query succeed with no data.
        backend.answer("address_queryClientDeliverAddress.do", "{\"code\":1,\"msg\":\"\",\"data\":[]}");
        // Every update succeeds, so each edit is expected to reach the preferences.
        backend.answer(UPDATE, "{\"code\":1,\"msg\":\"\"}");
        prefs = SignedIn.user();
        prefs.setNickname("老糖");
        prefs.setUserHeight("170");
        prefs.setUserWeight("65.5");
        prefs.setUserBirthday("1980-05-06");
        // Sex starts at 0; picking position 1 later changes the label to female.
        prefs.setUserSex(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void editedFieldsAreSentAndKept() throws Exception {
        ActivityController<MyCenterEditPersonalInfoActivity> controller =
                Robolectric.buildActivity(MyCenterEditPersonalInfoActivity.class).setup();
        MyCenterEditPersonalInfoActivity info = controller.get();
        // Waits for the page's address query to reach the backend before any field is clicked.
        Waits.until(() -> backend.last("address_queryClientDeliverAddress.do") != null);

        // Nickname: its own editor page.
        info.findViewById(R.id.layout_nick).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        MyCenterEditActivity editor = Robolectric.buildActivity(MyCenterEditActivity.class, edit).setup().get();
        // The editor opens with the current nickname from the preferences.
        assertEquals("老糖", ((EditText) editor.findViewById(R.id.edt)).getText().toString());
        ((EditText) editor.findViewById(R.id.edt)).setText(" 小糖 ");
        // The title-bar right button saves; the spaces around the typed name are trimmed before
        // sending, as the data check below shows.
        editor.findViewById(R.id.title_tv_right).performClick();
        Waits.until(editor::isFinishing);
        assertEquals("2", backend.last(UPDATE).param("type"));
        assertEquals("小糖", backend.last(UPDATE).param("data"));
        // The nickname label is read only after the info page has been paused and resumed.
        controller.pause().resume();
        assertEquals("小糖", text(info, R.id.activity_mycenter_edit_tv_nickname));

        // Sex, height and weight: wheel pickers.
        info.findViewById(R.id.layout_sex).performClick();
        // Sex wheel position 1 is sent as data 1 and labelled female at the end.
        pick(1, -1);
        sent("3", "1");
        info.findViewById(R.id.layout_height).performClick();
        // Height wheel position 125 is sent as 175, so the wheel's first entry is 50 cm (175 −
        // 125).
        pick(125, -1);
        sent("5", "175");
        info.findViewById(R.id.layout_weight).performClick();
        // Weight wheel 50 and decimal wheel 2 give 70.2, so the whole-number wheel starts at 20
        // (70 − 50) and the decimal wheel counts tenths.
        pick(50, 2);
        sent("6", "70.2");

        // Birthday: the date wheels.
        info.findViewById(R.id.layout_birthday).performClick();
        // The birthday picker is a popup holding WheelView date wheels.
        View dates = popup().getContentView();
        ((WheelView) dates.findViewById(R.id.wheelview)).setCurrentItem(82);
        dates.findViewById(R.id.wv_sure).performClick();
        sent("4", "1982-05-06");
        // The stored birthday has its own wait because it may change after the request is seen.
        Waits.until(() -> "1982-05-06".equals(prefs.getUserBirthday()));

        // Diabetes type and diagnosis age: sent as the wheel position.
        info.findViewById(R.id.layout_type).performClick();
        // Position 3 is sent as 3 but labelled as type 2, as the final label check shows.
        pick(3, -1);
        sent("11", "3");
        info.findViewById(R.id.layout_sugar_age).performClick();
        // Position 4 is sent as 4 and labelled as 3–5 years at the end.
        pick(4, -1);
        sent("12", "4");
        Waits.until(() -> "4".equals(prefs.getUserDiagnosisAge()));

        // Signature: the editor counts down the characters left.
        Thread.sleep(1010);
        info.findViewById(R.id.layout_sign).performClick();
        MyCenterEditActivity sign = Robolectric.buildActivity(MyCenterEditActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        ((EditText) sign.findViewById(R.id.edt)).setText("控糖每一天");
        // Five typed characters leave 25, so the signature limit is 30 characters.
        assertEquals("25", text(sign, R.id.tv_num));
        sign.findViewById(R.id.title_tv_right).performClick();
        sent("13", "控糖每一天");
        Waits.until(sign::isFinishing);
        // The signature label is read after another pause and resume of the info page.
        controller.pause().resume();
        assertEquals("控糖每一天", text(info, R.id.activity_mycenter_edit_tv_signature));

        // The labels turn the stored codes into text: the type, the diagnosis time, the sex, and
        // height and weight with their units added.
        assertEquals("2型", text(info, R.id.activity_mycenter_edit_tv_diabetes_type));
        assertEquals("3-5年", text(info, R.id.activity_mycenter_edit_tv_diabetes_time));
        assertEquals("女", text(info, R.id.activity_mycenter_edit_tv_sex));
        assertEquals("175cm", text(info, R.id.activity_mycenter_edit_tv_height));
        assertEquals("70.2kg", text(info, R.id.activity_mycenter_edit_tv_weight));
        // The preferences hold the raw values: sex 1, and height and weight without units.
        assertEquals(1, prefs.getUserSex());
        assertEquals("175", prefs.getUserHeight());
        assertEquals("70.2", prefs.getUserWeight());
        assertEquals("小糖", prefs.getNickname());
    }

    /** The login keeps a type and diagnosis age that the server left empty as the text "null". */
    @Test
    public void profileOpensWithoutDiabetesType() {
        // Both fields hold the four-letter text null, not a Java null.
        prefs.setUserModyType("null");
        prefs.setUserDiagnosisAge("null");
        prefs.setUserSignature("控糖每一天");
        MyCenterEditPersonalInfoActivity info =
                Robolectric.buildActivity(MyCenterEditPersonalInfoActivity.class).setup().get();
        // Reaching this check with the signature filled shows that setup finished with those
        // values.
        assertEquals("控糖每一天", text(info, R.id.activity_mycenter_edit_tv_signature));
    }

    @Test
    public void pickedAvatarIsCroppedAndUploaded() throws Exception {
        // The upload answer gives an image URL; the stored head portrait becomes that URL with a t
        // parameter appended.
        backend.answer("hpUP_headPortraitUpload.do", "{\"code\":1,\"msg\":\"\",\"url\":\"http://img.example/7.jpg\"}");
        MyCenterEditPersonalInfoActivity info =
                Robolectric.buildActivity(MyCenterEditPersonalInfoActivity.class).setup().get();

        // The avatar row opens a popup, and its pick item starts the picture selector.
        info.findViewById(R.id.activity_mycenter_edit_lv_icon).performClick();
        popup().getContentView().findViewById(R.id.pop_doctor_ll_pick).performClick();
        Intent select = shadowOf(info).getNextStartedActivity();
        File photo = new File(info.getCacheDir(), "picked.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(photo.getPath());
        // Returns the picked file's path under select_result as the selector's result.
        shadowOf(info).receiveResult(select, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        // The system cropper writes the cropped picture where it was asked to.
        Intent crop = shadowOf(info).getNextStartedActivity();
        // The crop request points at the picked file.
        assertEquals(Uri.fromFile(photo), crop.getData());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The cropped output gets bytes 9, 8, 7, different from the picked 1, 2, 3, so the upload
        // check can tell which file was sent.
        Files.write(new File(out.getPath()).toPath(), new byte[]{9, 8, 7});
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());

        Waits.until(() -> prefs.getHeadPortrait().startsWith("http://img.example/7.jpg?t="));
        // The image parameter must be the Base64 of the cropped bytes; flag 0 is Base64.DEFAULT.
        assertEquals(new String(Base64.encode(new byte[]{9, 8, 7}, 0)),
                backend.last("hpUP_headPortraitUpload.do").param("image"));
    }

    @Test
    public void addressIsSentAndKept() throws Exception {
        // The save answer returns addressId 55, which is kept as the receiver id.
        backend.answer("address_uploadClientDeliverAddress.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"addressId\":\"55\"}}");
        ActivityController<MyCenterEditPersonalInfoActivity> controller =
                Robolectric.buildActivity(MyCenterEditPersonalInfoActivity.class).setup();
        MyCenterEditPersonalInfoActivity info = controller.get();
        info.findViewById(R.id.layout_address).performClick();
        Activity form = Robolectric.buildActivity(MyCenterEditAddressActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        // The receiver field starts filled with the nickname.
        assertEquals("老糖", ((EditText) form.findViewById(R.id.edt_people)).getText().toString());

        ((EditText) form.findViewById(R.id.edt_people)).setText("王芳");
        ((EditText) form.findViewById(R.id.edt_mphone)).setText("13900000001");
        // v_go opens the region popup with province and city pickers.
        form.findViewById(R.id.v_go).performClick();
        View region = popup().getContentView();
        ScrollerNumberPicker province = (ScrollerNumberPicker) region.findViewById(R.id.province);
        // Entries are selected by the index of their name, so the test does not depend on list
        // order.
        province.setSelection(province.findIndexOf("广东"));
        ScrollerNumberPicker city = (ScrollerNumberPicker) region.findViewById(R.id.city);
        city.setSelection(city.findIndexOf("深圳"));
        region.findViewById(R.id.btn_ok).performClick();
        // The form's district label joins province and city with a space.
        assertEquals("广东 深圳", text(form, R.id.tv_address));
        ((EditText) form.findViewById(R.id.edt_address_detail)).setText("科技路1号");
        ((EditText) form.findViewById(R.id.edt_ems)).setText("518000");
        form.findViewById(R.id.title_tv_right).performClick();
        Waits.until(form::isFinishing);

        // The form sends one data parameter holding JSON with receiver, mobile, district, address
        // and postcode.
        JSONObject sent = new JSONObject(backend.last("address_uploadClientDeliverAddress.do").param("data"));
        assertEquals("王芳", sent.getString("receiver"));
        assertEquals("13900000001", sent.getString("mobile"));
        assertEquals("广东 深圳", sent.getString("district"));
        assertEquals("科技路1号", sent.getString("address"));
        assertEquals("518000", sent.getString("postcode"));
        // The returned addressId is stored as the receiver id.
        assertEquals("55", prefs.getReceiverId());
        controller.pause().resume();
        assertEquals("王芳", text(info, R.id.tv_receiver_name));
        // The info page shows the district without its space, followed directly by the street
        // address.
        assertEquals("广东深圳科技路1号", text(info, R.id.tv_receiver_address));
    }

    @Test
    public void addressIsNotSavedWhenTheFormOrTheServerRefusesIt() {
        // Seeds a saved district and address before the form opens.
        prefs.setReceiverDistrict("广东深圳");
        prefs.setReceiverAddress("科技路1号");
        MyCenterEditAddressActivity form = Robolectric.buildActivity(MyCenterEditAddressActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edt_people)).setText(" ");
        // A receiver made of a single space is refused with the fill-in-receiver toast, so blank
        // text counts as empty.
        form.findViewById(R.id.title_tv_right).performClick();
        assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edt_people)).setText("王芳");
        ((EditText) form.findViewById(R.id.edt_mphone)).setText("13900000001");
        ((EditText) form.findViewById(R.id.edt_ems)).setText("5180");
        form.findViewById(R.id.title_tv_right).performClick();
        // A four-digit postcode is refused with the toast asking for six digits.
        assertEquals("邮编为6位数字", ShadowToast.getTextOfLatestToast());
        Waits.advance(100);
        // After time has passed, neither refusal has put a save request in front of the backend.
        assertEquals(null, backend.last("address_uploadClientDeliverAddress.do"));

        // A save the server refuses is not told as saved, and the form stays open.
        backend.answer("address_uploadClientDeliverAddress.do", "{\"code\":0,\"msg\":\"保存失败\",\"data\":null}");
        ((EditText) form.findViewById(R.id.edt_ems)).setText("518000");
        form.findViewById(R.id.title_tv_right).performClick();
        // Waits for the request and for loading to end, so the toast checked next comes from the
        // code 0 answer.
        Waits.until(() -> backend.last("address_uploadClientDeliverAddress.do") != null && !form.isLoading());
        assertNotEquals("保存个人信息成功", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void blankNicknameIsNotSent() {
        MyCenterEditActivity editor = Robolectric.buildActivity(MyCenterEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCenterEditActivity.class).putExtra("type", 2)).setup().get();
        ((EditText) editor.findViewById(R.id.edt)).setText("   ");
        editor.findViewById(R.id.title_tv_right).performClick();
        // Three spaces are refused with the enter-content toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        Waits.advance(100);
        assertEquals(null, backend.last(UPDATE));
        // Nothing was sent, and the seeded nickname is unchanged.
        assertEquals("老糖", prefs.getNickname());
    }

    /** Turns the wheels of the open picker to the given positions (-1: leave) and confirms. */
    private static void pick(int main, int dot) {
        // Uses the latest popup, so it must be called right after the click that opened the
        // picker.
        View view = popup().getContentView();
        ((ScrollerNumberPicker) view.findViewById(R.id.activity_personal_edit_data_wv)).setSelection(main);
        // Only the weight picker uses the decimal wheel in these tests.
        if (dot >= 0) {
            ((ScrollerNumberPicker) view.findViewById(R.id.activity_personal_edit_data_wv_dot)).setSelection(dot);
        }
        view.findViewById(R.id.activity_personal_edit_data_tv_ok).performClick();
    }

    private void sent(String type, String data) {
        // Waits for the newest update request to carry the given type, because requests for
        // earlier fields are still in the backend's log.
        Waits.until(() -> backend.requests(UPDATE).size() > 0 && type.equals(backend.last(UPDATE).param("type")));
        assertEquals(data, backend.last(UPDATE).param("data"));
    }

    private static PopupWindow popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails at once if the latest popup is already closed, so a stale window is never driven.
        assertTrue(window.isShowing());
        return window;
    }

    /**
     * Reads a TextView's text as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
