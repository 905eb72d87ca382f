/*
 * Shows the signed-in user's consultation history as one list that mixes free questions and paid
 * doctor conversations, below a header with two entry buttons. requestMyAskHistory fetches the
 * history as request code 0. handleJson keeps only the free questions whose finish state is 0 and
 * wraps every row in a DMyHistoryBean, with flag 0 for free and 1 for paid. It uses the delete
 * state in DoctorMyHistorDBHelper to decide which paid rows appear. Swiping a row either cancels a
 * free question on the server (request code 1) or closes a paid row locally, and a broadcast
 * receiver patches allDatas and freeList in place as questions and chat messages arrive.
 */
package com.torriren.sugar.ui.lookdoctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.lookdoctor.DLookDoctorMainAdapter;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryBean;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryBuyBean;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryFreeBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.DoctorMyHistorDBHelper;
import com.torriren.sugar.db.FreeAskDBHelper;
import com.torriren.sugar.logic.LogicDoctor;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.huanxin.ChatActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.DialogUtil;
import com.torriren.sugar.view.RefreshableView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问医生进入页面
 *
 */
public class DLookDoctorMainActivity extends BaseActivity implements RefreshableView.RefreshListener,SwipeMenuListView.OnMenuItemClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener{

    private String TAG = DLookDoctorMainActivity.class.getSimpleName();

