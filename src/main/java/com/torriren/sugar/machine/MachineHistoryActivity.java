/*
 * Lists readings saved on the device for one user by type (blood pressure, ECG, blood oxygen,
 * temperature and blood sugar), lets the user delete a reading or upload it, and shows the
 * server's verdict. A radio group picks the type; each time it changes, the list is reloaded from
 * FileManage and gets a new type-specific adapter, which reports row taps back through
 * doPassActionListener. An upload stores the request in shared fields (url, machine_bean,
 * handler_select, position) and queues a MyThread task on the pool. That task makes the network
 * call, puts the reply in result and posts handler_select to machine_upload_handler. On the main
 * thread, that handler parses the reply, shows the success popup, deletes the uploaded local
 * record and asks machine_history_handler to rebuild the list.
 */
package com.torriren.sugar.machine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.machine.MachineEcgAdapter;
import com.torriren.sugar.adapter.machine.MachineOximeterAdapter;
import com.torriren.sugar.adapter.machine.MachinePressureAdapter;
import com.torriren.sugar.adapter.machine.MachineSugarAdapter;
import com.torriren.sugar.adapter.machine.MachineTempAdapter;
import com.torriren.sugar.bean.machine.BloodOxygen;
import com.torriren.sugar.bean.machine.BloodPressureBean;
import com.torriren.sugar.bean.machine.BloodSugar;
import com.torriren.sugar.bean.machine.Electrocardiogram;
import com.torriren.sugar.bean.machine.MachineUploadBean;
import com.torriren.sugar.bean.machine.ShortBloodOxygen;
import com.torriren.sugar.bean.machine.TempBean;
import com.torriren.sugar.bean.machine.TempResultBean;
import com.torriren.sugar.bean.manager.ManagerPressGalleryBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.ThreadPoolManager;
import com.torriren.sugar.common.Urls;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.TestPressDBHelper;
import com.torriren.sugar.db.TestSugarDBHelper;
import com.torriren.sugar.logic.BloodParse;
import com.torriren.sugar.logic.ECGParse;
import com.torriren.sugar.logic.GlucoseParse;
import com.torriren.sugar.logic.OximeterParse;
import com.torriren.sugar.logic.TempParse;
import com.torriren.sugar.machine.database.DataInfo;
import com.torriren.sugar.machine.database.FileManage;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.BloodShare;
import com.torriren.sugar.utils.CommUtil;
import com.torriren.sugar.utils.ECGShare;
import com.torriren.sugar.utils.GlucoseShare;
import com.torriren.sugar.utils.ListViewPassValuetoActivityListener;
import com.torriren.sugar.utils.OximeterShare;
import com.torriren.sugar.utils.SharedData;
import com.torriren.sugar.utils.TempShare;
import com.torriren.sugar.utils.TestSuccessPopWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the radio group's listener to switch reading types, and as the adapters' row-action
 * listener for delete and upload requests.
 */
public class MachineHistoryActivity extends BaseActivity implements  RadioGroup.OnCheckedChangeListener, ListViewPassValuetoActivityListener{
    private String TAG = "MachineHistoryActivity";
    private RadioGroup radioGroup;
    private RadioButton rb_pressure,rb_ecg,rb_oximeter,rb_temp,rb_sugar;
    private ListView history_lv;
    /**
     * Holds the rows currently on screen; position from a row action indexes into this list, and
     * the upload handler uses the same index later to delete the uploaded row.
     */
    private List<DataInfo> data_list;
    /**
     * Taken from OneMachineActivity rather than created here, so this screen shares that
     * activity's storage instance for reading and deleting records.
     */
    private FileManage mFileManage;
    private MachinePressureAdapter pressure_adapter;
    private MachineEcgAdapter ecg_adapter;
    private MachineOximeterAdapter oximeter_adapter;
    private MachineTempAdapter temp_adapter;
    private MachineSugarAdapter sugar_adapter;
    /**
     * Popup built on this window's decor view; every successful upload response shows the server's
     * result text in it.
     */
    private TestSuccessPopWindow popSuccess;
    private TestSugarDBHelper testSugarDBHelper;
    private TestPressDBHelper testPressDBHelper;

    /**
     * Message codes for machine_history_handler, one per reading type; each code reloads that
     * type's records and rebinds the list.
     */
    public  final int MACHINE_PRESSURE_REFRESH = 1;
    public  final int MACHINE_ECG_REFRESH      = 2;
    public  final int MACHINE_OXIMETER_REFRESH = 3;
    public  final int MACHINE_TEMP_REFRESH     = 4;
    public  final int MACHINE_SUGAR_REFRESH    = 5;

    /**
     * Index of the row last acted on; it is written on the main thread and read again when the
     * upload reply arrives.
     */
    public  int position;
    /**
     * Upload type code, from 1 to 5 for pressure, ECG, oxygen, temperature and sugar. The worker
     * posts it as msg.what, and the worker calls getUrlEcg instead of getUrlResult when it is 2.
     */
    public  int handler_select;
    private BloodShare blood_share;
    private ECGShare ecg_share;
    private OximeterShare oximeter_share;
    private TempShare temp_share;
    private GlucoseShare glucose_share;
    /**
     * Reply text from the last upload: the worker thread writes it before posting its message, and
     * machine_upload_handler reads it.
     */
    private String  result;

