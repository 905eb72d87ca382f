/*
 * Draws a scrolling sweep waveform for either blood oxygen (SpO2) or ECG samples, with an SpO2
 * level bar and an ECG calibration mark. Samples arrive through addData into the ring buffer
 * data2draw and each call asks for a redraw. onDraw then connects neighbouring samples across the
 * bottom bgHeight pixels of the view, and a red cursor marks the next write slot. onSizeChanged
 * sets the step width, buffer length and scale factors from the view size and the shared
 * BackGround metrics, and clears the buffer.
 */
package com.torriren.sugar.machine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;

import com.torriren.sugar.R;
import com.torriren.sugar.machine.draw.BackGround;
import com.torriren.sugar.machine.draw.BaseDraw;


public class DrawWave extends BaseDraw {
	public static final int BP_STATE_NORMAL=0;
	public static final int BP_STATE_ING=1;
	public static final int BP_STATE_RESULT_R=2;
	public static final int BP_STATE_RESULT_E=3;
	private String TAG="DrawWave";
	protected Rect mRectSPO2;
	protected Rect mRectBP;
	/**
	 * Ring buffer of raw samples, one per horizontal step; -1 marks an empty slot, and a segment
	 * is drawn only when both of its ends hold data.
	 */
	protected int[] data2draw;
	private float stepx = 2;
	private final int ySpo2Max = 128;
	protected final int yECGMax = 255;
	private float width = 0;
	private float bgHeight = 0;
	private float vHeight = 0;
	private float zoomSpo2 = 0;
	protected boolean isPrepare = false;
	protected boolean ecgLeadOff = false;
	/**
	 * Index of the next slot addData writes, which is also where the sweep cursor is drawn.
	 */
	protected int arraycnt = 0;
	private Paint wavePaint;
	private Paint spo2RectPaint;
	private Paint BPRectPaint;
	protected boolean isECGMode=false;
	protected float ecgGain=2;
	private String[] sysrank;
	private Resources mResources;
	private int[] sysrankColor={Color.rgb(3, 209, 47),Color.rgb(3, 209, 47),Color.rgb(57, 164, 255),Color.rgb(184, 4, 33),Color.rgb(184, 4, 33),Color.rgb(184, 4, 33)};
	private float heightMm = 0;
	private float zoomECGforMm = 0;
	private int iBPValue=0;
	private int BPState=BP_STATE_NORMAL;
	public DrawWave(Context context) {
		super(context);
		// Makes sure onDraw is actually invoked for this view.
		setWillNotDraw(false);
		init();
	}
	public DrawWave(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		init();
	}

	public DrawWave(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
		init();
	}

