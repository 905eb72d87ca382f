/*
 * Sells a doctor's service for one of up to three periods (day, month, year tiles) and pays by
 * balance, Alipay or WeChat. onCreate sets up the pay-type view and tiles, then initTitleBar
 * requests the service list. The list is indexed by selectedPeriod - 1, which ties each tile to a
 * list entry. The pay button dispatches on payTypeIndex to one of the three purchase methods.
 * Payment outcomes arrive through the "wx_finish"/"yl_finish" broadcasts and the PayCallback
 * methods. The receiver is registered in onCreate and unregistered in onDestroy. After payment the
 * flow either ends with a result code or continues to the doctor chat through openChat.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.Location;
import com.torriren.sugar.R;
import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.lookdoctor.DBuyServiceListBean;
import com.torriren.sugar.bean.shopping.PayTypes;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.PayHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.huanxin.HuanxinChatActivity;
import com.torriren.sugar.view.shopping.ShoppingPayTypeView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买服务页面
 */
public class DBuyServiceActivity extends BaseActivity implements PayHelper.PayCallback {
  PayHelper payTypeController;
  /**
   * 跳转到本页需要携带参数
   */
  String docName;
  String docId;
  String docImgUrl;
  /**
   * Defaults to 2. It picks the service-list request and the post-payment path: 4 closes with
   * result 1000, 2 or 5 schedule a handler message, and 5 also changes the chat's opening text.
   */
  int serviceId;
  private int margin;
  private int screenWidth;
  int position;//跳转本页前所在列表位置
  String huanXinCode;//环信接收者id
  private String phone;
  Intent jumpIntent;
  int intoFromChat = 0;//是否通过聊天跳转
  int intoService = 0;
  private int phoneFlag;
  private DialogHelper dialogHelper;
  private UserPrefs userPrefs;

  /**
   * Selects the payment route on the pay button: 0 is Alipay, 1 is WeChat, 3 is account balance;
   * other values do nothing.
   */
  int payTypeIndex;//支付方式标记
  private IWXAPI wxApi;

  /**
   * 所需数据
   */
  List<DBuyServiceListBean> serviceList = new ArrayList<DBuyServiceListBean>();
  /**
   * 1, 2 or 3, matching the day, month and year tiles; also sent to the chat as "units".
   */
  int selectedPeriod = 1;
  private boolean purchaseRequired = true;//是否需要购买服务
  /**
   * Indexed by period unit minus one: units 1 to 4 give day, month, year and quarter.
   */
  private String[] periodNames = new String[]{"天", "月", "年", "季度"};

