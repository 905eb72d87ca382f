/*
 * Holds a form with a date, a time and two pressure fields, and can read a blood pressure
 * measurement from a cuff over Bluetooth before handing it off for upload. The constructor
 * inflates the form and wires its date, time, upload and auto buttons. The Bluetooth path runs
 * connectPairedDevice or startScan and then connectDevice. connectDevice's ConnectThread opens an
 * RFCOMM socket and starts a ReadThread that parses 16-byte frames. Worker threads report progress
 * by posting numeric codes to uiHandler and a finished reading to resultHandler. The shared fields
 * socket, clientThread, readThread, readFlag and connectState tie these steps together, so each
 * new connection first tears down the previous one.
 */
package com.torriren.sugar.view.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.machine.BloodPressureBean;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.WheelPickerPopup;
import com.torriren.sugar.model.database.BloodPressDao;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Extends LinearLayout so the inflated form becomes its single child, which is why findViewById on
 * this view also finds the ids inside rootView.
 */
public class PressureTestView extends LinearLayout {
    private View rootView;
    Context context;
    String logTag = "TestPressView";

    TextView dateText;
    TextView timeText;
    EditText systolicEdit;
    EditText diastolicEdit;
    private Button uploadButton;
    private Button autoButton;

    private ViewGroup loadingPage;
    WheelPickerPopup dataStore;
    Calendar calendar;
    // 日期、时间选择器打开时的初始值
    int year;
    static int month;
    int day;
    int hour;
    int minute;
    static int measureState = 0;
    static int flagX = 0;
    int unusedCounterK = 0;
    int unusedCounterL = 0;
    int unusedCounterM = 0;
    int unusedCounterN = 0;
    /**
     * Within this file these are assigned only by ReadThread, and only after both decoded values
     * are non-zero; sendUploadMessage sends them as they are.
     */
    Integer systolic;
    Integer diastolic;
    /**
     * Copied from measureTime on a successful reading. upload uses it as the duplicate-check key
     * and sendUploadMessage as the uploaded timestamp.
     */
    String testDateTime;
    private String measureTime;
    private SimpleDateFormat timeFormat;
    private UserPrefs userSession;
//手机蓝牙
    BluetoothAdapter bluetoothAdapter = null;
    BluetoothDevice targetDevice = null;
    BluetoothSocket socket = null;
    ConnectThread clientThread = null;
    ReadThread readThread = null;
    /**
     * Loop condition of ReadThread.run. run sets it back to true on entry, so clearing it before a
     * reader starts has no effect on that reader.
     */
    boolean readFlag = true;
    
    /**
     * Codes posted to uiHandler. ConnectThread and ReadThread also post the literal codes 6161,
     * 6163, 6164, 6166 and 6167, which have no named constants.
     */
    private final int connectedMsg = 6162;
    private final int streamOpenMsg = 6165;//数据流已开启
    private final int extraMsg = 6111;//收到 FE 6A 75 帧
    private final int connectingMsg = 6160;
    /**
     * Written by the ReadThread constructor and checked at the start of run, which returns at once
     * when opening the streams failed.
     */
    private boolean streamOpen = false;

    boolean deviceFound = false;
    String deviceNamePrefix = "BP";//血压仪的蓝牙名
    /**
     * Compared against bonded and discovered device addresses. While it is null,
     * connectPairedDevice can match nothing and isTargetDevice can match only by name.
     */
    String deviceAddress = null;//血压仪的蓝牙地址
    String settingKey = "XUEYA";//保存血压仪地址的键
    static int scanAttempt = 0;//搜索次数
    String deviceName = "XIEYA";
    
    /**
     * Emptied at the start of every startScan.
     */
    ArrayList<String> scannedAddresses = new ArrayList<String>();
    
	/**
	 * Worker threads change it through setConnectState. connectPairedDevice resets it to 0
	 * directly. Only the value 2 makes connectDevice and connectPairedDevice close a pending
	 * connect socket.
	 */
	private int connectState;//连接状态  0：初始 2：正在连接  3：连接成功  4:连接失败

    private DialogHelper confirmDialog;
    private boolean measureFailed;
    private Gson gson = new Gson();

    /**
     * handler receives the upload message built in sendUploadMessage. context must be assigned
     * before initData, which passes it to UserPrefs, and initData must run before initViews, which
     * reads calendar.
     */
    public PressureTestView(Context context, Handler handler) {
        super(context);
        callbackHandler = handler;
        rootView = View.inflate(context,
                R.layout.adapter_manager_press_test_layout, null);
        addView(rootView);
        this.context = context;
        initData();
        initViews();
    }

    private Handler callbackHandler;

