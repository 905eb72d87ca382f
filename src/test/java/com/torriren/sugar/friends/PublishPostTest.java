/*
 * Drives the post editor the way a user does. It opens the editor from the feed or directly with a
 * group id, then adds content through picker screens that return results. It finally checks the
 * parameters of the publish request. startForResult peeks at the editor's pending request and
 * starts that screen. returnResult then takes the request and feeds the picker's result back, so
 * each picker step needs both calls in that order. Video posting also uses a token request and an
 * upload client object set for the test, which is cleared in a finally block.
 */
package com.torriren.sugar.friends;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.amap.api.location.AMapLocationClient;
import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.sugarfriend.SearchLocationActivity;
import com.torriren.sugar.view.sugarfriend.SelectLocationActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendImageSelectorActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendPublishArticlesBigImageActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendPublishArticlesActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendsCommunityActivity;
import com.torriren.sugar.view.sugarfriend.SugarTopicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static com.torriren.sugar.friends.Community.FEED;
import static com.torriren.sugar.friends.Community.openTab;
import static com.torriren.sugar.friends.Community.popup;
import static com.torriren.sugar.friends.Community.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a post from the feed's publish button, with text, a picture from the album,
 * a topic, a place and a link; a picked picture taken out again; a place found by a word; and a
 * video post through the upload service's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest {
    /**
     * The endpoint of text and picture posts. Video posts use a separate endpoint.
     */
    static final String PUBLISH = "tyhArticle_publishV5.do";

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        Community.signIn();
        backend.answer(FEED, read("feed.json"));
    }

    @After
    public void tearDown() {
        backend.stop();
        // Clears any test location set by a test, so later tests see no leftover location even
        // after a failure.
        AMapLocationClient.setTestLocation(null);
    }

    /** Taps the feed's publish button and starts the editor it opens. */
    static SugarFriendPublishArticlesActivity openEditor() {
        // Goes through the feed so that the editor gets the group id the way the app passes it,
        // from the feed's intent.
        SugarFriendsCommunityActivity feed = openTab();
        feed.findViewById(R.id.title_tv_right).performClick();
        Intent open = shadowOf(feed).getNextStartedActivity();
        // The editor must be started for the feed's group, 10000, which the publish request later
        // repeats.
        assertEquals("10000", open.getStringExtra("tyhId"));
        return Robolectric.buildActivity(SugarFriendPublishArticlesActivity.class, open).setup().get();
    }

    /** Runs the screen the editor started for a result and hands its result back to the editor. */
    static <T extends Activity> T startForResult(Activity from, Class<T> type) {
        // Peek leaves the request pending, so returnResult can later take the same request and
        // match the result to it.
        ShadowActivity.IntentForResult request = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, request.intent).setup().get();
    }

    static void returnResult(Activity from, Activity picker) {
        // Taking the request here removes it, so the next picker step sees only its own request.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        // The picker must already have finished, having set its result, before the result can be
        // delivered. An unfinished picker means its confirm step failed.
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    /** Picks a picture (walk.jpg) from the album. */
    static void pickPicture(SugarFriendPublishArticlesActivity editor) throws Exception {
        // A real 40 by 30 JPEG is written to the cache, so the selected path points at a decodable
        // file.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "walk.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        editor.findViewById(R.id.activity_sugar_friend_publish_articles_lv_temp).performClick();
        popup().findViewById(R.id.pop_doctor_ll_pick).performClick();
        SugarFriendImageSelectorActivity album = startForResult(editor, SugarFriendImageSelectorActivity.class);
        // Selection is made through the album's callback with the file path, and its confirm
        // button then finishes it with that path as the result.
        album.onImageSelected(picture.getPath());
        album.findViewById(R.id.title_tv_right).performClick();
        returnResult(editor, album);
    }

    @Test
    public void publishTextPictureTopicPlaceAndLink() throws Exception {
        SugarFriendPublishArticlesActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.activity_sugar_friend_publish_articles_edt_content))
                .setText("今天散步一小时，血糖平稳");

        pickPicture(editor);

        // a topic
        backend.answer("tyhArticle_getTyhTopic.do", "{\"code\":1,\"msg\":\"\",\"data\":["
                + "{\"id\":12,\"title\":\"控糖经验\",\"isHot\":0},{\"id\":15,\"title\":\"运动打卡\",\"isHot\":1}]}");
        editor.findViewById(R.id.sugar_friend_select_topic).performClick();
        // The topic reply is registered before the tap because the topic screen loads its list
        // when it starts.
        SugarTopicActivity topics = startForResult(editor, SugarTopicActivity.class);
        ListView topicList = (ListView) topics.findViewById(R.id.activity_sugar_topic_lv);
        // Two topics are answered but the adapter reaches four rows, so the list holds rows
        // besides the topics. The wait ends only once the reply has been added.
        Waits.until(() -> topicList.getAdapter().getCount() == 4);
        // Position 3 is the row for the topic with id 15, as the topicId assertion at the end
        // confirms.
        topicList.performItemClick(null, 3, 0);
        returnResult(editor, topics);
        assertEquals("运动打卡", ((TextView) editor.findViewById(R.id.sf_publish_topic_name)).getText().toString());

        // a place near the located position
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The location sets the place query. Its coordinates come back as the location parameter,
        // latitude first, joined by a comma.
        AMapLocationClient.setTestLocation(new AMapLocation(39.94, 116.47, "北京市", "北京市", "朝阳区", "农展馆南路"));
        backend.answer("tyhArticle_queryAround.do", "{\"code\":1,\"msg\":\"\",\"data\":["
                + "{\"name\":\"朝阳公园\",\"address\":\"朝阳公园南路1号\",\"cityname\":\"北京市\"}]}");
        editor.findViewById(R.id.sugar_friend_publish_location).performClick();
        SelectLocationActivity places = startForResult(editor, SelectLocationActivity.class);
        Screens.waitShown(places, "朝阳公园");
        assertEquals("39.94,116.47", backend.last("tyhArticle_queryAround.do").param("location"));
        ((ListView) places.findViewById(R.id.activity_select_location_lv_data)).performItemClick(null, 1, 0);
        // Tapping a row only selects the place. The title's right button confirms it and finishes
        // the screen with the result.
        places.findViewById(R.id.title_tv_right).performClick();
        returnResult(editor, places);

        // a link
        editor.findViewById(R.id.activity_sugar_friend_publish_articles_lv_link).performClick();
        // The link box is a dialog fragment shown after the tap, so the clock is advanced before
        // it is looked up by its tag.
        Waits.advance(100);
        View linkBox = editor.getSupportFragmentManager().findFragmentByTag("custom").getView();
        ((EditText) linkBox.findViewById(R.id.activity_addarticleslink_linktxt)).setText("https://news.example/walk");
        linkBox.findViewById(R.id.activity_addarticleslink_yes).performClick();
        Waits.advance(100);

        // A score in the reply belongs to a successful publish. The editor then finishes and hands
        // the group id back.
        backend.answer(PUBLISH, "{\"code\":1,\"msg\":\"\",\"data\":{\"score\":5}}");
        editor.findViewById(R.id.title_tv_right).performClick();
        // Waiting for the request first separates a publish that was never sent from an editor
        // that did not finish.
        Waits.until(() -> backend.last(PUBLISH) != null);
        Waits.until(editor::isFinishing);

        BackendStandIn.Request sent = backend.last(PUBLISH);
        assertEquals("今天散步一小时，血糖平稳", sent.param("content"));
        assertEquals("15", sent.param("topicId"));
        // The sent place is the chosen place's city name and place name joined by a middle dot.
        assertEquals("北京市 · 朝阳公园", sent.param("location"));
        assertEquals("https://news.example/walk", sent.param("linkUrl"));
        // The author id is the signed-in user's id, 7, which no screen in this test sets.
        assertEquals("7", sent.param("userId"));
        assertEquals("10000", sent.param("tyhId"));
        assertTrue(sent.param("imageArray").contains("walk.jpg"));
        // The editor's result carries the group id, under the extra name the feed screen reads, so
        // the feed can reload that group.
        assertEquals("10000", shadowOf(editor).getResultIntent().getStringExtra("join_sf_tyhId"));
    }

    /** A picked picture, opened large, is taken out again; the post goes without it. */
    @Test
    public void pickedPictureIsRemovedInTheLargeView() throws Exception {
        // Opened directly with the group id, because this test does not need the feed.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SugarFriendPublishArticlesActivity.class)
                .putExtra("tyhId", "10000");
        SugarFriendPublishArticlesActivity editor = Robolectric.buildActivity(SugarFriendPublishArticlesActivity.class, open)
                .setup().get();
        ((EditText) editor.findViewById(R.id.activity_sugar_friend_publish_articles_edt_content))
                .setText("今天散步一小时，血糖平稳");
        pickPicture(editor);
        GridView pictures = (GridView) editor.findViewById(R.id.activity_sugar_friend_publish_articles_egv_pictures);
        // Grid position 0 is the picture just picked, and clicking it opens the large view for
        // result.
        pictures.performItemClick(null, 0, 0);
        SugarFriendPublishArticlesBigImageActivity large = startForResult(editor, SugarFriendPublishArticlesBigImageActivity.class);
        // The right button in the large view removes the picture, and the editor's picture list is
        // updated from the returned result.
        large.findViewById(R.id.activity_sugar_friend_publish_articles_iv_right).performClick();
        returnResult(editor, large);

        backend.answer(PUBLISH, "{\"code\":1,\"msg\":\"\",\"data\":{\"score\":0}}");
        editor.findViewById(R.id.title_tv_right).performClick();
        Waits.until(() -> backend.last(PUBLISH) != null);
        // With no picture left, the request carries no imageArray parameter at all, not an empty
        // one.
        assertNull(backend.last(PUBLISH).param("imageArray"));
        assertEquals("今天散步一小时，血糖平稳", backend.last(PUBLISH).param("content"));
    }

    /** Recreated while the camera is open, the editor shows no picture for the photo not yet taken. */
    @Test
    public void recreatedWhileTheCameraIsOpenShowsNoPicture() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SugarFriendPublishArticlesActivity.class)
                .putExtra("tyhId", "10000");
        ActivityController<SugarFriendPublishArticlesActivity> controller =
                Robolectric.buildActivity(SugarFriendPublishArticlesActivity.class, open).setup();
        SugarFriendPublishArticlesActivity editor = controller.get();
        // A camera activity is registered with an image capture filter, so the editor finds a
        // handler for its capture intent.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(editor.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(editor.getPackageManager()).addIntentFilterForActivity(camera, capture);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clears the starts made during setup, so the peek below sees the capture request and
        // nothing older.
        shadowOf(editor).clearNextStartedActivities();
        editor.findViewById(R.id.activity_sugar_friend_publish_articles_lv_temp).performClick();
        popup().findViewById(R.id.pop_doctor_ll_take).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(editor).peekNextStartedActivityForResult().intent.getAction());

        // Recreation stands for the activity being rebuilt while the camera is in front, before
        // any photo result comes back.
        controller.recreate();
        // The add-picture button stays visible, so the rebuilt editor has not filled a slot for
        // the photo not yet taken.
        assertEquals(View.VISIBLE,
                controller.get().findViewById(R.id.activity_sugar_friend_publish_articles_lv_temp).getVisibility());
    }

    /** The place list's first row searches places by a word. */
    @Test
    public void placeFoundByAWord() {
        backend.answer("tyhArticle_queryAround.do", "{\"code\":1,\"msg\":\"\",\"data\":["
                + "{\"name\":\"奥林匹克公园\",\"address\":\"北辰东路\",\"cityname\":\"北京市\"}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectLocationActivity.class);
        SelectLocationActivity places = Robolectric.buildActivity(SelectLocationActivity.class, open).setup().get();
        ((ListView) places.findViewById(R.id.activity_select_location_lv_data)).performItemClick(null, 0, 0);
        // The location screen's first row starts the search screen for result. startForResult
        // checks it is that screen.
        SearchLocationActivity search = startForResult(places, SearchLocationActivity.class);
        ((EditText) search.findViewById(R.id.activity_location_search_edt_content)).setText("奥林");
        // Only setText is used, with no search action, so the search screen sends its query as the
        // text changes.
        Screens.waitShown(search, "奥林匹克公园");
        // The typed word goes out as the keywords parameter of the same place query used by the
        // location list.
        assertEquals("奥林", backend.last("tyhArticle_queryAround.do").param("keywords"));

        ((ListView) search.findViewById(R.id.activity_location_search_lv)).performItemClick(null, 0, 0);
        // Choosing a result finishes the search screen. The location screen then passes the chosen
        // place on and finishes too.
        returnResult(places, search);
        assertTrue(places.isFinishing());
        // The place name reaches the location screen's own result under location_name, which the
        // editor reads.
        assertEquals("奥林匹克公园", shadowOf(places).getResultIntent().getStringExtra("location_name"));
    }

    @Test
    public void publishVideoThroughUploadService() throws Exception {
        SugarFriendPublishArticlesActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.activity_sugar_friend_publish_articles_edt_content)).setText("饭后散步");
        editor.findViewById(R.id.rl_video_container).performClick();
        popup().findViewById(R.id.pop_doctor_ll_pick).performClick();
        // the album in video mode hands back the cut video
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The album request must ask for video, with type 1. It is answered directly here, without
        // running the album screen.
        assertEquals(1, request.intent.getIntExtra("SELECT_TYPE", 0));
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "walk.mp4");
        // An empty file is enough: the editor only needs the returned path to exist before it
        // shows the video area.
        new FileOutputStream(video).close();
        // RESULT_OK with the crop_path extra is what the editor reads as a chosen video.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("crop_path", video.getPath()));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rl_show_video_container).getVisibility());

        backend.answer("tyhArticle_createTokenForUploadVideo.do",
                "{\"code\":1,\"msg\":\"\",\"data\":{\"auth\":\"AUTH1\",\"address\":\"ADDR1\"}}");
        backend.answer("tyhArticle_publishVideo.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"score\":0}}");
        // The object name given to the upload client shows up at the end of the svURL sent with
        // the post, as checked below.
        VODUploadClientImpl.setTestObject("vod-42");
        try {
            editor.findViewById(R.id.title_tv_right).performClick();
            Waits.until(() -> backend.last("tyhArticle_publishVideo.do") != null);
        } finally {
            // Cleared in finally so the upload client object does not leak into later tests when
            // the wait fails.
            VODUploadClientImpl.setTestObject(null);
        }
        BackendStandIn.Request sent = backend.last("tyhArticle_publishVideo.do");
        assertEquals("饭后散步", sent.param("content"));
        // The video address sent with the post ends with the upload object's name vod-42, set for
        // the upload client above.
        assertEquals("https://video.example/vod-42", sent.param("svURL"));
        assertEquals("10000", sent.param("tyhId"));
        Waits.until(editor::isFinishing);
    }
}