  /**
   * ui设计
   */
  RelativeLayout dayLayout, monthLayout;
  private RelativeLayout yearLayout;
  TextView dayPrice, dayClass;
  private TextView monthPrice;
  private TextView monthClass;
  private TextView yearPrice;
  private TextView yearClass;
  String orderNo;
  /**
   * Request id handed to openChat when no purchase is needed.
   */
  String consultingId;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_buy_d_service_layout);
    initListeners();
    initTitleBar();
    // The same receiver instance is unregistered in onDestroy; without that it would stay
    // registered after this activity is gone.
    IntentFilter filter = new IntentFilter();
    filter.addAction("wx_finish");
    filter.addAction("yl_finish");
    registerReceiver(payReceiver, filter);
  }

  /**
   * Created during construction, so it already exists when onCreate registers it.
   */
  private BroadcastReceiver payReceiver = new BuyServiceReceiver(this);

  @Override protected void onResume() {
    super.onResume();
    ShoppingPayTypeView shoppingPayTypeView =
        (ShoppingPayTypeView) findViewById(R.id.shoppingPayTypeView);
    shoppingPayTypeView.loadBalance();
  }

  @Override
  protected void initViews() {
    dialogHelper=new DialogHelper(activity);
    docId = getIntent().getStringExtra("docId");
    serviceId = getIntent().getIntExtra("serviceId", 2);
    intoService = getIntent().getIntExtra("intoService", 0);
    position = getIntent().getIntExtra("position", 0);
    huanXinCode = getIntent().getStringExtra("huanXinCode");
    phone = getIntent().getStringExtra("phone");
    docName = getIntent().getStringExtra("docName");
    docImgUrl = getIntent().getStringExtra("docImgUrl");
    intoFromChat = getIntent().getIntExtra("intoFromChat", 0);
    phoneFlag = getIntent().getIntExtra("phoneFlag", 0);
    System.out.println("docPhone::" + huanXinCode);
    SharedPreferences shared = getSharedPreferences("common", MODE_PRIVATE);
    //屏幕的宽
    screenWidth = shared.getInt("width", 480);
    // Three percent of the stored width, in integer arithmetic: the default 480 gives 1440 / 100 =
    // 14.
    margin = screenWidth * 3 / 100;
    userPrefs = UserPrefs.getInstance(getApplicationContext());
    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    wxApi.registerApp("YOUR_WECHAT_APP_ID");
  }

  @Override
  protected void initData() {
    if (TextUtils.isEmpty(docName)) {
      setTitleText("购买服务");
    } else {
      setTitleText(getString(R.string.bugservice_buy) + docName + getString(R.string.privatedoctor));
    }
    setBackEnabled(true);
  }

  @Override
  protected void initListeners() {
    final PayTypes payTypes = new PayTypes();
    // Pay types are added in the order balance (3), then 0, then 1.
    payTypes.addType(3);
    payTypes.addType(0);
    payTypes.addType(1);
    ((ShoppingPayTypeView) findViewById(R.id.shoppingPayTypeView)).setPayTypes(payTypes);
    ((ShoppingPayTypeView) findViewById(R.id.shoppingPayTypeView))
        .setOnPayTypeChangedListener(new PayTypeSelectListener(this));
    ((ShoppingPayTypeView) findViewById(R.id.shoppingPayTypeView)).selectPayType(0);

    dayPrice = (TextView) findViewById(R.id.activity_buy_service_tv_day_price);
    dayClass = (TextView) findViewById(R.id.activity_buy_service_tv_day_class);
    monthPrice = (TextView) findViewById(R.id.activity_buy_service_tv_month_price);
    monthClass = (TextView) findViewById(R.id.activity_buy_service_tv_month_class);
    yearPrice = (TextView) findViewById(R.id.activity_buy_service_tv_year_price);
    yearClass = (TextView) findViewById(R.id.activity_buy_service_tv_year_class);
    dayLayout = (RelativeLayout) findViewById(R.id.activity_buy_service_rl_day);
    monthLayout = (RelativeLayout) findViewById(R.id.activity_buy_service_rl_month);
    yearLayout = (RelativeLayout) findViewById(R.id.activity_buy_service_rl_year);
    dayLayout.setOnClickListener(this);
    monthLayout.setOnClickListener(this);
    yearLayout.setOnClickListener(this);

    payTypeController = new PayHelper(activity);
    findViewById(R.id.txt_pay).setOnClickListener(this);
  }

  @Override protected void retryLoad() {

  }

  @Override protected void onViewClicked(int clickId) {
    switch (clickId) {
      case R.id.txt_pay:
        // When purchaseRequired is false, every pay type opens the chat with consultingId instead of
        // paying. When serviceList has no entry for selectedPeriod, the tap does nothing.
        if (payTypeIndex == 0) {
          if (purchaseRequired) {
            // The entry for the selected period must exist: period 3 needs at least 3 loaded
            // services.
            if (serviceList.size() > selectedPeriod - 1) {
              buyByUnits();
            }
          } else {
            openChat(consultingId);
          }
        } else if (payTypeIndex == 1) {
          if (purchaseRequired) {
            if (serviceList.size() > selectedPeriod - 1) {
              Location.currentArea = 0;
              buyByPrice();
            }
          } else {
            openChat(consultingId);
          }
        } else if (payTypeIndex == 3) {
          //余额支付
          if (purchaseRequired) {
            // 服务列表未加载时无可支付的服务
            if (serviceList.size() > selectedPeriod - 1) {
              payWithBalance();
            }
          } else {
            openChat(consultingId);
          }
        }

        break;
      case R.id.activity_buy_service_rl_day:
        selectedPeriod = 1;
        requestPermissions();
        break;
      case R.id.activity_buy_service_rl_month:
        selectedPeriod = 2;
        requestPermissions();
        break;
      case R.id.activity_buy_service_rl_year:
        selectedPeriod = 3;
        requestPermissions();
        break;
    }
  }

  /**
   * Resets all three tiles to the unselected style and highlights the one for selectedPeriod. If
   * that period's service is loaded, it also shows its price as the amount to pay.
   */
  public void requestPermissions() {
    dayLayout.setBackgroundResource(R.drawable.ic_blue_circle);
    monthLayout.setBackgroundResource(R.drawable.ic_blue_circle);
    yearLayout.setBackgroundResource(R.drawable.ic_blue_circle);
    dayPrice.setTextColor(getResources().getColor(R.color.tabtext_color));
    dayClass.setTextColor(getResources().getColor(R.color.tabtext_color));
    monthPrice.setTextColor(getResources().getColor(R.color.tabtext_color));
    monthClass.setTextColor(getResources().getColor(R.color.tabtext_color));
    yearPrice.setTextColor(getResources().getColor(R.color.tabtext_color));
    yearClass.setTextColor(getResources().getColor(R.color.tabtext_color));
    switch (selectedPeriod) {
      case 1:
        dayLayout.setBackgroundResource(R.drawable.ic_blue_circle_press);
        dayPrice.setTextColor(getResources().getColor(R.color.white));
        dayClass.setTextColor(getResources().getColor(R.color.white));
        break;
      case 2:
        monthLayout.setBackgroundResource(R.drawable.ic_blue_circle_press);
        monthPrice.setTextColor(getResources().getColor(R.color.white));
        monthClass.setTextColor(getResources().getColor(R.color.white));
        break;
      case 3:
        yearLayout.setBackgroundResource(R.drawable.ic_blue_circle_press);
        yearPrice.setTextColor(getResources().getColor(R.color.white));
        yearClass.setTextColor(getResources().getColor(R.color.white));
        break;
    }
    if (serviceList.size() > selectedPeriod - 1) {
      ((ShoppingPayTypeView) findViewById(R.id.shoppingPayTypeView)).setPayAmount(
          (float) serviceList.get(selectedPeriod - 1).getPrice());
    }
  }

  /**
   * 请求医生的服务列表
   */
  public void initTitleBar() {
    // Requests the doctor's service list for serviceId; ServiceListCallback receives the result.
    ApiClient.getInstance()
        .queryServiceDetail(activity, docId, serviceId + "", new ServiceListCallback(this));
  }

  /**
   * 按时间段(天,月,年)购买服务
   */
  public void buyByUnits() {
    //根据选中的时间段获取serviceId
    ApiClient.getInstance()
        .buyServiceByAlipay(activity, docId, serviceList.get(selectedPeriod - 1).getServiceId() + "",
            serviceList.get(selectedPeriod - 1).getPeriodUnits() + "",
            new AlipayOrderCallback(this));
  }

  /**
   * @func：按照金额购买服务
   */
  public void buyByPrice() {
    // Unlike the Alipay route, the WeChat order also sends the price.
    ApiClient.getInstance()
        .buyServiceByWeChat(activity, docId, serviceList.get(selectedPeriod - 1).getPrice() + "",
            serviceList.get(selectedPeriod - 1).getServiceId() + "",
            serviceList.get(selectedPeriod - 1).getPeriodUnits() + "", new WxPayCallback(this));
  }

  /**
   * @func:余额支付
   */
  public void payWithBalance() {
    // Example: balance 50 and price 99 opens the recharge dialog, while balance 120 places the
    // order through the balance request.
    float curTotal = (float) serviceList.get(selectedPeriod - 1).getPrice();
    if (getDbHelper().getBalance() < curTotal) {
      dialogHelper.showDialog(getString(R.string.shop_pay_tip3), getString(R.string.shop_pay_tip4),
          getString(R.string.shop_pay_tip5), new RechargeDialogListener(this));
    } else {
      ApiClient.getInstance()
          .buyServiceByBalance(activity, docId, serviceList.get(selectedPeriod - 1).getServiceId() + "",
              serviceList.get(selectedPeriod - 1).getPeriodUnits() + "", new PurchaseCallback(this));
    }
  }

  public void queryOrder() {
    // Requests a picture consult for this doctor with both remaining arguments empty;
    // ConsultingIdCallback receives the reply.
    ApiClient.getInstance()
        .addPictureConsult(activity, docId, "", "", new ConsultingIdCallback(this));
  }

  public void checkOrder(String orderId) {
    // Reports a paid order to the server; ServiceCallback handles the response.
    ApiClient.getInstance().handlePaySuccess(activity, orderId, new ServiceCallback(this));
  }

  void openChat(String requestId) {
    // The chat opens only when AppConfig.isTestMode is true. Otherwise a toast is shown and a
    // START_LOGIN_HUAN_XIN broadcast is sent, and this page stays open.
    if (AppConfig.isTestMode) {
      Intent chatintent = new Intent(this, HuanxinChatActivity.class);
      chatintent.putExtra("docName", docName);
      chatintent.putExtra("docImgUrl", docImgUrl);
      chatintent.putExtra("docId", docId);
      chatintent.putExtra("toChatUsername", huanXinCode);//对方ID
      chatintent.putExtra("phone", phone);
      // serviceId 5 selects the home-visit opening message; every other id uses the private-doctor
      // one.
      if (serviceId == 5) {
        chatintent.putExtra("questionDescription", "我购买了您的社区内上门诊疗服务");
      } else {
        chatintent.putExtra("questionDescription", "我购买了您的私人医生服务");
      }

      chatintent.putExtra("quesFlag", 0);
      chatintent.putExtra("isover", 1);
      chatintent.putExtra("eval", 0);
      chatintent.putExtra("units", selectedPeriod);
      chatintent.putExtra("requestId", requestId);
      chatintent.putExtra("fromBuy", 1);
      chatintent.putExtra("phoneFlag", phoneFlag);
      chatintent.putExtra("type", "2");
      startActivity(chatintent);
      ActivityTransition.applySlideInTransition(this);
      // Finishing here means pressing back from the chat does not return to the purchase page.
      finish();
    } else {
      showToast("正在为您连接聊天服务器");
      Intent intent = new Intent("START_LOGIN_HUAN_XIN");
      sendBroadcast(intent);
    }
  }

  /**
   * 前台显示价格
   */
  public void showServicePrice(DBuyServiceListBean bean, int unit) {
    // Units 1 to 3 reveal and fill the matching tile; any other unit leaves the tiles untouched.
    switch (unit) {
      case 1:
        dayLayout.setVisibility(View.VISIBLE);
        dayPrice.setText("￥" + bean.getPrice());
        setPeriodText(bean.getPeriodUnits(), dayClass, bean.getTimeLength());
        break;
      case 2:
        monthLayout.setVisibility(View.VISIBLE);
        monthPrice.setText("￥" + bean.getPrice());
        setPeriodText(bean.getPeriodUnits(), monthClass, bean.getTimeLength());
        break;
      case 3:
        yearLayout.setVisibility(View.VISIBLE);
        yearPrice.setText("￥" + bean.getPrice());
        setPeriodText(bean.getPeriodUnits(), yearClass, bean.getTimeLength());
        break;
    }
  }

  /**
   * 设置时间段文字
   */
  public void setPeriodText(int unit, TextView textView, int timeLength) {
    // Example: unit 2 with timeLength 3 gives "/3月", and with timeLength 1 gives "/月". Units
    // outside 1 to 4 leave the text unchanged.
    switch (unit) {
      case 1:
        if (timeLength != 1) {
          textView.setText("/" + timeLength + periodNames[0]);
        } else if (timeLength == 1) {
          textView.setText("/" + periodNames[0]);
        }
        break;
      case 2:
        if (timeLength != 1) {
          textView.setText("/" + timeLength + periodNames[1]);
        } else if (timeLength == 1) {
          textView.setText("/" + periodNames[1]);
        }
        break;
      case 3:
        if (timeLength != 1) {
          textView.setText("/" + timeLength + periodNames[2]);
        } else if (timeLength == 1) {
          textView.setText("/" + periodNames[2]);
        }
        break;
      case 4:
        if (timeLength != 1) {
          textView.setText("/" + timeLength + periodNames[3]);
        } else if (timeLength == 1) {
          textView.setText("/" + periodNames[3]);
        }
        break;
    }
  }

  /**
   * Receives the message that onPaySuccess sends one second after a successful payment for
   * serviceId 2 or 5.
   */
  Handler handler = new BuyServiceHandler(this);


  @Override public void onPaySuccess() {
    // serviceId 4 returns result code 1000 to the caller and closes. Ids other than 2, 4 and 5 do
    // nothing after payment.
    if (serviceId == 4) {
      setResult(1000);
      finish();
    }
    else if (serviceId == 2 || serviceId == 5) {
      handler.sendEmptyMessageDelayed(0, 1000);
    }
  }

  @Override public void onPayFailed(String errorcode) {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(payReceiver);
  }
}
