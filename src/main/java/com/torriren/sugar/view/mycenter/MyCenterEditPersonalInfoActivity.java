/*
 * Shows and edits the user's profile: avatar, nickname, gender, height, weight, birthday, diabetes
 * type, time since diagnosis, signature and delivery address. initViews builds the popup helpers,
 * a GMT+8 calendar and the wheel option lists. onCreate sets the layout, wires the rows in
 * initListeners and starts a delivery-address query. Each onResume runs refreshView, which
 * rebuilds personalInfo from getDbHelper() and derives the displayed text and wheel start
 * positions from it. Row taps open wheel pickers whose listeners get this activity, or open
 * MyCenterEditActivity and MyCenterEditAddressActivity; picked avatar images pass through
 * ImagePicker cropping and are uploaded Base64-encoded in onImageBytes.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.BirthDayDate;
import com.torriren.sugar.bean.mycenter.PersonalInfoBean;
import com.torriren.sugar.view.customview.RoundImageView;
import com.torriren.sugar.framework.util.ImagePicker;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.helper.WheelDatePicker;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.sugarfriend.SugarFriendImageSelectorActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class MyCenterEditPersonalInfoActivity extends BaseActivity implements ImagePicker.ImagePickerCallback {
    private TextView nicknameText;
    private TextView signatureText;
    private TextView receiverNameText;
    private TextView receiverMobileText;
    private TextView receiverAddressText;
    TextView sexText;
    TextView heightText;
    TextView weightText;
    TextView birthdayText;
    TextView diabetesTimeText;
    TextView diabetesTypeText;
    RoundImageView iconView;

    private PopupHelper picker;
    private WheelDatePicker datePicker;
    private Calendar calendar;    // 东八区时间
    ImagePicker imagePicker;
    private BirthDayDate birthDate;
    /**
     * Wheel option lists, filled once in initViews; the index fields below are positions in them,
     * recomputed from stored values by refreshView.
     */
    private ArrayList<String> diabetesTypes = new ArrayList<String>();
    private ArrayList<String> sugarAges = new ArrayList<String>();
    private ArrayList<String> genders = new ArrayList<String>();
    private ArrayList<String> heights = new ArrayList<String>();
    private ArrayList<String> weights = new ArrayList<String>();
    private ArrayList<String> weightDecimals = new ArrayList<String>();
    int genderIndex;
    int typeIndex;
    int heightIndex;
    int weightIndex;
    int weightDecimalIndex;
    int sugarAgeIndex;
    /**
     * Snapshot of stored profile values, null until the first refreshView; initTitleBar
     * dereferences it.
     */
    PersonalInfoBean personalInfo = null;

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            //修改头像
            case R.id.activity_mycenter_edit_lv_icon:
                picker.showDoctorPhotoPicker(getWindow().getDecorView(), new PersonalInfoPermissionListener(this));
                break;
            // 修改昵称
            case R.id.layout_nick:
                Intent intent = new Intent(this, MyCenterEditActivity.class);
                int type = 2;
                // Type 2 makes MyCenterEditActivity load and edit the nickname; no textMaxNum is
                // sent, so it shows no counter.
                intent.putExtra("type", type);
                startActivityThrottled(intent);
                break;
            // 修改性别
            case R.id.layout_sex:
                picker.showWheelPicker(getWindow().getDecorView(), genders, genderIndex, null, 0, "", new GenderPickerListener(this));
                break;
            // 修改身高
            case R.id.layout_height:
                picker.showWheelPicker(getWindow().getDecorView(), heights, heightIndex, null, 0, getString(R.string.mycenter_cm), new HeightPickerListener(this));
                break;
            // 修改体重
            case R.id.layout_weight:
                // Weight uses two columns, whole kilograms and tenths, each with its own start
                // index.
                picker.showWheelPicker(getWindow().getDecorView(), weights, weightIndex, weightDecimals, weightDecimalIndex, getString(R.string.mycenter_kg), new WeightPickerListener(this));
                break;
            // 修改生日
            case R.id.layout_birthday:
                // A year of 0 means no birthday was parsed, so the picker opens on today's date in
                // GMT+8. Calendar.MONTH counts from 0, hence the +1, while refreshView stores
                // birthDate months counting from 1.
                if (birthDate.getYear() == 0) {
                    birthDate.setYear(calendar.get(Calendar.YEAR));
                    birthDate.setMonth(calendar.get(Calendar.MONTH) + 1);
                    birthDate.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                }
                datePicker.show(getWindow().getDecorView(), birthDate.getYear(), birthDate.getMonth(), birthDate.getDay(), birthdayText, new BirthdayClickListener(this));
                break;
            // 修改类型
            case R.id.layout_type:
                picker.showWheelPicker(getWindow().getDecorView(), diabetesTypes, typeIndex, null, 0, "", new ModifyTypePickerListener(this));
                break;
            // 修改个性签名
            case R.id.layout_sign:
                Intent intent2 = new Intent(this, MyCenterEditActivity.class);
                int maxNum = 30;
                intent2.putExtra("type", 13);
                // Type 13 with a limit of 30 opens the signature editor with its
                // remaining-character counter.
                intent2.putExtra("textMaxNum", maxNum);
                startActivityThrottled(intent2);
                break;
            //修改糖龄
            case R.id.layout_sugar_age:
                picker.showWheelPicker(getWindow().getDecorView(), sugarAges, sugarAgeIndex, null, 0, "", new DiagnosisAgePickerListener(this));
                break;
            //修改地址
            case R.id.layout_address:
                Intent intent_address = new Intent(this, MyCenterEditAddressActivity.class);
                startActivityThrottled(intent_address);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        picker = new PopupHelper(activity);
        imagePicker = new ImagePicker(activity);
        imagePicker.setCropOptions(true, 1, 1, 150, 150);
        imagePicker.setCallback(this);
        datePicker = new WheelDatePicker(activity);
        calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        birthDate = new BirthDayDate();
        initDiabetesTypes();
        initSugarAges();
        initGenders();
        initHeights();
        initWeights();
        initWeightDecimals();
        // Start every wheel at its first entry; refreshView overwrites these from stored values.
        heightIndex = 0;
        weightIndex = 0;
        weightDecimalIndex = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the store each time the screen returns to the front, so values stored while
        // another screen was shown appear here.
        refreshView();
    }

    @Override
    protected void initData() {
        setTitleText(this.getResources().getString(R.string.mycenter_edit));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_mycenter_edit_personal_info_layout);
        initListeners();
        Logger.error("重新进入", "===");
        // Runs once per creation, whereas refreshView runs on every resume.
        requestPermissions();
    }

    @Override
    protected void initListeners() {
        iconView = (RoundImageView) findViewById(R.id.activity_mycenter_edit_iv_icon);
        heightText = (TextView) findViewById(R.id.activity_mycenter_edit_tv_height);
        weightText = (TextView) findViewById(R.id.activity_mycenter_edit_tv_weight);
        birthdayText = (TextView) findViewById(R.id.activity_mycenter_edit_tv_birthday);
        nicknameText = (TextView) findViewById(R.id.activity_mycenter_edit_tv_nickname);
        sexText = (TextView) findViewById(R.id.activity_mycenter_edit_tv_sex);
        diabetesTypeText = (TextView) findViewById(R.id.activity_mycenter_edit_tv_diabetes_type);
        signatureText = (TextView) findViewById(R.id.activity_mycenter_edit_tv_signature);
        diabetesTimeText = (TextView) findViewById(R.id.activity_mycenter_edit_tv_diabetes_time);
        receiverMobileText = (TextView) findViewById(R.id.tv_receiver_mobile);
        receiverNameText = (TextView) findViewById(R.id.tv_receiver_name);
        receiverAddressText = (TextView) findViewById(R.id.tv_receiver_address);
        findViewById(R.id.activity_mycenter_edit_lv_icon).setOnClickListener(this);
        findViewById(R.id.layout_height).setOnClickListener(this);
        findViewById(R.id.layout_weight).setOnClickListener(this);
        findViewById(R.id.layout_birthday).setOnClickListener(this);
        findViewById(R.id.layout_nick).setOnClickListener(this);
        findViewById(R.id.layout_sex).setOnClickListener(this);
        findViewById(R.id.layout_type).setOnClickListener(this);
        findViewById(R.id.layout_sign).setOnClickListener(this);
        findViewById(R.id.layout_sugar_age).setOnClickListener(this);
        findViewById(R.id.layout_address).setOnClickListener(this);
        loadIcon(iconView);
    }

    private void requestPermissions() {
        ApiClient.getInstance().queryDeliverAddresses(activity, "0", new DeliverAddressCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result except request code 2 is handed to imagePicker first.
        if (requestCode != 2) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
        // Request code 0 is the selector started by openImageSelector; the first returned path is
        // turned into a URI and sent to cropping.
        if (data != null && requestCode == 0) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            if (images.size() > 0) {
                imagePicker.startCrop(imagePicker.getImageUri(images.get(0)));
            }
        }
    }

    void updateField(int type, String value) {
        // Sends one field change by its type code, the same codes MyCenterEditActivity passes,
        // with SavePersonalInfoCallback getting the reply.
        ApiClient.getInstance().updateClientInfo(this, type, value, new SavePersonalInfoCallback(this));
    }

    /**
     * Copies personalInfo into the local store, so refreshView must have run first; the "" +
     * concatenation turns a null value into the text null.
     */
    final void initTitleBar() {
        getDbHelper().setUserHeight(personalInfo.getHeight());
        getDbHelper().setUserWeight(personalInfo.getWeight());
        getDbHelper().setUserBirthday(personalInfo.getBirthday());
        getDbHelper().setNickname(personalInfo.getNickName());
        getDbHelper().setUserSex(personalInfo.getGender());
        getDbHelper().setUserModyType("" + personalInfo.getModyType());
        getDbHelper().setUserSignature("" + personalInfo.getSignature());
        getDbHelper().setUserDiagnosisAge("" + personalInfo.getDiagnosisAge());
        getDbHelper().setUserPhone("" + personalInfo.getPhone());
        getDbHelper().setUserName("" + personalInfo.getName());
        getDbHelper().setReceiverDistrict("" + personalInfo.getAddress());
        getDbHelper().setReceiverAddress("" + personalInfo.getAddress_detial());
    }

    final void openImageSelector() {
        // Clears picker state before a new pick; the selector opens without a camera and allows up
        // to 9 images, though onActivityResult crops only the first.
        imagePicker.reset();
        Intent intent = new Intent(this, SugarFriendImageSelectorActivity.class);
        intent.putExtra("show_camera", false);
        // 默认选择图片张数
        int max_select_count = 9;
        intent.putExtra("max_select_count", max_select_count);
        // 图片选择模式
        intent.putExtra("select_count_mode", 0);
        // 进入选择图片界面
        startActivityForResult(intent, 0);
    }

    void loadIcon(ImageView iconView) {
        ImageLoader.getInstance().displayImage(getDbHelper().getHeadPortrait(), iconView, ImageOptionsHelper.createOptionsForResource(R.drawable.sugarfriends_defoult_touxiang));
    }

    @Override
    public void onImageBytes(byte[] imageBytes) {
        if (imageBytes != null) {
            // Base64 flag 0 is DEFAULT, which inserts line breaks into the encoded text; a null
            // array uploads nothing.
            ApiClient.getInstance().uploadHeadPortrait(activity, new String(Base64.encode(imageBytes, 0)), new UploadAvatarCallback(this));
        }
    }

    @Override
    public void onImagePath(String s) {

    }

    @Override
    protected void retryLoad() {
    }

    final void refreshView() {
        personalInfo = new PersonalInfoBean(getDbHelper().getHeadPortrait(), getDbHelper().getUserHeight(), getDbHelper().getUserWeight(), getDbHelper().getUserBirthday(), getDbHelper().getUserSex(), getDbHelper().getUserModyType(), getDbHelper().getUserDiagnosisAge(), getDbHelper().getUserSignature(), getDbHelper().getUserPhone(), getDbHelper().getUserName(), getDbHelper().getNickname(), getDbHelper().getReceiverDistrict(), getDbHelper().getReceiverAddress());
        // Stored height and weight get cm and kg appended directly, so 170 shows as 170cm.
        heightText.setText(personalInfo.getHeight() + "cm");
        weightText.setText(personalInfo.getWeight() + "kg");
        birthdayText.setText(personalInfo.getBirthday());
        nicknameText.setText("" + personalInfo.getNickName());
        // Gender 0 shows male and any other value female, matching genders, where index 0 is male.
        sexText.setText(getString(personalInfo.getGender() == 0 ? R.string.mycenter_male : R.string.mycenter_female));
        try {
            // Stored type and diagnosis age are indices into diabetesTypes and sugarAges, so type
            // "3" shows the fourth entry; empty shows 未设置. A non-number or out-of-range index is
            // printed and leaves the text as it was, and a failure on the type line also skips the
            // age line.
            diabetesTypeText.setText(TextUtils.isEmpty(personalInfo.getModyType()) ? "未设置" : diabetesTypes.get(Integer.parseInt(personalInfo.getModyType())));
            diabetesTimeText.setText(TextUtils.isEmpty(personalInfo.getDiagnosisAge()) ? "未设置" : sugarAges.get(Integer.parseInt(personalInfo.getDiagnosisAge())));
        } catch (IndexOutOfBoundsException ce) {
            ce.printStackTrace();
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        }
        signatureText.setText(personalInfo.getSignature());
        //收货人信息 是 收货人姓名 手机号 所在地 区 和详细地址
        receiverNameText.setText(TextUtils.isEmpty(getDbHelper().getReceiver()) ? "--" : getDbHelper().getReceiver());
        receiverMobileText.setText(TextUtils.isEmpty(getDbHelper().getReceiverPhone()) ? "--" : getDbHelper().getReceiverPhone());
        // District and detail are joined with no separator; either one alone is shown by itself,
        // and neither gives --.
        String receiverAddress = "--";
        if (!TextUtils.isEmpty(getDbHelper().getReceiverDistrict()) || !TextUtils.isEmpty(getDbHelper().getReceiverAddress())) {
            if (!TextUtils.isEmpty(getDbHelper().getReceiverDistrict()) && TextUtils.isEmpty(getDbHelper().getReceiverAddress())) {
                receiverAddress = getDbHelper().getReceiverDistrict();
            } else if (TextUtils.isEmpty(getDbHelper().getReceiverDistrict()) && !TextUtils.isEmpty(getDbHelper().getReceiverAddress())) {
                receiverAddress = getDbHelper().getReceiverAddress();
            } else {
                receiverAddress = getDbHelper().getReceiverDistrict() + getDbHelper().getReceiverAddress();
            }
        }
        receiverAddressText.setText(receiverAddress);
        try {
            // A birthday like 1990-05-12 splits into year 1990, month 5, day 12; other shapes
            // leave birthDate unchanged, and a null birthday or bad number is caught.
            String birthday = personalInfo.getBirthday();
            String[] birthdays = birthday.split("-");
            if (birthdays.length == 3) {
                birthDate.setYear(Integer.valueOf(birthdays[0]));
                birthDate.setMonth(Integer.valueOf(birthdays[1]));
                birthDate.setDay(Integer.valueOf(birthdays[2]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 初始化选择器位置
        try {
            // Indices are offsets from each list's first value: height 170 gives 170 - 50 = 120,
            // and weight 65.5 gives whole index 65 - 20 = 45 and tenths index (int)(655 - 650) =
            // 5. If any parse fails, all four fall back to fixed values.
            genderIndex = personalInfo.getGender();
            heightIndex = (int) (Float.parseFloat(personalInfo.getHeight()) - 50);
            weightIndex = (int) (Float.parseFloat(personalInfo.getWeight()) - 20);
            weightDecimalIndex = (int) (Float.parseFloat(personalInfo.getWeight()) * 10 - (int) Float.parseFloat(personalInfo.getWeight()) * 10);
        } catch (Exception e) {
            Log.e("编辑资料", "初始化弹窗位置报错了！！！！！");
            genderIndex = 0;
            heightIndex = 150;
            weightIndex = 50;
            weightDecimalIndex = 55;
        }
    }

    /**
     * Order matters: refreshView uses the stored type number as a position in this list.
     */
    private void initDiabetesTypes() {
        diabetesTypes.clear();
        diabetesTypes.add("糖尿病前期");
        diabetesTypes.add("妊娠期");
        diabetesTypes.add("1型");
        diabetesTypes.add("2型");
        diabetesTypes.add("其他类型");
        diabetesTypes.add("不告诉你");
    }

    /**
     * The stored diagnosis-age value is a position in this list, so entries must keep this order.
     */
    private void initSugarAges() {
        sugarAges.clear();
        sugarAges.add("未确诊");
        sugarAges.add("刚刚确诊");
        sugarAges.add("1年以内");
        sugarAges.add("1-3年");
        sugarAges.add("3-5年");
        sugarAges.add("5-10年");
        sugarAges.add("10年以上");
    }

    /**
     * Index 0 male and 1 female, the same encoding refreshView reads from getUserSex.
     */
    private void initGenders() {
        genders.clear();
        genders.add(getString(R.string.mycenter_male));
        genders.add(getString(R.string.mycenter_female));
    }

    private void initHeights() {
        heights.clear();
        // Heights 50 to 240 cm, 191 entries, so index = height - 50.
        for (int i = 50; i < 241; i++) {
            heights.add(i + "");
        }
    }

    private void initWeights() {
        weights.clear();
        // Weights 20 to 149 kg, 130 entries, so index = whole weight - 20.
        for (int i = 20; i < 150; i++) {
            weights.add(i + "");
        }
    }

    private void initWeightDecimals() {
        weightDecimals.clear();
        // Tenths digit 0 to 9 for the second weight column.
        for (int i = 0; i < 10; i++) {
            weightDecimals.add(i + "");
        }
    }
}
