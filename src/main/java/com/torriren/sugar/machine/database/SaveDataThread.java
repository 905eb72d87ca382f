/*
 * Background thread that collects readings into an XML-like text buffer and hands it to
 * FileManage.insertuserdata about once a second while inserting is switched on. Callers append
 * items with setData, toggle flushing with startInsertData and stopInsertData, and end the loop
 * with shutDown after its current sleep. Whatever is still buffered is written once more when run
 * exits.
 */
package com.torriren.sugar.machine.database;

import com.torriren.sugar.machine.OneMachineActivity;

public class SaveDataThread extends Thread {
	private FileManage mFileManage = OneMachineActivity.getFileManage();
	private boolean exitFlag = true;
	private boolean insertFlag = false;
	private StringBuffer DataArray = new StringBuffer();

	@Override
	public void run() {
		super.run();
		setName(getClass().toString());
		try {
			while (exitFlag) {
				if (insertFlag) {
					// StringBuffer's own methods lock this same object, so no single append can
					// land between the write and the clear.
					synchronized (DataArray) {
						mFileManage.insertuserdata(DataArray.toString());
						DataArray.delete(0, DataArray.length());
					}
				}
				sleep(1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// save the last one data
			if (DataArray.length() > 0) {
				mFileManage.insertuserdata(DataArray.toString());
			}
		}
	}

	/**
	 * 加载数据，将数据做字符串拼接
	 * @param itemData 一条数据
	 */
	public void setData(String itemData) {
		// itemData needs at least three dash-separated parts: "98-72-10:30" gives SPO2 98, PULSE
		// 72, TIME 10:30; fewer parts throw ArrayIndexOutOfBoundsException, and extra parts are
		// ignored.
		String[] mData = itemData.split("-"); // [spo2,pulse,date time]
		String enter = "\n";// 换行符
		DataArray.append("<" + "item".trim() + ">" + enter);
		DataArray.append("<" + "SPO2" + ">" + mData[0] + "</" + "SPO2" + ">"
				+ enter);
		DataArray.append("<" + "PULSE" + ">" + mData[1] + "</" + "PULSE" + ">"
				+ enter);
		DataArray.append("<" + "TIME" + ">" + mData[2] + "</" + "TIME" + ">"
				+ enter);
		DataArray.append("</" + "item".trim() + ">" + enter);

	}

	/**
	 * 停止写入数据
	 */
	public synchronized void stopInsertData() {
		insertFlag = false;
	}

	/**
	 * 开始写入数据
	 */
	public synchronized void startInsertData() {
		insertFlag = true;
	}

	public void shutDown() {
		exitFlag = false;
	}
}
