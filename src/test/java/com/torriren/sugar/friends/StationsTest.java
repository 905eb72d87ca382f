/*
 * Checks the service-station list, its word search and a station's detail page, each loaded from
 * the `backend` object that records requests and returns set answers. The list activity is built
 * directly, and the search and detail pages are built from the intents it records when clicked.
 * The device location comes from the map library's test location, which must be set before the
 * list starts and is cleared in `tearDown`. A region picked in the list's title popup sets the
 * district that the next request sends.
 */
package com.torriren.sugar.friends;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;
import com.torriren.sugar.view.sugarfriend.OfflineServiceStationActivity;
import com.torriren.sugar.view.sugarfriend.OfflineServiceStationSearchActivity;
import com.torriren.sugar.view.sugarfriend.ServiceStationDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Service stations near the located place, a search by word, and one station's page. No
 * screen of the program opens the station list, so the test starts it itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StationsTest {
    /**
     * The station-list endpoint serves both the nearby list and the word search. Each step sets a
     * fresh answer before it triggers the request.
     */
    static final String STATIONS = "auser_queryOfflineService.do";

    private BackendStandIn backend;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        // The station requests are sent only for a signed-in user, so sign-in follows the backend
        // start.
        Community.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Clearing the test location stops a later test from starting with this located place.
        AMapLocationClient.setTestLocation(null);
    }

    @Test
    public void stationsNearMeSearchAndDetail() {
        // Both location permissions are granted, which lets the list ask for the device position
        // instead of falling back to the region picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The district here is "朝阳区". The list request is expected to send it as "北京,朝阳", the city
        // and the district joined by a comma with the trailing 区 dropped.
        AMapLocationClient.setTestLocation(new AMapLocation(39.94, 116.47, "北京市", "北京市", "朝阳区", "农展馆南路"));
        backend.answer(STATIONS, "{\"code\":1,\"msg\":\"\",\"data\":[{\"oid\":\"s8\",\"name\":\"朝阳控糖服务站\",\"district\":\"北京,朝阳\"}]}");
        OfflineServiceStationActivity stations = Robolectric.buildActivity(OfflineServiceStationActivity.class).setup().get();
        Screens.waitShown(stations, "朝阳控糖服务站");
        assertEquals("北京,朝阳", backend.last(STATIONS).param("userBo.district"));
        // The located district is shown on the list in full, with the 区, even though the request
        // drops it.
        assertTrue(Screens.texts(stations).contains("朝阳区"));

        // search by word
        ListView list = (ListView) stations.findViewById(R.id.activity_offlineservice_listView);
        // The search box is a row inside the list's first child, not a view of the activity.
        list.getChildAt(0).findViewById(R.id.layout_search).performClick();
        OfflineServiceStationSearchActivity search = Robolectric.buildActivity(OfflineServiceStationSearchActivity.class,
                shadowOf(stations).getNextStartedActivity()).setup().get();
        // The new answer must be set before the search fires, or the search would get the nearby
        // stations again.
        backend.answer(STATIONS, "{\"code\":1,\"msg\":\"\",\"data\":[{\"oid\":\"s9\",\"name\":\"海淀糖友驿站\",\"district\":\"北京,海淀\"}]}");
        EditText box = (EditText) search.findViewById(R.id.edit_search);
        box.setText("驿站");
        // Sending the search IME action is what starts the search. Setting the text alone sends
        // nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitShown(search, "海淀糖友驿站");
        assertEquals("驿站", backend.last(STATIONS).param("userBo.keyword"));

        // one station's page
        ListView found = (ListView) search.findViewById(R.id.listView);
        found.getChildAt(0).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        // The detail page learns which station to load only from this extra. "s9" is the `oid` of
        // the searched station.
        assertEquals("s9", open.getStringExtra("StationDetailuserBoid"));
        backend.answer("auser_queryOfflineServiceById.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"name\":\"海淀糖友驿站\","
                + "\"phone\":\"010-66668888\",\"address\":\"海淀区学院路5号\",\"intro\":\"免费测血糖\",\"imagesURL\":\"\"}}");
        ServiceStationDetailActivity station = Robolectric.buildActivity(ServiceStationDetailActivity.class, open).setup().get();
        // The detail page adds the labels "地址：" and "电话：" in front of the answered fields, so the
        // checks use the labelled text.
        Screens.waitShown(station, "地址：海淀区学院路5号");
        assertEquals("s9", backend.last("auser_queryOfflineServiceById.do").param("userBo.id"));
        assertTrue(Screens.texts(station).contains("电话：010-66668888"));
    }

    /** A province and city picked from the region list (assets/tyh_city.json) are searched and shown. */
    @Test
    public void pickedRegionIsSearched() {
        // This test grants no location permission and sets no location, so only the picked region
        // decides the district.
        OfflineServiceStationActivity stations = Robolectric.buildActivity(OfflineServiceStationActivity.class).setup().get();
        stations.findViewById(R.id.title_tv_text).performClick();
        View region = Community.popup();
        ScrollerNumberPicker province = (ScrollerNumberPicker) region.findViewById(R.id.province);
        // The province wheel starts at "全国" before any pick.
        assertEquals("全国", province.getSelectedValue());
        // Wheel positions are looked up by their text, so the test does not depend on where 上海
        // falls in the region list.
        province.setSelection(province.findIndexOf("上海"));
        ScrollerNumberPicker city = (ScrollerNumberPicker) region.findViewById(R.id.city);
        city.setSelection(city.findIndexOf("浦东新区"));
        backend.answer(STATIONS, "{\"code\":1,\"msg\":\"\",\"data\":[{\"oid\":\"s5\",\"name\":\"浦东糖友驿站\",\"district\":\"上海,浦东新\"}]}");
        region.findViewById(R.id.btn_ok).performClick();
        Screens.waitShown(stations, "浦东糖友驿站");
        // "浦东新区" is sent as "上海,浦东新": the province, a comma, and the city with its trailing 区
        // dropped, the same form the located district takes.
        assertEquals("上海,浦东新", backend.last(STATIONS).param("userBo.district"));
        assertTrue(Screens.texts(stations).contains("浦东新区"));
    }
}
