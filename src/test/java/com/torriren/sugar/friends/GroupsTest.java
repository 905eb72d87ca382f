/*
 * Covers the group flows. A group is found through the doctor search and opened, then joined, its
 * members are listed and searched, and it is quit after a confirmation. Two more tests reach the
 * group list by location and by a picked province. Each step registers the backend reply before
 * the tap that triggers the request, then opens the next screen from the intent the previous one
 * started. Request parameters are checked with backend.last, so the group id must flow from the
 * search result through every later request.
 */
package com.torriren.sugar.friends;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.lookdoctor.DLookDoctorSearchListActivity;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;
import com.torriren.sugar.view.sugarfriend.SugarFriendCommunityAllMemberActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendCommunityListActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendCommunityDetailActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendCommunitySearchAllMemberActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.torriren.sugar.friends.Community.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group found by the doctor search, its page, joining, its members and their search,
 * and quitting.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    /**
     * Endpoint names are shared by the reply registrations and the backend.last lookups, so a typo
     * would break both sides the same way.
     */
    static final String SEARCH = "client!queryMyMutualInfoBySearchKey.action";
    static final String DETAIL = "tangYouHui!tyhDetailInfo.action";
    static final String MEMBERS = "tyhUser_queryClientInfo.do";

    private BackendStandIn backend;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        Community.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void findJoinBrowseMembersAndQuitGroup() {
        // The search reply holds one group and no chats or doctors, so the first list row can only
        // be that group.
        backend.answer(SEARCH, "{\"code\":1,\"msg\":\"\",\"data\":{\"chat\":[],\"doctorList\":[],\"tyhList\":["
                + "{\"tyhId\":\"10001\",\"tyhName\":\"朝阳糖友汇\",\"doctorNum\":2,\"clientNum\":3,\"isJoin\":0}]}}");
        DLookDoctorSearchListActivity search = Robolectric.buildActivity(DLookDoctorSearchListActivity.class).setup().get();
        EditText box = (EditText) search.findViewById(R.id.edit_search);
        box.setText("朝阳");
        // The search runs from the keyboard's search action, not from a button, so the editor
        // action is sent directly.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Moves the scheduler clock forward so the delayed work after the search action runs
        // before the list is inspected.
        Waits.advance(200);
        ListView found = (ListView) search.findViewById(R.id.listView);
        // Rows appear only after the reply is parsed, so the test polls for the first child
        // instead of reading the list at once.
        Waits.until(() -> found.getChildCount() > 0);
        found.getChildAt(0).findViewById(R.id.bg).performClick();
        // The started intent is kept and reused below to build the detail screen, so the id it
        // carries is exactly what the detail page receives.
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals("10001", open.getStringExtra("id"));

        backend.answer(DETAIL, "{\"code\":1,\"msg\":\"\",\"data\":{\"tyhId\":\"10001\",\"tyhName\":\"朝阳糖友汇\","
                + "\"adress\":\"北京 朝阳\",\"intro\":\"朝阳区的糖友\",\"userAmount\":3,\"isJoin\":0,\"doctorList\":[]}}");
        SugarFriendCommunityDetailActivity group = Robolectric.buildActivity(SugarFriendCommunityDetailActivity.class, open)
                .setup().get();
        Screens.waitShown(group, "朝阳区的糖友");
        // The detail request must carry the id taken from the search row, under the
        // tangYouHui.tyhId parameter name.
        assertEquals("10001", backend.last(DETAIL).param("tangYouHui.tyhId"));
        TextView follow = (TextView) group.findViewById(R.id.title_tv_right);
        // isJoin 0 in the reply must leave the title button on the follow label. The same button
        // later drives both join and quit.
        assertEquals(group.getString(R.string.sugar_friend_follow), follow.getText().toString());

        // join
        backend.answer("tangYouHui!joinTangYouHui.action", "{\"code\":1,\"msg\":\"\",\"data\":null}");
        follow.performClick();
        // The label change to followed is the only visible sign that the join reply was handled,
        // so the test waits for it before checking the request.
        Waits.until(() -> group.getString(R.string.sugar_friend_followed).equals(follow.getText().toString()));
        assertEquals("10001", backend.last("tangYouHui!joinTangYouHui.action").param("tangYouHui.tyhId"));

        // members, then a search among them
        backend.answer(MEMBERS, "{\"code\":1,\"msg\":\"\",\"data\":[" + member("22", "小王") + ","
                + member("23", "阿芳") + "]}");
        // The member reply is registered before the tap, because the member screen asks for its
        // list as soon as it starts.
        group.findViewById(R.id.layout_member).performClick();
        SugarFriendCommunityAllMemberActivity members = Robolectric.buildActivity(SugarFriendCommunityAllMemberActivity.class,
                shadowOf(group).getNextStartedActivity()).setup().get();
        Screens.waitShown(members, "阿芳");
        assertEquals("10001", backend.last(MEMBERS).param("tyhId"));
        // The member search screen starts with the same full list, which is why the second member
        // is awaited here before any search.
        members.findViewById(R.id.layout_search).performClick();
        SugarFriendCommunitySearchAllMemberActivity memberSearch = Robolectric.buildActivity(
                SugarFriendCommunitySearchAllMemberActivity.class, shadowOf(members).getNextStartedActivity()).setup().get();
        Screens.waitShown(memberSearch, "阿芳");
        // The new reply holds only one member. Searches go to the same endpoint as the full list,
        // and only the param parameter tells them apart.
        backend.answer(MEMBERS, "{\"code\":1,\"msg\":\"\",\"data\":[" + member("22", "小王") + "]}");
        EditText memberBox = (EditText) memberSearch.findViewById(R.id.edit_search);
        memberBox.setText("小王");
        memberBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Waits.until(() -> "小王".equals(backend.last(MEMBERS).param("param")));
        // The list can refresh after the request is seen, so each poll advances the clock 20 ms
        // and stops once the removed member's text is gone.
        Waits.until(() -> {
            Waits.advance(20);
            return !Screens.texts(memberSearch).contains("阿芳");
        });
        assertTrue(Screens.texts(memberSearch).contains("小王"));

        // quit, after confirming
        backend.answer("tangYouHui!quitTangYouHui.action", "{\"code\":1,\"msg\":\"\",\"data\":null}");
        // Tapping the already-followed button asks for confirmation instead of quitting at once.
        // Only the popup's OK sends the quit request and finishes the page.
        follow.performClick();
        popup().findViewById(R.id.dialog_prompt_btn_ok).performClick();
        Waits.until(group::isFinishing);
        assertEquals("10001", backend.last("tangYouHui!quitTangYouHui.action").param("tangYouHui.tyhId"));
    }

    /**
     * Builds one member's JSON with fixed gender, age, type and diagnosis fields. id and name are
     * inserted without escaping, so they must contain no quote or backslash.
     */
    static String member(String id, String name) {
        return "{\"clientId\":\"" + id + "\",\"userName\":\"" + name + "\",\"gender\":\"1\",\"age\":\"45\","
                + "\"isNVip\":\"0\",\"modyType\":\"3\",\"diagnosisAge\":\"2\"}";
    }

    /** The list of groups near the located place. No screen of the program opens it (see the report). */
    @Test
    public void groupListOfLocatedRegion() {
        // Both location permissions are granted first, so the list screen can ask for a location
        // instead of stopping at a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The located place decides which province the list request sends, as the provice
        // assertion below checks.
        AMapLocationClient.setTestLocation(new AMapLocation(31.23, 121.47, "上海市", "上海市", "浦东新区", "世纪大道"));
        backend.answer("tangYouHui!queryTangYouHuiList.action", "{\"code\":1,\"msg\":\"\",\"data\":{\"joinAmount\":0,"
                + "\"tyhList\":[{\"tyhId\":\"10002\",\"tyhName\":\"浦东糖友汇\",\"provice\":\"上海\",\"city\":\"浦东新区\","
                + "\"doctorNum\":0,\"clientNum\":40,\"isJoin\":0,\"doctorList\":[],\"clientList\":[]}]}}");
        try {
            SugarFriendCommunityListActivity groups = Robolectric.buildActivity(SugarFriendCommunityListActivity.class)
                    .setup().get();
            Screens.waitShown(groups, "浦东糖友汇");
            assertEquals("上海", backend.last("tangYouHui!queryTangYouHuiList.action").param("tangYouHui.provice"));
            ListView list = (ListView) groups.findViewById(R.id.listView);
            // Child 1, not child 0, is the only group's row: with one group in the reply, clicking
            // it must open that group's id.
            list.getChildAt(1).performClick();
            assertEquals("10002", shadowOf(groups).getNextStartedActivity().getStringExtra("id"));
        } finally {
            // Runs even when an assertion fails, so the test location does not leak into later
            // tests.
            AMapLocationClient.setTestLocation(null);
        }
    }

    /** A province picked with 不限 (assets/tyh_city.json) lists the whole province's groups. */
    @Test
    public void groupListOfPickedProvince() {
        String list = "tangYouHui!queryTangYouHuiList.action";
        SugarFriendCommunityListActivity groups = Robolectric.buildActivity(SugarFriendCommunityListActivity.class)
                .setup().get();
        // Tapping the title opens the region popup, and the province and city pickers are read
        // from it.
        groups.findViewById(R.id.title_tv_text).performClick();
        View region = popup();
        ScrollerNumberPicker province = (ScrollerNumberPicker) region.findViewById(R.id.province);
        // Looks up the province by name instead of by a fixed index, so a reordered city file
        // still selects the same entry.
        province.setSelection(province.findIndexOf("广东"));
        ScrollerNumberPicker city = (ScrollerNumberPicker) region.findViewById(R.id.city);
        // Index 0 of the city picker is the no-limit entry, which the next assertion pins.
        // Choosing it asks for the whole province.
        city.setSelection(0);
        assertEquals("不限", city.getSelectedValue());
        backend.answer(list, "{\"code\":1,\"msg\":\"\",\"data\":{\"joinAmount\":0,\"tyhList\":[{\"tyhId\":\"10003\","
                + "\"tyhName\":\"广州糖友汇\",\"provice\":\"广东\",\"city\":\"广州\",\"doctorNum\":0,\"clientNum\":9,"
                + "\"isJoin\":0,\"doctorList\":[],\"clientList\":[]}]}}");
        // The reply is registered before OK because confirming the popup sends the list request.
        region.findViewById(R.id.btn_ok).performClick();
        Screens.waitShown(groups, "广州糖友汇");
        assertEquals("广东", backend.last(list).param("tangYouHui.provice"));
        assertEquals("", backend.last(list).param("tangYouHui.city"));
        assertTrue(Screens.texts(groups).contains("广东"));
    }
}
