package com.torriren.sugar.view.lookdoctor;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.adapter.lookdoctor.LookDoctorHistoryAdapter;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryBean;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryBuyBean;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryFreeBean;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryUserBean;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.helper.ChatManager;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.DoctorHistoryDao;
import com.torriren.sugar.model.database.NotificationTagDao;
import com.torriren.sugar.view.huanxin.HuanxinChatActivity;
import com.torriren.sugar.view.huanxin.HuanxinSimpleChatActivity;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 看医生首页
 */
public class DLookDoctorMainActivity extends BaseActivity implements AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener, RefreshableView.RefreshListener {
    /**
     * Pull-to-refresh container. Its listener is this activity, and a refresh reloads the history
     * through requestPermissions.
     */
    RefreshableView refreshView;

    String TAG = "DLookDoctorMainActivity";

    private TextView docCountText;

    private SwipeMenuListView listView;

    LookDoctorHistoryAdapter adapter;

    private SwipeMenuCreator menuCreator;

    SimpleDateFormat dateFormat;

    /**
     * Position of the most recent swipe-menu click, as passed to onMenuItemClick.
     */
    int clickedPosition;

    private DialogHelper dialogHelper;

    /**
     * Raw server lists read by initTitleBar. Each maps to one flag value in the combined history.
     */
    List<DMyHistoryBuyBean> buyList = new ArrayList<>();
    List<DMyHistoryFreeBean> freeList = new ArrayList<>();
    List<DMyHistoryBuyBean> finishedBuyList = new ArrayList<>();
    List<DMyHistoryUserBean> userList = new ArrayList<>();
    List<DMyHistoryBuyBean> doctorBuyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        setContentLayout(R.layout.activity_d_look_doctor_main_layout);
        // initListeners looks views up in the content layout, so it must follow setContentLayout.
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty list gets a visible pull-down refresh. Otherwise the data reloads quietly so
        // the current rows stay on screen.
        if (adapter.getHistories().size() == 0) {
            refreshView.startRefresh();
        } else {
            requestPermissions();
        }
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void initViews() {
        dialogHelper = new DialogHelper(activity);
        adapter = new LookDoctorHistoryAdapter(this);
        // One pattern serves both formatting message times and parsing server times. Every time
        // string compared in the sort must match it, or that entry's time falls back to 0.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The receiver listens for these actions so changes made on other screens (free questions
        // added or deleted, new messages) reach this list.
        IntentFilter filter = new IntentFilter();
        filter.addAction("addFree");
        filter.addAction("deleteFree");
        filter.addAction("newMessage");
        filter.addAction("refreshMessage");
        filter.addAction("refreshAdapter");
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected void initData() {
        setRightIconVisible(false);
        setTitleText(getString(R.string.look_go_doctortxt));
    }


    @Override
    protected void initListeners() {
        View headerView = View.inflate(this, R.layout.view_look_doctor_main_header_layout, null);
        docCountText = (TextView) headerView.findViewById(R.id.view_look_doctor_mian_look_doctor_tv_docNum);

        refreshView = (RefreshableView) findViewById(R.id.activity_look_doctor_main_refresh);
        refreshView.setRefreshBackground(R.color.white);
        refreshView.setRefreshTextColor(R.color.tabtext_color);
        listView = (SwipeMenuListView) findViewById(R.id.activity_look_doctor_main_lv_content);
        // The header must be added before setAdapter. It is why list positions are offset by one
        // in onItemClick.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);


        headerView.findViewById(R.id.layout_search).setOnClickListener(this);
        headerView.findViewById(R.id.view_look_doctor_mian_ask_doctor).setOnClickListener(this);
        headerView.findViewById(R.id.view_look_doctor_mian_look_doctor).setOnClickListener(this);

        refreshView.setRefreshListener(this);

        menuCreator = new DeleteMenuCreator(this);
        listView.setMenuCreator(menuCreator);
        listView.setOnMenuItemClickListener(this);

        listView.setOnItemClickListener(this);

        // The login hint is shown only when no user is logged in.
        if (!getDbHelper().isLogin())
            findViewById(R.id.activity_look_doctor_main_tv_login).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.activity_look_doctor_main_tv_login).setVisibility(View.GONE);

        //设置医生人数显示
        setDocCount(0);

    }

