/*
 * Runs as a worker thread that drains the shared byte list Receive.originalData and decodes each
 * complete frame into state on DataType. Each frame is consumed from the front of the list: two
 * header bytes, a flag byte that picks the branch, a length byte, a first payload byte, the
 * flag-specific fields, then one trailing byte. Decoded values go either straight into DataType
 * static fields or into a DataType.PARA object appended to DataType.PARALIST, with integer codes
 * passed on as strings. The run loop calls analyse only while data is queued and the thread is not
 * paused, and every frame also passes through ECGLead to track ECG silence.
 */
package com.fennolor.pc300;

import android.util.Log;

import com.fennolor.base.BaseThread;
import com.fennolor.base.Ianalyse;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class AnalyseData extends BaseThread implements Ianalyse{

	private static final String TAG = "Analyse thread";
	private static final byte TOKEN_SPO2_WAVE = 0x52;
	private static final byte TOKEN_QUERY = -1;
	private static final byte TOKEN_ECG_MEASURE = 0x30;
	private static final byte TOKEN_ECG_QUERY = 0x31;
	private static final byte TOKEN_ECG_DATA = 0x32;
	private static final byte TOKEN_ECG_OVER = 0x33;
	private static final byte TOKEN_SPO2_PARA = 0x53;
	private static final byte TOKEN_PB_MEASURE = 0x40;
	private static final byte TOKEN_TEMP_START = 0x70;
	private static final byte TOKEN_GLU = 0x73;
	private static final byte TOKEN_PB_MEASURE_VALUE = 'B';
	private static final byte TOKEN_PB_VALUE = 'C';
	private static final byte TOKEN_TEMP_OVER = 0x72;
	private static final byte TOKEN_SHUTDOWN = (byte)0xd0;

	/**
	 * Time of the latest ECG-range frame. It starts at construction, so the timeout is first
	 * measured from then.
	 */
	private long ecgTime1 = System.currentTimeMillis();

	/**
	 * Flags 0x30 to 0x33 refresh the timestamp. Any other flag arriving more than 1500 ms after
	 * the last ECG frame sets the lead status to 2. The 0xd0 shutdown flag is negative as an int,
	 * so it takes the else branch.
	 */
	private void ECGLead(int token) {
		if(token >= TOKEN_ECG_MEASURE && token <= TOKEN_ECG_OVER ) {
			ecgTime1 = System.currentTimeMillis();
		} else {
			if(System.currentTimeMillis() - ecgTime1 > 1500) {
				DataType.ECG_LEAD_STATUS = 2;
			}
		}
	}

	@Override
	public void analyse() {
		// Only the count of frames that Verifier.checkIntactCnt reports as intact is decoded, so a
		// partial frame at the tail stays queued for a later call.
		int c = Verifier.checkIntactCnt(Receive.originalData);
		for (int i = 0; i < c; i++) {
			try {
				// package sign || 2 sign ||flag || lenght ||data
				Receive.originalData.remove(0);
				Receive.originalData.remove(0);
				byte flag = Receive.originalData.remove(0);
				// The length byte is read signed. Later branches compare it or derive sample
				// counts from it.
				int lenght = Receive.originalData.remove(0);
				byte para = Receive.originalData.remove(0);
				DataType.PARA paraObj = null;
				// Called before the switch so that every flag, known or not, updates the ECG
				// timeout.
				ECGLead(flag);
				switch (flag) {
				case TOKEN_SPO2_PARA:
					paraObj = new DataType.PARA();
					paraObj.type = 12289;
					paraObj.data1 = String.valueOf(Receive.originalData.remove(0) & 0xff);
					paraObj.data2 = String.valueOf((Receive.originalData.remove(0) & 0xff)
							+ (Receive.originalData.remove(0) & 0xff));
					paraObj.data3 = String.valueOf(Receive.originalData.remove(0) & 0xff);
					para = Receive.originalData.remove(0);
					paraObj.data4 = String.valueOf((para & 0x04) >>> 2);
					paraObj.data5 = String.valueOf((para & 0x02) >>> 1);
					break;
				case TOKEN_ECG_OVER:
					paraObj = new DataType.PARA();
					paraObj.type = 12293;
					paraObj.data1 = String.valueOf(8196);
					DataType.ECG_MEAUSESTATE = 8198;
					paraObj.data2 = String.valueOf((Receive.originalData.remove(0) & 0xff));
					Receive.originalData.remove(0);
					paraObj.data3 = String.valueOf(Receive.originalData.remove(0) & 0xff);
					break;
				case TOKEN_ECG_DATA:
					paraObj = new DataType.PARA();
					paraObj.type = 12293;
					paraObj.data1 = String.valueOf(8194);
					DataType.ECG_MEAUSESTATE = 8194;
					DataType.ECGData ecgdata = new DataType.ECGData();
					ecgdata.frameNum = Receive.originalData.remove(0) & 0xff;
					// Sample pairs follow the frame-number byte. With a length of 55 the loop
					// reads (55 - 5) / 2 = 25 pairs, each a status byte whose bit 6 becomes the
					// flag and a value byte.
					for(int k = 0; k < (lenght - 5) / 2; k++) {
						DataType.WaveData wdata = new DataType.WaveData();
						para = Receive.originalData.remove(0);
						wdata.data = Receive.originalData.remove(0) & 0xff;
						wdata.flag = (para & 0x40) >>> 6;
						ecgdata.data.add(wdata);
					}
					DataType.ECGDATA_WAVE.add(ecgdata);
					// After the samples come a pulse byte and a byte whose bit 7 selects 8204 or
					// 8203.
					para = Receive.originalData.remove(0);
					int pluse = para & 0xff;
					para = Receive.originalData.remove(0);
					if (((para & 0x80) >>> 7) == 1) {
						paraObj.data3 = String.valueOf(8204);
					} else {
						paraObj.data3 = String.valueOf(8203);
					}
					paraObj.data2 = String.valueOf(pluse);
					break;
				case TOKEN_ECG_QUERY:
					// Subtype 0x01 carries version nibbles. Subtype 0x02 carries a status byte,
					// where bit 7 gives the measuring state and bit 6 the lead state.
					if (para == 0x01) {
						DataType.rVerFlag = 16386;
						para = Receive.originalData.remove(0);
						DataType.rSoftVer = BYTEO.getH4(para)+ "." + BYTEO.getL4(para);
						para = Receive.originalData.remove(0);
						DataType.rHardwareVer = BYTEO.getH4(para)+ "." + BYTEO.getL4(para);
					} else if (para == 0x02) {
						int status = Receive.originalData.remove(0) & 0xff;
						int flag1 = (status & 0x80) >>> 7;
						if (flag1 == 0) {
							DataType.ECG_MEAUSESTATE = 8198;
						} else if (flag1 == 0x01) {
							DataType.cleanECGWAVE();
							DataType.ECG_MEAUSESTATE = 8193;
							paraObj = new DataType.PARA();
							paraObj.type = 12293;
							paraObj.data1 = String.valueOf(8193);
						}
						int flag2 = (status & 0x40) >>> 6;
						if (flag2 == 0x00) {
								DataType.ECG_LEAD_STATUS = 2;
						} else if(flag2 == 0x01) {
							DataType.ECG_LEAD_STATUS = 1;
						}
					}
					break;
				case TOKEN_QUERY:
					if (para == 0x01) {
						// The name fills length minus two bytes and is decoded with the platform
						// default charset.
						byte[] name = new byte[lenght - 2];
						for (int j = 0; j < name.length; j++) {
							byte nametemp = Receive.originalData.remove(0);
							name[j] = nametemp;
						}
						DataType.rDeviceName = new String(name);
					} else if (para == 0x02) {
						DataType.rVerFlag = 16385;
						para = Receive.originalData.remove(0);
						DataType.rSoftVer = BYTEO.getH4(para)+ "." + BYTEO.getL4(para);
						para = Receive.originalData.remove(0);
						DataType.rHardwareVer = BYTEO.getH4(para)+ "." + BYTEO.getL4(para);
						para = Receive.originalData.remove(0);
						DataType.rBattery = para;
					} else if (para == 0x03) {
						SendCMDThread.SendDateAndTime();
					}
					break;
				case TOKEN_SPO2_WAVE:
					// Each frame holds two wave points. Bit 7 of each byte becomes the flag and
					// the low seven bits the value, so 0x85 gives value 5 with flag 1.
					if (lenght == 4) {
						DataType.WaveData wdata = new DataType.WaveData();
						para = Receive.originalData.remove(0);
						int point = para&0xff;
						wdata.data = point&0x7f;
						if(point>127)
							wdata.flag = 1;
						DataType.SPO2DATA_WAVE.add(wdata);
						wdata = new DataType.WaveData();
						para = Receive.originalData.remove(0);
						 point = para&0xff;
						wdata.data =point&0x7f;
						if(point>127)
							wdata.flag = 1;
						DataType.SPO2DATA_WAVE.add(wdata);
					}
					break;
				case TOKEN_PB_MEASURE:
					paraObj = new DataType.PARA();
					paraObj.type = 12290;
					if (para == 0x01) {
						paraObj.data1 = String.valueOf(8193);
					} else if (para == 0x02) {
						paraObj.data1 = String.valueOf(8195);
					}
					break;
				case TOKEN_PB_MEASURE_VALUE:
					paraObj = new DataType.PARA();
					paraObj.type = 12290;
					paraObj.data1 = String.valueOf(8194);
					int prHigh = Receive.originalData.remove(0) & 0xff;
					// Pressure is 12 bits: the low nibble of the first byte sits above the second
					// byte. So 0x12 0x34 gives (2 << 8) + 0x34 = 564, and data3 takes bit 4, here
					// 1.
					int pr = ((prHigh & 0x0f) << 8)+(Receive.originalData.remove(0) & 0xff);
					paraObj.data2 = String.valueOf(pr);
					paraObj.data3 = String.valueOf((prHigh >>> 4) & 0x01);
					break;
				case TOKEN_PB_VALUE:
					paraObj = new DataType.PARA();
					paraObj.type = 12290;
					paraObj.data1 = String.valueOf(8196);
					// Length 7 and length 3 frames have different layouts, marked by data2 as "1"
					// or "0". Any other length leaves only data1 set.
					if(lenght ==7){
					paraObj.data2 = "1";
					int head = Receive.originalData.remove(0) & 0xff;
					int s = (Receive.originalData.remove(0) & 0xff);
					int one_label = (head >>> 7)&0x01;
					int h = (byte) (head & 0x7f) + s;
					para = Receive.originalData.remove(0);
					paraObj.data6 = String.valueOf(one_label);
					paraObj.data3 = String.valueOf(h);
					paraObj.data4 = String.valueOf( Receive.originalData.remove(0) & 0xff);
					paraObj.data5 = String.valueOf(Receive.originalData.remove(0) & 0xff);
					}else if(lenght==3){
						paraObj.data2 = "0";
						int head = Receive.originalData.remove(0) & 0xff;
						int one_label = (head >>> 7)&0xff;
						paraObj.data3 = String.valueOf(one_label);
						paraObj.data4 = String.valueOf(head & 0x7f);					
					}
					break;
				case TOKEN_TEMP_START:
					paraObj = new DataType.PARA();
					paraObj.type = 12291;
					para = Receive.originalData.remove(0);
					paraObj.data1 = "0";
					break;
				case TOKEN_TEMP_OVER:
					paraObj = new DataType.PARA();
					paraObj.type = 12291;
					paraObj.data1 ="1";
					int tempStatus = Receive.originalData.remove(0)&0xff;
					// Bits 5 and 6 select one of four mode codes, and bit 4 says whether a reading
					// follows.
					int mode = (tempStatus & 0x60) >>> 5;
					if(mode ==0){
						paraObj.data2 = String.valueOf(8198);
					}else if(mode == 1){
						paraObj.data2 = String.valueOf(8194);
					}
					else if(mode == 2){
						paraObj.data2 = String.valueOf(8196);
					}else if(mode == 3){
						paraObj.data2 = String.valueOf(8197);
					}
					int d = (tempStatus >>> 4) & 0x01;
					if(d == 0){
					 int value = (Receive.originalData.remove(0)&0xff)<<8;
					 value +=(Receive.originalData.remove(0)&0xff);
					 // Readings below 200 are reported as L, and readings of 1300 or more as H.
					 // Otherwise the raw value counts hundredths above 30: 650 gives 36.5, and 655
					 // (36.55) is floored to one decimal as 36.5.
					 if(value<200){
						 paraObj.data3 = "L";
					 }else if(value>=1300){
						 paraObj.data3 = "H";
					 }else{
					 DecimalFormat df = new DecimalFormat();    
					 df.setMaximumFractionDigits (1);   
					 df.setGroupingSize (0);     
					 df.setRoundingMode (RoundingMode.FLOOR);
					 String t =df.format((value/100.0f)+30.00f); 
					 paraObj.data3 = t;}
					}
					break;
				case TOKEN_GLU:
					paraObj = new DataType.PARA();
					paraObj.type = 12292;
					int gluStatus = Receive.originalData.remove(0)&0xff;
					// Bits 4 and 5 of the status byte give the mode. Only mode 0 carries a
					// reading; modes 1 and 2 just drop their two bytes.
					mode = (gluStatus>>>4) & 0x03;
					if(mode ==0){
						paraObj.data1 ="0";
						int high = Receive.originalData.remove(0)&0xff;
						int low = Receive.originalData.remove(0)&0xff;
						// Each byte is read as two decimal digits through its hex text, so 0x12
						// and 0x03 give 120 + 0.3 = 120.3. A byte containing a hex letter makes
						// Integer.valueOf throw NumberFormatException, which the first catch
						// handles.
						int inte =(Integer.valueOf(Integer.toHexString(high))*10);
						int point = Integer.valueOf(Integer.toHexString(low));
						float f =(float)inte+((float)point/10);
						paraObj.data2 = String.valueOf(f);
					}else if(mode ==1){
						paraObj.data1 ="1";
						Receive.originalData.remove(0);
						Receive.originalData.remove(0);
					}else if(mode ==2){
						paraObj.data1 ="2";
						Receive.originalData.remove(0);
						Receive.originalData.remove(0);
					}					
					break;
				case TOKEN_ECG_MEASURE:
					paraObj = new DataType.PARA();
					paraObj.type = 12293;
					// Subtype 0x01 starts a measurement and empties both ECG buffers. Subtype 0x02
					// ends it.
					if(para == 0x01) {
						paraObj.data1 = String.valueOf(8193);
						DataType.cleanECGWAVE();
						DataType.ECG_MEAUSESTATE = 8193;
						DataType.ECGDATA_WAVE.clear();	
					} else if (para == 0x02) {
						paraObj.data1 = String.valueOf(8195);
						DataType.ECG_MEAUSESTATE = 8198;
					}
					break;
				case TOKEN_SHUTDOWN:
					DataType.rBattery = 8192;
					break;
				case 81:
					DataType.rVerFlag = 16385;
					para = Receive.originalData.remove(0);
					DataType.rSoftVer = BYTEO.getH4(para)+ "." + BYTEO.getL4(para);
					para = Receive.originalData.remove(0);
					DataType.rHardwareVer = BYTEO.getH4(para)+ "." + BYTEO.getL4(para);
					para = Receive.originalData.remove(0);
					// high nibble selects how the low nibble is read
					int batteryMode = (para & 0xf0) >>> 4;
					if (batteryMode == 0) {
						DataType.rBattery = para & 0x0f;
					} else if (batteryMode == 1) {
						DataType.rBattery = 12294;
					} else if (batteryMode == 2) {
						DataType.rBattery = 12295;
					}
					break;
				// The four setting replies share one layout: two skipped bytes, a mode status
				// byte, then two bytes read as two decimal digits and divided by 10. For example,
				// 0x25 becomes 2.5.
				case 84:
					Receive.originalData.remove(0);
					Receive.originalData.remove(0);
					DataType.SPO2MODEStatus = Receive.originalData.remove(0)&0xff;
					int spo2Para = Receive.originalData.remove(0)&0xff;
					int spo2Para1 = Receive.originalData.remove(0)&0xff;
					DataType.SPO2_V_S = String.valueOf(Integer.valueOf(Integer.toHexString(spo2Para)) / 10.0f);
					DataType.SPO2_V_H = String.valueOf(Integer.valueOf(Integer.toHexString(spo2Para1)) / 10.0f);
					break;
				case 113:
					Receive.originalData.remove(0);              
					Receive.originalData.remove(0);
					DataType.TEMPMODEStatus = Receive.originalData.remove(0)&0xff;
					int tempPara = Receive.originalData.remove(0)&0xff;
					int tempPara1 = Receive.originalData.remove(0)&0xff;
					DataType.TEMP_V_S = String.valueOf(Integer.valueOf(Integer.toHexString(tempPara)) / 10.0f);
					DataType.TEMP_V_H = String.valueOf(Integer.valueOf(Integer.toHexString(tempPara1)) / 10.0f);
					break;
					
				case 65:
					Receive.originalData.remove(0);
					Receive.originalData.remove(0);
					DataType.BPMODEStatus = Receive.originalData.remove(0)&0xff;
					int pbPara = Receive.originalData.remove(0)&0xff;
					int pbPara1 = Receive.originalData.remove(0)&0xff;
					DataType.BP_V_S = String.valueOf(Integer.valueOf(Integer.toHexString(pbPara)) / 10.0f);
					DataType.BP_V_H = String.valueOf(Integer.valueOf(Integer.toHexString(pbPara1)) / 10.0f);
					break;
					
				case -31:
					Receive.originalData.remove(0);
					Receive.originalData.remove(0);
					DataType.GULMODEStatus = Receive.originalData.remove(0)&0xff;
					int gulPara = Receive.originalData.remove(0)&0xff;
					int gulPara1 = Receive.originalData.remove(0)&0xff;
					DataType.GUL_V_S = String.valueOf(Integer.valueOf(Integer.toHexString(gulPara)) / 10.0f);
					DataType.GUL_V_H = String.valueOf(Integer.valueOf(Integer.toHexString(gulPara1)) / 10.0f);
					break;
				}
				
				// Drops the trailing byte so the next iteration starts on the next frame's header.
				Receive.originalData.remove(0);
				if (paraObj != null) {
					DataType.PARALIST.add(paraObj);
				}
			} catch (NumberFormatException e) {
				// Every value byte is already removed; only the trailing byte remains.
				Receive.originalData.remove(0);
				Log.e(TAG, e.getMessage());
				break;
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				break;
			}
		}
	}

	@Override
	public void run() {
		super.run();
		try {
			// stop and pause come from BaseThread. While paused, the thread waits on this object's
			// monitor until it is notified.
			while (!stop) {
				synchronized (this) {
					if (pause) {
						try {
							wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}	
					}
					if (Receive.originalData.size() > 0) {
						analyse();
					} else {
						// With nothing queued, it sleeps 50 ms before polling again, still inside
						// the synchronized block.
						Thread.sleep(50);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}
}
