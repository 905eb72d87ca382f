/*
 * A free-question screen: the user types a description, can attach one photo from the camera or
 * the gallery, and posts it with their user id and name; a successful reply opens
 * FreeQuestionActivity with the returned time and id. The photo row uses photoFlag as a two-state
 * toggle: in state 1 it opens the SelectPicPopupWindow, whose items start the camera or the
 * gallery picker. The results come back through onActivityResult, which fills bitmap and switches
 * to state 2; a tap in state 2 clears bitmap again. freeRequest reads that shared bitmap and the
 * description text to build the POST. The other buttons and rows only open related doctor screens,
 * and the back key sends a broadcast instead of closing the screen.
 */
package com.torriren.sugar.ui.doctor;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.alipay.Base64;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.PhotoUtil;
import com.torriren.sugar.view.SelectPicPopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 免费提问界面
 */
public class DoctorMainActivity extends BaseActivity {
    private Button btMyDoc, btOtherDoc, btFreeAsk;// 我的医生,寻找其他医生,免费咨询
    private LinearLayout llPhoto, llGraphic, llPhone;// 上传照片，图文咨询，电话咨询
    private RadioGroup rg;// 性别选择
    private RadioButton rbMan, rbWoman;
    private ImageView imgPhoto;// 上传照片
    private TextView tvPhoto;
    private EditText etDescription;// 问题描述
    private EditText etPhone;//电话
    private UserSharedData userShare;
    private Drawable drawable;
    private Uri photoUri;
    /**
     * Camera output target: initVariable gives it a timestamped name, startCamera replaces it with
     * a file under DCIM/Camera, and the camera result reads its path and then sets it to null.
     */
    private File tempFile;
    private String tempPath, papersUrl;// 文件路径
    /**
     * Picture that freeRequest attaches when non-null; it is set by the crop, camera and gallery
     * handlers and cleared by the delete tap.
     */
    private Bitmap bitmap;
    /**
     * Only two states are used: 1 means the next tap on the photo row opens the picker popup, 2
     * means a photo is attached and the next tap removes it.
     */
    private int photoFlag = 1;// 点击标志 默认为1或者2,表示上传照片和删除照片
    private boolean isImage = false;
    private LinearLayout llMyAsk;
    private LinearLayout llUnuseAsk;
    private LinearLayout llPhoneHistory;
    private SelectPicPopupWindow popWindow;
    private ImageView imgMyAsk, imgUnUseAsk;
    // 请求码
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 照相
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * startCamera and selectPictrue launch with codes 4 and 5, and onActivityResult uses those
     * codes to route to the camera and gallery handlers.
     */
    private static final int PROVE_REQUEST_TAKEPHOTO = 4; //照相
    private static final int PROVE_REQUEST_GALLERY = 5;//相册

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setViews, because setViews looks up and wires views by id.
        setContentViewRes(R.layout.activity_doctor_main_layout);
        setViews();
    }

    @Override
    protected void initVariable() {
        userShare = UserSharedData.getInstance(getApplicationContext());
        // A default name is given up front; startCamera overwrites tempFile before each capture.
        tempFile = new File(Environment.getExternalStorageDirectory(),
                getPhotoFileName());
    }

    @Override
    protected void setTitleViews() {
        titleIvRight.setVisibility(View.INVISIBLE);
        titleIvLeft.setVisibility(View.INVISIBLE);
        titleIvRight.setImageResource(R.drawable.bg_doctor_main_right_selector);
        titleText.setText("免费咨询");
    }

    @Override
    protected void setViews() {
        btMyDoc = (Button) findViewById(R.id.doctor_main_bt_mydoc);
        btOtherDoc = (Button) findViewById(R.id.doctor_main_bt_otherdoc);
        btFreeAsk = (Button) findViewById(R.id.doctor_main_bt_freeask);
        llPhoto = (LinearLayout) findViewById(R.id.doctor_main_ll_upload_photo);
        llGraphic = (LinearLayout) findViewById(R.id.doctor_main_ll_graphic);
        llPhone = (LinearLayout) findViewById(R.id.doctor_main_ll_phone);
        rg = (RadioGroup) findViewById(R.id.doctor_main_rg_sex);
        rbMan = (RadioButton) findViewById(R.id.doctor_main_rb_male);
        rbWoman = (RadioButton) findViewById(R.id.doctor_main_rb_female);
        imgPhoto = (ImageView) findViewById(R.id.doctor_main_img_upload_photo);
        tvPhoto = (TextView) findViewById(R.id.doctor_main_tv_upload_photo);
        etDescription = (EditText) findViewById(R.id.doctor_main_et_description);
        etPhone = (EditText) findViewById(R.id.activity_doctor_main_et_phone);
        llMyAsk = (LinearLayout) findViewById(R.id.doctor_main_ll_myask);
        llUnuseAsk = (LinearLayout) findViewById(R.id.doctor_main_ll_unuse_ask);
        llPhoneHistory = (LinearLayout) findViewById(R.id.doctor_main_ll_phone_history);
        // The activity itself is the click listener for these nine views, and their ids are the
        // cases handled in doClickAction.
        llMyAsk.setOnClickListener(this);
        llUnuseAsk.setOnClickListener(this);
        llPhoneHistory.setOnClickListener(this);
        btMyDoc.setOnClickListener(this);
        btOtherDoc.setOnClickListener(this);
        btFreeAsk.setOnClickListener(this);
        llPhoto.setOnClickListener(this);
        llGraphic.setOnClickListener(this);
        llPhone.setOnClickListener(this);
    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            case R.id.doctor_main_ll_upload_photo:
                // State 1: show the camera/gallery popup at the bottom, horizontally centred, over
                // the root layout.
                if (photoFlag == 1) {
                    // 更换照片此处设置
                    // 实例化SelectPicPopupWindow
                    popWindow = new SelectPicPopupWindow(DoctorMainActivity.this,
                            itemsOnClick);
                    // 显示窗口
                    popWindow.showAtLocation(
                            findViewById(R.id.activity_doctor_main_ll),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

                } else {
                    // Back to the empty state; clearing bitmap is what makes the next freeRequest
                    // send an empty pictureUrl.
                    photoFlag = 1;
                    drawable = null;
                    bitmap = null;
                    imgPhoto.setImageResource(R.drawable.ic_doctor_main_photo);
                    tvPhoto.setText("上传照片");
                }
                break;
            case R.id.doctor_main_ll_graphic:
                // This row requires only a non-blank description, while the free-ask button below
                // also needs at least 10 characters after trimming: "abc" is sent from here but is
                // refused there.
                if (TextUtils.isEmpty(etDescription.getText().toString().trim())) {
                    showToast("请输入问题描述");
                } else {
                    freeRequest();
                }
                break;
            case R.id.doctor_main_bt_freeask:
                if (TextUtils.isEmpty(etDescription.getText().toString().trim())) {
                    showToast("请输入问题描述");
                } else if (etDescription.getText().toString().trim().length() < 10) {
                    showToast("问题描述不得小于10个字符");
                } else {
                    freeRequest();
                }
                break;
            case R.id.doctor_main_bt_mydoc:
                Intent toMyDrIntent = new Intent(DoctorMainActivity.this,
                        MyDoctorActivity.class);
                startActivity(toMyDrIntent);
                AnimUtil.pushLeftInAndOut(DoctorMainActivity.this);
                break;
            case R.id.doctor_main_bt_otherdoc:
                Intent toOtherDrIntent = new Intent(DoctorMainActivity.this,
                        LookOtherDoctorActivity.class);
                startActivity(toOtherDrIntent);
                AnimUtil.pushLeftInAndOut(DoctorMainActivity.this);
                break;
            case R.id.doctor_main_ll_myask:
                Intent toMyAskIntent = new Intent(DoctorMainActivity.this, MyAskActivity.class);
                startActivity(toMyAskIntent);
                AnimUtil.pushLeftInAndOut(DoctorMainActivity.this);
                break;
            // The title's right icon opens the same MyAskActivity as the my-ask row.
            case R.id.title_iv_right:
                Intent toMyAskIntent1 = new Intent(DoctorMainActivity.this, MyAskActivity.class);
                startActivity(toMyAskIntent1);
                AnimUtil.pushLeftInAndOut(DoctorMainActivity.this);
                break;
            case R.id.doctor_main_ll_phone_history:
                Intent toPhoneIntent = new Intent(DoctorMainActivity.this, PhoneHistoryActivity.class);
                startActivity(toPhoneIntent);
                AnimUtil.pushLeftInAndOut(DoctorMainActivity.this);
                break;
            case R.id.doctor_main_ll_unuse_ask:
                Intent toUnuseIntent = new Intent(DoctorMainActivity.this, UnUseAskActivity.class);
                startActivity(toUnuseIntent);
                AnimUtil.pushLeftInAndOut(DoctorMainActivity.this);
                break;
            default:
                break;

        }
    }

    /**
     * Builds the form: the user id goes out twice, as cid and as freeProductInfo.clientId, and the
     * topic is the untrimmed description, although the checks before the call trim it. The request
     * is tagged with code 0.
     */
    public void freeRequest() {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("cid", "" + userShare.getUserID());
        params.put("freeProductInfo.clientId", "" + userShare.getUserID());
        params.put("freeProductInfo.topic", "" + etDescription.getText().toString());
        params.put("freeProductInfo.clientName", userShare.getName());
        if (bitmap == null) {
            // With no attachment the key is still sent, with an empty value.
            params.put("freeProductInfo.pictureUrl", "");
        } else {
            // The bitmap is encoded as PNG (the quality argument has no effect for PNG) and then
            // as Base64, so the picture travels inline as a text field.
            params.put("freeProductInfo.pictureUrl", Base64.encode(Bitmap2Bytes(bitmap)));
        }
        requestPost("https://doc.clinic.example/doctor_service/pictureConsulting!createFreeProductInfo.action", params, 0);
    }

    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        try {
            JSONObject obj = new JSONObject(jsonString);
            String createTime = obj.optString("createTime");
            int productId = obj.optInt("productId");
            Intent intent = new Intent(DoctorMainActivity.this, FreeQuestionActivity.class);
            intent.putExtra("questionTime", createTime);
            intent.putExtra("questionId", productId);
            startActivity(intent);
            AnimUtil.pushLeftInAndOut(DoctorMainActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleNetErr(int requestCode, int errorCode) {
        super.handleNetErr(requestCode, errorCode);
        // Error code 2 gets the "connect to the network" toast; any other code gets the generic
        // network error.
        if (errorCode == 2) {
            showToast("请连接网络");
        } else {
            showToast("网络连接错误");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routing is by requestCode: 3 takes a bitmap from the extras, 4 loads the file the camera
        // wrote to tempFile, and 5 decodes the gallery Uri.
        switch (requestCode) {

            case PHOTO_REQUEST_CUT:
                if (data != null)
                    setPicToView(data);
                break;
            case PROVE_REQUEST_TAKEPHOTO:
                if (tempFile == null) {
                    showToast("操作失败,请重试...");
                    return;
                }
                // The path is taken before tempFile is cleared; after that, a repeat of this
                // result without a new startCamera call hits the retry toast above.
                tempPath = tempFile.getPath();
                tempFile = null;
                // The file is decoded through PhotoUtil.getSizedBitmap with 100 and 100. If that
                // gives null, the row keeps its upload state and photoFlag stays 1.
                bitmap = PhotoUtil.getSizedBitmap(100, 100, tempPath);
                if (bitmap != null) {
                    imgPhoto.setImageBitmap(bitmap);
                    isImage = true;
                    tvPhoto.setText("删除照片");
                    photoFlag = 2;
                }
                break;
            case PROVE_REQUEST_GALLERY:
                setImageProve(data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存裁剪之后的图片数据，并展示
     *
     * @param picdata
     */
    private void setPicToView(Intent picdata) {
        // The picture is expected as a Parcelable under the "data" extra; with no extras nothing
        // changes.
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            photoFlag = 2;
            Bitmap photo = bundle.getParcelable("data");
            bitmap = photo;
            drawable = new BitmapDrawable(photo);
            imgPhoto.setImageDrawable(drawable);
            tvPhoto.setText("删除照片");
            Bitmap2Bytes(photo);
        }
    }

    /**
     * 创建文件的名字
     *
     * @return
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, so a capture at 15:04:05 gives "IMG_", the eight-digit
        // date, "_150405" and then ".jpg".
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }


    /**
     * bitmap转字节
     *
     * @param bm
     * @return
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        // Encodes the whole bitmap as PNG in memory and returns the bytes; bm must not be null,
        // since compress is called on it directly.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: the code broadcasts refresh_main_tab with main_tab_posi 1 and returns
        // true, so the default back handling never runs for this key. Other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("refresh_main_tab");
            intent.putExtra("main_tab_posi", 1);
            sendBroadcast(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //添加拍照跟相册事件
    /** 为弹出窗口实现监听类 */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed before either action starts, and the popWindow field set in
            // doClickAction must already exist.
            popWindow.dismiss();
            switch (v.getId()) {
                case R.id.pop_doctor_ll_take:
                    startCamera();
                    break;
                case R.id.pop_doctor_ll_pick:
                    selectPictrue();
                    break;
            }
        }
    };

    /**
     * 进入相机
     */
    private void startCamera() {
        // 拍照
        try {
            String status = Environment.getExternalStorageState();
            // Capture needs mounted external storage; otherwise a toast is shown and no camera
            // intent is sent.
            if (Environment.MEDIA_MOUNTED.equals(status)) { // 判断是否有SD卡
                File dataDir = Environment.getExternalStorageDirectory();
                File myDir = new File(dataDir, "/DCIM/Camera");// 设置文件目录
                myDir.mkdirs();
                String mDirectoryName = dataDir.toString() + "/DCIM/Camera"; // 拍照的路径
                // hh is the 12-hour field, so captures at 03:00:00 and 15:00:00 on the same day
                // both get the name part 030000.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-hhmmss", Locale.SIMPLIFIED_CHINESE);
                tempFile = new File(mDirectoryName, sdf.format(new java.util.Date()) + ".jpg");// 文件名称
                // A file already at that name is deleted, so the camera writes to a fresh path.
                if (tempFile.isFile()) {
                    tempFile.delete();
                }
            } else {
                showToast("请插入存储卡");
                return;
            }
            Uri imageFile = null;
            imageFile = Uri.fromFile(tempFile);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to tempFile; the result handler
            // reads that file by path, not from the returned Intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFile);
            startActivityForResult(cameraIntent, PROVE_REQUEST_TAKEPHOTO);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("拍照程序启动失败!");
        }
    }

    /**
     * 从相册选择文件
     */
    private void selectPictrue() {
        // 访问相册选择
        try {
            Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
            getAlbum.setType("image/*");
            // CATEGORY_OPENABLE limits the picker to items whose Uri can be opened as a stream,
            // which is how the image is decoded below.
            getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(getAlbum, PROVE_REQUEST_GALLERY);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("图片文件查看程序启动失败!");
        }

    }

    /**
     * 相册选择照片记录路径
     */
    private void setImageProve(Intent data) {
        // Null data means nothing came back from the picker, so the code shows the retry toast and
        // leaves the photo state unchanged.
        if (data == null) { // 判断data是否为空
            showToast("操作失败,请重试...");
            return;
        } else {
            photoUri = data.getData();
        }
        try {
            ContentResolver cr = this.getContentResolver();
            // The pick is rejected when the resolver reports no MIME type, or a type that
            // PhotoUtil.isImageFormat does not accept.
            if (cr.getType(photoUri) == null || !PhotoUtil.isImageFormat(cr.getType(photoUri))) {
                // 文件类型为空或不是图片
                showToast("操作失败,请重试...");
                return;
            }
            Cursor cursor = this.getContentResolver().query(photoUri, null,
                    null, null, null);
            cursor.moveToFirst();
            String path = "";
            try {
                path = cursor.getString(1);
            } catch (Exception e) {

            }
            cursor.close();
            if (PhotoUtil.isImageFormat(cr.getType(photoUri))) {
                InputStream in = cr.openInputStream(photoUri);
                bitmap = PhotoUtil.getSizedBitmap(100, 100, in);
                imgPhoto.setImageBitmap(bitmap);
                isImage = true;
            } else {
                InputStream in = cr.openInputStream(photoUri);
                bitmap = PhotoUtil.getSizedBitmap(100, 100, in);
                imgPhoto.setImageBitmap(bitmap);
                isImage = true;
            }
            // The photo is now attached: the next tap on the row removes it.
            tvPhoto.setText("删除照片");
            photoFlag = 2;

        } catch (Exception e) {
            e.printStackTrace();
            showToast("操作失败,请重试...");
            return;
        }
        // tempPath starts as the Uri's own path. It is kept if it already ends in .jpg, .png or
        // .jpeg or starts with /mnt/; otherwise the MediaStore DATA column is queried for the file
        // path.
        tempPath = photoUri.getPath();
        if (tempPath == null) {
            showToast("操作失败,请重试...");
            return;
        } else {
            if (tempPath.endsWith(".jpg") || tempPath.endsWith(".png")
                    || tempPath.endsWith(".jpeg") || tempPath.startsWith("/mnt/")) {
                // 路径已是图片文件路径，无需查询
            } else {
                String[] proj = {MediaStore.Images.Media.DATA};
                // 通过媒体库查询图片的真实路径
                Cursor actualimagecursor = this
                        .managedQuery(photoUri, proj, null, null, null);
                if (actualimagecursor != null) {
                    int actual_image_column_index = actualimagecursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // 将光标移至开头 ，这个很重要，不小心很容易引起越界
                    actualimagecursor.moveToFirst();
                    // 最后根据索引值获取图片路径
                    tempPath = actualimagecursor
                            .getString(actual_image_column_index);
                } else {
                    showToast("操作失败,请重试...");
                }

            }

        }
    }
}