    void setDocCount(int docCount) {
        // Shown as the count followed by the "名医生" suffix, for example "0名医生".
        docCountText.setText(docCount + "名医生");
    }

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            case R.id.layout_search:  //搜索
                this.startActivityThrottled(new Intent(this, DLookDoctorSearchListActivity.class));
                break;
            case R.id.view_look_doctor_mian_ask_doctor: // 免费咨询
                // A free question needs a logged-in user. ensureLoggedIn decides whether the
                // screen opens.
                if (SessionUtils.ensureLoggedIn(activity, true))
                    this.startActivityThrottled(new Intent(this, DFreeAskActivity.class));
                break;
            case R.id.view_look_doctor_mian_look_doctor:
                this.startActivityThrottled(new Intent(this, DLookDoctorActivity.class));
                break;
        }

    }

    private BroadcastReceiver refreshReceiver = new HistoryMessageReceiver(this);

    @Override
    public void onRefresh(ViewGroup view) {
        requestPermissions();
    }

    /**
     * Converts dp to pixels for the current screen density, truncated toward zero. For example, 3
     * dp at density 1.5 gives 4.5, which becomes 4 px.
     */
    int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        clickedPosition = position;
        DMyHistoryBean historyBean = adapter.getHistories().get(position);

        if (historyBean.getFlag() == 0) { //免费的
            dialogHelper.showDialog("", 0, "是否确认删除问题？", "确定", "取消",
                    new DeleteItemCallback(this, position));
        } else if (historyBean.getFlag() == 1) { //购买的
            DMyHistoryBuyBean bean = (DMyHistoryBuyBean) adapter.getHistories().get(position).getObject();
            DoctorHistoryDao.getInstance(activity).updateCloseState(bean.getHuanXinCode(), getDbHelper().getUserId(), 1);
            adapter.getHistories().remove(position);
            adapter.notifyDataSetChanged();
        } else if (historyBean.getFlag() == 2) {  //对话的普通用户
            DMyHistoryUserBean bean = (DMyHistoryUserBean) adapter.getHistories().get(position).getObject();
            DoctorHistoryDao.getInstance(activity).updateCloseState(bean.getHuanXinCode(), getDbHelper().getUserId(), 1);
            adapter.getHistories().remove(position);
            adapter.notifyDataSetChanged();
        } else if (historyBean.getFlag() == 3) {
            DMyHistoryBuyBean bean = (DMyHistoryBuyBean) adapter.getHistories().get(position).getObject();
            DoctorHistoryDao.getInstance(activity).updateCloseState(bean.getHuanXinCode(), getDbHelper().getUserId(), 1);
            adapter.getHistories().remove(position);
            adapter.notifyDataSetChanged();
        } else {
            DMyHistoryBuyBean bean = (DMyHistoryBuyBean) adapter.getHistories().get(position).getObject();
            DoctorHistoryDao.getInstance(activity).updateCloseState(bean.getHuanXinCode(), getDbHelper().getUserId(), 1);
            adapter.getHistories().remove(position);
            adapter.notifyDataSetChanged();
        }

        // Returning false lets the swipe menu close after the item is handled.
        return false;
    }

    /**
     * 关闭免费问题
     */
    public void queryDoctors(String requestId) {
        // Closes the free question with this requestId on the server. CancelAskCallback handles
        // the reply.
        ApiClient.getInstance().closeQuestion(activity, requestId, new CancelAskCallback(this));
    }

    /**
     * 加载咨询记录，未登录时结束刷新
     */
    final void requestPermissions() {

        // When logged out there is nothing to load, so the refresh indicator is stopped instead of
        // waiting for a callback.
        if (!this.getDbHelper().isLogin()) {
            refreshView.finishRefresh();
        } else {
            // The reply is handled by MainDataCallback.
            ApiClient.getInstance().queryConsultDoctors(activity, new MainDataCallback(this));
        }
    }

    /**
     * Builds the combined history from the four server lists, tagging each entry's flag: 0 free
     * question, 1 bought, 4 finished purchase, 2 ordinary user chat, 3 doctorBuyList. It also
     * syncs each shown entry to DoctorHistoryDao before sorting and displaying. A null list is
     * skipped.
     */
    final void initTitleBar() {
        List<DMyHistoryBean> lookDoctorHistoryEntities = new ArrayList<>();

        if (freeList != null) {
            for (DMyHistoryFreeBean freeBean : freeList) {
                freeBean.setFlag(0);
                DMyHistoryBean historyBean = new DMyHistoryBean();
                historyBean.setFlag(freeBean.getFlag());
                historyBean.setObject(freeBean);
                lookDoctorHistoryEntities.add(historyBean);
            }
        }


        if (buyList != null) {
            // Only the buyList loop runs inside a transaction. endTransaction is called on both
            // paths so the database is never left inside an open transaction. Without
            // setTransactionSuccessful, the exception path rolls back every write from this loop.
            try {
                DoctorHistoryDao.getInstance(activity).getDatabase().beginTransaction();
                for (DMyHistoryBuyBean bean : buyList) {
                    bean.setFlag(1);
                    // Only close states 0 and 2 are shown. The swipe delete sets state 1, so a
                    // closed conversation stays hidden on every later rebuild even if the server
                    // still returns it.
                    if (DoctorHistoryDao.getInstance(activity).getCloseState(bean.getHuanXinCode(), getDbHelper().getUserId()) == 2
                            || DoctorHistoryDao.getInstance(activity).getCloseState(bean.getHuanXinCode(), getDbHelper().getUserId()) == 0) {
                        EMMessage fisrtEntity = null;

                        // The last chat message is read only in test mode. Otherwise a login
                        // broadcast is sent for each bean, and its last message time is left as it
                        // came from the server.
                        if (AppConfig.isTestMode) {
                            EMConversation conversation = ChatManager.getInstance().getConversation2(bean.getHuanXinCode());
                            if (conversation != null) {
                                fisrtEntity = conversation.getLastMessage();
                            }
                        } else {
                            sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
                        }

                        DMyHistoryBean lookDoctorHistoryEntity = new DMyHistoryBean();
                        lookDoctorHistoryEntity.setFlag(bean.getFlag());

                        if (fisrtEntity != null) {
                            Date date = new Date(fisrtEntity.getMsgTime());
                            // Stored with the same "yyyy-MM-dd HH:mm:ss" pattern that
                            // showHistoryList parses, so the value round-trips. Milliseconds are
                            // dropped.
                            bean.setLastMessageTime(dateFormat.format(date));
                        }

                        lookDoctorHistoryEntity.setObject(bean);
                        lookDoctorHistoryEntities.add(lookDoctorHistoryEntity);

                        // Close state 2 means the row may not exist yet, so it is inserted only if
                        // absent. State 0 is treated as an existing row and updated in place.
                        // State 1 never reaches here, because deleted entries are skipped.
                        if (DoctorHistoryDao.getInstance(activity).getCloseState(bean.getHuanXinCode(), getDbHelper().getUserId()) == 2) {
                            DoctorHistoryDao.getInstance(activity).insertIfAbsent(bean, getDbHelper().getUserId());
                        } else {
                            DoctorHistoryDao.getInstance(activity).update(bean, getDbHelper().getUserId());
                        }
                    }
                }
                DoctorHistoryDao.getInstance(activity).getDatabase().setTransactionSuccessful();
                DoctorHistoryDao.getInstance(activity).getDatabase().endTransaction();
            } catch (Exception e) {
                DoctorHistoryDao.getInstance(activity).getDatabase().endTransaction();
            }
        }

        if (finishedBuyList != null) {
            for (DMyHistoryBuyBean bean : finishedBuyList) {
                bean.setFlag(4);
                if (DoctorHistoryDao.getInstance(activity).getCloseState(bean.getHuanXinCode(), getDbHelper().getUserId()) == 2
                        || DoctorHistoryDao.getInstance(activity).getCloseState(bean.getHuanXinCode(), getDbHelper().getUserId()) == 0) {
                    EMMessage fisrtEntity = null;

                    if (AppConfig.isTestMode) {
                        EMConversation conversation = ChatManager.getInstance().getConversation2(bean.getHuanXinCode());
                        if (conversation != null) {
                            fisrtEntity = conversation.getLastMessage();
                        }
                    } else {
                        sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
                    }

                    DMyHistoryBean lookDoctorHistoryEntity = new DMyHistoryBean();
                    lookDoctorHistoryEntity.setFlag(bean.getFlag());

                    if (fisrtEntity != null) {
                        Date date = new Date(fisrtEntity.getMsgTime());
                        bean.setLastMessageTime(dateFormat.format(date));
                    }

                    lookDoctorHistoryEntity.setObject(bean);
                    lookDoctorHistoryEntities.add(lookDoctorHistoryEntity);

                    if (DoctorHistoryDao.getInstance(activity).getCloseState(bean.getHuanXinCode(), getDbHelper().getUserId()) == 2) {
                        DoctorHistoryDao.getInstance(activity).insertIfAbsent(bean, getDbHelper().getUserId());
                    } else {
                        DoctorHistoryDao.getInstance(activity).update(bean, getDbHelper().getUserId());
                    }
                }
            }
        }

        if (userList != null) {
            for (DMyHistoryUserBean bean : userList) {
                if (DoctorHistoryDao.getInstance(activity).getCloseState(bean.getHuanXinCode(), getDbHelper().getUserId()) == 2
                        || DoctorHistoryDao.getInstance(activity).getCloseState(bean.getHuanXinCode(), getDbHelper().getUserId()) == 0) {
                    EMMessage fisrtEntity = null;

                    if (AppConfig.isTestMode) {
                        EMConversation conversation = ChatManager.getInstance().getConversation2(bean.getHuanXinCode());
                        if (conversation != null) {
                            fisrtEntity = conversation.getLastMessage();
                        }
                    } else {
                        sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
                    }

                    DMyHistoryBean userHistoryBean = new DMyHistoryBean();
                    userHistoryBean.setFlag(2);

                    if (fisrtEntity != null) {
                        Date date = new Date(fisrtEntity.getMsgTime());
                        bean.setLastMessageTime(dateFormat.format(date));
                    }

                    userHistoryBean.setObject(bean);

                    lookDoctorHistoryEntities.add(userHistoryBean);

                    // The stored record for a user chat is a DMyHistoryBuyBean built from the
                    // client id, name, image and chat code with flag 2. The DAO is only given buy
                    // beans, and it finds the row's close state by the chat code.
                    DMyHistoryBuyBean buyBean = new DMyHistoryBuyBean();
                    buyBean.setDoctorId(bean.getClientId());
                    buyBean.setDoctorName(bean.getClientName());
                    buyBean.setDoctorImage(bean.getClientImage());
                    buyBean.setHuanXinCode(bean.getHuanXinCode());
                    buyBean.setFlag(2);

                    if (DoctorHistoryDao.getInstance(activity).getCloseState(bean.getHuanXinCode(), getDbHelper().getUserId()) == 2) {
                        DoctorHistoryDao.getInstance(activity).insertIfAbsent(buyBean, getDbHelper().getUserId());
                    } else {
                        DoctorHistoryDao.getInstance(activity).update(buyBean, getDbHelper().getUserId());
                    }

                }
            }
        }

        if (doctorBuyList != null) {
            for (DMyHistoryBuyBean bean : doctorBuyList) {
                if (DoctorHistoryDao.getInstance(activity).getCloseState(bean.getHuanXinCode(), getDbHelper().getUserId()) == 2
                        || DoctorHistoryDao.getInstance(activity).getCloseState(bean.getHuanXinCode(), getDbHelper().getUserId()) == 0) {
                    EMMessage fisrtEntity = null;

                    if (AppConfig.isTestMode) {
                        EMConversation conversation = ChatManager.getInstance().getConversation2(bean.getHuanXinCode());
                        if (conversation != null) {
                            fisrtEntity = conversation.getLastMessage();
                        }
                    } else {
                        sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
                    }

                    DMyHistoryBean userHistoryBean = new DMyHistoryBean();
                    userHistoryBean.setFlag(3);

                    if (fisrtEntity != null) {
                        Date date = new Date(fisrtEntity.getMsgTime());
                        bean.setLastMessageTime(dateFormat.format(date));
                    }

                    userHistoryBean.setObject(bean);

                    lookDoctorHistoryEntities.add(userHistoryBean);

                    if (DoctorHistoryDao.getInstance(activity).getCloseState(bean.getHuanXinCode(), getDbHelper().getUserId()) == 2) {
                        DoctorHistoryDao.getInstance(activity).insertIfAbsent(bean, getDbHelper().getUserId());
                    } else {
                        DoctorHistoryDao.getInstance(activity).update(bean, getDbHelper().getUserId());
                    }

                }
            }
        }

        showHistoryList(lookDoctorHistoryEntities);
        adapter.notifyDataSetChanged();
    }

    /**
     * 根据时间排序
     */
    public void showHistoryList(List<DMyHistoryBean> list) {

        DMyHistoryBean[] histories = new DMyHistoryBean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            histories[i] = list.get(i);
        }

        // Exchange sort, newest first: a pair is swapped only when the later entry's time is
        // greater, so entries with equal times keep their relative order from the input. Each
        // entry's time is recomputed for every pair it takes part in, so the cost grows with the
        // square of the list size.
        for (int i = 0; i < histories.length - 1; i++) {
            for (int j = i + 1; j < histories.length; j++) {

                long oneTime = 0;
                long twoTime = 0;

                if (histories[i].getFlag() == 0) {
                    DMyHistoryFreeBean oneBean = (DMyHistoryFreeBean) histories[i].getObject();
                    try {
                        if (!TextUtils.isEmpty(oneBean.getConTime())) {
                            oneTime = dateFormat.parse(oneBean.getConTime()).getTime();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (histories[i].getFlag() == 1) {
                    DMyHistoryBuyBean oneBean = (DMyHistoryBuyBean) histories[i].getObject();
                    try {
                        if (!TextUtils.isEmpty(oneBean.getBuyTime())) {
                            oneTime = dateFormat.parse(oneBean.getBuyTime()).getTime();
                        }
                        if (!TextUtils.isEmpty(oneBean.getLastMessageTime())) {
                            if (oneTime <= dateFormat.parse(oneBean.getLastMessageTime()).getTime())
                                oneTime = dateFormat.parse(oneBean.getLastMessageTime()).getTime();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (histories[i].getFlag() == 2) {
                    DMyHistoryUserBean oneBean = (DMyHistoryUserBean) histories[i].getObject();
                    try {
                        if (!TextUtils.isEmpty(oneBean.getLastMessageTime())) {
                            oneTime = dateFormat.parse(oneBean.getLastMessageTime()).getTime();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (histories[i].getFlag() == 3) {
                    DMyHistoryBuyBean oneBean = (DMyHistoryBuyBean) histories[i].getObject();
                    try {
                        if (!TextUtils.isEmpty(oneBean.getBuyTime())) {
                            oneTime = dateFormat.parse(oneBean.getBuyTime()).getTime();
                        }
                        if (!TextUtils.isEmpty(oneBean.getLastMessageTime())) {
                            if (oneTime <= dateFormat.parse(oneBean.getLastMessageTime()).getTime())
                                oneTime = dateFormat.parse(oneBean.getLastMessageTime()).getTime();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Same per-flag time rules as for histories[i]. Flag 4 (finished purchases) has no
                // branch here, so its time stays 0 and those entries sink to the end. An empty or
                // unparsable time also counts as 0.
                if (histories[j].getFlag() == 0) {
                    DMyHistoryFreeBean twoBean = (DMyHistoryFreeBean) histories[j].getObject();
                    try {
                        if (!TextUtils.isEmpty(twoBean.getConTime())) {
                            twoTime = dateFormat.parse(twoBean.getConTime()).getTime();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (histories[j].getFlag() == 1) {
                    DMyHistoryBuyBean twoBean = (DMyHistoryBuyBean) histories[j].getObject();
                    try {
                        if (!TextUtils.isEmpty(twoBean.getBuyTime())) {
                            twoTime = dateFormat.parse(twoBean.getBuyTime()).getTime();
                        }
                        if (!TextUtils.isEmpty(twoBean.getLastMessageTime())) {
                            if (twoTime <= dateFormat.parse(twoBean.getLastMessageTime()).getTime())
                                twoTime = dateFormat.parse(twoBean.getLastMessageTime()).getTime();
                        }
                    } catch (Exception e) {
                        // 解析失败时保留已得到的时间
                    }
                } else if (histories[j].getFlag() == 2) {
                    DMyHistoryUserBean twoBean = (DMyHistoryUserBean) histories[j].getObject();
                    try {
                        if (!TextUtils.isEmpty(twoBean.getLastMessageTime())) {
                            twoTime = dateFormat.parse(twoBean.getLastMessageTime()).getTime();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (histories[j].getFlag() == 3) {
                    DMyHistoryBuyBean twoBean = (DMyHistoryBuyBean) histories[j].getObject();
                    try {
                        if (!TextUtils.isEmpty(twoBean.getBuyTime())) {
                            twoTime = dateFormat.parse(twoBean.getBuyTime()).getTime();
                        }
                        if (!TextUtils.isEmpty(twoBean.getLastMessageTime())) {
                            if (twoTime <= dateFormat.parse(twoBean.getLastMessageTime()).getTime())
                                twoTime = dateFormat.parse(twoBean.getLastMessageTime()).getTime();
                        }
                    } catch (Exception e) {
                        // 解析失败时保留已得到的时间
                    }
                }

                //比较两个时间的大小
                if (oneTime < twoTime) {
                    DMyHistoryBean n = new DMyHistoryBean();
                    n = histories[i];
                    histories[i] = histories[j];
                    histories[j] = n;
                }
            }
        }

        // The caller's list is cleared and refilled in sorted order, so it is changed in place.
        // The adapter's list is then replaced with the same order. Refreshing the view is left to
        // the caller.
        list.clear();
        int unRead = 0;
        for (int i = 0; i < histories.length; i++) {
            try {
                DMyHistoryBean bean = histories[i];
                // The unread total counts only flags 1, 2 and 3. Free questions and finished
                // purchases add nothing. A missing conversation is skipped, and an exception on
                // one entry still lets that entry be added to the list.
                switch (bean.getFlag()) {
                    case 1:
                        EMConversation conversation = ChatManager.getInstance().getConversation2(((DMyHistoryBuyBean) bean.getObject()).getHuanXinCode());
                        if (conversation != null) {
                            unRead += conversation.getUnreadMsgCount();
                        }
                        break;
                    case 2:
                        EMConversation conversationTwo = ChatManager.getInstance().getConversation2(((DMyHistoryUserBean) bean.getObject()).getHuanXinCode());
                        if (conversationTwo != null) {
                            unRead += conversationTwo.getUnreadMsgCount();
                        }
                        break;
                    case 3:
                        EMConversation conversationThree = ChatManager.getInstance().getConversation2(((DMyHistoryBuyBean) bean.getObject()).getHuanXinCode());
                        if (conversationThree != null) {
                            unRead += conversationThree.getUnreadMsgCount();
                        }
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            list.add(histories[i]);

        }

        NotificationTagDao.getInstance(activity).setChatUnread(unRead);

        adapter.getHistories().clear();
        adapter.getHistories().addAll(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List position 0 is the header view, so data rows are offset by one. position - 1 indexes
        // the history list, and a valid row needs 1 ≤ position ≤ size.
        if (adapter.getHistories().size() > 0 && position < adapter.getHistories().size() + 1) {
            if (position == 0) {
                return;
            }
            Log.e(TAG, position + "  " + freeList.size());
            final DMyHistoryBean bean = adapter.getHistories().get(position - 1);

            if (bean.getFlag() == 0) {  //免费的
                // A free question has no doctor chat yet, so the tap offers to edit the question
                // again or keep waiting.
                dialogHelper.showDialog("", R.drawable.lookdoctor_wait_icon, "暂时没有医生解答问题，请耐心等待", "重新编辑", "再等等", new HistoryItemClickCallback(this, bean));
            } else {
                // Chats open only in test mode. Otherwise the tap just asks the chat server to log
                // in, and the user has to tap again.
                if (AppConfig.isTestMode) {
                    if (bean.getFlag() == 1) {
                        DMyHistoryBuyBean buyBean = (DMyHistoryBuyBean) bean.getObject();
                        Intent intent = new Intent(this, HuanxinChatActivity.class);
                        intent.putExtra("docName", buyBean.getDoctorName());
                        intent.putExtra("docImgUrl", buyBean.getDoctorImage());
                        intent.putExtra("docId", "" + buyBean.getDoctorId());
                        intent.putExtra("toChatUsername", buyBean.getHuanXinCode());
                        intent.putExtra("phone", buyBean.getDoctorPhone());
                        intent.putExtra("questionDescription", "");
                        intent.putExtra("question", "");
                        intent.putExtra("quesFlag", 3);
                        intent.putExtra("requestId", buyBean.getPictureId());
                        intent.putExtra("fromBuy", 1);
                        intent.putExtra("care", buyBean.getCare());
                        intent.putExtra("phoneFlag", buyBean.getPhoneFlag());
                        intent.putExtra("buyTime", buyBean.getBuyTime());
                        intent.putExtra("units", buyBean.getUnits());
                        intent.putExtra("isover", buyBean.getIsover());
                        intent.putExtra("eval", buyBean.getEval());
                        intent.putExtra("flag", bean.getFlag());
                        intent.putExtra("type", "2");
                        Log.e(TAG, buyBean.getCare() + "  care");
                        this.startActivityThrottled(intent);
                    } else if (bean.getFlag() == 4) {
                        DMyHistoryBuyBean buyBean = (DMyHistoryBuyBean) bean.getObject();
                        Intent intent = new Intent(this, HuanxinChatActivity.class);
                        intent.putExtra("docName", buyBean.getDoctorName());
                        intent.putExtra("docImgUrl", buyBean.getDoctorImage());
                        intent.putExtra("docId", "" + buyBean.getDoctorId());
                        intent.putExtra("toChatUsername", buyBean.getHuanXinCode());
                        intent.putExtra("phone", buyBean.getDoctorPhone());
                        intent.putExtra("questionDescription", "");
                        intent.putExtra("question", "");
                        intent.putExtra("quesFlag", 3);
                        intent.putExtra("requestId", buyBean.getPictureId());
                        intent.putExtra("fromBuy", 1);
                        intent.putExtra("care", buyBean.getCare());
                        intent.putExtra("phoneFlag", buyBean.getPhoneFlag());
                        intent.putExtra("buyTime", buyBean.getBuyTime());
                        intent.putExtra("units", buyBean.getUnits());
                        intent.putExtra("isover", buyBean.getIsover());
                        intent.putExtra("eval", buyBean.getEval());
                        intent.putExtra("flag", bean.getFlag());
                        intent.putExtra("type", "2");
                        Log.e(TAG, buyBean.getCare() + "  care");
                        this.startActivityThrottled(intent);
                    } else if (bean.getFlag() == 2) {
                        DMyHistoryUserBean userBean = (DMyHistoryUserBean) bean.getObject();
                        Intent intent = new Intent(activity, HuanxinSimpleChatActivity.class);
                        intent.putExtra("toChatUsername", userBean.getHuanXinCode());
                        intent.putExtra("phone", userBean.getClientPhone());
                        intent.putExtra("userName", userBean.getClientName());
                        intent.putExtra("userImgUrl", userBean.getClientImage());
                        intent.putExtra("userId", userBean.getClientId() + "");
                        intent.putExtra("userType", "0");
                        intent.putExtra("isFromChar", 1);
                        intent.putExtra("type", "5");
                        this.startActivityThrottled(intent);
                    } else if (bean.getFlag() == 3) {
                        DMyHistoryBuyBean docBean = (DMyHistoryBuyBean) bean.getObject();
                        Intent intent = new Intent(activity, HuanxinSimpleChatActivity.class);
                        intent.putExtra("toChatUsername", docBean.getHuanXinCode());
                        intent.putExtra("phone", docBean.getDoctorPhone());
                        intent.putExtra("userName", docBean.getDoctorName());
                        intent.putExtra("userImgUrl", docBean.getDoctorImage());
                        intent.putExtra("userId", docBean.getDoctorId() + "");
                        intent.putExtra("userType", "2");
                        intent.putExtra("isFromChar", 1);
                        intent.putExtra("type", "4");
                        this.startActivityThrottled(intent);
                    }
                } else {
                    showToast("正在为您连接聊天服务器");
                    sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
                }
            }

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any running refresh animation when the screen is no longer visible.
        refreshView.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initViews.
        unregisterReceiver(refreshReceiver);
    }


}