	private void init() {
		mResources=getResources();
		sysrank=mResources.getStringArray(R.array.BP_RANK);
		wavePaint = new Paint();
		wavePaint.setAntiAlias(true);
		wavePaint.setStrokeWidth(5);
		wavePaint.setStrokeWidth(BackGround.dm.density);

		spo2RectPaint = new Paint();
		spo2RectPaint.setStyle(Paint.Style.STROKE);
		spo2RectPaint.setStrokeWidth(2);
		spo2RectPaint.setColor(Color.rgb(19, 156, 227));
		
		BPRectPaint=new Paint();
		BPRectPaint.setAntiAlias(true);
		
		initScreen();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawing errors are printed rather than thrown out of onDraw.
		try {
			drawBPRect(canvas);
			drawWave(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void drawWave(Canvas canvas) {
		drawSPO2Rect(canvas);
		// While the pause or stop flag is set, only the SpO2 rectangle is drawn.
		if (!pause && !stop) {
			wavePaint.setTextSize(18*BackGround.dm.density);
			wavePaint.setColor(Color.BLACK);
			if(isECGMode){
				drawScale(canvas);
				// vHeight - bgHeight is the top edge of the wave area, which takes the bottom
				// bgHeight pixels of the view.
				canvas.drawText("心电波形图 ", 10, vHeight - bgHeight, wavePaint);
				if (!isPrepare) {
				}
				if(ecgLeadOff){
					drawTextInWaveR(mResources.getString(R.string.ecgprobeoff), canvas);
				}else if(isPrepare) {
					drawTextInWaveR(mResources.getString(R.string.ecg_setout), canvas);
				}
			}else{
				canvas.drawText("血氧波形图", 10, vHeight - bgHeight, wavePaint);
				
			}
			wavePaint.setColor(Color.RED);
			wavePaint.setStrokeWidth(3*BackGround.dm.density);
			// Stops one short of the end because each pass joins sample i to sample i+1; with
			// stepx 3, sample 10 sits at x = 30.
			for (int i = 0; i < (data2draw.length) - 1; i++) {
				int temp1 = data2draw[i];
				int temp2 = data2draw[i + 1];
				if ((temp1 != -1) && (temp2 != -1)) {
					canvas.drawLine(stepx * i, gethPx(temp1), stepx * (i + 1),gethPx(temp2), wavePaint);
				}
			}
			wavePaint.setColor(mResources.getColor(R.color.red));
			wavePaint.setStrokeWidth(3*BackGround.dm.density);
			// The cursor is a vertical line spanning the wave area, 2 px left of the current write
			// position.
			canvas.drawLine(arraycnt * stepx - 2, vHeight - bgHeight, arraycnt
					* stepx - 2, vHeight, wavePaint);
			
		
		}

	}
	private void drawScale(Canvas canvas) {
		if(BackGround.gridHeigh> 1&&isECGMode){
			// Calibration mark: with mHeight 400, gridCnt 8 and gain 2, h is 50 and high is 50, so
			// the mark spans 100 px centred on the wave area, with 25 px ticks.
			int h=BackGround.mHeight/BackGround.gridCnt;
			wavePaint.setColor(Color.BLACK);
			wavePaint.setStrokeWidth(BackGround.dm.density);
			float high=(h*ecgGain)/2;
			canvas.drawLine(0, BackGround.mHeight/2-high+vHeight - bgHeight, h/2, BackGround.mHeight/2-high+vHeight-bgHeight, wavePaint);
			canvas.drawLine(0, BackGround.mHeight/2+high+vHeight - bgHeight, h/2, BackGround.mHeight/2+high+vHeight-bgHeight, wavePaint);
			canvas.drawLine(h/4, BackGround.mHeight/2-high+vHeight - bgHeight, h/4, BackGround.mHeight/2+high+vHeight-bgHeight, wavePaint);
		}
	}
	public float getGain() {
		return this.ecgGain;
	}
	public void setGain(float gain) {
		// A gain of 0 is replaced by 0.5 so the trace never flattens to a line.
		if (gain == 0) {
			ecgGain = 0.5f;
		}
		else {
			ecgGain = gain;
		}
		postInvalidate();
	}
	private void drawTextInWaveR(String msg, Canvas canvas) {
		wavePaint.setTextSize(mResources.getDimension(R.dimen.machine_draw_text));
		wavePaint.setColor(Color.WHITE);
		float w = wavePaint.measureText(msg);
		// Centred horizontally by measured text width, and vertically at the middle of the wave
		// area.
		canvas.drawText(msg, (width-w)/2,vHeight- bgHeight/2, wavePaint);
	}
	private void drawSPO2Rect(Canvas canvas) {
		if (mRectSPO2 != null && canvas != null) {
			spo2RectPaint.setColor(Color.rgb(62, 168, 67));
			spo2RectPaint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(mRectSPO2, spo2RectPaint);
			if (!isECGMode) {
				spo2RectPaint.setStyle(Paint.Style.FILL);
				spo2RectPaint.setColor(Color.rgb(62, 168, 67));
				if(arraycnt==0){
					if(data2draw[arraycnt]!=-1) {
						canvas.drawRect(mRectSPO2.left, 0, mRectSPO2.right, mRectSPO2.bottom,
								spo2RectPaint);
					}
				}else {
					// The bar height is the last written sample scaled against 255: in a 100 px
					// rectangle, sample 51 fills 20 px.
					if(data2draw[arraycnt -1]!=-1) {
						canvas.drawRect(mRectSPO2.left + 5, mRectSPO2.bottom
										- countY(mRectSPO2.height(), yECGMax, data2draw[arraycnt - 1]),
								mRectSPO2.right - 5, mRectSPO2.bottom, spo2RectPaint);
					}
				}

			}
		}
	}
	private void drawBPRect(Canvas canvas){
		if (mRectBP!=null && canvas != null){
			int i;
			BPRectPaint.setColor(Color.RED);
			BPRectPaint.setStyle(Paint.Style.STROKE);
			BPRectPaint.setStrokeWidth(2*BackGround.dm.density);
			float dConvert = (float) (mRectBP.height()/6-1);
			BPRectPaint.setStrokeWidth(1*BackGround.dm.density);
			BPRectPaint.setStyle(Paint.Style.FILL);
			BPRectPaint.setTextSize(10*BackGround.dm.density);
			for(i=0;i<6;i++) {
				BPRectPaint.setColor(sysrankColor[i]);
			}
				if (BPState!= BP_STATE_NORMAL){
					if(BPState== BP_STATE_ING){
						BPRectPaint.setColor(Color.rgb(180,180,180));
					}else if(BPState== BP_STATE_RESULT_R){
						for(i=0;i<iBPValue;i++) {
							BPRectPaint.setColor(sysrankColor[i]);
						}
					}else if(BPState== BP_STATE_RESULT_E){
					}
				}
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		stepx = BackGround.dm.density+1;
		// With density 2, stepx is 3, so a 1080 px wide view holds 360 samples.
		data2draw = new int[(int) (w / stepx)];
		arraycnt = 0;
		width = BackGround.mWidth;
		bgHeight = BackGround.mHeight;
		vHeight = h;
		// In SpO2 mode a sample of 128 reaches 90% of the wave area's height; with bgHeight 400,
		// zoomSpo2 is 2.8125 px per unit.
		zoomSpo2 = (bgHeight * 0.9f) / ySpo2Max;
		heightMm = BackGround.fPXgetMMforY(BackGround.mHeight);
		zoomECGforMm = BackGround.gridHeigh/50f/2;
		for (int i = 0; i < data2draw.length; i++) {
				data2draw[i] = -1;
		}
		
	}

	protected void initScreen() {
		Log.e(TAG, "initScreen");
		stepx = BackGround.dm.density+1;
		// Until onSizeChanged runs, the buffer is sized from the full display width.
		data2draw = new int[(int) (BackGround.dm.widthPixels/ stepx)];
		for (int i = 0; i < data2draw.length; i++) {
				data2draw[i] = -1;
		}
	}
	
	private float gethPx(int data) {
		// SpO2 samples rise from the view bottom by zoomSpo2 each; ECG samples are offset from the
		// top of the wave area by a millimetre-based position.
		return isECGMode ? (vHeight-bgHeight+gethMm(data)):vHeight-zoomSpo2*data;
	}
	private float gethMm(int data) {
		// A sample of 128 lands at half of heightMm; each unit above it moves the point up by
		// zoomECGforMm times the gain, in millimetres, before conversion to pixels.
		float value=heightMm/2-zoomECGforMm*((data-ySpo2Max)*ecgGain);
		return BackGround.fMMgetPxfory(value);
	}
	private float countY(int height, float max, int data) {
		float y = 0;
		float ratio = (float) height / (max);
		y = data * ratio;
		return y;
	}

	public float getStepx() {
		return stepx;
	}

	public void setStepx(int stepx) {
		this.stepx = stepx;
		// Rebuilds the buffer for the new step and clears it, so old samples are not redrawn at
		// the wrong spacing.
		initScreen();
		cleanWaveData();
	}
	public void setECGMODE(boolean b){
		isECGMode=b;
	}
	public void addData(int data) {
			data2draw[arraycnt] = data;
			// Wraps to slot 0 after the last slot, so new samples overwrite the oldest ones behind
			// the cursor.
			arraycnt = (arraycnt + 1) % data2draw.length;
			postInvalidate();
	}

	public void cleanWaveData() {
		arraycnt = 0;
		for (int i = 0; i < data2draw.length; i++) {
				data2draw[i] = -1;
		}
		 postInvalidate();
	}

	public void setmRectBP(Rect mRectBP) {
	}
	public void setmRectSPO2(Rect mRectSPO2) {
		this.mRectSPO2 = mRectSPO2;
		postInvalidate();
	}
	public void setiBPValue(int state,int iBPValue) {
		// Stores the blood-pressure state (one of the BP_STATE_ constants) and value together,
		// then requests a redraw.
		this.BPState=state;
		this.iBPValue = iBPValue;
		postInvalidate();
	}
}