    private SharedData share_data;
    private UserSharedData user_share;

    /**
     * Fasting and after-meal glucose ranges used by setFlag; initVariable loads them from
     * preferences.
     */
    private float fbgMax;
    private float fbgMin;
    private float pbgMax;
    private float pbgMin;

    /**
     * Complete request address for the non-ECG uploads, built on the main thread and read by the
     * worker.
     */
    private String url;

    private ThreadPoolManager threadPoolManager;
    /**
     * Keeps the worker's loop in taskHandler running. It is set true before a task is queued and
     * set false by machine_upload_handler; volatile makes the main thread's write visible to the
     * pool thread.
     */
    private volatile boolean thred_flag;
    /**
     * ECG upload payload. It is sent as an object through getUrlEcg rather than as query
     * parameters in url.
     */
    private MachineUploadBean machine_bean;

    /**
     * Verdict text from setFlag, passed on to testSugarDBHelper.updateOrInsert. It keeps its
     * previous value when setFlag receives a type outside both groups.
     */
    private String lastResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_machine_history_layout);
        setViews();
    }

    @Override
    protected void initVariable() {
        testSugarDBHelper = new TestSugarDBHelper(getApplicationContext());
        testPressDBHelper = new TestPressDBHelper(getApplicationContext());
        mFileManage = OneMachineActivity.getFileManage();
        user_share=UserSharedData.getInstance(this.getApplicationContext());
        share_data=new SharedData(this.getApplicationContext());
        ecg_share = new ECGShare(this.getApplicationContext());
        oximeter_share = new OximeterShare(this.getApplicationContext());
        blood_share = new BloodShare(this.getApplicationContext());
        glucose_share = new GlucoseShare(this.getApplicationContext());
        temp_share = new TempShare(this.getApplicationContext());
        threadPoolManager = ThreadPoolManager.getInstance();
        popSuccess = new TestSuccessPopWindow(this.getApplicationContext(),getWindow().getDecorView());

        // Reads both glucose ranges from the "common" preferences. When no value is stored,
        // fasting uses 3.9 to 6.1 and after-meal uses 3.9 to 7.8.
        SharedPreferences sp = getSharedPreferences("common",MODE_PRIVATE);
        fbgMax = sp.getFloat("fbgMax",6.1f);
        fbgMin = sp.getFloat("fbgMin",3.9f);

        pbgMax = sp.getFloat("pbgMax",7.8f);
        pbgMin = sp.getFloat("pbgMin",3.9f);

    }

    @Override
    protected void setTitleViews() {
        // Shows only the left icon; doClickAction treats it as back.
        titleIvLeft.setVisibility(View.VISIBLE);
        titleIvRight.setVisibility(View.INVISIBLE);
        titleIvLeft.setOnClickListener(this);
        titleText.setText("历史数据");
    }

    /**
     * Opens on blood pressure with the pressure adapter. It reads mFileManage and user_share, so
     * both must already be assigned when it runs.
     */
    @Override
    protected void setViews() {
        rb_pressure = (RadioButton)findViewById(R.id.machine_history_pressure_rb);
        rb_ecg = (RadioButton)findViewById(R.id.machine_history_ecg_rb);
        rb_oximeter = (RadioButton)findViewById(R.id.machine_history_oximeter_rb);
        rb_temp = (RadioButton)findViewById(R.id.machine_history_temp_rb);
        rb_sugar = (RadioButton)findViewById(R.id.machine_history_sugar_rb);
        radioGroup = (RadioGroup)findViewById(R.id.machine_history_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);
        history_lv = (ListView)findViewById(R.id.machine_history_lv);
        // Records are looked up by the user's phone number, so each phone sees only its own saved
        // readings.
        data_list = mFileManage.getSDCardDataBasePressureData(user_share.getPhone());
        pressure_adapter = new MachinePressureAdapter(getApplicationContext(), data_list);
        pressure_adapter.setListViewPassValuetoActivityListener(this);
        history_lv.setAdapter(pressure_adapter);
    }

    /**
     * Only the left title icon is handled here; it closes the screen and plays the slide-right
     * transition.
     */
    @Override
    protected void doClickAction(int viewId) {
        switch (viewId){
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
        }

    }

    /**
     * Clears the old list before loading the selected type, so the previous adapter's rows are
     * emptied too. Then it builds a new adapter on the fresh list and rebinds the list view.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.machine_history_pressure_rb:
                data_list.clear();
                data_list = mFileManage.getSDCardDataBasePressureData(user_share.getPhone());
                pressure_adapter = new MachinePressureAdapter(getApplicationContext(), data_list);
                pressure_adapter.setListViewPassValuetoActivityListener(this);
                history_lv.setAdapter(pressure_adapter);
                break;
            case R.id.machine_history_ecg_rb:
                data_list.clear();
                data_list = mFileManage.getSDCardDataBaseEcgData(user_share.getPhone());
                ecg_adapter = new MachineEcgAdapter(getApplicationContext(), data_list);
                ecg_adapter.setListViewPassValuetoActivityListener(this);
                history_lv.setAdapter(ecg_adapter);
                break;
            case R.id.machine_history_oximeter_rb:
                data_list.clear();
                data_list = mFileManage.getSDCardDataBaseOximeterData(user_share.getPhone());
                oximeter_adapter = new MachineOximeterAdapter(getApplicationContext(), data_list);
                oximeter_adapter.setListViewPassValuetoActivityListener(this);
                history_lv.setAdapter(oximeter_adapter);
                break;
            case R.id.machine_history_temp_rb:
                data_list.clear();
                data_list = mFileManage.getSDCardDataBaseTempData(user_share.getPhone());
                temp_adapter = new MachineTempAdapter(getApplicationContext(), data_list);
                temp_adapter.setListViewPassValuetoActivityListener(this);
                history_lv.setAdapter(temp_adapter);
                break;
            case R.id.machine_history_sugar_rb:
                data_list.clear();
                data_list = mFileManage.getSDCardDataBaseSugarData(user_share.getPhone());
                sugar_adapter = new MachineSugarAdapter(getApplicationContext(), data_list);
                sugar_adapter.setListViewPassValuetoActivityListener(this);
                history_lv.setAdapter(sugar_adapter);
                break;
        }
    }
    /**
     * Handles row actions from the adapters. Odd action codes (1, 3, 5, 7, 9) delete a pressure,
     * ECG, oxygen, temperature or sugar record; the following even codes (2, 4, 6, 8, 10) upload
     * that same type. For an upload it shows loading, caches the reading in that type's share
     * store, builds the request, sets thred_flag and queues MyThread. The reply is handled later
     * by machine_upload_handler.
     */
    @Override
    public void doPassActionListener(Object obj, int action, int index, String text) {
        position = index;
        // Resolved before the switch, so index must be a valid position in data_list for every
        // action, including deletes.
        final DataInfo datainfo = data_list.get(position);
        switch(action)
        {
            // Deletes by the record's stored id and then posts a refresh message rather than
            // editing data_list in place; the handler reloads the whole list from storage.
            case 1:
                mFileManage.delSDCardDataBasePressure(data_list.get(position).getId());
                machine_history_handler.sendEmptyMessage(MACHINE_PRESSURE_REFRESH);
                break;
            case 2:
                showLoading();
                // Lets the worker and machine_upload_handler case 1 recognise this as a pressure
                // upload.
                handler_select = 1;
                blood_share.SaveUsername(user_share.getPhone());
                // Systolic and diastolic joined by a slash; for example, 120 and 80 give "120/80".
                String uploadData = datainfo.getSYS() + "/" + datainfo.getDIA();
                blood_share.SaveUploaddata(uploadData);
                blood_share.SaveGaoya(datainfo.getSYS());
                blood_share.SaveDiya(datainfo.getDIA());
                blood_share.SaveCreatetime(datainfo.getTIME());
                blood_share.SaveTestTime(mFileManage.getTime());
                share_data.SaveInterServer(3);

                try {
                    BloodPressureBean bean = new BloodPressureBean();
                    // Integer.valueOf throws NumberFormatException on an empty or non-numeric
                    // reading, and that type is not among the exceptions caught below.
                    bean.setDbp(Integer.valueOf(datainfo.getDIA()));
                    bean.setSbp(Integer.valueOf(datainfo.getSYS()));
                    if (!"".equals(datainfo.getTIME()) || datainfo.getTIME() != null) {
                        bean.setTestDateTime(datainfo.getTIME());
                    }
                    // The upload time comes from mFileManage.getTime(), while the test time is the
                    // reading's own TIME value.
                    bean.setUploadDateTime(mFileManage.getTime());
                    ObjectMapper mapper = new ObjectMapper();
                    String msg = mapper.writeValueAsString(bean);
                    Log.e(TAG + "-msg", "|" + msg);

                    // Builds a query of the form public parameters, then
                    // msg=[json]&mobile=...&m_area=...&cid=.... After that, double quotes, braces
                    // and spaces are percent-encoded; for example, {"a":1} becomes
                    // %7b%22a%22:1%7d. Other characters are left as they are.
                    url = "http://facade.healthcare.example/uploadMonitoringData_uploadBloodPressure.do" + Urls.getPublicUrl(mContext) + "&";
                    url = url + "msg=[";
                    url = url + msg;
                    url = url + "]&";

                    url = url + "mobile=";
                    url = url + user_share.getPhone();
                    url = url + "&m_area=";
                    url = url + Constants.m_area;
                    url = url + "&cid=";
                    url = url + user_share.getUserID();
                    Log.e(TAG + "-url", url);
                    //url编码转换
                    url = url.toString().replace("\"", "%22").replace("{", "%7b").replace("}", "%7d").replace(" ", "%20");

                    // The flag must be set before the task is queued; otherwise the worker's while
                    // loop would exit at once without sending anything.
                    thred_flag = true;
                    threadPoolManager.addTask(new MyThread());
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                mFileManage.delSDCardDataBaseEcg(data_list.get(position).getId());
                machine_history_handler.sendEmptyMessage(MACHINE_ECG_REFRESH);
                break;
            // The ECG upload sends the raw file contents, not numeric fields. If the file cannot
            // be read in full, getUploadStream has already shown a toast, so loading is closed and
            // nothing is queued.
            case 4:
                showLoading();
                handler_select = 2;
                ecg_share.SaveUsername(user_share.getPhone());
                ecg_share.SaveFilepath(datainfo.getFILEPATH());
                ecg_share.SaveCreatetime(datainfo.getTIME());

                share_data.SaveInterServer(1);
                byte[] uploadDatabyte = getUploadStream(datainfo.getFILEPATH());
                // 文件不存在或读取失败时已提示，不再上传
                if (uploadDatabyte == null) {
                    dismissLoading();
                    break;
                }
                new String(uploadDatabyte);
                new ObjectMapper();
                machine_bean = new MachineUploadBean();
                machine_bean.setPhone(user_share.getPhone());
                machine_bean.setCid(user_share.getUserID());
                // Keeps only the part after the last slash; "/a/b/rec.dat" gives "rec.dat". A path
                // with no slash gives lastIndexOf -1, which starts the substring at 0 and keeps
                // the whole path.
                machine_bean.setFilename(datainfo.getFILEPATH().substring(datainfo.getFILEPATH().lastIndexOf("/") + 1, datainfo.getFILEPATH().length()));
                machine_bean.setEcg_data(uploadDatabyte);
                machine_bean.setTestDateTime(datainfo.getTIME());

                // This request carries only the public parameters, because the ECG data travels in
                // machine_bean through getUrlEcg.
                url = "http://facade.healthcare.example/uploadMonitoringData_uploadElectrocardiogram.do"+Urls.getPublicUrl(mContext);
                url = url.toString().replace("\"", "%22").replace("{", "%7b").replace("}", "%7d");
                Log.e("url--",url);
                thred_flag = true;
                threadPoolManager.addTask(new MyThread());
                break;
            case 5:
                mFileManage.delSDCardDataBaseOximeter(data_list.get(position).getId());
                machine_history_handler.sendEmptyMessage(MACHINE_OXIMETER_REFRESH);
            break;
            // Caches oxygen saturation and pulse as "SPO2/PULSE", for example "98/72", before
            // building a msg=[json] request like the pressure upload.
            case 6:
                showLoading();
                handler_select = 3;
                oximeter_share.SaveUsername(user_share.getPhone());
                String uploadData1 = datainfo.getSPO2()+"/"+ datainfo.getPULSE();
                oximeter_share.SaveUploaddata(uploadData1);
                oximeter_share.SaveSpo2(datainfo.getSPO2());
                oximeter_share.SavePR(datainfo.getPULSE());
                oximeter_share.SaveCreatetime(datainfo.getTIME());
                share_data.SaveInterServer(2);
                showLoading();

                try {
                    ShortBloodOxygen bean = new ShortBloodOxygen();
                    bean.setBloodOxygen(Integer.valueOf(datainfo.getSPO2()));
                    bean.setHeartbeat(Integer.valueOf(datainfo.getPULSE()));
                    bean.setTestDateTime(datainfo.getTIME());

                    ObjectMapper mapper_oximeter = new ObjectMapper();
                    String msg = mapper_oximeter.writeValueAsString(bean);
                    Log.e(TAG + "-msg", "|" + msg);
                    url = "http://facade.healthcare.example/uploadMonitoringData_uploadBloodOxygen.do" + Urls.getPublicUrl(mContext);
                    url = url + "msg=[";
                    url = url + msg;
                    url = url + "]&";

                    url = url + "mobile=";
                    url = url + user_share.getPhone();
                    url = url + "&m_area=";
                    url = url + Constants.m_area;
                    url = url + "&cid=";
                    url = url + user_share.getUserID();
                    Log.e(TAG + "-url", url);
                    url = url.toString().replace("\"", "%22").replace("{", "%7b").replace("}", "%7d").replace(" ", "%20");
                    thred_flag = true;
                    threadPoolManager.addTask(new MyThread());
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                mFileManage.delSDCardDataBaseTemp(data_list.get(position).getId());
                machine_history_handler.sendEmptyMessage(MACHINE_TEMP_REFRESH);
            break;
            case 8:
                showLoading();
                handler_select = 4;
                temp_share.SaveUsername(user_share.getPhone());
                // Temperature is parsed as a float twice, once for the share store and once for
                // the bean. A non-numeric value throws before the try block, because the first
                // parse sits outside it.
                temp_share.SaveTemp(Float.valueOf(datainfo.getTEMP()));
                temp_share.SaveCreatetime(datainfo.getTIME());
                share_data.SaveInterServer(5);
                // The temperature JSON goes in a tp=[...] parameter, unlike the msg=[...]
                // parameter the other numeric uploads use.
                try {
                    TempBean bean = new TempBean();
                    bean.setTemperature(Float.valueOf(datainfo.getTEMP()));
                    bean.setTestDateTime(datainfo.getTIME());
                    ObjectMapper temp_sugar = new ObjectMapper();
                    String msg = temp_sugar.writeValueAsString(bean);

                    url = "http://facade.healthcare.example/uploadMonitoringData_uploadTemperature.do" + Urls.getPublicUrl(mContext);
                    url = url + "tp=[";
                    url = url + msg;
                    url = url + "]&";

                    url = url + "mobile=";
                    url = url + user_share.getPhone();
                    url = url + "&m_area=";
                    url = url + Constants.m_area;
                    url = url + "&cid=";
                    url = url + user_share.getUserID();
                    Log.e(TAG + "-url", url);
                    url = url.toString().replace("\"", "%22").replace("{", "%7b").replace("}", "%7d").replace(" ", "%20");
                    thred_flag = true;
                    threadPoolManager.addTask(new MyThread());
                } catch (Exception e) {

                }
                break;
            case 9:
                mFileManage.delSDCardDataBaseSugar(data_list.get(position).getId());
                machine_history_handler.sendEmptyMessage(MACHINE_SUGAR_REFRESH);
                break;
            // Sugar_falg is the reading's glucose type code. The bean sends it, setFlag later
            // groups it into fasting or after-meal, and the share store keeps it as text.
            case 10:
                showLoading();
                handler_select = 5;
                String uploadRecoder = datainfo.getSUGAR();
                glucose_share.SaveUsername(user_share.getPhone());
                glucose_share.SaveUploaddata(uploadRecoder);
                glucose_share.SaveCreatetime(datainfo.getTIME());
                glucose_share.SavePreparedial(""+datainfo.getSugar_falg());
                glucose_share.SaveGlucose(datainfo.getSUGAR());
                share_data.SaveInterServer(4);

                try {
                    BloodSugar bean = new BloodSugar();
                    // The glucose value is parsed as a double; a non-numeric value throws
                    // NumberFormatException, which this catch list does not include.
                    bean.setBloodSugarValue(Double.valueOf(datainfo.getSUGAR()));
                    bean.setBloodSugarType(datainfo.getSugar_falg());
                    bean.setTestDateTime(datainfo.getTIME());

                    ObjectMapper mapper_sugar = new ObjectMapper();
                    String msg = mapper_sugar.writeValueAsString(bean);

                    Log.e(TAG + "-msg", "|" + msg);

                    url = "http://facade.healthcare.example/uploadMonitoringData_uploadBloodSugar.do" + Urls.getPublicUrl(mContext);
                    url = url + "msg=[";
                    url = url + msg;
                    url = url + "]&";

                    url = url + "mobile=";
                    url = url + user_share.getPhone();
                    url = url + "&m_area=";
                    url = url + Constants.m_area;
                    url = url + "&cid=";
                    url = url + user_share.getUserID();
                    Log.e(TAG + "-url", url);
                    url = url.toString().replace("\"", "%22").replace("{", "%7b").replace("}", "%7d").replace(" ", "%20");
                    thred_flag = true;
                    threadPoolManager.addTask(new MyThread());
                } catch (JsonGenerationException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Reads an ECG file into a fixed 20108-byte buffer. It returns null, after a toast, when the
     * file is missing, when reading throws IOException, or when a single read returns any count
     * other than 20108.
     */
    protected byte[] getUploadStream(String uploadFileName)
    {
        Log.d(TAG, "Scp文件名为 ：  "+uploadFileName);
        int dataLength = 20108;
        byte[] bufferBytes = new byte[dataLength];

        File file = new File(uploadFileName);
        if(file.exists())
        {
            try
            {
                FileInputStream inStream = new FileInputStream(file);
                // Takes one read call; a file of exactly 20108 bytes that returns fewer bytes on
                // this call is still rejected by the size check below.
                int size = inStream.read(bufferBytes);

                Log.d(TAG, "读取字节数：  "+size);
                if(size != 20108)
                {
                    showToast("文件读取错误，请重新测量");
                    bufferBytes = null;
                }
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                showToast("文件读取错误，请重新测量");
                bufferBytes = null;
            }
        }
        else
        {
            showToast("心电文件不存在，请重新测量");
            bufferBytes = null;
        }

        return bufferBytes;
    }

    /**
     * Pool task for one upload. It reads the shared request fields when it runs, not when it is
     * created, so a second upload queued before it starts can change what it sends.
     */
    class MyThread implements Runnable
    {
        @Override
        public void run() {
            taskHandler(1);
        }

        /**
         * Synchronized on this MyThread instance; each upload creates a new instance, so this does
         * not order separate uploads against each other.
         */
        private synchronized void taskHandler(int threadId)
        {
            boolean send_once = true;
            boolean send_url = true;
            Message msg = new Message();
            // Sends the request on the first pass and posts the reply code on the first pass;
            // after that the loop keeps spinning until machine_upload_handler sets thred_flag to
            // false on the main thread.
            while(thred_flag)
            {
                CommUtil commtuil = new CommUtil(mContext);
                if(send_url)
                {
                    send_url = false;
                    // ECG uploads go through getUrlEcg with the bean, and any exception becomes a
                    // null result. Other types pass the prepared url to getUrlResult.
                    if(handler_select == 2)
                    {
                        try
                        {
                            result = commtuil.getUrlEcg(machine_bean);
                        }
                        catch (Exception e)
                        {
                            result = null;
                            e.printStackTrace();
                        }
                    }else
                    {
                        result = commtuil.getUrlResult(url);
                    }
                }

                // A Message object may be sent only once, so this flag stops the loop from posting
                // the same msg again.
                if(send_once)
                {
                    send_once = false;
                    msg.what =  handler_select;
                    machine_upload_handler.sendMessage(msg);

                }
            }
        }
    }
    /**
     * Runs on the thread that created the activity. Each refresh code reloads that type's records
     * for the current phone and rebinds a new adapter; unlike onCheckedChanged, it does not clear
     * the old list first.
     */
    public  Handler machine_history_handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
        super.handleMessage(msg);
            switch(msg.what)
            {
                case MACHINE_PRESSURE_REFRESH:
                    data_list = mFileManage.getSDCardDataBasePressureData(user_share.getPhone());
                    pressure_adapter = new MachinePressureAdapter(getApplicationContext(), data_list);
                    pressure_adapter.setListViewPassValuetoActivityListener(MachineHistoryActivity.this);
                    history_lv.setAdapter(pressure_adapter);
                    pressure_adapter.notifyDataSetChanged();
                    break;
                case MACHINE_ECG_REFRESH:
                    data_list = mFileManage.getSDCardDataBaseEcgData(user_share.getPhone());
                    ecg_adapter = new MachineEcgAdapter(getApplicationContext(), data_list);
                    ecg_adapter.setListViewPassValuetoActivityListener(MachineHistoryActivity.this);
                    history_lv.setAdapter(ecg_adapter);
                    pressure_adapter.notifyDataSetChanged();
                    break;
                case MACHINE_OXIMETER_REFRESH:
                    data_list = mFileManage.getSDCardDataBaseOximeterData(user_share.getPhone());
                    oximeter_adapter = new MachineOximeterAdapter(getApplicationContext(), data_list);
                    oximeter_adapter.setListViewPassValuetoActivityListener(MachineHistoryActivity.this);
                    history_lv.setAdapter(oximeter_adapter);
                    break;
                case MACHINE_TEMP_REFRESH:
                    data_list = mFileManage.getSDCardDataBaseTempData(user_share.getPhone());
                    temp_adapter = new MachineTempAdapter(getApplicationContext(), data_list);
                    temp_adapter.setListViewPassValuetoActivityListener(MachineHistoryActivity.this);
                    history_lv.setAdapter(temp_adapter);
                    pressure_adapter.notifyDataSetChanged();
                    break;
                case MACHINE_SUGAR_REFRESH:
                    data_list = mFileManage.getSDCardDataBaseSugarData(user_share.getPhone());
                    sugar_adapter = new MachineSugarAdapter(getApplicationContext(), data_list);
                    sugar_adapter.setListViewPassValuetoActivityListener(MachineHistoryActivity.this);
                    history_lv.setAdapter(sugar_adapter);
                    break;
            }
        };
    };
    /**
     * Receives the upload type code from MyThread. Each case stops the worker loop, closes loading
     * and then looks at result. Null or empty means failure, "time_out" means a timeout, and
     * anything else is parsed as JSON with a status field. Status "ok" leads to parsing "data",
     * showing the popup and deleting the local copy. The statuses err, service_expire and
     * service_no_selling show or store the server message, and other statuses are ignored.
     */
    public Handler machine_upload_handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Clearing the flag first lets the worker's loop end, whichever path this case
                    // takes.
                    thred_flag = false;
                    dismissLoading();
                    Log.e(TAG+"-result", ""+result);
                    if(result!=null&&!"".equals(result)){
                        // "time_out" is a marker string, so it has to be checked before JSON
                        // parsing, which would otherwise fail on it.
                        if("time_out".equals(result)){
                            showToast("上传数据超时,请重新上传！");
                            return;
                        }
                        try {
                            JSONObject json_result = new JSONObject(result);
                            String res = json_result.getString("status");
                            Log.e("res", ""+res);
                            if (res.equals("ok")) {
                                //查询健康贴士
                                json_result.getString("healthTips");
                                String data = json_result.getString("data");
                                new BloodPressureBean();
                                BloodParse bloodParse = new BloodParse();
                                // A null bean means "data" could not be turned into a pressure
                                // result; the local record is kept so the user can upload again.
                                BloodPressureBean bloodBean=bloodParse.parseJSON(data);
                                if(bloodBean==null){
                                    showToast("数据接收错误，请重新上传！");
                                    return;
                                }
                                //血压上传成功后的弹窗
                                popSuccess.showTestSuccess(bloodBean.getResult(), bloodBean.getSuggestion(), MachineHistoryActivity.this);
                                //保存血压到数据库
                                ManagerPressGalleryBean bean =new ManagerPressGalleryBean();
                                bean.setHigh(bloodBean.getSbp());
                                bean.setLow(bloodBean.getDbp());
                                bean.setTime(bloodBean.getTestDateTime());
                                // On success the reading is also written to the local pressure
                                // database under the user id. A "refresh_manager_press" broadcast
                                // then carries the test time, systolic and diastolic values to any
                                // listening screen.
                                testPressDBHelper.insertData(bean, user_share.getUserID());
                                //发送广播给血压细则
                                Intent intent = new Intent("refresh_manager_press");
                                intent.putExtra("press_sugar",bloodBean.getTestDateTime());
                                intent.putExtra("press_sbp",bloodBean.getSbp());
                                intent.putExtra("press_dbp",bloodBean.getDbp());
                                sendBroadcast(intent);

                                //清除文件管理中数据
                                mFileManage.delSDCardDataBasePressure(data_list.get(position).getId());
                                // The delete just above uses data_list and position, so both must
                                // still refer to the uploaded row when the reply arrives; this
                                // refresh then reloads the pressure list.
                                machine_history_handler.sendEmptyMessage(MACHINE_PRESSURE_REFRESH);

                            } else if (res.equals("err")||res.equals("service_expire")||res.equals("service_no_selling")) {
                                // For these statuses, "data" holds the server's message text; it
                                // is shown to the user and saved in the pressure share store.
                                String data = json_result.getString("data");
                                blood_share.SaveContent(data);
                                showToast(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else
                    {
                        showToast("上传数据失败,请重新测量！");
                    }
                    break;
                case 2:
                    thred_flag = false;
                    dismissLoading();
                    Log.e(TAG+"-result", ""+result);
                    // The ECG case rejects more reply forms than the others: empty text, a single
                    // space and the literal "null" all count as failure.
                    if(!TextUtils.isEmpty(result)&&result!=null&&!" ".equals(result)&&!"null".equals(result)){
                        if("time_out".equals(result)){
                            Log.e(TAG+"--result2", ""+result);
                            showToast("上传数据超时,请重新上传！");
                            return;
                        }
                        Log.e(TAG+"--result3", ""+result);
                        try {
                            JSONObject json_result = new JSONObject(result);
                            String res = json_result.getString("status");
                            Log.e("res", ""+res);
                            if (res.equals("ok")) {
                                String data = json_result.getString("data");
                                new Electrocardiogram();
                                ECGParse bloodParse = new ECGParse();
                                Electrocardiogram bloodBean=bloodParse.parseJSON(data);
                                if(bloodBean==null){
                                    showToast("数据接收错误，请重新上传！");
                                    return;
                                }
                                //心电上传成功then弹窗
                                popSuccess.showTestSuccess(bloodBean.getResult(), "早睡早起，多锻炼！", MachineHistoryActivity.this);

                                // The ECG popup uses the parsed result with a fixed suggestion
                                // text, then removes the uploaded ECG record and reloads the ECG
                                // list.
                                mFileManage.delSDCardDataBaseEcg(data_list.get(position).getId());
                                machine_history_handler.sendEmptyMessage(MACHINE_ECG_REFRESH);

                            } else if (res.equals("err")||res.equals("service_expire")||res.equals("service_no_selling")) {
                                showToast("上传数据失败");
                                String data = json_result.getString("data");
                                ecg_share.SaveContent(data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                    }else
                    {
                        Log.e(TAG+"--result1", ""+result);
                        showToast("上传数据失败,请重新测量！");
                    }
                    break;
                case 3:
                    thred_flag = false;
                    dismissLoading();
                    Log.e(TAG+"-result", ""+result);
                    if(result!=null&&!"".equals(result)){
                        if("time_out".equals(result)){
                            showToast("上传数据超时,请重新上传！");
                            return;
                        }
                        try {
                            JSONObject json_result = new JSONObject(result);
                            String res = json_result.getString("status");
                            Log.e("res", ""+res);
                            if (res.equals("ok")) {
                                String healthTips = json_result.getString("healthTips");
                                String data = json_result.getString("data");
                                new BloodOxygen();
                                OximeterParse bloodParse = new OximeterParse();
                                BloodOxygen bloodBean=bloodParse.parseJSON(data);
                                if(bloodBean==null){
                                    showToast("数据接收错误，请重新上传！");
                                    return;
                                }
                                // 上传数据成功后弹窗
                                popSuccess.showTestSuccess(bloodBean.getResult(), healthTips, MachineHistoryActivity.this);

                                // Oxygen success uses the server's healthTips in the popup before
                                // removing the local record; failure statuses show a generic toast
                                // and store nothing.
                                mFileManage.delSDCardDataBaseOximeter(data_list.get(position).getId());
                                machine_history_handler.sendEmptyMessage(MACHINE_OXIMETER_REFRESH);

                            } else if (res.equals("err")||res.equals("service_expire")||res.equals("service_no_selling")) {
                                showToast("上传数据失败");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else
                    {
                        showToast("上传数据失败,请重新测量！");
                    }
                    break;

                case 4:
                    thred_flag = false;
                    dismissLoading();
                    Log.e(TAG+"-result", ""+result);
                    if(result!=null&&!"".equals(result)){
                        if("time_out".equals(result)){
                            showToast("上传数据超时,请重新上传！");
                            return;
                        }
                        try {
                            JSONObject json_result = new JSONObject(result);
                            String res = json_result.getString("status");
                            Log.e("res", ""+res);
                            if (res.equals("ok")) {
                                String healthTips = json_result.getString("healthTips");
                                String data = json_result.getString("data");
                                new TempResultBean();
                                TempParse bloodParse = new TempParse();
                                TempResultBean tempBean=bloodParse.parseJSON(data);
                                if(tempBean==null){
                                    showToast("数据接收错误，请重新上传！");
                                    return;
                                }
                                // The temperature verdict is saved to its share store before the
                                // popup shows it.
                                temp_share.SaveResule(tempBean.getResult());
                                popSuccess.showTestSuccess(tempBean.getResult(), healthTips, MachineHistoryActivity.this);

                                mFileManage.delSDCardDataBaseTemp(data_list.get(position).getId());
                                machine_history_handler.sendEmptyMessage(MACHINE_TEMP_REFRESH);

                            } else if (res.equals("err")||res.equals("service_expire")||res.equals("service_no_selling")) {
                                String data = json_result.getString("data");
                                showToast(data);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else
                    {
                        showToast("上传数据失败,请重新测量！");
                    }
                    break;
                case 5:
                    thred_flag = false;
                    dismissLoading();
                    Log.e(TAG+"-result", ""+result);
                    if(result!=null&&!"".equals(result)){
                        if("time_out".equals(result)){
                            showToast("上传数据超时,请重新上传！");
                            return;
                        }
                        try {
                            JSONObject json_result = new JSONObject(result);
                            String res = json_result.getString("status");
                            Log.e("res", ""+res);
                            if (res.equals("ok")) {
                                String healthTips = json_result.getString("healthTips");
                                String data = json_result.getString("data");
                                new BloodSugar();
                                GlucoseParse bloodParse = new GlucoseParse();
                                BloodSugar bloodBean=bloodParse.parseJSON(data);
                                if(bloodBean==null){
                                    showToast("数据接收错误，请重新上传！");
                                    return;
                                }
                                popSuccess.showTestSuccess(bloodBean.getResult(), healthTips, MachineHistoryActivity.this);

                                Intent intent = new Intent("refresh_manager_sugar");
                                intent.putExtra("sugar_time",bloodBean.getTestDateTime());
                                intent.putExtra("sugar_type",bloodBean.getBloodSugarType());
                                intent.putExtra("sugar_value",bloodBean.getBloodSugarValue());
                                sendBroadcast(intent);

                                // setFlag must run before updateOrInsert, because it sets
                                // lastResult, which that call stores. For example, a fasting type
                                // 1 with value 7.0 and the default maximum of 6.1 stores "血糖值偏高".
                                setFlag(bloodBean.getBloodSugarType(), bloodBean.getBloodSugarValue());
                                testSugarDBHelper.updateOrInsert(user_share.getUserID(), bloodBean.getBloodSugarType(), bloodBean.getTestDateTime(), ""+bloodBean.getBloodSugarValue(),lastResult);
                                // After the sugar record is saved, "refresh_home" is broadcast
                                // with no extras, in addition to the "refresh_manager_sugar"
                                // broadcast carrying time, type and value.
                                Intent intent1 = new Intent("refresh_home");
                                sendBroadcast(intent1);

                                mFileManage.delSDCardDataBaseSugar(data_list.get(position).getId());
                                machine_history_handler.sendEmptyMessage(MACHINE_SUGAR_REFRESH);

                            } else if (res.equals("err")||res.equals("service_expire")||res.equals("service_no_selling")) {
                                String data = json_result.getString("data");
                                glucose_share.SaveContent(data);
                                showToast(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else
                    {
                        showToast("上传数据失败,请重新测量！");
                    }
                    break;
            }
        };
    };

    /**
     * Classifies a glucose value into lastResult as normal, high or low. Types 1, 10, 12 and 14
     * use the fasting range and types 2, 11, 13 and 15 use the after-meal range; both bounds count
     * as normal. Any other type leaves lastResult unchanged.
     */
    public void setFlag(int type,double value){
        if(type==1||type==10||type==12||type==14){
            //空腹血糖
            if(value <= fbgMax&&value>=fbgMin){
                // Inclusive range: with the default fasting range, 3.9 and 6.1 both count as
                // normal, 6.2 is high and 3.8 is low.
                lastResult="血糖正常";
            }
            else if(value>fbgMax){
                lastResult="血糖值偏高";
            }
            else if(value<fbgMin){
                lastResult="血糖值偏低";
            }

        }
        else if(type==2||type==11||type==13||type==15){
            //餐后血糖
            if(value <= pbgMax&&value>=pbgMin){
                // Same inclusive check with the after-meal range; with the defaults, 7.8 is normal
                // and 7.9 is high.
                lastResult="血糖正常";
            }
            else if(value>pbgMax){
                lastResult="血糖值偏高";
            }
            else if(value<pbgMin){
                lastResult="血糖值偏低";
            }
        }
    }

}
