/*
 * Runs a chat screen on the Hyphenate SDK, one-to-one by default or group when the chatType extra
 * is 2. Peer and profile data come from the launching Intent or from saved state, and the peer's
 * conversation is bound to a ChatMessageAdapter-backed list that pages older messages in from the
 * local database as the user scrolls up. The screen sends text, voice, image, camera photo, video,
 * file and location messages. Each non-text send builds an EMMessage, stamps the sender's profile
 * attributes on it, inserts it into the peer's conversation, updates the adapter and scrolls to
 * the last row. Incoming messages arrive through broadcasts registered in setupChat and
 * unregistered in onDestroy, and messages for other peers raise a popup banner instead of joining
 * the list.
 */
package com.torriren.sugar.view.huanxin;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.SimplePagerAdapter;
import com.torriren.sugar.adapter.chat.ChatMessageAdapter;
import com.torriren.sugar.adapter.chat.ExpressionAdapter;
import com.torriren.sugar.adapter.chat.VoicePlayer;
import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.ChatManager;
import com.torriren.sugar.helper.OnResultListener;
import com.torriren.sugar.model.database.DoctorHistoryDao;
import com.torriren.sugar.model.database.NotificationTagDao;
import com.torriren.sugar.model.huanxin.utils.CommonUtils;
import com.torriren.sugar.view.otherview.huanxin.ExpandGridView;
import com.torriren.sugar.view.otherview.huanxin.PasteEditText;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;
import com.hyphenate.util.VoiceRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HuanxinSimpleChatActivity extends BaseActivity implements OnResultListener {
    /**
     * Public and static, so the open screen can be reached without a reference; set in setupChat
     * and cleared to null in onDestroy.
     */
    public static HuanxinSimpleChatActivity instance;

    /**
     * Request codes for startActivityForResult. onActivityResult also tests the literal codes 2,
     * 3, 5, 6, 7, 8, 10 and 14, so a new constant must not reuse any of those values or it will
     * fall into the wrong branch.
     */
    private static final int REQUEST_CODE_MAP = 4;
    private static final int REQUEST_CODE_COPY_AND_PASTE = 11;
    private static final int REQUEST_CODE_CAMERA = 18;
    private static final int REQUEST_CODE_LOCAL = 19;
    private static final int REQUEST_CODE_EXIT = 21;
    private static final int REQUEST_CODE_VIDEO = 23;
    private static final int REQUEST_CODE_SELECT_FILE = 24;
    private static final int REQUEST_CODE_ADD_TO_BLACKLIST = 25;

    private View recordingContainer;
    /**
     * Paging state for LoadMoreScrollListener: hasMore starts true and turns false once a page
     * returns fewer than pageSize messages, after which scrolling to the top no longer queries the
     * database.
     */
    private boolean loadingMore;
    private boolean hasMore = true;
    private final int pageSize = 20;

    private View recordPressview;
    ImageView micImage;
    private TextView recordingHint;
    private TextView topMsgsView;

    PasteEditText mEditTextContent;

    private InputMethodManager manager;

    /**
     * Fourteen recording animation frames, record_animate_01 to record_animate_14, filled in
     * initView.
     */
    Drawable[] micImages;

    private ClipboardManager clipboardManager;
    /**
     * Registered for the "msgAsk" action in setupChat and unregistered in onDestroy.
     */
    private BroadcastReceiver ackReceiver = new AckMessageReceiver(this);
    /**
     * Target file of the camera capture. It is written to the saved-instance bundle, so the
     * REQUEST_CODE_CAMERA result can still find the photo if the activity is recreated while the
     * camera app is in front.
     */
    private File cameraFile;
    ImageView emoticonsNormal;
    ImageView emoticonsChecked;
    LinearLayout emoticonsContainer;
    private RelativeLayout editTextLayout;
    ListView mListView;
    private VoiceRecorder voiceRecorder;
    View keyboardModeButton;
    View addPictureButton;
    /**
     * Peer id: the key for the conversation lookup, the recipient of every outgoing message and
     * the comparison target for incoming ones.
     */
    String toChatUsername;
    LinearLayout faceContainer;
    private String userImgUrl;
    private String userName;
    private ProgressBar loadMoreProgress;
    /**
     * Screen-dim wake lock held only while the talk button is pressed; it is released on finger
     * up, on a recording failure and in onPause.
     */
    private PowerManager.WakeLock wakeLock;
    private NewMessageReceiver newMessageReceiver;
    /**
     * 2 group chat 1 single chat
     */
    int conversationType;
    String userId;
    private String phone;
    /**
     * Copied onto outgoing messages as a "userType" attribute only when it equals "1".
     */
    String userType = "";
    View moreView;
    View sendButton;
    private ViewPager viewPager;
    private EMConversation conversation;
    View voiceModeButton;
    // 表情图片
    private List<String> emojiNames;

    private DoctorHistoryDao doctorHistoryDao;

    String tag = "ChatActivity";

    /**
     * Sent on every outgoing message as the "type" attribute, and saved and restored under the key
     * "type".
     */
    String messageType;

    boolean showingEmoticons;

    ChatMessageAdapter messageAdapter;

    PopupWindow topMsgPopup;
    /**
     * Receives the empty message 0 that showTopMessage posts five seconds after showing the
     * banner.
     */
    private Handler popupHandler = new SimpleDialogHandler(this);

    /**
     * Read from the "isFromChar" extra with a default of 0; the key must match the sender's
     * spelling exactly.
     */
    int fromChat;

    /**
     * Given to VoiceRecorder in initView, so recorder callbacks arrive on this handler.
     */
    private Handler voiceHandler = new SimpleAnimationHandler(this);

    private BroadcastReceiver closeChatReceiver = new SimpleCloseReceiver(this);

    /**
     * Handed to ChatMessageAdapter, so the adapter can post messages back to the activity.
     */
    private Handler chatHandler = new ChatMessageHandler(this);

    /**
     * Shows the total unread count across all conversations in topMsgsView, e.g. 3 unread gives
     * "消息(3)", and hides the view at 0. getUnreadMsgCount is queried twice, once for the test and
     * once for the text.
     */
    public void requestPermissions() {
        if (getUnreadMsgCount() != 0) {
            topMsgsView.setVisibility(View.VISIBLE);
            topMsgsView.setText("消息(" + getUnreadMsgCount() + ")");
        } else {
            topMsgsView.setVisibility(View.GONE);
        }

    }

    /**
     * Saved state is applied before initView and setupChat run, so a recreated screen reopens the
     * same peer and still knows any pending camera file. setupChat needs the views that initView
     * binds, so the two calls must stay in this order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huan_xin_simple_chat);
        // Restoring here matters because setupChat runs inside onCreate and reads toChatUsername;
        // onRestoreInstanceState runs only after onStart, too late for that.
        if (savedInstanceState != null) {
            userName = savedInstanceState.getString("userName");
            userImgUrl = savedInstanceState.getString("userImgUrl");
            userId = savedInstanceState.getString("userId");
            toChatUsername = savedInstanceState.getString("toChatUsername");
            phone = savedInstanceState.getString("phone");
            String cameraFilePath = savedInstanceState.getString("cameraFilePath");
            if (cameraFilePath != null) {
                cameraFile = new File(cameraFilePath);
            }
        }
        initView();
        setupChat();
    }

    @Override
    protected void initData() {
        // Every field is taken straight from the launching Intent; a missing extra leaves the
        // field null, except userName, which falls back below.
        toChatUsername = getIntent().getStringExtra("toChatUsername");
        phone = getIntent().getStringExtra("phone");
        userName = getIntent().getStringExtra("userName");
        if (TextUtils.isEmpty(userName)) {
            // Without a display name, a masked form of the phone extra is shown, as produced by
            // SugarUtils.maskPhone.
            userName = SugarUtils.maskPhone(phone);
        }
        userImgUrl = getIntent().getStringExtra("userImgUrl");
        userId = getIntent().getStringExtra("userId");
        userType = getIntent().getStringExtra("userType");
        fromChat = getIntent().getIntExtra("isFromChar", 0);
        messageType = getIntent().getStringExtra("type");
        Logger.error("对方手机号", toChatUsername);

    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        hideLoading();
    }

    /**
     * Binds the views, builds the two emoji pages and wires the voice and text input listeners;
     * setupChat relies on these fields being set.
     */
    protected void initView() {
        recordingContainer = findViewById(R.id.recording_container);
        micImage = (ImageView) findViewById(R.id.mic_image);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        recordPressview = findViewById(R.id.btn_press_to_speak);
        topMsgsView = (TextView) findViewById(R.id.activity_chat_tv_top_msgs);
        mListView = (ListView) findViewById(R.id.list);
        // Frames are loaded once here, so the recording animation only swaps drawables and never
        // touches resources.
        micImages = new Drawable[]{getResources().getDrawable(R.drawable.record_animate_01),
                getResources().getDrawable(R.drawable.record_animate_02),
                getResources().getDrawable(R.drawable.record_animate_03),
                getResources().getDrawable(R.drawable.record_animate_04),
                getResources().getDrawable(R.drawable.record_animate_05),
                getResources().getDrawable(R.drawable.record_animate_06),
                getResources().getDrawable(R.drawable.record_animate_07),
                getResources().getDrawable(R.drawable.record_animate_08),
                getResources().getDrawable(R.drawable.record_animate_09),
                getResources().getDrawable(R.drawable.record_animate_10),
                getResources().getDrawable(R.drawable.record_animate_11),
                getResources().getDrawable(R.drawable.record_animate_12),
                getResources().getDrawable(R.drawable.record_animate_13),
                getResources().getDrawable(R.drawable.record_animate_14),};

        // 表情list
        emojiNames = createEmojiNames(35);
        mEditTextContent = (PasteEditText) findViewById(R.id.et_sendmessage);
        addPictureButton = findViewById(R.id.btn_add_picture);
        keyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);
        editTextLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
        voiceModeButton = findViewById(R.id.btn_set_mode_voice);
        sendButton = findViewById(R.id.btn_send);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        faceContainer = (LinearLayout) findViewById(R.id.ll_face_container);
        emoticonsContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
        emoticonsNormal = (ImageView) findViewById(R.id.iv_emoticons_normal);
        emoticonsChecked = (ImageView) findViewById(R.id.iv_emoticons_checked);
        loadMoreProgress = (ProgressBar) findViewById(R.id.pb_load_more);
        emoticonsNormal.setVisibility(View.VISIBLE);
        emoticonsChecked.setVisibility(View.INVISIBLE);

        moreView = findViewById(R.id.more);

        { // init faceview
            // The 35 names from createEmojiNames are split over two pager pages: names 0 to 19 on
            // page 1 and names 20 to 34 on page 2, each page ending with a delete key.
            List<View> faceViews = new ArrayList<View>();
            View gv1 = buildExpressionPage(1);
            View gv2 = buildExpressionPage(2);
            faceViews.add(gv1);
            faceViews.add(gv2);
            SimplePagerAdapter simplePagerAdapter = new SimplePagerAdapter();
            simplePagerAdapter.setViews(faceViews);
            viewPager.setAdapter(simplePagerAdapter);
        }

        // 初始化语音
        voiceRecorder = new VoiceRecorder(voiceHandler);
        // Press-to-talk recording is driven entirely by the down, move and up handling in
        // VoiceTouchListener.
        recordPressview.setOnTouchListener(new VoiceTouchListener());
        mEditTextContent.setOnTouchListener(new SimpleChatTouchListener(this));

        mEditTextContent.addTextChangedListener(new SimpleChatTextWatcher(this));
    }

    @Override
    protected void onViewClicked(int v_id) {
        // Every click hides the soft keyboard first, so opening a picker or a panel never leaves
        // the keyboard covering it.
        PermissionUtils.hideKeyboard(activity, getWindow().getDecorView().getWindowToken());
        switch (v_id) {
            case R.id.btn_file:
                pickFile();
                break;
            case R.id.btn_picture:
                // The gallery opens only when PermissionUtils.hasPermission returns true for both
                // storage and camera; otherwise the click does nothing more.
                if (PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA)) {
                    pickImage();
                }
                break;
            case R.id.btn_take_picture:
                if (PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA)) {
                    // initTitleBar launches the camera capture, under the same two permission
                    // checks as the gallery.
                    initTitleBar();
                }
                break;
            case R.id.btn_send:
                // The raw field text is passed on; sendText drops it when its length is 0.
                String s = mEditTextContent.getText().toString();
                sendText(s);
                break;
            // Returns the panel to its default arrangement, with the button row selected, and
            // collapses moreView, so the next more() call opens on the buttons rather than the
            // faces.
            case R.id.iv_emoticons_checked: // 点击隐藏表情框
                showingEmoticons = false;
                emoticonsNormal.setVisibility(View.VISIBLE);
                emoticonsChecked.setVisibility(View.INVISIBLE);
                emoticonsContainer.setVisibility(View.VISIBLE);
                faceContainer.setVisibility(View.GONE);
                moreView.setVisibility(View.GONE);
                break;
            // Opens moreView with the face pager in place of the button row and hides the keyboard
            // so the pager is not covered.
            case R.id.iv_emoticons_normal: // 点击显示表情框
                showingEmoticons = true;
                moreView.setVisibility(View.VISIBLE);
                emoticonsNormal.setVisibility(View.INVISIBLE);
                emoticonsChecked.setVisibility(View.VISIBLE);
                emoticonsContainer.setVisibility(View.GONE);
                faceContainer.setVisibility(View.VISIBLE);
                hideSoftKeyboard();
                break;

            default:
                break;
        }

    }

    /**
     * 设置adapter
     */
    private void setupChat() {

        // Order matters here: instance, click listeners and system services first, then the title,
        // the adapter and the conversation, then the receivers, and finally any pending shared
        // image, which needs the adapter and list to exist.
        doctorHistoryDao = DoctorHistoryDao.getInstance(this);
        Log.e(tag, toChatUsername + " <> " + getDbHelper().getUserId());

        instance = this;
        emoticonsNormal.setOnClickListener(this);
        emoticonsChecked.setOnClickListener(this);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard stays closed when the screen opens; it appears only when the edit field is
        // touched.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on, dimmed, while a voice message is recorded.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        // Defaults to 1, a single chat; only 2 switches outgoing voice, video, location and file
        // messages to GroupChat.
        conversationType = getIntent().getIntExtra("chatType", 1);
        if (conversationType == 1) {
            String name = userName;
            if (TextUtils.isEmpty(name)) {
                // Masks the peer id to its first three and last four of eleven characters, e.g.
                // "ABCDEFGHIJK" becomes "ABC****HIJK"; the id needs at least 11 characters for
                // substring(7, 11).
                name = toChatUsername.substring(0, 3) + "****" + toChatUsername.substring(7, 11);
            }
            TextView textView = (TextView) findViewById(R.id.name);
            textView.setText(name);


        }

        messageAdapter = new ChatMessageAdapter(this, toChatUsername, userImgUrl, chatHandler);

        messageAdapter.setOnResultListener(this);


        mListView.setAdapter(messageAdapter);
        mListView.setOnScrollListener(new LoadMoreScrollListener());
        conversation = ChatManager.getInstance().getConversation2(toChatUsername);
        if (conversation != null) {
            // The conversation's unread count is subtracted from the notification tag store before
            // markAllMessagesAsRead, because reading it after marking would give 0 and leave the
            // stored badge too high.
            NotificationTagDao.getInstance(activity).reduceChatUnread(conversation.getUnreadMsgCount());
            conversation.markAllMessagesAsRead();
            int count = conversation.getAllMessages().size();
            Log.e(tag, count + "--count");
            if (count > 0) {
                // Jumps to the newest message, e.g. 25 loaded messages select row 24.
                mListView.setSelection(count - 1);
            }

        }

        mListView.setOnTouchListener(new SimpleChatPanelTouchListener(this));
        // 注册接收消息广播

        newMessageReceiver = new NewMessageReceiver();
        // When "newMsg" is sent as an ordered broadcast, priority 5 runs this receiver ahead of
        // lower-priority ones, and its abortBroadcast then stops them from also handling a message
        // shown here.
        IntentFilter messageFilter = new IntentFilter("newMsg");
        messageFilter.setPriority(5);
        registerReceiver(newMessageReceiver, messageFilter);

        IntentFilter ackMessageFilter = new IntentFilter("msgAsk");
        ackMessageFilter.setPriority(5);
        registerReceiver(ackReceiver, ackMessageFilter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("closeChat");
        registerReceiver(closeChatReceiver, intentFilter);

        // AppConfig.imageUri is a one-shot hand-off from elsewhere in the app: it is sent once and
        // then cleared so reopening the screen does not send it again.
        if (AppConfig.imageUri != null) {
            sendImageFromUri(AppConfig.imageUri);
            AppConfig.imageUri = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up messages that changed while another screen was in
        // front.
        messageAdapter.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 7 from any child screen closes this chat and passes RESULT_OK to the
        // caller, ahead of every other branch.
        if (resultCode == 7) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (requestCode == 3) {
            // Request 3 carries a message action: result 1 copies and result 2 deletes the message
            // at the "position" extra.
            if (resultCode == 1) {// 复制消息
                EMMessage copyMsg = messageAdapter.getMessage(data.getIntExtra("position", -1));
                if (copyMsg.getType() == EMMessage.Type.IMAGE) {
                    EMImageMessageBody imageBody = (EMImageMessageBody) copyMsg.getBody();
                    // Images are copied as the prefix "EASEMOBIMG" plus the local path, e.g.
                    // "EASEMOBIMG/sdcard/a.jpg"; the REQUEST_CODE_COPY_AND_PASTE branch strips
                    // that prefix to resend the image.
                    clipboardManager.setText("EASEMOBIMG" + imageBody.getLocalUrl());
                } else
                    clipboardManager.setText(((EMTextMessageBody) copyMsg.getBody()).getMessage());
            } else if (resultCode == 2) { // 删除消息
                EMMessage deleteMsg = messageAdapter.getMessage(data.getIntExtra("position", -1));
                conversation.removeMessage(deleteMsg.getMsgId());
                messageAdapter.refresh();
                // Selects the row just before the deleted position, e.g. deleting position 5
                // selects row 4; without the extra, the count is used and the last row is
                // selected.
                mListView.setSelection(data.getIntExtra("position", messageAdapter.getCount()) - 1);
            }

        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) { // 清空消息
                // The true flag also removes the conversation's stored messages, so the refreshed
                // list is empty.
                EMClient.getInstance().chatManager().deleteConversation(toChatUsername, true);
                messageAdapter.refresh();
            } else if (requestCode == REQUEST_CODE_CAMERA) { // 发送照片
                if (cameraFile != null && cameraFile.exists())
                    sendImage(cameraFile.getAbsolutePath());
            } else if (requestCode == REQUEST_CODE_VIDEO) {
                // The "dur" extra is in milliseconds and is divided by 1000 when sending, e.g.
                // 15300 becomes 15 seconds.
                int duration = data.getIntExtra("dur", 0);
                String videoPath = data.getStringExtra("path");
                // The thumbnail file name is "thvideo" plus the current time in milliseconds, with
                // no extension, in the SDK's image directory.
                File file = new File(PathUtil.getInstance().getImagePath(), "thvideo"
                        + System.currentTimeMillis());
                Bitmap bitmap = null;
                FileOutputStream fos = null;
                try {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
                            MediaStore.Video.Thumbnails.MICRO_KIND);
                    // When no frame can be extracted, the app's video icon is saved as the
                    // thumbnail, so a thumbnail file is still written.
                    if (bitmap == null) {
                        EMLog.d("chatactivity",
                                "problem load video thumbnail bitmap,use default icon");
                        bitmap = BitmapFactory.decodeResource(getResources(),
                                R.drawable.app_panel_video_icon);
                    }
                    fos = new FileOutputStream(file);

                    // Written as JPEG at quality 100 into the thumbnail file opened just above.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The bitmap is recycled once written, since only the file on disk is passed
                    // on to sendVideo.
                    if (bitmap != null) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                }

                // The video is sent even when the thumbnail write failed; sendVideo itself returns
                // if the video file is missing.
                sendVideo(videoPath, file.getAbsolutePath(), duration / 1000);

            } else if (requestCode == REQUEST_CODE_LOCAL) { // 发送本地图片
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendImageFromUri(selectedImage);
                    }
                }

            } else if (requestCode == REQUEST_CODE_SELECT_FILE) { // 发送选择的文件
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        sendFileFromUri(uri);
                    }
                }

            } else if (requestCode == REQUEST_CODE_MAP) { // 地图
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);
                String locationAddress = data.getStringExtra("address");
                // Sends only with a non-empty address; more(moreView) first toggles the input
                // panel.
                if (locationAddress != null && !locationAddress.equals("")) {
                    more(moreView);
                    sendLocation(latitude, longitude, "", locationAddress);
                } else {

                    showToast("无法获取到您的位置信息！");
                }

            } else if (requestCode == 5 || requestCode == 6 || requestCode == 7 || requestCode == 8
                    || requestCode == 14 || requestCode == 10) {
                handleOtherResult();
            } else if (requestCode == REQUEST_CODE_COPY_AND_PASTE) {
                if (!TextUtils.isEmpty(clipboardManager.getText())) {
                    String pasteText = clipboardManager.getText().toString();
                    if (pasteText.startsWith("EASEMOBIMG")) {
                        String filePath = pasteText.replace("EASEMOBIMG", "");
                        sendImage(filePath);
                    }
                }

            } else if (requestCode == REQUEST_CODE_ADD_TO_BLACKLIST) { // 移入黑名单
                // Blacklists the sender of the message at the "position" extra.
                EMMessage deleteMsg = messageAdapter.getMessage(data.getIntExtra("position", -1));
                addToBlacklist(deleteMsg.getFrom());
            } else {
                // Any other request code refreshes the list and passes RESULT_OK upward when the
                // conversation still has messages; an empty conversation is refreshed only for
                // REQUEST_CODE_EXIT.
                if (conversation.getAllMsgCount() > 0) {
                    messageAdapter.refresh();
                    setResult(RESULT_OK);

                } else {
                    if (requestCode == REQUEST_CODE_EXIT) {
                        messageAdapter.refresh();
                    }
                }

            }
        }
    }


    /**
     * 拍摄图片
     */
    public void initTitleBar() {
        // Captures a photo into cameraFile, named after the peer id plus the current time in
        // milliseconds and ".jpg"; the result arrives in onActivityResult under
        // REQUEST_CODE_CAMERA.
        if (!CommonUtils.isExitsSdcard()) {
            showToast("SD卡不存在，不能拍照");
            return;
        }

        cameraFile = new File(PathUtil.getInstance().getImagePath(), toChatUsername
                + System.currentTimeMillis() + ".jpg");
        // The image directory is created first, since the camera app cannot write into a missing
        // folder.
        cameraFile.getParentFile().mkdirs();

        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager()) != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // 7.0 以上通过FileProvider传递拍照文件
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uriForFile = FileProvider.getUriForFile(activity, "com.torriren.sugar.fileprovider", cameraFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                }
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            } else {
                // With no app to handle image capture, only a toast is shown and cameraFile keeps
                // the unused path.
                showToastRes(R.string.msg_no_camera);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择文件
     */
    private void pickFile() {
        // Any MIME type that can be opened as a stream; the chosen Uri is handled by
        // sendFileFromUri.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    /**
     * 选择图片
     */
    public void pickImage() {
        Intent intent;
        // Below API 19 the generic content chooser is used, otherwise the media-store picker; both
        // return through REQUEST_CODE_LOCAL to sendImageFromUri.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * 发送文本消息
     *
     * @param content message content
     */
    private void sendText(String content) {

        // Empty text is ignored; the message itself is built and sent by SendTextMessageTask.
        if (content.length() > 0) {
            new SendTextMessageTask(this, content).execute();
        }
    }

    /**
     * 发送语音
     */
    private void sendVoice(String filePath, String fileName, String length,
                           boolean isResend) {
        // A missing recording ends the send silently, with no message inserted.
        if (!(new File(filePath).exists())) {
            return;
        }
        try {
            // The length string is parsed back to an int, e.g. "4" becomes 4; a non-numeric value
            // throws and is caught below, so nothing is sent.
            final EMMessage message = EMMessage.createVoiceSendMessage(filePath,
                    Integer.parseInt(length), toChatUsername);
            if (conversationType == 2) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            }
            // The "" + prefix turns a null name into the text "null" rather than a null attribute
            // value.
            message.setAttribute("userName", "" + getDbHelper().getName());

            if (userType.equals("1")) {
                message.setAttribute("userType", userType);
            }

            message.setAttribute("chatterID", "" + getDbHelper().getUserId());
            message.setAttribute("headImage", getDbHelper().getHeadImage());
            message.setAttribute("name", getDbHelper().getName());
            message.setAttribute("mobile", getDbHelper().getMobile());
            message.setAttribute("type", messageType);

            // This local variable shadows the conversation field and is fetched fresh from
            // ChatManager for the peer.
            EMConversation conversation = ChatManager.getInstance().getConversation2(toChatUsername);
            conversation.insertMessage(message);
            messageAdapter.refresh();
            // Scrolls to the newest row so the just-inserted message is visible.
            mListView.setSelection(mListView.getCount() - 1);
            // RESULT_OK tells the caller that the conversation changed.
            setResult(RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送图片
     */
    private void sendImage(String filePath) {
        // The false flag asks the SDK not to send the full-size original image; the message
        // carries the same sender attributes as the other sends.
        final EMMessage message = EMMessage.createImageSendMessage(filePath,
                false, toChatUsername);
        message.setAttribute("userName", "" + getDbHelper().getName());

        if (userType.equals("1")) {
            message.setAttribute("userType", userType);
        }
        message.setAttribute("chatterID", "" + getDbHelper().getUserId());
        message.setAttribute("headImage", getDbHelper().getHeadImage());
        message.setAttribute("name", getDbHelper().getName());

        message.setAttribute("mobile", getDbHelper().getMobile());
        message.setAttribute("type", messageType);
        ChatManager.getInstance().getConversation2(toChatUsername).insertMessage(message);
        // The adapter is set on the list again before refreshing, which resets the list to the
        // adapter's current data.
        mListView.setAdapter(messageAdapter);
        messageAdapter.refresh();
        mListView.setSelection(mListView.getCount() - 1);
        setResult(RESULT_OK);
    }

    /**
     * 发送视频消息
     */
    private void sendVideo(String filePath, String thumbPath, int length) {
        // As with voice, a missing video file ends the send silently.
        if (!(new File(filePath).exists())) {
            return;
        }
        try {
            // length is in whole seconds, derived by the caller from the milliseconds duration.
            EMMessage message = EMMessage.createVideoSendMessage(filePath,
                    thumbPath, length, toChatUsername);
            if (conversationType == 2) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            }
            message.setAttribute("userName", "" + getDbHelper().getName());

            if (userType.equals("1")) {
                message.setAttribute("userType", userType);
            }
            message.setAttribute("chatterID", "" + getDbHelper().getUserId());
            message.setAttribute("headImage", getDbHelper().getHeadImage());
            message.setAttribute("name", getDbHelper().getName());

            message.setAttribute("mobile", getDbHelper().getMobile());
            message.setAttribute("type", messageType);
            EMConversation conversation = ChatManager.getInstance().getConversation2(toChatUsername);
            conversation.insertMessage(message);
            mListView.setAdapter(messageAdapter);
            messageAdapter.refresh();
            mListView.setSelection(mListView.getCount() - 1);
            setResult(RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据图库图片uri发送图片
     */
    private void sendImageFromUri(Uri selectedImage) {

        // A media-store Uri is resolved through its DATA column to a file path; a null cursor
        // falls back to treating the Uri path as a file path.
        Cursor cursor = getContentResolver().query(selectedImage, null, null,
                null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String picturePath = null;
            // The path stays null when the cursor is empty or has no DATA column, which leads to
            // the toast below.
            if (cursor.moveToFirst() && columnIndex != -1) {
                picturePath = cursor.getString(columnIndex);
            }
            cursor.close();

            // The literal string "null" is rejected as well as a real null.
            if (picturePath == null || picturePath.equals("null")) {
                showToast("找不到图片");
                return;
            }
            sendImage(picturePath);
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                showToast("找不到图片");
                return;
            }
            sendImage(file.getAbsolutePath());
        }

    }

    /**
     * 发送位置信息
     */
    private void sendLocation(double latitude, double longitude, String imagePath, String locationAddress) {
        // Unlike the other sends, the only attribute added here beyond the shared ones is
        // "phoneAsk" set to "0".
        EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, toChatUsername);
        if (conversationType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setAttribute("userName", "" + getDbHelper().getName());

        if (userType.equals("1")) {
            message.setAttribute("userType", userType);
        }
        message.setAttribute("phoneAsk", "0");
        message.setAttribute("chatterID", "" + getDbHelper().getUserId());
        message.setAttribute("headImage", getDbHelper().getHeadImage());
        message.setAttribute("name", getDbHelper().getName());

        message.setAttribute("mobile", getDbHelper().getMobile());
        message.setAttribute("type", messageType);
        ChatManager.getInstance().getConversation2(toChatUsername).insertMessage(message);
        mListView.setAdapter(messageAdapter);
        // The list is updated with notifyDataSetChanged here rather than messageAdapter.refresh as
        // in the other send paths.
        messageAdapter.notifyDataSetChanged();
        mListView.setSelection(mListView.getCount() - 1);
        setResult(RESULT_OK);
    }

    private void sendFileFromUri(Uri uri) {
        String filePath = null;
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            try {
                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                // getColumnIndexOrThrow throws when the column is absent; that and any other query
                // failure are caught, filePath stays null and the file is reported missing.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        }
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.exists()) {
            showToast("文件不存在");
            return;
        }
        // The limit is 10 * 1024 * 1024 = 10485760 bytes; a file of exactly that size is still
        // sent.
        if (file.length() > 10 * 1024 * 1024) {
            showToast("文件不能大于10M");
            return;
        }

        // 创建一个文件消息
        EMMessage message = EMMessage.createFileSendMessage(filePath, toChatUsername);
        // 如果是群聊，设置chattype,默认是单聊
        if (conversationType == 2)
            message.setChatType(EMMessage.ChatType.GroupChat);
        message.setAttribute("userName", "" + getDbHelper().getName());

        if (userType.equals("1")) {
            message.setAttribute("userType", userType);
        }
        message.setAttribute("chatterID", "" + getDbHelper().getUserId());
        message.setAttribute("headImage", getDbHelper().getHeadImage());
        message.setAttribute("name", getDbHelper().getName());
        message.setAttribute("mobile", getDbHelper().getMobile());
        message.setAttribute("type", messageType);
        ChatManager.getInstance().getConversation2(toChatUsername).insertMessage(message);
        mListView.setAdapter(messageAdapter);
        messageAdapter.refresh();
        mListView.setSelection(mListView.getCount() - 1);
        setResult(RESULT_OK);

    }

    /**
     * 点击文字输入框
     */
    public void editClick(View v) {
        // Tapping the edit field scrolls to the newest message and collapses the input panel,
        // resetting the emoji toggle.
        mListView.setSelection(mListView.getCount() - 1);
        if (moreView.getVisibility() == View.VISIBLE) {
            moreView.setVisibility(View.GONE);
            emoticonsNormal.setVisibility(View.VISIBLE);
            emoticonsChecked.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * 显示语音图标按钮
     */
    public void setModeVoice(View view) {

        // Switches to press-to-talk: the text field, keyboard and panel are hidden, the tapped
        // voice button is swapped for the keyboard button, and the emoji toggle is reset.
        editTextLayout.setVisibility(View.GONE);
        hideSoftKeyboard();
        moreView.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        keyboardModeButton.setVisibility(View.VISIBLE);
        recordPressview.setVisibility(View.VISIBLE);

        emoticonsNormal.setVisibility(View.VISIBLE);
        emoticonsChecked.setVisibility(View.INVISIBLE);
        emoticonsContainer.setVisibility(View.VISIBLE);
        faceContainer.setVisibility(View.GONE);
    }

    /**
     * 显示文字键盘
     */
    public void setModeKeyboard(View view) {
        // Reverses setModeVoice: the text field is restored and focused, the tapped keyboard
        // button is swapped for the voice button, and the talk button is hidden.
        editTextLayout.setVisibility(View.VISIBLE);
        moreView.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        voiceModeButton.setVisibility(View.VISIBLE);
        mEditTextContent.requestFocus();
        recordPressview.setVisibility(View.GONE);

    }

    /**
     * 点击表情图标
     */
    public void more(View view) {
        // Three-state toggle: a closed panel opens on the button row; an open panel showing faces
        // switches back to the buttons; an open panel showing buttons closes.
        if (moreView.getVisibility() == View.GONE) {
            hideSoftKeyboard();
            moreView.setVisibility(View.VISIBLE);
            emoticonsContainer.setVisibility(View.VISIBLE);
            faceContainer.setVisibility(View.GONE);
        } else {
            if (faceContainer.getVisibility() == View.VISIBLE) {
                faceContainer.setVisibility(View.GONE);
                emoticonsContainer.setVisibility(View.VISIBLE);
                emoticonsNormal.setVisibility(View.VISIBLE);
                emoticonsChecked.setVisibility(View.INVISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }
        }

    }

    final void hideSoftKeyboard() {
        // Skips only when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN. setupChat
        // sets SOFT_INPUT_STATE_ALWAYS_HIDDEN, a different value, so the keyboard is still hidden
        // after that setup. Nothing happens when no view has focus.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    private void addToBlacklist(String userName) {
        try {
            // Blocks the given user through the SDK contact manager; a HyphenateException leads to
            // the failure toast instead of the success one.
            EMClient.getInstance().contactManager().addUserToBlackList(userName, true);
            showToast("移入黑名单成功");
        } catch (HyphenateException e) {
            e.printStackTrace();
            showToast("移入黑名单失败");
        }
    }

    public void back(View view) {
        // The transition is applied right after finish, so the close uses the push-right
        // animation.
        finish();
        ActivityTransition.applyPushRightTransition(this);
    }

    /**
     * 根据表情数创建emojinames
     */
    public List<String> createEmojiNames(int x) {

        List<String> emojiNames = new ArrayList<String>();
        // Names run from "ee_1" to "ee_x" inclusive, e.g. x = 3 gives ee_1, ee_2, ee_3; any x
        // below 1 gives an empty list.
        for (int i = 1; i <= x; i++) {
            emojiNames.add("ee_" + i);

        }
        return emojiNames;
    }

    /**
     * 创建一个表情页面
     */
    private View buildExpressionPage(int position) {

        // Page 1 takes emojiNames 0 to 19 and page 2 the rest, e.g. 15 names for the 35-name list;
        // any other position holds only the delete key. Page 1 needs at least 20 names for
        // subList(0, 20).
        View view = View.inflate(this, R.layout.expression_gridview, null);
        ExpandGridView gridview = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> data = new ArrayList<String>();
        if (position == 1) {
            data.addAll(emojiNames.subList(0, 20));

        } else if (position == 2) {
            data.addAll(emojiNames.subList(20, emojiNames.size()));
        }
        // Every page ends with the "delete_expression" entry, so the delete key sits last in each
        // grid.
        data.add("delete_expression");
        ExpressionAdapter adapter = new ExpressionAdapter(this, 1, data);
        gridview.setAdapter(adapter);
        // The listener gets the adapter so a click can look up which name was tapped.
        gridview.setOnItemClickListener(new EmojiItemClickListener(this, adapter));
        return view;
    }

    // 按住说话
    class VoiceTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning false without an sdcard declines the gesture, so no move or up
                    // events follow for this press.
                    if (!CommonUtils.isExitsSdcard()) {
                        showToast("发送语音需要sdcard支持！");
                        return false;
                    }
                    if (PermissionUtils.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
                        try {
                            v.setPressed(true);
                            wakeLock.acquire();
                            // Any playing voice message is stopped before recording starts.
                            if (VoicePlayer.isPlaying()) {
                                VoicePlayer.getInstance().stopPlayVoice();
                            }
                            recordingContainer.setVisibility(View.VISIBLE);
                            recordingHint.setText("手指上滑，取消发送");
                            recordingHint.setBackgroundColor(Color.TRANSPARENT);

                            voiceRecorder.startRecording(null, toChatUsername, activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                            v.setPressed(false);
                            if (wakeLock.isHeld())
                                wakeLock.release();
                            recordingContainer.setVisibility(View.INVISIBLE);
                            Logger.error("权限", "请去设置里开启应用的录音权限哦");
                            PermissionUtils.hasPermission(activity, Manifest.permission.RECORD_AUDIO);
                            PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            return false;
                        }
                    } else {

                        // Without record permission the gesture is consumed without starting a
                        // recording.
                        return true;
                    }

                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Touch y is relative to the button, so a negative value means the finger has
                    // moved above the button's top edge; that is the cancel zone.
                    if (event.getY() < 0) {
                        recordingHint.setText("松开手指，取消发送");
                        recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                    } else {
                        recordingHint.setText("手指上滑，取消发送");
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    recordingContainer.setVisibility(View.INVISIBLE);
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    // The same above-the-button test decides the outcome: released in the cancel
                    // zone, the recording is discarded.
                    if (event.getY() < 0) {
                        // discard the recorded audio.
                        voiceRecorder.discardRecording();

                    } else {
                        // stop recording and send voice file
                        try {
                            int length = voiceRecorder.stopRecoding();
                            // A length of 0 or less is treated as too short to send, e.g. a quick
                            // tap.
                            if (length > 0) {
                                sendVoice(voiceRecorder.getVoiceFilePath(), voiceRecorder.getVoiceFileName(toChatUsername), Integer.toString(length), false);
                            } else {
                                showToast("录音时间太短");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("发送失败，请检测服务器是否连接");

                        }

                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    @Override
    public void onResult(Object data, int requestCode, int resultCode, String msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("----", "onDestroy");
        // Cleared first, so the static instance no longer points at a destroyed screen.
        instance = null;
        // Each unregister is wrapped because unregisterReceiver throws IllegalArgumentException
        // for a receiver that is not registered.
        try {
            unregisterReceiver(newMessageReceiver);
            newMessageReceiver = null;
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(ackReceiver);
            ackReceiver = null;
        } catch (Exception e) {
        }
        unregisterReceiver(closeChatReceiver);


    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen releases the wake lock, stops playback, and discards an in-progress
        // recording so a half-held press is never sent.
        if (wakeLock.isHeld())
            wakeLock.release();
        if (VoicePlayer.isPlaying() && VoicePlayer.getInstance() != null) {
            VoicePlayer.getInstance().stopPlayVoice();
        }
        if (voiceRecorder.isRecording()) {
            voiceRecorder.discardRecording();
            recordingContainer.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * When scrolling stops with the first row visible, loads up to pageSize older messages before
     * the adapter's first message, e.g. a page of 12 when 20 were asked for sets hasMore to false.
     */
    private class LoadMoreScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0 && !loadingMore && hasMore) {
                loadMoreProgress.setVisibility(View.VISIBLE);
                List<EMMessage> messages;
                try {
                    // Both chat types use the same call: loading older messages before the id of
                    // the first message shown.
                    if (conversationType == 1) {
                        messages = conversation.loadMoreMsgFromDB(messageAdapter.getMessage(0).getMsgId(), pageSize);
                    } else {
                        messages = conversation.loadMoreMsgFromDB(messageAdapter.getMessage(0).getMsgId(), pageSize);
                    }
                } catch (Exception e1) {
                    loadMoreProgress.setVisibility(View.GONE);
                    return;
                }
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                }
                // A page of 0 messages also stops paging; a full page leaves hasMore true for the
                // next scroll.
                if (messages.size() != 0) {
                    // 刷新ui
                    messageAdapter.notifyDataSetChanged();
                    if (messages.size() != pageSize)
                        hasMore = false;
                } else {
                    hasMore = false;
                }
                loadMoreProgress.setVisibility(View.GONE);
                loadingMore = false;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /**
     * 新消息广播接收者
     */
    private class NewMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String from = intent.getStringExtra("from");
            String msgId = intent.getStringExtra("msgid");
            Logger.error(" 消息页面新消息", "" + msgId);
            Log.e("", from + "  " + msgId);
            // The message is looked up by id; when it is not found, the code skips the peer checks
            // and goes straight to refresh and abort.
            EMMessage message = EMClient.getInstance().chatManager().getMessage(msgId);

            // A sender with no DoctorHistoryDao record for this user triggers a "refreshMessage"
            // broadcast.
            if (doctorHistoryDao.getByPhone(from, getDbHelper().getUserId()) == null) {
                sendBroadcast(new Intent("refreshMessage"));
            }
            if (message != null) {
                String msgNotifyFrom;

                // For group messages the target is the group id in getTo(), not the sender, so a
                // group message matches this screen when the group id equals toChatUsername.
                if (message.getChatType() == EMMessage.ChatType.GroupChat)
                    msgNotifyFrom = message.getTo();
                else
                    msgNotifyFrom = from;

                if (!msgNotifyFrom.equals(toChatUsername)) {

                    try {
                        String userName = message.getStringAttribute("userName");
                        requestPermissions();
                        if (message.getType() == EMMessage.Type.TXT) {
                            if (TextUtils.isEmpty(userName)) {
                                showTopMessage(toChatUsername, ((EMTextMessageBody) message.getBody()).getMessage());
                            } else {
                                showTopMessage(userName, ((EMTextMessageBody) message.getBody()).getMessage());
                            }
                        } else {
                            // Non-text messages show a fixed notice instead of their content,
                            // under the sender's userName attribute.
                            showTopMessage(userName, "您有一条新的回复");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning here skips abortBroadcast, so lower-priority receivers still
                    // handle messages for other peers.
                    return;
                } else if (msgNotifyFrom.equals(toChatUsername)) {
                    // Decrements the stored badge by exactly one, since only this one message is
                    // marked read while the screen is open.
                    NotificationTagDao.getInstance(activity).reduceChatUnread(1);
                    if (conversation != null) {
                        conversation.markAllMessagesAsRead();
                    }
                }


            }

            // 显示消息
            messageAdapter.refresh();
            mListView.setSelection(mListView.getCount() - 1);

            abortBroadcast();

        }
    }

    private void showTopMessage(String name, String msg) {
        // A new PopupWindow is built on every call and assigned to topMsgPopup, anchored under the
        // top bar unless the activity is finishing.
        View view_pop = getLayoutInflater().inflate(R.layout.pop_chat_top_msg, null, false);
        topMsgPopup = new PopupWindow(view_pop, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (!isFinishing() && topMsgPopup != null && !topMsgPopup.isShowing()) {
            topMsgPopup.showAsDropDown(findViewById(R.id.top_bar));
        }
        TextView infoView_name = (TextView) view_pop.findViewById(R.id.pop_chat_top_tv_name);
        TextView infoView_msg = (TextView) view_pop.findViewById(R.id.pop_chat_top_tv_msg);

        // The texts are set after showing; the popup displays the same view objects, so the update
        // appears in it.
        infoView_name.setText(name + "：");
        infoView_msg.setText(msg);
        Log.e(tag, "name-->" + name + "  msg-->" + msg);
        topMsgPopup.setFocusable(true);
        topMsgPopup.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        topMsgPopup.setTouchable(true);

        // Posts message 0 to popupHandler after 5000 ms, i.e. five seconds after the banner
        // appears.
        popupHandler.sendEmptyMessageDelayed(0, 5000);
    }

    public int getUnreadMsgCount() {
        EMClient cliten = EMClient.getInstance();

        EMChatManager chatManager = cliten.chatManager();
        // Total unread across all conversations known to the SDK, not only this peer's.
        int count = chatManager.getUnreadMsgsCount();
        Log.e(tag, count + "");
        return count;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the same keys as onCreate plus messageType under "type"; the keys must match
        // those written in onSaveInstanceState.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            userName = savedInstanceState.getString("userName");
            userImgUrl = savedInstanceState.getString("userImgUrl");
            userId = savedInstanceState.getString("userId");
            toChatUsername = savedInstanceState.getString("toChatUsername");
            phone = savedInstanceState.getString("phone");
            messageType = savedInstanceState.getString("type");
            String cameraFilePath = savedInstanceState.getString("cameraFilePath");
            if (cameraFilePath != null) {
                cameraFile = new File(cameraFilePath);
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the fields that onCreate and onRestoreInstanceState read back; cameraFilePath is
        // written only when a capture is pending.
        super.onSaveInstanceState(outState);
        outState.putString("userName", userName);
        outState.putString("userImgUrl", userImgUrl);
        outState.putString("userId", userId);
        outState.putString("toChatUsername", toChatUsername);
        outState.putString("phone", phone);
        outState.putString("type", messageType);
        if (cameraFile != null) {
            System.out.println("保存拍照地址");
            outState.putString("cameraFilePath", cameraFile.getAbsolutePath());
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only collapses an open input panel; a second press leaves the
        // screen.
        if (moreView.getVisibility() == View.VISIBLE) {
            moreView.setVisibility(View.GONE);
            emoticonsNormal.setVisibility(View.VISIBLE);
            emoticonsChecked.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    private void handleOtherResult() {
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 点击notification bar进入聊天页面，保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }

}