    /**
     * Shows today's date and the current time again and clears both pressure fields. The month is
     * Calendar.MONTH plus one because Calendar counts months from zero, and no part is
     * zero-padded, so month index 2 shows as 3 and day 9 as 9.
     */
    public void resetForm() {
        calendar = Calendar.getInstance();
        dateText.setText(calendar.get(Calendar.YEAR) + "-"
                + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH));
        timeFormat = new SimpleDateFormat("HH:mm");
        timeText.setText("" + timeFormat.format(new java.util.Date()));

        systolicEdit.setText("");
        diastolicEdit.setText("");
    }

    /**
     * resultHandler is created here; it is the target of ReadThread's finished reading, so it must
     * exist before any read completes.
     */
    private void initData() {
        userSession = UserPrefs.getInstance(context);
        calendar = Calendar.getInstance();
        dataStore = new WheelPickerPopup(context);
        resultHandler = new BloodPressureHandler(PressureTestView.this);
    }

    private void initViews() {
        confirmDialog = new DialogHelper(context);
        loadingPage = (ViewGroup) rootView.findViewById(R.id.page_loading);
        dateText = (TextView) rootView.findViewById(R.id.activity_test_press_tv_date);
        timeText = (TextView) rootView.findViewById(R.id.activity_test_press_tv_time);

        // Looked up on this view rather than rootView, which works because rootView is its child.
        systolicEdit = (EditText) findViewById(R.id.activity_test_press_et_gaoya);
        diastolicEdit = (EditText) findViewById(R.id.activity_test_press_et_diya);
	    uploadButton = (Button) findViewById(R.id.activity_test_press_bt_upload);
	    autoButton = (Button) findViewById(R.id.activity_test_press_bt_auto);
        dateText.setText(calendar.get(Calendar.YEAR) + "-"
                + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH));

        timeFormat = new SimpleDateFormat("HH:mm");

        timeText.setText("" + timeFormat.format(new java.util.Date()));
        // The date and time listeners get this view so they can update its fields.
        dateText.setOnClickListener(new DatePickClickListener(
                PressureTestView.this));
        timeText.setOnClickListener(new TimePickClickListener(
                PressureTestView.this));
	    uploadButton.setOnClickListener(new BloodPressureSubmitClickListener(PressureTestView.this));
	    autoButton.setOnClickListener(new DelayedRetryClickListener(PressureTestView.this));
    }
    
    //手机蓝牙start
    //     打开本地蓝牙设备
    final void startBluetooth(){
    	
		// Gets the adapter and, if it is off, asks it to enable, which returns before the radio is
		// actually on. It then registers discoveryReceiver for state, scan-mode, discovery, found
		// and bond broadcasts. receiverRegistered stops a second call from registering the same
		// receiver twice.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter == null) {
		    ToastUtil.getInstance().showShort("您的手机不支持蓝牙功能，抱歉");
		    return;
		} 
		
		if (!bluetoothAdapter.isEnabled()) {
		    ToastUtil.getInstance().showShort("开启蓝牙...");
		    bluetoothAdapter.enable();
		}    	
    	
		Log.i(logTag, " Name : "+bluetoothAdapter.getName() + " Address : "+
    			bluetoothAdapter.getAddress() + " Scan Mode --"+bluetoothAdapter.getScanMode());


    	IntentFilter intent = new IntentFilter();

    	intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    	intent.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
    	intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
    	intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
    	intent.addAction(BluetoothDevice.ACTION_FOUND);
    	intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

    	Log.i(logTag, "registerReceiver ");

    	if (!receiverRegistered) {
    		context.registerReceiver(discoveryReceiver, intent);
    		receiverRegistered = true;
    	}
	}

	private boolean receiverRegistered;

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Guarded by the flag because unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		if (receiverRegistered) {
			context.unregisterReceiver(discoveryReceiver);
			receiverRegistered = false;
		}
	}
	
	private boolean searchStarted;
	
	/**
	 * 连接目标设备：停止搜索，关闭旧连接，启动连接线程
	 */
	final synchronized void connectDevice(){
		//停止搜索
		cancelDiscoveryIfRunning();	
		
		// bluetoothAdapter must already be set, since cancelDiscoveryIfRunning dereferences it.
		// When targetDevice is null, nothing happens beyond stopping discovery.
		if(targetDevice != null){			
			Log.e(logTag, "connectBluetooth " + " Name : "+targetDevice.getName() + " Address: "+ targetDevice.getAddress());

			// A connect still in progress (state 2) is abandoned by closing the shared socket,
			// which makes its blocking connect call fail. A running reader's socket is closed as
			// well before the replacement thread is created.
			if(connectState == 2){
				if(clientThread != null){
					clientThread.closeSocket();
					clientThread = null;
				}
			}

			if(readThread != null){
				readThread.closeSocket();
				readThread = null;
				}

			clientThread = new ConnectThread();
			Log.d(logTag, "  connectBluetooth.connectThread.start()");
			clientThread.start();	

			// State 2 is set after start. connectingMsg is posted here as well as at the top of
			// run, so the handler receives it twice.
			setConnectState( 2 );

			Message msg = uiHandler.obtainMessage(connectingMsg);     
			uiHandler.sendMessage(msg);
		}
    }
	
	
	/**
	 * 客户端线程：创建 RFCOMM socket 并与设备建立连接
	 */
	@SuppressLint("NewApi")
	class ConnectThread extends Thread {

		/**
		 * The constructor runs on the caller's thread and builds the socket from targetDevice,
		 * which must be non-null. run then blocks in connect on the worker thread.
		 */
		BluetoothSocket connectSocket = null;

		public ConnectThread() {
			Log.e(logTag, "Constructor of clientThread");
			// 创建BluetoothSocket

			BluetoothSocket tmpSocket = null;
			try {
					// Build.VERSION.SDK is a string, so it is parsed. The insecure RFCOMM call
					// exists from API level 10 and does not require an authenticated link; older
					// levels use the secure call.
					int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
					UUID SerialPortServiceClass_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");	
					if(sdkVersion >= 10){
						tmpSocket = targetDevice.createInsecureRfcommSocketToServiceRecord(SerialPortServiceClass_UUID);
					}else{
						tmpSocket =targetDevice.createRfcommSocketToServiceRecord(SerialPortServiceClass_UUID);
					}
			}catch (Exception e) {
				// On failure, code 6163 is posted and finally leaves connectSocket null. That
				// makes the shared socket null too, so run then fails at connect and reports 6161.
				Message msg = new Message();     
				msg.what = 6163;   
				uiHandler.sendMessage(msg);
				Log.d(logTag,"fail to obtain bluetoothsocket with the given UUID");
				e.printStackTrace();
			}finally{
				connectSocket = tmpSocket;
				Log.e(logTag,""+connectSocket);
			}


			// Publishing to the shared field is what lets ReadThread, closeSocket and
			// connectPairedDevice reach this connection.
			socket = connectSocket;
			Log.d(logTag, "  clientThread.mbtSocket is "+String.valueOf(socket));
		}

		@Override
		public void run() {
			Log.i(logTag, "  clientThread.run()");
			try {
				Message msg = new Message();     
				msg.what = connectingMsg;   
				uiHandler.sendMessage(msg);

				Log.d(logTag, " mbtSocket.connect() start");  

				// 与对应的蓝牙设备建立连接
				socket.connect();  

				Log.d(logTag, " mbtSocket.connect() end");  
			} catch (Exception e) {
				Log.e(logTag, "clientThread.run()-mbtSocket.connect() ",e);
				// Any connect failure, including a null socket, closes the socket, posts 6161,
				// hides the loading page through a post so it runs on the handler's thread, and
				// records state 4 before returning.
				try {
					if(socket != null) socket.close();
				} catch (IOException e2){}

				//发送消息
				Message msg = new Message();     
				msg.what = 6161;
				uiHandler.sendMessage(msg);
				//隐藏 Loading 部分
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						hideLoading();
					}
				});

				setConnectState( 4 );	
				return;
			} 

			Message msg = new Message();
			msg.what = connectedMsg;
			uiHandler.sendMessage(msg);

			// The lock is this ConnectThread instance, not the view, so it does not exclude
			// connectDevice, which synchronizes on the view.
			synchronized (this) {   
				clientThread = null;   
			}

			setConnectState( 3 );	

			// Waits 500 ms before the ReadThread constructor opens the streams; that constructor
			// runs here, on the connect thread.
			delay(500);

			//建立数据流
			readThread = new ReadThread();
			readThread.start();

			Log.i(logTag, "  clientThread.run().readThread.start()");

		}
		
		public void closeSocket() {
			try {
				if(socket != null) socket.close();
			} catch (IOException e) {
				Log.e(logTag, "close() of connect socket failed", e);
			  }
		    }
		
		public void stopReadThread() {
		    if (readThread != null) {
			    readThread.stopReading();
		    }
	    }
	}
	
	   				
	/**
	 * The constructor opens both streams of the shared socket and reports 6165 or 6166. run then
	 * polls for a frame, derives the two pressures, writes finishCommand back and ends after a
	 * single decision.
	 */
	class ReadThread extends Thread {
		
		int start,buffer_length,start1;
		byte[] end = { (byte) 0xAA, 0x03, 0x11, 0x06, 0x01, 0x13 };
		//测量结束后写给设备的指令
		byte[] finishCommand = { (byte) 0xFB, 0x6A, 0x75, 0x5A, 0x55, (byte) 0xBB, (byte) 0xBB, (byte) 0xBB };
		private Thread mThread = null;
		InputStream mmInStream = null;
		OutputStream mmOutputStream = null; 
	
	
		//建立数据流
		public ReadThread() {  
		   Message msg = new Message();
		   try {  
	           Log.d(logTag, socket.toString());
	           mmInStream = socket.getInputStream(); 				//建立输入通道 
			   mmOutputStream = socket.getOutputStream();
	           streamOpen = true;
	           msg.what = streamOpenMsg; 
			   uiHandler.sendMessage(msg);
			   Log.i(logTag, "数据流成功建立，等待信息...");	
		   } catch (IOException e1) {
	           streamOpen = false;
		       msg.what = 6166;
			   uiHandler.sendMessage(msg);
		       Log.e(logTag, "ERROR:数据流建立失败");	
		       e1.printStackTrace();
			   return;
			}
		
		}
		
		/**
		 * 读取数据流
		 */
		@Override
		public void run() {
			Log.i("readThread", "run()...");
			readFlag = true;
			Log.i("readThread-mIOstate:", String.valueOf(streamOpen));
			//数据流未建立，退出
			if(streamOpen==false){
				Log.e(logTag, "readThread run...as datastream open error...return");
				return;
			}	
			//输入流为空，退出
			if(mmInStream == null){
				Log.e(logTag, "readThread run...as mmInStream is null...return");
				return;
			}
			
			// Saved so that cancel can interrupt this thread.
			mThread = Thread.currentThread();
			
			Log.i("readThread-readflag:", String.valueOf(readFlag));
			while(readFlag){
				
				Log.i("readThread", "while(readflag)...");
				try {
					// A fresh 32-byte buffer on every pass. Bytes past what read returns stay
					// zero, and the parsing below indexes up to byte 15 whatever the length.
					byte[] buffer = new byte[32];
					int length = 0;
					//建立消息 
					Message msg = new Message();
					Log.e(logTag,""+mmInStream);
					// The sleep gives more of a frame time to arrive before reading. It is also
					// where an interrupt from cancel lands, ending in the catch below with code
					// 6164.
					Thread.sleep(500);
		             length = mmInStream.read(buffer);
					 
					 // A return of -1 at end of stream, or 0, ends the thread without posting any
					 // code.
					 if(length<=0){
						Log.e(logTag, "数据为空!请确定设备是否打开,从新测量!");
						readFlag = false;
						return;
					 }
					 
				     Log.i("readThread-getHexdata",toHexWithSpaces(buffer));
				     
				     // Masking with 0xff turns signed bytes into 0 to 255, so 0xBB compares as
				     // 187.
				     int t=buffer[0]&0xff;
				     int t1=buffer[1]&0xff;
				     int t2=buffer[2]&0xff;
				     int t3=buffer[3]&0xff;
				     byte six=buffer[5];
				     byte seven=buffer[6];
				     byte eight=buffer[7];
				     byte nine=buffer[8];
				     byte ten=buffer[9];
				     byte eleven=buffer[10];
				     byte twelve=buffer[11];
				     byte thirteen=buffer[12];
				     byte fourteen=buffer[13];
				     int lowpressure=buffer[14]&0xff;
				     int highpressure=buffer[15]&0xff;
				     
				     Log.e("abcd",""+t);
				     Log.e("abcd",""+(t1==3));
				     Log.e("abcd",""+(t2==17));
				     Log.e("abcd",""+(t3==16));
				     Log.e("",""+new byte[buffer.length].length);
				     byte[] result =new byte[16];
				     //帧头 BB 03 11 10
				     if(t==187&&t1==3&&t2==17&&t3==16){
				    	 for (int i = 0; i <16; i++) {
								result[i]=buffer[i];
						}  
				     }
				     
				     //帧头 FE 6A 75
				     else if(t==254&&t1==106&&t2==117){  
				    	  msg = new Message();     
						   msg.what = extraMsg; 
						   uiHandler.sendMessage(msg);
						   return ;
				     }
				     
				     //帧头不在起始位置 =》 提取有效帧
				     else{
				    	 // The header is searched for at offsets 0 to 16. When none is found,
				    	 // extractPacket returns zeros, so t and highpressure are both 0 and the
				    	 // first branch below matches. Its arg1 of 0 then sends the run to the
				    	 // failure path with code 6164.
				    	 result = extractPacket(buffer);
					     t=result[0]&0xff;
					     byte two=result[1];
					     byte three=result[2];
					     six=result[5];
					     seven=result[6];
					     eight=result[7];
					     nine=result[8];
					     ten=result[9];
					     eleven=result[10];
					     twelve=result[11];
					     thirteen=result[12];
					     fourteen=result[13];
					     lowpressure=result[14]&0xff;
					     highpressure=result[15]&0xff;
				     }
				    
				     // Bytes 5 and 6 form one number, byte5*256+byte6, and bytes 7 to 10 become
				     // two-digit fields, with the seconds fixed at 00. For example, bytes 00 0C 03
				     // 09 0E 05 give "12-03-09 14:05:00".
				     measureTime=Math.abs(result[5]&0xff)*256+Math.abs(result[6]&0xff)+"-"+padLeadingZero(String.valueOf(Math.abs(result[7]&0xff)))+"-"+
				     padLeadingZero(String.valueOf(Math.abs(result[8]&0xff)))+" "+padLeadingZero(String.valueOf(Math.abs(result[9]&0xff)))+
				     ":"+padLeadingZero(String.valueOf(Math.abs(result[10]&0xff)))+":00";
				     // Two lowercase hex digits per byte, so a 16-byte frame gives 32 characters.
				     String hexString=bytesToHex(result);
				     Log.e("readThread-hexString= ",""+hexString);
				     
				     Log.i("readThread - length=",length+"");
				     Log.i("readThread-result",toHexWithSpaces(result));
				    
			    //判断数据有效性   读取正常数据
			    if(result.length==16){
			    	
			    	// These are character positions in the hex string, two per byte. A header at
			    	// byte 0 gives start 0 and start1 2.
			    	start =hexString.indexOf("bb031110");
			    	start1=hexString.indexOf("031110");
			    	Log.e(logTag, "start0="+start);
			    	Log.e(logTag, "start1="+start1);
			    	// The first test compares byte 15 with byte 0 and takes the pressures from
			    	// bytes 11 and 12. The next test needs byte 14 equal to byte 15 and byte 0
			    	// equal to 3, and takes bytes 10 and 11.
			    	if (highpressure==t) {
			    		 
						msg.arg1 = Math.abs(result[11]&0xff);
						msg.arg2 = Math.abs(result[12]&0xff);
						// A zero value writes finishCommand four times (i runs 0 to 3) and marks
						// the measurement failed. The check after the branches then posts 6164.
						if(msg.arg1==0||msg.arg2==0)
		    			{
								for(int i=0;i<=3;i++){writeData(finishCommand);}				
								measureFailed = true;
								readFlag = false;
		    			}
					}
			    	
					else if (lowpressure==highpressure&&t==3) {
						 
						msg.arg1 = Math.abs(result[10]&0xff);
						msg.arg2 = Math.abs(result[11]&0xff);

							if(msg.arg1==0||msg.arg2==0)
			    			{
								for(int i=0;i<=3;i++){writeData(finishCommand);}
								measureFailed = true;
								readFlag = false;
							}
					} 
					
					else if (start >= 0) {
						 Long lpressure=0L;
						 Long hpressure=0L;				
						 // The string is 32 characters long, so this substring succeeds only for
						 // start 0. A larger start throws, and the catch below turns that into
						 // 6164. Characters 22-23 and 24-25 are bytes 11 and 12, parsed in base
						 // 16, so "7f" becomes 127.
						 String mstr = hexString.substring(start, start + 32);
						 String hHex=mstr.substring(22,24);
						 String lHex=mstr.substring(24,26);
						 //将16进制转换为10进制数据
						 hpressure=Long.parseLong(hHex,16);
						 lpressure=Long.parseLong(lHex,16);
						 msg.arg1 = Integer.parseInt(hpressure+"");
						 msg.arg2 = Integer.parseInt(lpressure+"");
						 if(msg.arg1==0||msg.arg2==0)
		    			{
								for(int i=0;i<=3;i++){writeData(finishCommand);}			
								measureFailed = true;
								readFlag = false;
		    			}
					} 
					else if (start1!=-1) {	
							  // m1 and m2 are only logged; the pressures come from result instead.
							  // start1 of 2 reads bytes 11 and 12, and start1 of 0 reads bytes 10
							  // and 11. Any other start1 leaves arg1 and arg2 at the Message
							  // default of 0, which leads to the failure path.
							  String m1 = "0x"+hexString.substring(start1+20, start1+22);
							  String m2 = "0x"+hexString.substring(start1+22, start1+24);
							  String getResult=m1+m2;
							  Log.e(logTag, "hl"+getResult);
							  byte[] lowkpressure=hexToBytes(m1);
							  byte[] hignkpressure=hexToBytes(m2);
							  int b1 = lowkpressure[0]&0xff;
							  int b2 = hignkpressure[0]&0xff;
							  Log.e(logTag, "b1-"+b1+"/"+"b2-"+b2);
							//读取回来的高压低压 
							if(start1==2){
							msg.arg1 = Math.abs(result[start1+9]&0xff);
							msg.arg2 = Math.abs(result[start1+10]&0xff);
							}
							else if(start1==0)
							{
								msg.arg1 = Math.abs(result[start1+10]&0xff);
								msg.arg2 = Math.abs(result[start1+11]&0xff);
							}
							if(msg.arg1==0||msg.arg2==0)
			    			   {
									for(int i=0;i<=3;i++){writeData(finishCommand);}			
									measureFailed = true;
									readFlag = false;
			    			   }
					}
					Log.i(logTag, "高压: " + msg.arg1+ " 低压 : " + msg.arg2);		

					// 数据正常时发送高低压数据到主线程，结束循环
					if(msg.arg1 ==0||msg.arg2 ==0){
					    //没测量之前，所有信息按照  为零进行处理
						for(int i=0;i<=3;i++){writeData(finishCommand);}
						measureFailed = true;
						readFlag = false;

						Message msg3 = new Message();     
					    msg3.what = 6164;   
					    uiHandler.sendMessage(msg3);
						return;
					}
					// On success the values are copied into the fields. msg, whose what is still
					// 0, carries arg1 as systolic and arg2 as diastolic to resultHandler, then
					// 6167 is posted and finishCommand is written four times.
					if(msg.arg1 !=0&&msg.arg2 !=0){
						
						measureFailed = false;
						systolic = msg.arg1;
						diastolic = msg.arg2;
						// The reading is uploaded with the time the cuff measured it.
						testDateTime = measureTime;
						
						resultHandler.sendMessage(msg);
						
						Message msg4 = new Message();     
					    msg4.what = 6167;   
					    uiHandler.sendMessage(msg4);
					    
					    for(int i=0;i<=3;i++){writeData(finishCommand);}
						readFlag = false;
					    
						return;
					}	
			    }else {
			    	Log.e("readThread", "errorflag-length=" + length);
			    	Message msg5 = new Message();     
				    msg5.what = 6164;   
				    uiHandler.sendMessage(msg5);
			    	readFlag = false;
			    }
              }
              catch(Exception ex){
            	  Message msg6 = new Message();     
					msg6.what = 6164;   
					uiHandler.sendMessage(msg6);
        			 try{
     				mmInStream.close();     					
     				}catch(Exception e){
     				Log.e("readThread-", "readThread close instream exception :"+e); }
     			 readFlag = false;
			    	return;
	        }
          // Reached only when an iteration ends without returning. It drops the shared reference
          // and closes both streams and the socket.
          readThread=null;
          try{
         	mmInStream.close();
         	mmOutputStream.close();
         	socket.close();
         	 Log.d("readThread-", " close the socket!"); }catch(Exception e){
         		 Log.e("readThread>>", e.getMessage()); 
		}
            } 
		}	
		
           /**
            * Only clears the flag without interrupting, so a thread blocked in read keeps waiting
            * until data or an error arrives.
            */
           public void stopReading() {
               readFlag = false;
             } 
		
  				/**
  				 * Closes whatever connection the shared socket field points to at the time of the
  				 * call.
  				 */
  				public void closeSocket() {
    				try {
         				if(socket != null) socket.close();
    					} catch (IOException e) {
         				Log.e(logTag, "close() of connect socket failed", e);
    					}
  					}
		
		
		/**
		 * Unlike stopReading, this also interrupts the thread saved in run, which wakes it from
		 * its sleep into the catch that posts 6164.
		 */
		public void cancel() {
            readFlag=false;
            if(mThread != null) mThread.interrupt();
		}

		
	
	    /*
	    *write data to output stream
	    */
 		private void writeData(byte[] buffer){
 			// Checks the socket but writes to the stream opened in the constructor. Write errors
 			// are printed and ignored, so the four-fold write loops continue.
 			if(socket!=null){
				try {
					mmOutputStream.write(buffer);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
    /**
     * Field initializers run before the constructor body, so these handlers and the receiver exist
     * before initData and initViews are called.
     */
    public Handler messageHandler = new BluetoothStopHandler(this);

    private BroadcastReceiver discoveryReceiver = new BluetoothStateReceiver(this);

    Handler uiHandler = new ConnectMessageHandler(this);

    /** 
     * 停止搜索
     */	
   	final void cancelDiscoveryIfRunning(){
		// bluetoothAdapter must be non-null here.
		if(bluetoothAdapter.isDiscovering()){
			bluetoothAdapter.cancelDiscovery();
		}
	}
    
	/**
	 * Synchronized because ConnectThread writes the state from a worker thread.
	 */
	private synchronized void setConnectState( int state ){
	        connectState = state;
	    } 
	
	/*
	 * 保存键值到默认 SharedPreferences
	 */
   	final void saveSetting(String key, String value){  
		// commit writes synchronously and returns whether it succeeded, unlike apply.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);  
		SharedPreferences.Editor ed = sp.edit(); 
		ed.putString(key, value);  
		ed.commit();
	}

    /** 
     * 连接之前已配对的设备
     */	 
	final void connectPairedDevice(){
		
		// Tears down any previous session first: the socket, a pending connect and a running
		// reader. Each new attempt therefore starts from state 0.
		deviceFound = false;
		targetDevice = null;
		
		if( socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
				Log.e(logTag, "openAndConnectBluetooth,close() of connect socket failed", e);
			}
			socket = null;
		}
		 
		readFlag = false;
		if(connectState ==2){
			if(clientThread != null){
				clientThread.closeSocket();
				clientThread = null;
			}
		}
		connectState = 0;

		// interrupt and cancel both interrupt the thread; cancel also clears readFlag.
		if(readThread != null && readThread.isAlive()){
			readThread.interrupt();
			readThread.cancel();
			readThread = null;
		}
		
        if(bluetoothAdapter == null){
        	bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        	if(bluetoothAdapter == null){
        		ToastUtil.getInstance().showShort("您的手机不支持蓝牙功能，抱歉");
        		return ;
        	}
        }

        if(bluetoothAdapter.isDiscovering()){
			bluetoothAdapter.cancelDiscovery();
		}       	

		searchStarted = true;

		// If the adapter is off, it only asks it to enable and returns; nothing in this method
		// continues the search once the adapter is on.
		if (!bluetoothAdapter.isEnabled()) {//若蓝牙没打开，自动打开蓝牙	   
			bluetoothAdapter.enable();
		}
		else{
			
		    //Device is already enabled ,找出配对列表
			Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

			//找到配对列表，进行一一匹配
			if (pairedDevices.size() > 0) {

				for (BluetoothDevice device : pairedDevices) {	    		

						//从配对列表找到指定的设备						
						if(deviceNamePrefix.equals(device.getName()) && device.getAddress().equals(deviceAddress)) { //find the device

							//保存目标蓝牙设备
							targetDevice = bluetoothAdapter.getRemoteDevice(device.getAddress());
							deviceFound = true;

							connectDevice();
							break;

						}else if(deviceAddress!=null && device.getAddress().equals(deviceAddress)){	

							//保存目标蓝牙设备
							targetDevice = bluetoothAdapter.getRemoteDevice(device.getAddress());
							deviceFound = true;

							connectDevice();
							break;

						}
					}

				// No bonded device matched, so discovery is used instead.
				if(deviceFound == false){
					// 配对列表中未匹配到设备，开始扫描
					startScan();			
				}

				return;

			} else {
				Log.e(logTag, "no device paired ! ");
			}
		

			// An empty bonded set also falls through to a scan.
			startScan();
			
		}

	}

	/**
	 * 是否是目标设备
	 */    		
	boolean isTargetDevice(BluetoothDevice device){
		Log.i(logTag, "Name : "+device.getName()+" Address: "+ device.getAddress());

		// Matches on the saved address or on a name exactly equal to deviceNamePrefix. A null name
		// never matches by name, and "BP" matches while "BP-1" does not.
		if(device != null 
				&& ((deviceAddress !=null && deviceAddress.equals(device.getAddress()))
						|| ( device.getName() != null && deviceNamePrefix.equals(device.getName())))){
			Log.i(logTag, "return  true");
			return true;
		}else{
			return false;
		}
	}
	
	 /** 
     * 扫描
     */	
    final void startScan(){
		// Resets the match state, gets the adapter lazily, then restarts discovery. Results arrive
		// only as broadcasts to discoveryReceiver, which startBluetooth registers.
		deviceFound = false;
		scannedAddresses.clear();

		if(bluetoothAdapter==null){
        	bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

		if(bluetoothAdapter.isDiscovering()){
			bluetoothAdapter.cancelDiscovery();
		}

		Log.i(logTag, "======== start to scan ========  ");
		
		bluetoothAdapter.startDiscovery();
	}

    /****************************************************<<< utility 工具方法 >>>****************************************************/
    
    public String padLeadingZero(String value)
	 { 
		 // Pads only one-character strings: "7" becomes "07", while "12" and "" are returned
		 // unchanged.
		 if (value.length() == 1)
		 {
			 value = "0" + value; 
			 } 
		 return value; 
		 }
   
    
    /**
     * 在缓冲区中查找 BB 03 11 10 帧头，取出 16 字节的有效帧
     */
    public byte[]  extractPacket(byte[] buffer){
    	// Checks end positions j from 3 to 19 and copies 16 bytes from j-3, reaching index 31 at
    	// most, so buffer needs at least 32 bytes. A header at bytes 2-5 matches at j=5, and bytes
    	// 2 to 17 are copied. With no header the result is all zeros.
    	Log.e("SequenceBuffer", "SequenceBuffer");
    	byte[] result1 = new byte[buffer.length];
    	Log.e("",""+result1.length);
    	byte[] a2=new byte[16];
    	for (int i = 0; i < buffer.length; i++) {
			result1[i] =buffer[i];
         }
    	for(int j=3;j<20;j++){
    		if ((result1[j]&0xff)==0x10&&(result1[j-1]&0xff)==0x11&&(result1[j-2]&0xff)==0x03&&(result1[j-3]&0xff)==0xbb)
			 {
    			Log.e("",""+j);
    		     for (int i = 0; i < 16; i++) {
						a2[i] =result1[j-3+i];
				 }
    		    break;
			 }
    		
    	}
		return a2;
    	
    	
    }
    
      /**16进制字符串转换为字节数组
       * 
       * @param str 
       * @return 字节数组，str 为空时返回 null
       */ 
      public byte[] hexToBytes(String str)  {  
          byte[] b=null;
      	// Null or empty input returns null, and an odd final character is dropped. "7F" gives
      	// (7<<4)|15 = 127 as one byte.
      	if(str!=null&&!str.equals("")){
      		str=str.toUpperCase();
      		int len=str.length()/2;
      		char[] arr=str.toCharArray();
      	    b=new byte[len];
      		for(int i=0;i<len;i++){
      			b[i]=(byte)
      	              (hexDigitValue(arr[i*2])<<4|hexDigitValue(arr[i*2+1]));
      		}
      	}
          return b;
      }  

    public String bytesToHex(byte[] bytes) {  
        StringBuilder hexString = new StringBuilder("");  
          // Each byte is masked and padded to two lowercase digits, so {0x0A, 0xBB} gives "0abb".
          // Null or empty input returns null, not "".
          if (bytes!= null&&bytes.length>0) {
        	 for (int i=0; i<bytes.length; i++) {  
                   //16进制直接把字节转换成字符串  
                  String hex = Integer.toHexString(bytes[i] & 0xFF);  
                  if (hex.length()<2)  
                         hexString.append(0);  
                  hexString.append(hex); 
        }  
        // 取得16进制  
          return hexString.toString(); 
          }
        return null;
    } 
   
   private byte hexDigitValue(char c) {   
	 // The position in the uppercase digit string, or -1 for any other character, which is why
	 // hexToBytes uppercases first.
	 byte value=(byte)"0123456789ABCDEF".indexOf(c); 
	 return value;
   }

   /**
    * No zero padding: {0x0A, 0xBB} gives "a bb ", with a trailing space. Each byte is also logged
    * as a signed value.
    */
   public String toHexWithSpaces(byte[] buffer) {   
		String tmp ="";
		for(int i=0;i<buffer.length;i++){
			Log.i(logTag, "buffer["+i+"]= "+buffer[i]);
		    tmp =tmp+ Integer.toHexString(buffer[i]&0xff) +" ";     
		}    
		return tmp;
	}

   /**
    * An interrupt is swallowed, and the thread's interrupt status is not restored.
    */
   void delay(int ms){
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e1) {
		}
	} 
    
  //手机蓝牙end 

	public void upload() {
		// A stored record for the same user and testDateTime makes it ask through a dialog;
		// otherwise the upload message is sent at once. The logging line casts context to
		// Activity, so that branch needs an Activity context.
		BloodPressDao bloodPressDao = BloodPressDao.getInstance(context);
		
		boolean hasRecord = bloodPressDao.hasRecord(userSession.getUserId(), testDateTime);
		
		if(hasRecord){
			
			Logger.error("是否关闭了activity", ((Activity) context).isFinishing() + "");
			
			confirmDialog.showDialog(
					context.getResources().getString(R.string.upload_press_tip),  
					context.getResources().getString(R.string.upload_press_ok),  
					context.getResources().getString(R.string.give_up),  
					new ConnectCallback(this));	
			
		} else {
			sendUploadMessage();
		}
	}
	
	/**
	 * 发送消息，开始上传
	 */
	final void sendUploadMessage() {
		// Wraps the single reading in a one-element list, serializes it with Gson and sends what 0
		// with the keys "msg", "mobile" and "cid" to the handler given to the constructor.
		List<BloodPressureBean> bloodPressureBeanList = new ArrayList<BloodPressureBean>();
		BloodPressureBean bloodPressureBean = new BloodPressureBean();
		bloodPressureBean.setTestDateTime(testDateTime);
		bloodPressureBean.setSbp(systolic);
		bloodPressureBean.setDbp(diastolic);
		bloodPressureBeanList.add(bloodPressureBean);

		String bloodPressureJson = gson.toJson(bloodPressureBeanList);

		Message bloodPressureMessage = new Message();
		bloodPressureMessage.what = 0;
		Bundle bloodPressureBundle = new Bundle();
		bloodPressureBundle.putString("msg", bloodPressureJson);
		bloodPressureBundle.putString("mobile", userSession.getUserPhone());
		bloodPressureBundle.putString("cid", userSession.getUserId() + "");
		bloodPressureMessage.setData(bloodPressureBundle);
		callbackHandler.sendMessage(bloodPressureMessage);
	}

	protected void showLoading(String caption){
		if(loadingPage!=null){
			// bringToFront lifts the loading page above its siblings before it is shown with the
			// caption.
			loadingPage.bringToFront();
			loadingPage.setVisibility(View.VISIBLE);
			loadingPage.setClickable(false);
			
			TextView t = (TextView) loadingPage.findViewById(R.id.page_loading_center_tv_flag);
			t.setText(caption);
		}
	}

	protected void hideLoading(){
		if(loadingPage!=null){
			loadingPage.setVisibility(View.GONE);
		}
	}

	/**
	 * Created in initData and used by ReadThread to deliver a reading with both pressures
	 * non-zero.
	 */
	private Handler resultHandler ;
}
