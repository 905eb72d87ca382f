/*
 * Counts steps from accelerometer events by tracking the average of the three axes for peaks and
 * troughs, and stores each step in a database row for the current user and day. onSensorChanged
 * turns each reading into one scaled value and waits for its direction to change. It then accepts
 * a step when the swing between the last two extremes is above SENSITIVITY, is close in size to
 * the previous swing, and comes more than 500 ms after the last step. Each accepted step sends a
 * message to the Handler, which runs on the looper of the thread that built the detector and adds
 * one to today's stored count.
 */
package com.torriren.sugar.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torriren.sugar.bean.manager.StepBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.StepDBHelper;

import java.util.Calendar;

/**
 * 计步
 *
 * */
public class StepDetector implements SensorEventListener // 计步监听
{
	private Context context;
	public static int CURRENT_SETP = 0;
	public static float SENSITIVITY = 4; // 灵敏度

	/**
	 * These arrays hold six slots, but only index 0 is read or written.
	 */
	private float mLastValues[] = new float[3 * 2];
	private float mScale[] = new float[2];
	private float mYOffset;
	private StepDBHelper dbHelper;
	private float mLastDirections[] = new float[3 * 2];
	private float mLastExtremes[][] = { new float[3 * 2], new float[3 * 2] };
	private float mLastDiff[] = new float[3 * 2];
	/**
	 * -1 means no step matched yet; 0 or 1 is the kind of extreme (minimum or maximum) at the last
	 * accepted step.
	 */
	private int mLastMatch = -1;

	/**
	 * Static, so the 500 ms gap is shared by every instance; start begins at 0, so the first step
	 * always passes the gap test.
	 */
	private static long start, end;

	private UserSharedData user_share;

	public StepDetector(Context context) {
		this.context = context;
		dbHelper = new StepDBHelper(context);
		user_share = UserSharedData.getInstance(context);
		int h = 480;
		mYOffset = h * 0.5f;
		mScale[0] = -(h * 0.5f * (1.0f / (SensorManager.STANDARD_GRAVITY * 2)));
		// Accelerometer events use mScale[1], -240 / 60 = -4 per m/s², so each reading becomes 240
		// - 4a; averaged, the threshold of 4 equals a swing of 1 m/s².
		mScale[1] = -(h * 0.5f * (1.0f / (SensorManager.MAGNETIC_FIELD_EARTH_MAX)));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		Sensor sensor = event.sensor;
		synchronized (this)
		{
			if (sensor.getType() == Sensor.TYPE_ORIENTATION)
			{

			} else
			{
				// Only accelerometer events are processed; orientation and other sensors fall
				// through and do nothing.
				int j = sensor.getType() == Sensor.TYPE_ACCELEROMETER ? 1 : 0;
				if (j == 1)
				{
					float vSum = 0;
					for (int i = 0; i < 3; i++)
					{
						final float v = mYOffset + event.values[i]
								* mScale[j];
						vSum += v;
					}
					int k = 0;
					float v = vSum / 3;

					float direction = (v > mLastValues[k] ? 1
							: (v < mLastValues[k] ? -1 : 0));
					// A reversal means the previous value was an extreme; two flat readings in a
					// row (0 after 0) also pass this test, because -0 equals 0.
					if (direction == -mLastDirections[k])
					{
						// Direction changed
						int extType = (direction > 0 ? 0 : 1); // minumum
						// or
						// maximum?
						mLastExtremes[extType][k] = mLastValues[k];
						float diff = Math.abs(mLastExtremes[extType][k]
								- mLastExtremes[1 - extType][k]);

						if (diff > SENSITIVITY)
						{
							// With a previous swing of 9, a new swing counts only if it is above 6
							// and below 27.
							boolean isAlmostAsLargeAsPrevious = diff > (mLastDiff[k] * 2 / 3);
							boolean isPreviousLargeEnough = mLastDiff[k] > (diff / 3);
							// Rejects a match whose last accepted extreme was the opposite kind.
							boolean isNotContra = (mLastMatch != 1 - extType);

							if (isAlmostAsLargeAsPrevious
									&& isPreviousLargeEnough && isNotContra)
							{
								end = System.currentTimeMillis();
								if (end - start > 500)
								{ // 此时判断为走了一步
										Log.i("StepDetector", "CURRENT_SETP:" + StepDetector.CURRENT_SETP);
										// The logged count is the value from before the Handler
										// adds this step.
										handler.sendEmptyMessage(0);

									mLastMatch = extType;
									start = end;
								}
							} else
							{
								mLastMatch = -1;
							}
						}
						mLastDiff[k] = diff;
					}
					mLastDirections[k] = direction;
					mLastValues[k] = v;
				}
			}
		}
	}

	// 获得步数
	public int getStep(int Step)
	{
		// Rounds an odd count up to even (7 becomes 8, 8 stays 8); this local shadows the static
		// field, which is left unchanged.
		int CURRENT_SETP;
		if (Step % 2 == 0)
		{
			CURRENT_SETP = Step;
		} else
		{
			CURRENT_SETP = Step + 1;
		}
		return CURRENT_SETP;
	}

	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			System.out.println(user_share.getUserID() + "======="
					+ CalendarUtil.calendarToString2(Calendar.getInstance()));
			StepBean stepBean = dbHelper.queryStepBean(user_share.getUserID(),
					CalendarUtil.calendarToString2(Calendar.getInstance()));
			// A count of 0 is read as "no row for today yet", so a new row starting at 1 is
			// inserted.
			if (stepBean.getStepNum() == 0)
			{
				Log.e("第一次计步器:::::::", "走第一步");
				StepDetector.CURRENT_SETP = 1;
				stepBean = new StepBean();
				stepBean.setCid(user_share.getUserID());
				stepBean.setTime(CalendarUtil.calendarToString2(Calendar
						.getInstance()));
				stepBean.setStepNum(CURRENT_SETP);
				stepBean.setLastUploadStepNum(stepBean.getLastUploadStepNum());
				dbHelper.insertStep(stepBean);
			} else
			{
				Log.e("计步器::::::", stepBean.getStepNum() + "");
				StepDetector.CURRENT_SETP = stepBean.getStepNum();
				// Continues from the stored count, so 120 becomes 121, and writes it back.
				StepDetector.CURRENT_SETP = StepDetector.CURRENT_SETP + 1;
				stepBean.setStepNum(CURRENT_SETP);
				dbHelper.updateStep(stepBean);
			}

		}
	};
}
