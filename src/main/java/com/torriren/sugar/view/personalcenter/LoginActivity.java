/*
 * Runs the login screen in two modes, password and SMS code, plus QQ, WeChat and guest sign-in.
 * Tab clicks and field listeners feed checkInput, which validates the number, password or code and
 * recolors the login button; on a real login it calls requestLogin. Third-party results arrive in
 * onComplete and go through thirdPartyLogin. handleLoginResponse replaces the stored session with
 * the server's profile, saves the account for the phone dropdown, sets push tags and starts
 * queryRecommends. Shared state across these steps includes codeLoginMode, the expected code and
 * its number, pendingPwd, rememberPwd and guestId, which must be captured before the session is
 * overwritten.
 */
package com.torriren.sugar.view.personalcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.torriren.sugar.BaseActivityNoTitle;
import com.torriren.sugar.R;
import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.batchupload.BatchUploadBean;
import com.torriren.sugar.bean.mycenter.UserBean;
import com.torriren.sugar.framework.storage.SharedPrefsHelper;
import com.torriren.sugar.framework.support.views.CountButton;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.FileUtils2;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.framework.util.Md5Utils;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.PhoneUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.ImageUtils2;
import com.torriren.sugar.helper.NameValidator;
import com.torriren.sugar.helper.OAuthHelper;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.helper.Sha1Utils;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.BloodPressDao;
import com.torriren.sugar.model.database.BloodSugarDao;
import com.torriren.sugar.model.database.RecordEatDao;
import com.torriren.sugar.model.database.DrinkRecordDao;
import com.torriren.sugar.model.database.HealthScoreDao;
import com.torriren.sugar.model.database.MedicineRemindAlarmDao;
import com.torriren.sugar.model.database.MedicineRemindDao;
import com.torriren.sugar.model.database.SleepRecordDao;
import com.torriren.sugar.model.database.SmokeRecordDao;
import com.torriren.sugar.model.database.SportRecordDao;
import com.torriren.sugar.model.database.StepDao;
import com.torriren.sugar.model.database.TakeMedicineRecordDao;
import com.torriren.sugar.model.database.TestEatDao;
import com.torriren.sugar.model.database.UserDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends BaseActivityNoTitle
        implements CompoundButton.OnCheckedChangeListener, OAuthHelper.ShareCallback {

    public Handler handler = new CodeCountdownHandler(this);
    /**
     * countdown is an instance field starting at 59, so each new instance of the screen starts
     * from that value.
     */
    int countdown = 59;

    ImageView phoneIcon;
    ImageView pwdIcon;
    /**
     * Numbers of the saved accounts, in the order UserDao returns them. It backs the autocomplete
     * adapter and decides whether btn_down is shown.
     */
    List<String> phoneList;
    EditText pwdInput;
    private PopupHelper popupHelper;
    AutoCompleteTextView phoneInput;

    private CheckBox savePwdCheck;
    /**
     * Mirrors the remember checkbox. It is true by default, so a password login stores the
     * password unless the box is unchecked first.
     */
    private boolean rememberPwd = true;
    /**
     * Password captured in checkInput at submit time so it can be saved with the account after the
     * response. Third-party logins never assign it, so there it stays null unless a password login
     * was tried earlier.
     */
    private String pendingPwd;
    List<UserBean> userList;
    BatchUploadBean pendingRecords;
    // 游客记录的数据存在游客的 cid 下；从游客身份用账号登录时记下它，登录后把这些数据传到账号
    int guestId = Integer.MAX_VALUE;
    int lastRequestCode;
    String logTag = "LoginActivity";
    DialogHelper dialogHelper;
    OAuthHelper oauthHelper;
    /**
     * false means the password tab and true means the SMS code tab. Only the two tab headers
     * switch it, and checkInput and requestLogin read it.
     */
    private boolean codeLoginMode = false;
    // 验证码登录辅助属性
    String codeMobile = "";
    /**
     * codeMobile and expectedCode both start empty. checkInput rejects a code login until both are
     * non-empty and codeMobile equals the typed number.
     */
    String expectedCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_login_layout);
        // Result code 10 is set up front, so the caller receives it if the screen closes without a
        // later setResult.
        setResult(10);
        // goNext must run after setContentLayout because it looks up views in that layout. It also
        // calls size() on phoneList, so that list must already be built.
        goNext();
    }

    @Override
    protected void initViewsAndListeners() {
        dialogHelper = new DialogHelper(activity);
        popupHelper = new PopupHelper(activity);
        oauthHelper = new OAuthHelper(activity);
        oauthHelper.setShareCallback(this);
        // Saved accounts are read once here. Accounts saved later in this screen's life are not
        // added to phoneList, so the dropdown does not show them.
        userList = UserDao.getInstance(activity).getAllUsers();
        phoneList = new ArrayList<String>();
        // 把已存储的手机号依次添入列表
        for (UserBean md : userList) {
            phoneList.add(md.getPhone());
        }
    }

    @Override
    protected void goNext() {
        // 各种控件初始化操作
        pwdInput = (EditText) findViewById(R.id.login_psw_et);
        savePwdCheck = (CheckBox) findViewById(R.id.chb_save_pwd);
        phoneIcon = (ImageView) findViewById(R.id.login_number_tv1);
        pwdIcon = (ImageView) findViewById(R.id.login_psw_iv);
        // Every button uses this activity as its click listener; the clicks are dispatched by id
        // in onClickId.
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_down).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.btn_regist).setOnClickListener(this);
        findViewById(R.id.btn_code).setOnClickListener(this);
        findViewById(R.id.layout_pwd_title).setOnClickListener(this);
        findViewById(R.id.layout_auto_title).setOnClickListener(this);
        findViewById(R.id.btn_qq_login).setOnClickListener(this);
        findViewById(R.id.btn_wx_login).setOnClickListener(this);
        findViewById(R.id.btn_guest_login).setOnClickListener(this);
        savePwdCheck.setOnCheckedChangeListener(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.activity_login_textview_layout, phoneList);
        // The dropdown arrow is hidden when no account is saved, since the list would be empty.
        if (phoneList.size() == 0) {
            findViewById(R.id.btn_down).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_down).setVisibility(View.VISIBLE);
        }
        phoneInput = (AutoCompleteTextView) findViewById(R.id.login_number_et);
        phoneInput.setDropDownBackgroundResource(R.drawable.bg_shape_gray_line_normal);
        // A threshold of 1 shows matching saved numbers after the first typed digit.
        phoneInput.setThreshold(1);
        phoneInput.setAdapter(adapter);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setOnItemClickListener(new AccountItemClickListener(this));
        phoneInput.setOnEditorActionListener(new FocusNextEditorListener(this));
        pwdInput.addTextChangedListener(new PasswordTextWatcher(this));
        pwdInput.setOnEditorActionListener(new PasswordSubmitEditorListener(this));
        phoneInput.addTextChangedListener(new PhoneTextWatcher2(this));
        ((EditText) findViewById(R.id.edt_code)).addTextChangedListener(new CodeTextWatcher2(this));
    }

    @Override
    protected void onClickId(int id) {
        switch (id) {
            case R.id.btn_regist:
                // Hides the keyboard before leaving for the register page.
                PermissionUtils.hideSoftInput(this, getWindow().getDecorView().getWindowToken());
                Intent registPage = new Intent(activity, RegisterActivity.class);
                String mobile = phoneInput.getText().toString().trim();
                // The typed number is passed to the register page as login_name only when it is
                // non-empty.
                if (!TextUtils.isEmpty(mobile)) {
                    registPage.putExtra("login_name", mobile);
                }
                // Request code 0 is the value onActivityResult checks to copy the new number and
                // password into the fields.
                startActivityForResult(registPage, 0);
                ActivityTransition.applySlideInTransition(this);
                break;
            case R.id.btn_login:
                // true makes checkInput report the first failing field with a toast and, when all
                // checks pass, send the login request.
                checkInput(true);
                break;
            case R.id.btn_down:
                // The list opens only if UserDao reports an account for the current text.
                if (UserDao.getInstance(this.activity).hasUserWithPhone(phoneInput.getText().toString().trim())) {
                    phoneInput.showDropDown();
                }
                break;
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(activity, LookBackPwdActivity.class);
                startActivity(intent);
                ActivityTransition.applySlideInTransition(this);
                break;
            case R.id.btn_code:
                // A code is requested only for a non-empty, valid number. The button argument is
                // null on this path, so requestSmsCode gets no CountButton.
                String m = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(m)) {
                    showToast(getString(R.string.tip_mobile_null));
                    return;
                }
                if (PhoneUtils.isValidMobile(m)) {
                    if (!PhoneUtils.isValidMobile(m)) {
                        showToast(getString(R.string.tip_mobile_error));
                        return;
                    }
                    requestSmsCode(m, null);
                    return;
                }
                showToast(getString(R.string.tip_mobile_error));
                return;
            case R.id.layout_pwd_title:
                // The mode flag changes before checkInput(false), so the button color reflects the
                // new tab's inputs.
                codeLoginMode = false;
                checkInput(false);
                ((TextView) findViewById(R.id.tv_pwd_title)).setTextSize(18);
                ((TextView) findViewById(R.id.tv_auto_title)).setTextSize(15);
                ((TextView) findViewById(R.id.tv_auto_title)).setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                ((TextView) findViewById(R.id.tv_pwd_title)).setTextColor(this.getResources().getColor(R.color.tabtext_color));
                ((TextView) findViewById(R.id.tv_auto_title)).setTextColor(this.getResources().getColor(R.color.txtcolor));
                findViewById(R.id.v_pwd_line).setVisibility(View.VISIBLE);
                findViewById(R.id.v_auto_line).setVisibility(View.GONE);
                // Same rule as in goNext: the arrow shows only when saved numbers exist.
                if (phoneList.size() == 0) {
                    findViewById(R.id.btn_down).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.btn_down).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.layout_pwd).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_code).setVisibility(View.GONE);
                findViewById(R.id.chb_save_pwd).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_forget_pwd).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
                break;
            case R.id.layout_auto_title:
                // Set before checkInput(false) for the same reason as on the password tab.
                codeLoginMode = true;
                checkInput(false);
                ((TextView) findViewById(R.id.tv_pwd_title)).setTextSize(15);
                ((TextView) findViewById(R.id.tv_auto_title)).setTextSize(18);
                ((TextView) findViewById(R.id.tv_pwd_title)).setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                ((TextView) findViewById(R.id.tv_pwd_title)).setTextColor(this.getResources().getColor(R.color.txtcolor));
                ((TextView) findViewById(R.id.tv_auto_title)).setTextColor(this.getResources().getColor(R.color.tabtext_color));
                findViewById(R.id.v_pwd_line).setVisibility(View.GONE);
                findViewById(R.id.v_auto_line).setVisibility(View.VISIBLE);
                // Code mode hides the saved-account arrow, the remember checkbox, the
                // forgot-password link and the tip, since no password is used.
                findViewById(R.id.btn_down).setVisibility(View.GONE);
                findViewById(R.id.layout_pwd).setVisibility(View.GONE);
                findViewById(R.id.layout_code).setVisibility(View.VISIBLE);
                findViewById(R.id.chb_save_pwd).setVisibility(View.GONE);
                findViewById(R.id.tv_forget_pwd).setVisibility(View.GONE);
                findViewById(R.id.tv_tip).setVisibility(View.GONE);
                break;
            case R.id.btn_qq_login:
                // authorize(0, 0) is used for QQ and authorize(1, 0) for WeChat. onError uses the
                // same 0/1 platform numbers in its messages.
                oauthHelper.authorize(0, 0);
                break;
            case R.id.btn_wx_login:
                oauthHelper.authorize(1, 0);
                break;
            case R.id.btn_guest_login:
                guestLogin();
                break;
            default:
                break;
        }
    }

    private void guestLogin() {
        // Sends no request itself: it shows the bind-guest popup anchored at the guest button and
        // passes the choice to LoginEventListener.
        popupHelper.showBindGuestTip(findViewById(R.id.btn_guest_login), new LoginEventListener(this));
    }

    /**
     * Validates the form for the current mode and returns true when a login may proceed. With
     * login false it runs silently: the button is first reset to gray and turns green once the
     * inputs pass. With login true, each failure shows one toast and stops. For example, in code
     * mode with codeMobile holding one number and another number typed, it stops at
     * tip_mobile_code_null even if the code matches.
     */
    boolean checkInput(boolean login) {
        String mobile = phoneInput.getText().toString().trim();
        String pwd = pwdInput.getText().toString().trim();
        if (!login) {
            findViewById(R.id.btn_login).setBackgroundResource(R.drawable.bg_shape_btn_gray);
        }
        String code = ((EditText) findViewById(R.id.edt_code)).getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            if (login) {
                showToast(getString(R.string.tip_mobile_null));
            }
            return false;
        }
        if (!PhoneUtils.isValidMobile(mobile)) {
            if (login) {
                showToast(getString(R.string.tip_mobile_error));
            }
            return false;
        }
        // Password mode only requires a non-empty password before the button turns green.
        if (!codeLoginMode) {
            if (TextUtils.isEmpty(pwd)) {
                if (login) {
                    showToast(getString(R.string.tip_pwd_null));
                }
                return false;
            }
            findViewById(R.id.btn_login).setBackgroundResource(R.drawable.bg_green_selector);
        } else {
            // Green is set before the code checks below, so any typed code turns the button green
            // even when no code was requested.
            if (!login && !TextUtils.isEmpty(code)) {
                findViewById(R.id.btn_login).setBackgroundResource(R.drawable.bg_green_selector);
            }
            if (TextUtils.isEmpty(codeMobile) || TextUtils.isEmpty(expectedCode)) {
                if (login) {
                    showToast(getString(R.string.tip_code_get_null));
                }
                return false;
            }
            if (!codeMobile.equals(mobile)) {
                if (login) {
                    showToast(getString(R.string.tip_mobile_code_null));
                }
                return false;
            }
            if (TextUtils.isEmpty(code)) {
                if (login) {
                    showToast(getString(R.string.tip_code_null));
                }
                return false;
            }
            // The typed code is compared here with expectedCode. The code-mode request below sends
            // only the phone number.
            if (!expectedCode.equals(code)) {
                if (login) {
                    showToast(getString(R.string.tip_code_error));
                }
                return false;
            }
        }
        if (login) {
            // Kept for handleLoginResponse, which stores it with the account only if rememberPwd
            // is still true.
            pendingPwd = pwd;
            PermissionUtils.hideSoftInput(activity, getWindow().getDecorView().getWindowToken());
            requestLogin(codeLoginMode, mobile, pwd);
        }
        return true;
    }

    /**
     * loginType true means code login. The login button is disabled before sending, so it cannot
     * be tapped again during the request. Password login sends the SHA-1 hex of the trimmed
     * password, the default page size as text and the value "1"; code login sends only the phone.
     */
    void requestLogin(boolean loginType, String phone, String pwd) {
        findViewById(R.id.btn_login).setEnabled(false);
        if (!loginType) {
            ApiClient.getInstance().loginAccount(activity, phone, "" + AppConfig.defaultPageSize, Sha1Utils.sha1Hex(pwd),
                    "1", new LoginResultCallback(this));
        } else {
            ApiClient.getInstance().loginFree(activity, phone, new LoginTokenCallback(this));
        }
    }

    /**
     * Builds the body for visitorLogin. For a guest the body stays the empty string. Otherwise it
     * holds uid, compSource (the type chosen in onComplete), name and, when the avatar path names
     * an existing file, the image with imageFileName ".jpg". The guest button is disabled in every
     * case and re-enabled here only if building or sending throws.
     */
    void thirdPartyLogin(boolean guest, int type, String open_id, String name, String avata_url, Bitmap avata_bitmap) {
        try {
            findViewById(R.id.btn_guest_login).setEnabled(false);
            String content = "";
            JSONObject jSONObject = new JSONObject();
            if (!guest) {
                jSONObject.put("uid", open_id);
                jSONObject.put("compSource", type);
                jSONObject.put("name", name);
                if (FileUtils2.isFileExists(avata_url)) {
                    jSONObject.put("image",
                            new String(Base64.encode(FileUtils2.bitmapToBytes(ImageUtils2.decodeSampledFile(avata_url, 200),
                                    100), 0)));
                    jSONObject.put("imageFileName", ".jpg");
                }
                content = jSONObject.toString();
            }
            ApiClient.getInstance().visitorLogin(activity, content, new LoginCallback(this, guest));
        } catch (Exception e) {
            e.printStackTrace();
            findViewById(R.id.btn_guest_login).setEnabled(true);
        }
    }

    /**
     * Replaces the local session with the profile in result. guest is stored with setGuest and
     * decides whether the account is saved to UserDao.
     */
    void handleLoginResponse(String result, boolean guest) {
        try {
            // The previous guest's id must be read before clearUserData runs and setUserId
            // overwrites it below. It is captured only when a guest session is followed by a
            // non-guest login.
            if (!guest && UserPrefs.getInstance(activity).isGuest()) {
                guestId = UserPrefs.getInstance(activity).getUserId();
            }
            SessionUtils.clearUserData(activity);
            UserPrefs.getInstance(this).setScoreSynchronousDot(true);
            UserPrefs.getInstance(this).setSugarFriendLoginDot(true);
            JSONObject jo = new JSONObject(result);
            // cid, mobile, isEvaluate, initiativeinvite, headPortrait, signature, modyType and
            // diagnosisAge use get*, so a missing key throws. The outer catch then ends the method
            // after the session was already cleared. The other keys use opt* and fall back to
            // empty text or 0.
            int cid = jo.getInt("cid");
            String clientType = jo.optString("clientType");
            String phone = jo.getString("mobile");
            int isevaluate = jo.getInt("isEvaluate");
            String mInivitation = jo.getString("initiativeinvite");
            String selfName = jo.optString("name");
            UserPrefs.getInstance(activity).setClientType(clientType);
            UserPrefs.getInstance(activity).setUserName(selfName);
            UserPrefs.getInstance(activity).setUserId(cid);
            UserPrefs.getInstance(activity).setUserPhone(phone);
            // The mobile number serves as both the user phone and the user tag.
            UserPrefs.getInstance(activity).setUserTag(phone);
            UserPrefs.getInstance(activity).setHuanXinCode(jo.optString("huanXinCode"));
            UserPrefs.getInstance(activity).setRealMobilePhone(jo.optString("realPhone"));
            UserPrefs.getInstance(activity).setCompSource(jo.optInt("compSource"));
            UserPrefs.getInstance(activity).setNickname(jo.optString("nickName"));
            UserPrefs.getInstance(activity).setInvitationCode(mInivitation);
            UserPrefs.getInstance(activity).setUserHeight(jo.optString("height"));
            UserPrefs.getInstance(activity).setUserWeight(jo.optString("weight"));
            UserPrefs.getInstance(activity).setUserSex(jo.optInt("gender"));
            UserPrefs.getInstance(activity).setUserBirthday(jo.optString("birthday"));
            UserPrefs.getInstance(activity).setHeadPortrait(jo.getString("headPortrait"));
            UserPrefs.getInstance(activity).setUserSignature(jo.getString("signature"));
            UserPrefs.getInstance(activity).setUserModyType(jo.getString("modyType"));
            UserPrefs.getInstance(activity).setUserDiagnosisAge(jo.getString("diagnosisAge"));
            UserPrefs.getInstance(activity).setPersonalInfoInt(1);
            UserPrefs.getInstance(activity).setSfrNoRank(true);
            try {
                // optJSONArray returns null when deliverAddress is missing; the
                // NullPointerException from length() is caught below, so only the address step is
                // skipped. Only the last entry is used; with three addresses that is index 2.
                JSONArray ja = jo.optJSONArray("deliverAddress");
                int length = ja.length();
                if (length > 0) {
                    JSONObject temp = ja.getJSONObject(length - 1);
                    if (!TextUtils.isEmpty(temp.optString("district"))) {
                        // The district is stored with its "," delimiter stripped by
                        // SugarUtils.stripDelimiter.
                        UserPrefs.getInstance(activity).setReceiverDistrict(
                                SugarUtils.stripDelimiter(temp.optString("district"), ","));
                    }
                    UserPrefs.getInstance(activity).setReceiverAddress(temp.optString("address"));
                    UserPrefs.getInstance(activity).setReceiver(temp.optString("receiver"));
                    UserPrefs.getInstance(activity).setReceiverId(temp.optString("id"));
                    UserPrefs.getInstance(activity).setReceiverPostcode(temp.optString("postcode"));
                    UserPrefs.getInstance(activity).setReceiverPhone(temp.optString("mobile"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only isEvaluate == 1 sets the risk flag; any other value, including 0, stores false.
            if (isevaluate == 1) {
                UserPrefs.getInstance(activity).setUserRisk(true);
            } else {
                UserPrefs.getInstance(activity).setUserRisk(false);
            }
            UserPrefs.getInstance(activity).setUserFlag(true);
            UserPrefs.getInstance(activity).setGuest(guest);
            SharedPrefsHelper.getInstance(activity).clear();
            if (!guest) {
                // 更新手机号中的信息
                if (rememberPwd) {
                    UserDao.getInstance(activity).saveUser(phone, pendingPwd, phone, cid);
                } else {
                    UserDao.getInstance(activity).saveUser(phone, "", phone, cid);
                }
            }
            // Runs only after the session is stored: push resumes, tags come from the new
            // huanXinCode, the START_LOGIN_HUAN_XIN broadcast goes out, and queryRecommends reads
            // cid and phone back from UserPrefs.
            JPushInterface.resumePush(getApplicationContext());
            setPushTags();
            sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
            queryRecommends(UserPrefs.getInstance(activity).getUserId(), UserPrefs.getInstance(activity).getUserPhone());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables the code button and shows loading, then asks for a type-1 sign-in code. sig is the
     * current time as yyyyMMddHHmmss, and the signature is an MD5 of the mobile, a fixed salt and
     * DateUtils2.formatTimestamp of that same sig, so both values come from one clock reading.
     * button is forwarded to CountGetCodeCallback and may be null.
     */
    void requestSmsCode(String mobile, CountButton button) {
        findViewById(R.id.btn_code).setEnabled(false);
        String sig = DateUtils2.formatCalendar(Calendar.getInstance(), "yyyyMMddHHmmss");
        showLoading();
        ApiClient.getInstance().getSignInCodeWithType(activity, mobile, 1,
                sig, Md5Utils.md5(mobile + "YOUR_SIGN_SALT" + DateUtils2.formatTimestamp(sig, "yyyyMMddHHmmss")),
                new CountGetCodeCallback(this, button));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onNetRetry() {

    }

    private void queryRecommends(int cid, String phone) {
        // The same cid sent to queryRecommendsByEval is also handed to HealthReportUploadCallback.
        ApiClient.getInstance().queryRecommendsByEval(this, cid, phone, new HealthReportUploadCallback(this, cid));
    }

    final void checkClientUpload() {
        // The server reply to checkClientUpload goes to LoginBatchCheckCallback.
        ApiClient.getInstance().checkClientUpload(activity, new LoginBatchCheckCallback(this));
    }

    /**
     * Serializes the whole bean with Gson and uploads it with type 1; the reply goes to
     * LogoutCallback.
     */
    void uploadBatch(BatchUploadBean bean) {
        String jsonString = GsonHelper.getInstance().toJson(bean);
        ApiClient.getInstance().uploadAllData(activity, 1, jsonString, new LogoutCallback(this));
    }

    /**
     * Deletes the local records kept under guestId in thirteen tables: eating, test eating, blood
     * sugar, sleep, sport, steps, drinking, medicine reminders and their alarms, smoking, blood
     * pressure, medicine taking and health scores. If no guest id was captured, Integer.MAX_VALUE
     * is passed.
     */
    protected void requestPermissions() {
        RecordEatDao.getInstance(activity).deleteByCid(guestId);
        TestEatDao.getInstance(activity).deleteByClient(guestId);
        BloodSugarDao.getInstance(activity).deleteByCid(guestId);
        SleepRecordDao.getInstance(activity).delete(guestId);
        SportRecordDao.getInstance(activity).deleteRecords(guestId);
        StepDao.getInstance(activity).deleteSteps(guestId);
        DrinkRecordDao.getInstance(activity).deleteByClient(guestId);
        MedicineRemindDao.getInstance(activity).deleteByClient(guestId);
        MedicineRemindAlarmDao.getInstance(activity).deleteByCid(guestId);
        SmokeRecordDao.getInstance(activity).delete(guestId);
        BloodPressDao.getInstance(activity).deleteByCid(guestId);
        TakeMedicineRecordDao.getInstance(activity).deleteByCid(guestId);
        HealthScoreDao.getInstance(activity).deleteScores(guestId);
    }

    /**
     * Turns the comma-separated huanXinCode into JPush tags. LinkedHashSet drops duplicates and
     * keeps the first order, so valid items "a,b,a" give [a, b]. A single item that fails
     * NameValidator stops the method, so no tags are set at all.
     */
    private void setPushTags() {
        String[] arr = UserPrefs.getInstance(activity).getHuanXinCode().split(",");
        Set<String> hashSet = new LinkedHashSet<String>();
        for (String item : arr) {
            if (NameValidator.isValidName(item)) {
                hashSet.add(item);
            } else {
                return;
            }
        }
        try {
            JPushInterface.setAliasAndTags(activity, null, hashSet, null);
            System.out.println("-----setTag------->>" + UserPrefs.getInstance(activity).getHuanXinCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 0 is the register page. When UserPrefs then holds both a phone and a
        // password, they are copied into the fields.
        if (requestCode == 0 && !TextUtils.isEmpty(UserPrefs.getInstance(activity).getUserPhone())
                && !TextUtils.isEmpty(UserPrefs.getInstance(activity).getUserPassword())) {
            phoneInput.setText(UserPrefs.getInstance(activity).getUserPhone());
            pwdInput.setText(UserPrefs.getInstance(activity).getUserPassword());
        }
        // Every result, whatever its request code, is also passed to oauthHelper.
        oauthHelper.handleActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        oauthHelper.release2();
        if (popupHelper != null) {
            // Dismisses the popup so it does not outlive the screen's window.
            popupHelper.dismissPopup();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Mirrors the checkbox into rememberPwd, which handleLoginResponse reads when it saves the
        // account.
        if (isChecked) {
            rememberPwd = true;
        } else {
            rememberPwd = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // oauthHelper writes its own state into the same bundle.
        oauthHelper.saveState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen only when nothing is loading. super.onKeyDown still runs for
        // every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isLoading()) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onComplete(int platform, int action, String open_id, String name, String avata_url,
                           Bitmap avata_bitmap) {
        // Switches on action, not platform: action 0 logs in with compSource 6 and action 1 with
        // 3. Any other action does nothing.
        switch (action) {
            case 0:
                thirdPartyLogin(false, 6, open_id, name, avata_url, avata_bitmap);
                break;
            case 1:
                thirdPartyLogin(false, 3, open_id, name, avata_url, avata_bitmap);
                break;
        }
    }

    @Override
    public void onError(int status, int platform, String description) {
        // The raw description is shown first, then shown again with a QQ or WeChat prefix for
        // platform 0 or 1.
        ToastUtil.getInstance().show(description, Toast.LENGTH_LONG);
        switch (platform) {
            case 0:
                ToastUtil.getInstance().show("QQ授权失败，" + description, Toast.LENGTH_LONG);
                break;
            case 1:
                ToastUtil.getInstance().show("微信授权失败，" + description, Toast.LENGTH_LONG);
                break;
        }
    }

    @Override
    public void onStart(int status, int platform) {
        // Every onStart call shows the cancelled-login message, whatever status or platform it
        // receives.
        ToastUtil.getInstance().show("已取消登录", Toast.LENGTH_LONG);
    }
}