    /**
     * The same list instance is handed to the adapter, so it must only be changed in place (clear,
     * add, remove) and never reassigned. Its index is the list view position minus one, because
     * the header takes position 0.
     */
    private List<DMyHistoryBean> allDatas;
    /**
     * Unlike allDatas, this field is reassigned in handleJson to the filtered list, so nothing
     * else should hold on to the old instance.
     */
    private List<DMyHistoryFreeBean> freeList;
    private List<DMyHistoryBuyBean> buyList;
    private Intent intent;
    private View viewHeader,viewFooter;
    private LinearLayout llAskDoctor;
    private LinearLayout llLookDoctor;
    private SwipeMenuListView lvContent;
    private RefreshableView mPullToRefreshView;
    private DLookDoctorMainAdapter adapter;
    private SwipeMenuCreator creator;
    private UserSharedData userShare;
    private SimpleDateFormat format;
    /**
     * Index into allDatas saved when the swipe menu is used; it is read again only when the cancel
     * response (request code 1) arrives.
     */
    private int deletePosition;
    private EMConversation conversation;
    private DoctorMyHistorDBHelper dbHelper;   //删除状态数据库工具类
    private FreeAskDBHelper freeDBHelper;	//免费提问数据库工具类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_d_look_doctor_main_layout);
        setViews();
    }

    @Override
    protected void initVariable() {
        // setViews attaches the adapter built here, so it relies on this method having run first.
        userShare = UserSharedData.getInstance(getApplicationContext());
        allDatas = new ArrayList<DMyHistoryBean>();
        buyList = new ArrayList<DMyHistoryBuyBean>();
        freeList = new ArrayList<DMyHistoryFreeBean>();
        adapter = new DLookDoctorMainAdapter(this, allDatas);
        dbHelper = new DoctorMyHistorDBHelper(this);
        freeDBHelper = new FreeAskDBHelper(this);
        // The pattern is used both to format chat message times into buyTime and to parse conTime
        // and buyTime in sortAllData. Stored strings must match it, or parsing fails and that
        // row's time counts as 0.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Actions the receiver below handles. The same receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("addFree");
        filter.addAction("deleteFree");
        filter.addAction("newMessage");
        filter.addAction("refreshMessage");
        filter.addAction("refreshAdapter");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void setTitleViews() {
        titleIvLeft.setVisibility(View.INVISIBLE);
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("问医生");
    }

    @Override
    protected void setViews() {
        // The header becomes list position 0, which is why onItemClick subtracts one before
        // indexing allDatas. The footer is kept ready for the scroll handler.
        viewHeader = View.inflate(this, R.layout.view_look_doctor_main_header_layout, null);
        viewFooter = View.inflate(this, R.layout.view_footer_loading_layout, null);
        llAskDoctor = (LinearLayout) viewHeader.findViewById(R.id.view_look_doctor_mian_ask_doctor);
        llLookDoctor = (LinearLayout) viewHeader.findViewById(R.id.view_look_doctor_mian_look_doctor);
        mPullToRefreshView = (RefreshableView) findViewById(R.id.activity_look_doctor_main_refresh);
        lvContent = (SwipeMenuListView) findViewById(R.id.activity_look_doctor_main_lv_content);
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        lvContent.addHeaderView(viewHeader);
        lvContent.setAdapter(adapter);

        llAskDoctor.setOnClickListener(this);
        llLookDoctor.setOnClickListener(this);
        mPullToRefreshView.setRefreshListener(this);

        // Every row gets the same single delete item, whatever its view type, so free and paid
        // rows can both be swiped.
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // 每个item的类型
                // 加载准备删除的item
                Log.e(TAG, menu.getViewType() + "   " + freeList.size());
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // 设置背景颜色
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // 设置Item的宽
                deleteItem.setWidth(dp2px(90));
                // 设置Item的图片
                deleteItem.setIcon(R.drawable.ic_delete);
                // 添加到menu中
                menu.addMenuItem(deleteItem);
            }
        };

        //设置mSwipeMenuCreator
        lvContent.setMenuCreator(creator);
        //设置监听事件
        lvContent.setOnMenuItemClickListener(this);
        lvContent.setOnScrollListener(this);
        lvContent.setOnItemClickListener(this);
        //请求数据
        showLoading();
        requestMyAskHistory();
    }

    @Override
    protected void doClickAction(int viewId) {
        // The header buttons are dispatched here by view id. The animation is applied to
        // getParent(), the enclosing activity when this screen is embedded in another one.
        switch (viewId) {
            case R.id.view_look_doctor_mian_ask_doctor:
                intent = new Intent(this, DFreeAskActivity.class);
                startActivity(intent);
                AnimUtil.pushLeftInAndOut(getParent());
                break;
            case R.id.view_look_doctor_mian_look_doctor:
                intent = new Intent(this, DLookDoctorActivity.class);
                startActivity(intent);
                AnimUtil.pushLeftInAndOut(getParent());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // Pull-to-refresh reuses the same request without showLoading, because the refresh view
        // shows its own progress until finishRefresh.
        requestMyAskHistory();
    }

    private int dp2px(int dp) {
        // Converts dp to pixels with the display density and truncates the result. For example, 90
        // dp at density 2.0 gives 180 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
        deletePosition = position;
        final DMyHistoryBean mBean = allDatas.get(position);
        if (mBean.getFlag() == 0) {
            DialogUtil.showDialog(this, "是否确认删除问题？", "确定", "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.dialog_prompt_btn_ok:
                                    // The row is read again from allDatas when OK is pressed,
                                    // using the captured position.
                                    DMyHistoryFreeBean fBean = (DMyHistoryFreeBean) allDatas.get(position).getObject();
                                    cancelQuestion(fBean.getPictureId());
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } else {
            DMyHistoryBuyBean bean = (DMyHistoryBuyBean) (allDatas.get(position).getObject());
            // Close state 1 keeps this doctor hidden: handleJson lists paid rows only for states 0
            // and 2, and a newMessage broadcast for state 1 resets it to 0 and shows the row
            // again.
            dbHelper.updateCloseState(bean.getDoctorPhone(), userShare.getUserID(), 1);
            allDatas.remove(position);
            adapter.notifyDataSetChanged();
        }
        return false;
    }

    private int lastItem;
    private int visibleItemCount;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScrollStateChanged stores these counts for its footer check.
        this.visibleItemCount = visibleItemCount;
        if (lvContent.getFooterViewsCount() > 0) {
            // lastItem is the index of the last visible item, not counting a footer. For example,
            // firstVisibleItem 3 and visibleItemCount 6 give 8 without a footer and 7 with one.
            lastItem = firstVisibleItem + visibleItemCount - 2;
        } else {
            lastItem = firstVisibleItem + visibleItemCount - 1;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer is added only when none is present and the list has scrolled beyond its first
        // screen. With visibleItemCount 6, a lastItem of 8 passes because 8 > 7. Message 1 removes
        // the footer two seconds later; no further data is requested.
        if (lvContent.getFooterViewsCount() < 1 && lastItem > (visibleItemCount + 1)) {
            lvContent.addFooterView(viewFooter);
            handler.sendEmptyMessageDelayed(1, 2000);

        }
        Log.e("----scrollState-->>", "" + scrollState);
        System.out.println("-------scrollState:------->>" + scrollState);
    }

    /**
     * 问医生历史
     */
    private void requestMyAskHistory() {
        // The user id, phone and platform are sent. Request code 0 routes the response to case 0
        // of handleJson.
        HttpParams params = new HttpParams();
        params.put("cid", "" + userShare.getUserID());
        params.put("mobile", userShare.getPhone());
        params.put("source", "android");
        requestGet("https://doc.clinic.example/bsk_doctor/client!getMyConsultDoctorList.action", params, 0);
    }

    /*撤销问题*/
    public void cancelQuestion(int id) {
        showLoading();
        HttpParams params = new HttpParams();
        // The question is identified by its pictureId. Request code 1 routes the response to case
        // 1 of handleJson, which removes the row at deletePosition.
        params.put("pictureConsultingInfo.id", "" + id);
        requestGet("https://doc.clinic.example/bsk_doctor/pictureConsulting!closeQuestionState.action", params,
                1);
    }

    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        switch (reqeustCode) {
            case 0: {
                // The refresh spinner is stopped as soon as any response arrives, before parsing,
                // so an empty body still ends the refresh.
                handler.sendEmptyMessageDelayed(0, 0);
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        // All three lists are cleared first, so a reload replaces the rows rather
                        // than appending to them.
                        allDatas.clear();
                        buyList.clear();
                        freeList.clear();
                        JSONObject obj = new JSONObject(jsonString);
                        // optString returns an empty string for a missing key, so a response
                        // without one section just skips that section.
                        String free = obj.optString("free");
                        String buy = obj.optString("buy");
                        if (!TextUtils.isEmpty(free)) {
                            freeList = LogicDoctor.parseMyHistorFree(free);
                            List<DMyHistoryFreeBean> fList = new ArrayList<DMyHistoryFreeBean>();
                            for (int i = 0; i < freeList.size(); i++) {
                                // Only questions with finish state 0 are kept; any other state is
                                // dropped from the list.
                                if (freeList.get(i).getFinishState() == 0) {
                                    fList.add(freeList.get(i));
                                }
                            }
                            freeList = fList;
                        }
                        if (!TextUtils.isEmpty(buy)) {
                            buyList = LogicDoctor.parseMyHistoryBuy(buy);
                        }
                        // Free rows are added first with flag 0. The sortAllData calls made for
                        // paid rows then reorder them together with those rows.
                        if (freeList.size() != 0) {
                            for (DMyHistoryFreeBean bean : freeList) {
                                DMyHistoryBean mhb = new DMyHistoryBean();
                                mhb.setFlag(0);
                                mhb.setObject(bean);
                                allDatas.add(mhb);
                            }
                        }
                        if (buyList.size() != 0) {
                            for (DMyHistoryBuyBean bean : buyList) {
                                // Paid rows are shown only for delete state 2 or 0. State 2 leads
                                // to insertData below, and state 0 leads to updateDate. Rows in
                                // state 1 are skipped entirely.
                                if (dbHelper.getDeleteSatae(bean.getDoctorPhone(), userShare.getUserID()) == 2 || dbHelper.getDeleteSatae(bean.getDoctorPhone(), userShare.getUserID()) == 0) {
                                    EMMessage message = null;
                                    // The last chat message is read only when chat is logged in.
                                    // Otherwise a login is requested by broadcast, message stays
                                    // null, and buyTime keeps the server value.
                                    if (Constants.isLogin) {
                                        conversation = EMChatManager.getInstance().getConversation(bean.getDoctorPhone());
                                        message = conversation.getLastMessage();
                                    } else {
                                        sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
                                    }
                                    DMyHistoryBean mhb = new DMyHistoryBean();
                                    mhb.setFlag(1);
                                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    // The time of the conversation's last message replaces
                                    // buyTime, formatted with the same pattern that sortAllData
                                    // parses.
                                    if (message != null) {
                                        Date date = new Date(message
                                                .getMsgTime());
                                        bean.setBuyTime(format.format(date));
                                    }
                                    mhb.setObject(bean);
                                    allDatas.add(mhb);
                                    // The whole list is re-sorted after each paid row is added, so
                                    // the final order is newest first across both kinds of row.
                                    sortAllData();
                                    if (dbHelper.getDeleteSatae(bean.getDoctorPhone(), userShare.getUserID()) == 2) {
                                        dbHelper.insertData(bean, userShare.getUserID());
                                    } else {
                                        dbHelper.updateDate(bean, userShare.getUserID());
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case 1: {
                showToast("问题撤销成功");
                // The row at deletePosition is the cancelled question. Every freeList entry with
                // its pictureId is removed, and then the row itself is removed from allDatas.
                DMyHistoryFreeBean deleteBean = (DMyHistoryFreeBean) allDatas.get(deletePosition).getObject();
                for (int i = 0; i < freeList.size(); i++) {
                    if (freeList.get(i).getPictureId() == deleteBean.getPictureId()) {
                        freeList.remove(i);
                    }
                }
                allDatas.remove(deletePosition);
                adapter.notifyDataSetChanged();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void handleNetErr(int requestCode, int errorCode) {
        super.handleNetErr(requestCode, errorCode);
        // A network error also posts message 0, so the pull-to-refresh view never stays spinning
        // after a failed request.
        handler.sendEmptyMessageDelayed(0, 0);
    }

    /**
     * The handler is created with the activity on the main thread, so finishRefresh and
     * removeFooterView run on the UI thread. Message 0 ends the refresh, and message 1 removes the
     * loading footer.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mPullToRefreshView.finishRefresh();
                    break;
                case 1:
                    lvContent.removeFooterView(viewFooter);
                    break;

                default:
                    break;
            }
            System.out.println("----------处理刷新：-------->>");
        };
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A newly asked free question is rebuilt from the intent extras, where missing int
            // extras default to 0. It is appended to freeList and stored through freeDBHelper. It
            // is then inserted at the top of allDatas without sorting.
            if ("addFree".equals(intent.getAction())) {
                int pictureId = intent.getIntExtra("pictureId", 0);
                String topic = intent.getStringExtra("topic");
                String pictureUrl = intent.getStringExtra("pictureUrl");
                String conTime = intent.getStringExtra("conTime");
                int finishState = intent.getIntExtra("finishState", 0);
                DMyHistoryFreeBean bean = new DMyHistoryFreeBean();
                bean.setClientId(userShare.getUserID());
                bean.setConTime(conTime);
                bean.setFinishState(finishState);
                bean.setPictureId(pictureId);
                bean.setPictureUrl(pictureUrl);
                bean.setTopic(topic);
                freeList.add(bean);
                freeDBHelper.insertFreeAsk(bean);
                DMyHistoryBean mBean = new DMyHistoryBean();
                mBean.setFlag(0);
                mBean.setObject(bean);
                allDatas.add(0, mBean);
                adapter.notifyDataSetChanged();
            } else if ("deleteFree".equals(intent.getAction())) {
                // The question is removed from the local database, then from allDatas (free rows
                // only, matched by pictureId), and then from freeList.
                int pictureId = intent.getIntExtra("pictureId", 0);
                Log.e(TAG, freeList.size() + "   broad");
                freeDBHelper.deleteData(pictureId);
                for (int i = 0; i < allDatas.size(); i++) {
                    if (allDatas.get(i).getFlag() == 0) {
                        DMyHistoryFreeBean bean = (DMyHistoryFreeBean) allDatas.get(i).getObject();
                        if (bean.getPictureId() == pictureId) {
                            allDatas.remove(i);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                for (int i = 0; i < freeList.size(); i++) {
                    if (freeList.get(i).getPictureId() == pictureId) {
                        freeList.remove(i);
                    }
                }
            } else if ("newMessage".equals(intent.getAction())) {
                // The row is chosen by delete state. State 2 reloads the whole history. State 1
                // reopens the closed doctor from its stored record, with the message time as
                // buyTime, at the top of the list. Otherwise the matching paid row gets the new
                // time and moves to the top.
                String doctorPhone = intent.getStringExtra("doctorPhone");
                // A missing msgTime extra defaults to 0, which the Date built from it turns into
                // the epoch.
                long msgTime = intent.getLongExtra("msgTime", 0);
                Date date = new Date(msgTime);
                Log.e(TAG, doctorPhone + "  doctorPhone");
                if (dbHelper.getDeleteSatae(doctorPhone, userShare.getUserID()) == 2) {
                    requestMyAskHistory();
                } else if (dbHelper.getDeleteSatae(doctorPhone, userShare.getUserID()) == 1) {
                    dbHelper.updateCloseState(doctorPhone, userShare.getUserID(), 0);
                    DMyHistoryBuyBean buyBean = dbHelper.getData(doctorPhone, userShare.getUserID());
                    buyBean.setBuyTime(format.format(date));
                    DMyHistoryBean bean = new DMyHistoryBean();
                    bean.setFlag(1);
                    bean.setObject(buyBean);
                    allDatas.add(0, bean);
                    adapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < allDatas.size(); i++) {
                        DMyHistoryBean bean = allDatas.get(i);
                        if (bean.getFlag() == 1) {
                            DMyHistoryBuyBean mBean = (DMyHistoryBuyBean) bean.getObject();
                            if (mBean.getDoctorPhone().equals(doctorPhone)) {
                                mBean.setBuyTime(format.format(date));
                                allDatas.remove(i);
                                allDatas.add(0, bean);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            } else if ("refreshMessage".equals(intent.getAction())) {
                // The receiver waits 500 ms before showing loading and reloading the whole
                // history.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                showLoading();
                requestMyAskHistory();
            } else if ("refreshAdapter".equals(intent.getAction())) {
                // Only redraws the rows that already exist; the data is not reloaded.
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions 1 through allDatas.size() are data rows. Position 0 is the header, and any
        // larger position is the footer. For example, with 3 rows, position 4 is ignored, and
        // position 2 opens allDatas index 1.
        if (position < (allDatas.size() + 1)) {
            Log.e(TAG, position + "  " + freeList.size());
            if ((position - 1) >= 0) {
                DMyHistoryBean mBean = allDatas.get(position - 1);
                // A free row has no doctor assigned yet, so tapping it only shows a toast.
                if (mBean.getFlag() == 0) {
                    showToast("您当前的问题还没有被抢答");
                } else {
                    // The chat screen opens only after chat login; otherwise a login is requested
                    // by broadcast and the tap does nothing more. The extras describe the paid
                    // conversation, with quesFlag 3 and fromBuy 1, and the doctor's phone serves
                    // as the chat user name.
                    if (Constants.isLogin) {
                        DMyHistoryBuyBean bean = (DMyHistoryBuyBean) mBean.getObject();
                        intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("docName", bean.getDoctorName());
                        intent.putExtra("docImgUrl", bean.getDoctorImage());
                        intent.putExtra("docId", bean.getDoctorId());
                        intent.putExtra("toChatUsername", bean.getDoctorPhone());
                        intent.putExtra("questionDescription", "");
                        intent.putExtra("question", "");
                        intent.putExtra("quesFlag", 3);
                        intent.putExtra("requestId", bean.getPid());
                        intent.putExtra("fromBuy", 1);
                        intent.putExtra("care", bean.getCare());
                        intent.putExtra("phoneFlag", bean.getPhoneFlag());
                        Log.e(TAG, bean.getCare() + "  care");
                        startActivity(intent);
                        AnimUtil.pushLeftInAndOut(getParent());
                    } else {
                        showToast("正在为您连接聊天服务器");
                        sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
                    }
                }
            }
        }
    }

    /**
     * Copies the rows into an array and runs an exchange sort that swaps whenever the earlier
     * row's time is smaller, giving newest first. Free rows use conTime and paid rows use buyTime.
     * For times 10, 30 and 20, the pass with i=0 gives 30, 10, 20 and the pass with i=1 gives 30,
     * 20, 10. Each pair is compared once, so the cost is O(n²).
     */
    public void sortAllData() {
        DMyHistoryBean[] beans = new DMyHistoryBean[allDatas.size()];
        for (int i = 0; i < allDatas.size(); i++) {
            beans[i] = allDatas.get(i);
        }
        for (int i = 0; i < beans.length - 1; i++) {
            for (int j = i + 1; j < beans.length; j++) {
                long time1 = 0, time2 = 0;
                DMyHistoryBean bean1 = beans[i];
                DMyHistoryBean bean2 = beans[j];
                if (bean1.getFlag() == 0) {
                    DMyHistoryFreeBean freeBean = (DMyHistoryFreeBean) bean1
                            .getObject();
                    try {
                        // An unparsable time leaves the value at 0, so that row sorts after every
                        // row with a valid time.
                        time1 = format.parse(freeBean.getConTime()).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    DMyHistoryBuyBean buyBean = (DMyHistoryBuyBean) bean1
                            .getObject();
                    try {
                        time1 = format.parse(buyBean.getBuyTime()).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (bean2.getFlag() == 0) {
                    DMyHistoryFreeBean freeBean = (DMyHistoryFreeBean) bean2
                            .getObject();
                    try {
                        time2 = format.parse(freeBean.getConTime()).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    DMyHistoryBuyBean buyBean = (DMyHistoryBuyBean) bean2
                            .getObject();
                    try {
                        time2 = format.parse(buyBean.getBuyTime()).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (time1 < time2) {
                    DMyHistoryBean bean = new DMyHistoryBean();
                    bean = beans[i];
                    beans[i] = beans[j];
                    beans[j] = bean;
                }
            }
        }
        // The sorted rows are written back into the same allDatas instance, so the adapter sees
        // the new order.
        allDatas.clear();
        for (int i = 0; i < beans.length; i++) {
            allDatas.add(beans[i]);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back is consumed: the method returns true and only broadcasts refresh_main_tab with tab
        // position 1, so this screen is not finished here. All other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("refresh_main_tab");
            intent.putExtra("main_tab_posi", 1);
            sendBroadcast(intent);
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call made when the screen is created.
        unregisterReceiver(receiver);
    }
}
