/*
 * Handles the server's reply to uploading one stored measurement from the history screen, with
 * msg.what choosing the kind as the history handler does: 1 pressure, 2 ECG, 3 oximeter, 4
 * temperature, 5 sugar. Every case reads the reply the activity left in uploadResult, clears
 * uploadRunning and hides the loading view. An empty reply, or the sentinel "time_out", counts as
 * failure before any JSON parsing. On status "ok" the data field is parsed for that kind and the
 * result is shown in the activity's progressDialog. Any saving and broadcasts for that kind run
 * next, then the uploaded local record at selectedIndex is deleted and deleteHandler gets the same
 * what value. The statuses err, service_expire and service_no_selling end in a toast with no
 * deletion, and any other status does nothing.
 */
package com.torriren.sugar.view.machine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torriren.sugar.bean.machine.BloodOxygen;
import com.torriren.sugar.bean.machine.BloodPressureBean;
import com.torriren.sugar.bean.machine.BloodSugar;
import com.torriren.sugar.bean.machine.Electrocardiogram;
import com.torriren.sugar.bean.machine.TempResultBean;
import com.torriren.sugar.bean.manager.ManagerPressGalleryBean;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.model.json.BloodOxygenParser;
import com.torriren.sugar.model.json.BloodPressureParser;
import com.torriren.sugar.model.json.BloodSugarParser;
import com.torriren.sugar.model.json.ElectrocardiogramParser;
import com.torriren.sugar.model.json.TempResultJsonParser;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class MachineResultHandler extends Handler {

	final MachineHistoryActivity activity;
	
	MachineResultHandler(MachineHistoryActivity machineHistoryActivity) {
		this.activity = machineHistoryActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {

		case 1:
			// Cleared before any branch, so every path below, including failures and caught
			// exceptions, leaves the upload flag off and the loading view hidden.
			activity.uploadRunning = false;
			activity.hideLoading();
			Logger.error(activity.logTag + "-result", activity.uploadResult + "");
			// A null or empty reply gets the failure toast. "time_out" is tested next as a plain
			// sentinel string, because new JSONObject would throw on it.
			if (activity.uploadResult != null && !"".equals(activity.uploadResult)) {
				if ("time_out".equals(activity.uploadResult)) {
					activity.showToast("上传数据超时,请重新上传！");
				} else {
					try {
						JSONObject resultObject = new JSONObject(activity.uploadResult);
						// getString throws JSONException when status is missing, so such a reply
						// goes straight to the catch and shows no toast.
						String status = resultObject.getString("status");
						Logger.error("res", status + "");
						if (status.equals("ok")) {
							String healthTips = resultObject.getString("healthTips");
							String jsonData = resultObject.getString("data");
							BloodPressureParser bloodPressureParser = new BloodPressureParser();
							BloodPressureBean bloodPressure = new BloodPressureBean();
							// The bean created on the line above is replaced by the parser's
							// return value, and a null return is treated as a receive error.
							bloodPressure = bloodPressureParser.parseBloodPressure(jsonData);
							if (bloodPressure == null) {

								activity.showToast("数据接收错误，请重新上传！");
							} else {
								
								activity.progressDialog.show( bloodPressure.getResult(),bloodPressure.getSuggestion(), activity);

								// getSbp goes into high and getDbp into low of a gallery record
								// with status 1. The record is saved under the session user id,
								// and then refresh_manager_press is broadcast.
								ManagerPressGalleryBean bean = new ManagerPressGalleryBean();
								bean.setHigh(bloodPressure.getSbp());
								bean.setLow(bloodPressure.getDbp());
								bean.setTime(bloodPressure.getTestDateTime());
								bean.setStatus(1);

								activity.userDao.saveRecord(bean, activity.userSession.getUserId());

								Intent intent = new Intent("refresh_manager_press");
								activity.sendBroadcast(intent);
								
								// selectedIndex must still point at the uploaded row in
								// historyItems; if the list were reloaded between starting the
								// upload and this message, a different record would be deleted.
								// The message is posted only after the store deletion.
								activity.dataStore.deletePressure(activity.historyItems.get(activity.selectedIndex).getRecordId());
								activity.deleteHandler.sendEmptyMessage(1);
							}

						} else if (status.equals("err") || status.equals("service_expire") || status.equals("service_no_selling")) {
							
							// The server text is stored in pressureRecord's content as well as
							// shown.
							String data = resultObject.getString("data");
							activity.pressureRecord.setContent(data);
							activity.showToast(data);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			} else {
				activity.showToast("上传数据失败,请重新测量！");
			}
			break;
		case 2:
			activity.uploadRunning = false;
			activity.hideLoading();
			Logger.error(activity.logTag + "-result", activity.uploadResult + "");
			// This case also rejects a single space and the literal text "null"; TextUtils.isEmpty
			// already covers both null and empty.
			if (!TextUtils.isEmpty(activity.uploadResult) && activity.uploadResult != null
					&& !" ".equals(activity.uploadResult) && !"null".equals(activity.uploadResult)) {
				if ("time_out".equals(activity.uploadResult)) {
					Logger.error(activity.logTag + "--result2", activity.uploadResult + "");
					activity.showToast("上传数据超时,请重新上传！");
				} else {
					Logger.error(activity.logTag + "--result3", activity.uploadResult + "");
					try {
						JSONObject resultObject = new JSONObject(activity.uploadResult);
						String status = resultObject.getString("status");
						Logger.error("res", status + "");
						if (status.equals("ok")) {

							String jsonData = resultObject.getString("data");
							ElectrocardiogramParser ecgParser = new ElectrocardiogramParser();
							Electrocardiogram ecg = new Electrocardiogram();
							ecg = ecgParser.parseElectrocardiogram(jsonData);
							if (ecg == null) {

								activity.showToast("数据接收错误，请重新上传！");
							}

							else {

								// ECG results show fixed advice text instead of the server's
								// healthTips, which this case never reads.
								activity.progressDialog.show(ecg.getResult(), "早睡早起，多锻炼！", activity);


								activity.dataStore.deleteEcg(activity.historyItems.get(activity.selectedIndex).getRecordId());
								activity.deleteHandler.sendEmptyMessage(2);

							}
						}
						else if (status.equals("err") || status.equals("service_expire") || status.equals("service_no_selling"))
						{
							// Here the toast is generic, and the server text is only stored in
							// ecgRecord.
							activity.showToast("上传数据失败");
							
							String data = resultObject.getString("data");
							activity.ecgRecord.setContent(data);
							
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			else {
				Logger.error(activity.logTag + "--result1", activity.uploadResult + "");
				activity.showToast("上传数据失败,请重新测量！");
			}
			break;
		case 3:
			activity.uploadRunning = false;
			activity.hideLoading();
			Logger.error(activity.logTag + "-result", activity.uploadResult + "");
			if (activity.uploadResult != null && !"".equals(activity.uploadResult)) {
				if ("time_out".equals(activity.uploadResult)) {
					activity.showToast("上传数据超时,请重新上传！");
				} else {
					try {
						JSONObject resultObject = new JSONObject(activity.uploadResult);
						String status = resultObject.getString("status");
						Logger.error("res", status + "");
						if (status.equals("ok")) {
							// healthTips is read before data is parsed, so an ok reply without
							// healthTips throws into the catch and skips both the dialog and the
							// deletion.
							String healthTips = resultObject.getString("healthTips");
							String jsonData = resultObject.getString("data");
							BloodOxygenParser bloodOxygenParser = new BloodOxygenParser();
							BloodOxygen bloodOxygen = new BloodOxygen();
							bloodOxygen = bloodOxygenParser.parseBloodOxygen(jsonData);
							if (bloodOxygen == null) {

								activity.showToast("数据接收错误，请重新上传！");
							} else {

								activity.progressDialog.show(bloodOxygen.getResult(), healthTips, activity);

								activity.dataStore.deleteOximeter(activity.historyItems.get(activity.selectedIndex).getRecordId());
								activity.deleteHandler.sendEmptyMessage(3);

							}

						} else if (status.equals("err") || status.equals("service_expire") || status.equals("service_no_selling")) {
							// Unlike the other kinds, oximeter errors never read the server's data
							// text.
							activity.showToast("上传数据失败");

							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			} else {
				activity.showToast("上传数据失败,请重新测量！");
			}
			break;
			
			
			
		case 4:
			activity.uploadRunning = false;
			activity.hideLoading();
			Logger.error(activity.logTag + "-result", activity.uploadResult + "");
			if (activity.uploadResult != null && !"".equals(activity.uploadResult)) {
				if ("time_out".equals(activity.uploadResult)) {
					activity.showToast("上传数据超时,请重新上传！");
				} else {
					try {
						JSONObject resultObject = new JSONObject(activity.uploadResult);
						String status = resultObject.getString("status");
						Logger.error("res", status + "");
						if (status.equals("ok")) {
							String healthTips = resultObject.getString("healthTips");
							String jsonData = resultObject.getString("data");
							TempResultJsonParser bloodSugarParser = new TempResultJsonParser();
							TempResultBean bloodSugar = new TempResultBean();
							bloodSugar = bloodSugarParser.parseTempResult(jsonData);

							if (bloodSugar == null) {

								activity.showToast("数据接收错误，请重新上传！");
							} else {
								// The parsed result is handed to tempRecorder before the dialog
								// shows it.
								activity.tempRecorder.setResult(bloodSugar.getResult());

								activity.progressDialog.show(bloodSugar.getResult(), healthTips, activity);

								activity.dataStore.deleteTemp(activity.historyItems.get(activity.selectedIndex).getRecordId());
								activity.deleteHandler.sendEmptyMessage(4);

							}

						} else if (status.equals("err") || status.equals("service_expire") || status.equals("service_no_selling")) {
							String data = resultObject.getString("data");
							activity.showToast(data);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				activity.showToast("上传数据失败,请重新测量！");
			}

			break;
		case 5:

			activity.uploadRunning = false;
			activity.hideLoading();
			Logger.error(activity.logTag + "-result", activity.uploadResult + "");
			if (activity.uploadResult != null && !"".equals(activity.uploadResult)) {
				if ("time_out".equals(activity.uploadResult)) {
					activity.showToast("上传数据超时,请重新上传！");
				} else {
					try {
						JSONObject resultObject = new JSONObject(activity.uploadResult);
						String status = resultObject.getString("status");
						Logger.error("res", status + "");
						if (status.equals("ok")) {
							String healthTips = resultObject.getString("healthTips");
							String jsonData = resultObject.getString("data");
							BloodSugarParser bloodSugarParser = new BloodSugarParser();
							BloodSugar bloodSugar = new BloodSugar();
							bloodSugar = bloodSugarParser.parseBloodSugar(jsonData);
							if (bloodSugar == null) {

								activity.showToast("数据接收错误，请重新上传！");
							} else {

								activity.progressDialog.show(bloodSugar.getResult(), healthTips, activity);

								// refresh_manager_sugar carries the test time, sugar type and
								// value as extras, so the reading travels with the broadcast.
								Intent intent = new Intent("refresh_manager_sugar");

								intent.putExtra("sugar_time", bloodSugar.getTestDateTime());
								intent.putExtra("sugar_type", bloodSugar.getBloodSugarType());
								intent.putExtra("sugar_value", bloodSugar.getBloodSugarValue());

								activity.sendBroadcast(intent);

								// After classifyGlucose, machineDao saves the reading. The value
								// is passed as a string, 0 is passed alongside it, and the sugar
								// type is passed twice.
								activity.classifyGlucose(bloodSugar.getBloodSugarType(), bloodSugar.getBloodSugarValue());
								activity.machineDao.saveBloodSugar(activity.userSession.getUserId(), bloodSugar.getBloodSugarType(), bloodSugar.getTestDateTime(), bloodSugar.getBloodSugarValue() + "", 0, bloodSugar.getBloodSugarType());

								// Only the text before the first space of the test time reaches
								// the score calculator, so "yyyy-MM-dd HH:mm" becomes
								// "yyyy-MM-dd", and a time with no space is passed whole. A null
								// time throws here and lands in the catch.
								HealthScoreCalculator.getInstance(activity.activity).recordSugar(activity.userSession.getUserId(), bloodSugar.getTestDateTime().split(" ")[0], Double.valueOf(bloodSugar.getBloodSugarValue()), bloodSugar.getBloodSugarType());
								// refresh_home is the last broadcast, sent after the score has
								// been recorded.
								activity.sendBroadcast(new Intent("refresh_home"));

								// The local sugar record is deleted only after every save and
								// broadcast above has succeeded.
								activity.dataStore.deleteSugar(activity.historyItems.get(activity.selectedIndex).getRecordId());
								activity.deleteHandler.sendEmptyMessage(5);
							}

						} else if (status.equals("err") || status.equals("service_expire") || status.equals("service_no_selling")) {
							String data = resultObject.getString("data");
							activity.sugarRecord.setContent(data);
							activity.showToast(data);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			} else {
				activity.showToast("上传数据失败,请重新测量！");
			}

		}

	}
}
