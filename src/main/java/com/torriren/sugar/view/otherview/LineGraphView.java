/*
 * Draws a scrollable, filled chart of one user's stored sugar readings over a time window; the
 * window's right edge is the shared calendar field shifted by a drag offset. Each redraw reloads
 * the window through loadData, which also builds five- and twenty-sample averages. It then paints
 * the background bands, the curve for the current mode when there is data, the time axis and the
 * value axis, in that order. Every drawing method shifts calendar to the window's left or right
 * edge and must undo both shifts before it returns, because later steps and the next frame read
 * the same instance. Drags change offsetX, and setMode and moveToTime reset or set it; the axis
 * drawers report the displayed right edge to an optional listener.
 */
package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.machine.SMSugarValueBean;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.model.database.SugarValueDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LineGraphView extends View {
	private UserPrefs dataHelper;
	private Paint fillPaint, bandPaint, bgPaint, linePaint, axisPaint;
	private TextPaint labelPaint, axisTextPaint;
	private Context context;
	private int viewHeight, viewWidth, graphBottom;
	/**
	 * timeSpan is the window width in minutes for the current mode: 80, 1800 or 5760. loadData,
	 * setRightBound, moveToTime and getTimeSpan read it; setMode and drawTimeAxis rewrite it.
	 */
	private int maxPoints = 79, timeSpan = 10*8, scaleStep = 3;
	/**
	 * offsetX is the accumulated horizontal drag in pixels. A positive value moves the window into
	 * the past through offsetMinutes = -offsetX * timeSpan / viewWidth, so 540 px on a 1080 px
	 * view in an 80-minute span gives -40 minutes.
	 */
	private float offsetX = 0, lastTouchX = 0, rightBound = 1000, defaultScale = 500;
	private float density;
	/**
	 * offsetMinutes is scratch shared by every method that shifts calendar; each one recomputes it
	 * before use and needs it again to undo its own shift.
	 */
	private int mode = 1, offsetMinutes = 0;
	/**
	 * The unshifted right edge of the window; it is set to the current time here at construction
	 * and again in setMode.
	 */
	private Calendar calendar;
	/**
	 * The value drawn at the top of the plot: with graphBottom 500, a value of 12.5 maps to y 250.
	 */
	private int maxValue = 25;
	private float scaleFactor = 0;
	private List<SMSugarValueBean> valueList = new ArrayList<SMSugarValueBean>();
	private List<SMSugarValueBean> averagedList5 = new ArrayList<SMSugarValueBean>();
	private List<SMSugarValueBean> averagedList20 = new ArrayList<SMSugarValueBean>();
	/**
	 * Minute precision, so the query bounds drop seconds.
	 */
	SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm") ;

	public LineGraphView(Context context) {
		super(context);
	}
	public LineGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must be read before initPaints, which scales text sizes by it.
		density = getContext().getResources().getDisplayMetrics().density;

		calendar = Calendar.getInstance(); 
		dataHelper		= UserPrefs.getInstance(context);
		this.context = context;
		// This runs before layout, so viewWidth is still 0. With offsetX at 0 the float expression
		// -0f * 80 / 0 is NaN, and casting NaN to int gives 0, so the first query is not shifted.
		loadData();
		initPaints();
	}

	public int getMaxValue() {
		return maxValue;
	}
	
	private CalendarAdjustListener listener;
	
	public void setCalendarListener(CalendarAdjustListener l) {
		listener = l;
	}

	/**
	 * Rebuilds valueList from the database for the window the current offset shows, then derives
	 * both averaged lists from it.
	 */
	public void loadData() {
		Calendar start = (Calendar) calendar.clone(); 
		valueList.clear();
		averagedList5.clear();
		averagedList20.clear();
		
		// Same drag-to-minutes conversion the drawing methods use, so the queried window matches
		// what is drawn.
		offsetMinutes = (int)(-offsetX * timeSpan / viewWidth);
		start.add(Calendar.MINUTE, offsetMinutes) ;
		// The query covers the timeSpan minutes ending at the shifted right edge; the same
		// Calendar is then moved forward again to produce endTime.
		start.add(Calendar.MINUTE, -timeSpan);
		String startTime = dataFormat.format(start.getTime())  ;
		
		start.add(Calendar.MINUTE, timeSpan) ;
		String endTime = dataFormat.format(start.getTime()) ;
		
		SugarValueDao mbloodGlucoseDao=SugarValueDao.getInstance(context);
		List<SMSugarValueBean> tempList = mbloodGlucoseDao.getValuesBetween(dataHelper.getUserId(), startTime, endTime);
		valueList.clear();
		for(int i = 0 ; i < tempList.size() ; i ++) {
			valueList.add(tempList.get(i));
		}
		
		// Averages walk valueList in list order, and each averaged point takes its date from a
		// position within its group.
		int listSize = valueList.size() ;
		int listSize5Remainder = listSize % 5 ;
		int listSize5Quotient = listSize / 5 ;
		
		// 每5个点取平均值
		for(int i = 0 ; i < listSize5Quotient ; i ++) {
			SMSugarValueBean mValue = new SMSugarValueBean() ;
			// A group of five is dated by its third sample: samples 0 to 4 give the date of sample
			// 2 and the mean of all five.
			mValue.setDate(valueList.get(i * 5 + 2).getDate());
			mValue.setValue((valueList.get(i * 5).getValue() + 
							valueList.get(i * 5 + 1).getValue()+
							valueList.get(i * 5 + 2).getValue()+
							valueList.get(i * 5 + 3).getValue()+
							valueList.get(i * 5 + 4).getValue())/5);
			averagedList5.add(mValue);
		}
		// Leftover samples form one tail point dated by the last sample, and their sum is divided
		// by their count. With 12 samples that gives two full groups plus samples 10 and 11
		// averaged.
		if(listSize5Remainder != 0) {
			SMSugarValueBean mValue = new SMSugarValueBean() ;
			mValue.setDate(valueList.get(listSize - 1).getDate());
			double sum = 0.00;
			for (int i = 1; i <= listSize5Remainder ; i++) {
				sum += valueList.get(listSize - i).getValue();
			}
			mValue.setValue(sum/listSize5Remainder);
			averagedList5.add(mValue);
		}
		
		
		// 每20个点取平均值
		int listSize20Remainder = listSize % 20 ;
		// Same scheme with groups of 20, each dated by its 11th sample; the tail sum is divided by
		// its sample count.
		int listSize20Quotient = listSize / 20 ;
		for(int i = 0 ; i < listSize20Quotient ; i ++) {
			SMSugarValueBean mValue = new SMSugarValueBean() ;
			mValue.setDate(valueList.get(i * 20 + 10).getDate());
			double sum = 0.00;
			for (int j = 0; j < 20; j++) {
				sum += valueList.get(i * 20 + j).getValue();
			}
			mValue.setValue(sum/20);
			averagedList20.add(mValue);
		}
		if(listSize20Remainder != 0) {
			SMSugarValueBean mValue = new SMSugarValueBean() ;
			mValue.setDate(valueList.get(listSize - 1).getDate());
			double sum = 0.00;
			for (int i = 1; i <= listSize20Remainder ; i++) {
				sum += valueList.get(listSize - i).getValue();
			}
			mValue.setValue(sum/listSize20Remainder);
			averagedList20.add(mValue);
		}
		start.add(Calendar.MINUTE, -offsetMinutes);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		viewWidth = getWidth();
		viewHeight = getHeight();
		// The plot takes the top five sixths of the height and the axis labels use the rest; a 600
		// px view gives graphBottom 500.
		graphBottom = viewHeight * 5 / 6;
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The database is queried on every frame, so each drag step that refreshes the view also
		// runs a query.
		loadData();
		drawBackground(canvas, maxValue);
		// Any non-empty valueList yields at least one full group or a tail in both averaged lists,
		// so the averaged drawers' get(0) has an element.
		if(valueList.size()!=0){
			drawCurveByMode(canvas);
		}
		drawTimeAxis(canvas);
		drawYAxis(canvas, maxValue);
	}
	
	//根据当前模式，决定绘制哪条曲线
	private void drawCurveByMode(Canvas canvas) {
		// Modes outside 1 to 3 draw no curve.
		switch (getMode()) {
		case 1:
			drawRawCurve(canvas, 80, valueList);
			break;
		case 2:
			drawAverageCurve(canvas, 30 * 60, averagedList5);
			break;
		case 3:
			drawDailyCurve(canvas, 4 * 24 * 60, averagedList20);
			break;
		}
	}
	
	private void drawRawCurve(Canvas canvas, int timeSpan, List<SMSugarValueBean> valueList) {
		offsetMinutes = (int)(-offsetX * timeSpan / viewWidth);
		// Moves calendar by the drag offset and then back by the span, leaving it at the window's
		// left edge; the two adds at the end undo both.
		calendar.add(Calendar.MINUTE, offsetMinutes) ;
		calendar.add(Calendar.MINUTE, -timeSpan);
		
		System.out.println("原点时间："+DateUtils2.formatCalendar(calendar,"yyyy-MM-dd HH:mm:ss")+"第一个值时间："+this.valueList.get(0).getDate());
		int minute = DateUtils2.minutesBetween(DateUtils2.formatCalendar(calendar,"yyyy-MM-dd HH:mm:ss"),this.valueList.get(0).getDate());
		System.out.println("起点离远点"+minute);
		System.out.println("最大值：：："+getMaxValue());
		
		// Integer arithmetic before the float conversion: 7 minutes on a 1080 px view over 80
		// minutes is 7560 / 80 = 94 px.
		float xValue = minute * viewWidth / timeSpan ; 
		int size = valueList.size();
		Path rawPath = new Path(); 
		// Starting on the baseline lets the filled path close as an area under the curve.
		rawPath.moveTo(xValue, graphBottom);

		for (int i = 0; i < size; i++) {
			// Each sample's x comes from its own date, measured from the left edge.
			float xValueOfPath = DateUtils2.minutesBetween(DateUtils2.formatCalendar(calendar,"yyyy-MM-dd HH:mm:ss"),this.valueList.get(i).getDate()) * viewWidth / timeSpan ;
			
				// 相邻两点间隔超过3分钟时断开曲线
				if(i > 0 && DateUtils2.minutesBetween(this.valueList.get(i - 1).getDate(), this.valueList.get(i).getDate()) > 3) {
					// The path drops to the baseline under the previous sample and runs along it
					// to this sample's x, so this sample's point lies on the baseline and the next
					// sample rises from there.
					rawPath.lineTo(DateUtils2.minutesBetween(DateUtils2.formatCalendar(calendar,"yyyy-MM-dd HH:mm:ss"),this.valueList.get(i - 1).getDate()) * viewWidth / timeSpan, graphBottom);
					rawPath.lineTo(xValueOfPath, graphBottom);
				}else {
					// Height scales linearly with value: graphBottom 500, value 12.5 and maxValue
					// 25 give y 250.
					rawPath.lineTo(xValueOfPath, (float) (graphBottom - graphBottom * valueList.get(i).getValue() / getMaxValue()));
				}
				
		}
		// Closing the path on the baseline under the last sample completes the filled shape.
		rawPath.lineTo(DateUtils2.minutesBetween(DateUtils2.formatCalendar(calendar,"yyyy-MM-dd HH:mm:ss"),this.valueList.get(size - 1).getDate()) * viewWidth / timeSpan, graphBottom);
		canvas.drawPath(rawPath, fillPaint);
		// Restores calendar to the right edge; drawTimeAxis reads it right after this returns.
		calendar.add(Calendar.MINUTE, -offsetMinutes);
		calendar.add(Calendar.MINUTE, timeSpan);
	}
	
	private void drawAverageCurve(Canvas canvas, int timeSpan, List<SMSugarValueBean> valueList) {
		System.out.println("点的个数：：："+valueList.size());
		int minute = 0 ;
		offsetMinutes = (int)(-offsetX * timeSpan / viewWidth);
		calendar.add(Calendar.MINUTE, offsetMinutes) ;
		calendar.add(Calendar.MINUTE, -timeSpan);
		System.out.println("原点时间："+DateUtils2.formatCalendar(calendar,"yyyy-MM-dd HH:mm:ss")+"第一个值时间："+valueList.get(0).getDate());
		minute = DateUtils2.minutesBetween(DateUtils2.formatCalendar(calendar,"yyyy-MM-dd HH:mm:ss"),valueList.get(0).getDate());
		System.out.println("起点离远点"+minute);
		float xValue = minute * viewWidth / timeSpan ; 
		Path avgPath = new Path();
		avgPath.moveTo(xValue, graphBottom);

		for (int i = 0; i < valueList.size(); i++) {
			// Points are spaced a fixed 15 minutes apart from the first point, not placed by their
			// dates: at 1080 px over 1800 minutes, i * 15 * 1080 / 1800 gives 9 px per step.
			avgPath.lineTo(xValue + i * 15 * viewWidth / timeSpan, (float) (graphBottom - graphBottom * valueList.get(i).getValue() / getMaxValue()));
		}
		// Drops to the baseline under the last point so the fill closes.
		avgPath.lineTo(xValue + (valueList.size() - 1) * 15 * viewWidth / timeSpan, graphBottom);
		canvas.drawPath(avgPath, fillPaint);
		calendar.add(Calendar.MINUTE, -offsetMinutes);
		calendar.add(Calendar.MINUTE, timeSpan);
	}
	
	private void drawDailyCurve(Canvas canvas, int timeSpan, List<SMSugarValueBean> valueList) {
		System.out.println("点的个数：：："+valueList.size());
		offsetMinutes = (int)(-offsetX * timeSpan / viewWidth);
		calendar.add(Calendar.MINUTE, offsetMinutes) ;
		calendar.add(Calendar.MINUTE, -timeSpan);
		System.out.println("原点时间："+DateUtils2.formatCalendar(calendar,"yyyy-MM-dd HH:mm:ss")+"第一个值时间："+averagedList5.get(0).getDate());
		int minute = DateUtils2.minutesBetween(DateUtils2.formatCalendar(calendar,"yyyy-MM-dd HH:mm:ss"),valueList.get(0).getDate());
		System.out.println("起点离远点"+minute);
		float xValue = minute * viewWidth / timeSpan ; 
		Path dailyPath = new Path(); 
		dailyPath.moveTo(xValue, graphBottom);
		for (int i = 0; i < valueList.size(); i++) {
			// Points are spaced a fixed 60 minutes apart: 60 * 1080 / 5760 truncates 11.25 to 11
			// px per step.
			dailyPath.lineTo(xValue + i * 60 * viewWidth / timeSpan, (float) (graphBottom - graphBottom * valueList.get(i).getValue() / getMaxValue()));
		}
		dailyPath.lineTo(xValue + (valueList.size() - 1) * 60 * viewWidth / timeSpan, graphBottom);
		canvas.drawPath(dailyPath, fillPaint);

		calendar.add(Calendar.MINUTE, -offsetMinutes);
		calendar.add(Calendar.MINUTE, timeSpan);
	}
	
	private void drawTimeAxis(Canvas canvas) {
		switch(getMode()) {
			case 1: 
				// Rewriting timeSpan on each frame keeps the next loadData query the same width as
				// the drawn axis.
				timeSpan = 10 * 8;
				drawMinuteAxis(canvas, labelPaint, timeSpan);
				break ;
			case 2:
				timeSpan = 30 * 60;
				drawHourAxis(canvas, labelPaint, timeSpan);
				break ;	
			case 3:
				timeSpan = 4 * 24 * 60;
				drawDateAxis(canvas, labelPaint, timeSpan);
				break ; 	
		}
	}
	
	//放大到天时，绘制x轴坐标
		private void drawDateAxis(Canvas canvas, TextPaint textPaint, int timeSpan) {
			int time = 24 * 60;
			Calendar calendar_6 = null;
			offsetMinutes = (int)(-offsetX * timeSpan / viewWidth);
			calendar.add(Calendar.MINUTE, offsetMinutes) ;
			// The listener sees calendar while it holds the displayed right edge, before the shift
			// to the left edge.
			notifyCalendarAdjust();
			calendar.add(Calendar.MINUTE, -timeSpan);
			
			// 刻度从下一天的0点开始
					calendar_6 = (Calendar) calendar.clone() ;
					calendar_6.add(Calendar.DATE, 1);
					calendar_6.set(Calendar.HOUR_OF_DAY, 0) ;
					calendar_6.set(Calendar.MINUTE, 0) ;
				// Long arithmetic: a left edge at 14:30 is 570 minutes from midnight, and 570 *
				// 1080 / 5760 = 106 px.
				float beginValue = (calendar_6.getTimeInMillis()-calendar.getTimeInMillis())/60000L * viewWidth / timeSpan;
				// Four ticks one day apart, 1440 * 1080 / 5760 = 270 px on a 1080 px view;
				// calendar_6 is moved forward by i days for the label and moved back afterwards.
				for(int i = 0 ; i < 4 ; i ++) {
					calendar_6.add(Calendar.DATE, i);
					SimpleDateFormat format = new SimpleDateFormat("MM-dd");
					canvas.drawLine(time * i * viewWidth / timeSpan + beginValue, 0, time * i * viewWidth / timeSpan + beginValue, graphBottom, linePaint);
					canvas.drawCircle(time * i * viewWidth / timeSpan + beginValue, graphBottom, 5.0f * density, linePaint);
					// The label is centred on its tick and placed midway down the strip below the
					// plot, 10 dp lower.
					canvas.drawText(""+format.format(calendar_6.getTime()), time * i * viewWidth / timeSpan + beginValue - (Layout.getDesiredWidth(""+format.format(calendar_6.getTime()), textPaint)) / 2, (graphBottom + viewHeight + 20.0f * density) / 2, textPaint);
					calendar_6.add(Calendar.DATE, -i);
				}

			calendar.add(Calendar.MINUTE, -offsetMinutes);
			calendar.add(Calendar.MINUTE, timeSpan);
		}

		
	//放大到小时时，绘制x轴坐标
	private void drawHourAxis(Canvas canvas, TextPaint textPaint, int timeSpan) {
		int time = 6 * 60;
		Calendar calendar_6 = null;
		offsetMinutes = (int)(-offsetX * timeSpan / viewWidth);
		calendar.add(Calendar.MINUTE, offsetMinutes) ;
		notifyCalendarAdjust();
		calendar.add(Calendar.MINUTE, -timeSpan);
		
		//让时间刻度固定在小时为6,12,18去掉分钟位
		int beforeAdd_Hour = calendar.get(Calendar.HOUR);
		if(beforeAdd_Hour < 6) {
			calendar_6 = (Calendar) calendar.clone() ;
			calendar_6.set(Calendar.HOUR, 6) ;
			calendar_6.set(Calendar.MINUTE, 0) ;
		}else if(beforeAdd_Hour < 12) {
			calendar_6 = (Calendar) calendar.clone() ;
			calendar_6.set(Calendar.HOUR, 12) ;
			calendar_6.set(Calendar.MINUTE, 0) ;
		}else if(beforeAdd_Hour < 18) {
			calendar_6 = (Calendar) calendar.clone() ;
			calendar_6.set(Calendar.HOUR, 18) ;
			calendar_6.set(Calendar.MINUTE, 0) ;
		}else{
			calendar_6 = (Calendar) calendar.clone() ;
			calendar_6.set(Calendar.HOUR, 0) ;
			calendar_6.set(Calendar.MINUTE, 0) ;
			calendar_6.add(Calendar.DATE, 1);
		}
		// beginValue is the first tick's distance from the left edge: 90 minutes at 1080 px over
		// 1800 minutes is 54 px.
		float beginValue = (calendar_6.getTimeInMillis()-calendar.getTimeInMillis())/60000L * viewWidth / timeSpan;
		// Five ticks 360 minutes apart, 216 px on a 1080 px view; calendar_6 is advanced for each
		// label and then restored.
		for(int i = 0 ; i < 5 ; i ++) {
			calendar_6.add(Calendar.MINUTE, time * i);
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			canvas.drawLine(time * i * viewWidth / timeSpan + beginValue, 0, time * i * viewWidth / timeSpan + beginValue, graphBottom, linePaint);
			canvas.drawCircle(time * i * viewWidth / timeSpan + beginValue, graphBottom, 5.0f * density, linePaint);
			canvas.drawText(""+format.format(calendar_6.getTime()), time * i * viewWidth / timeSpan + beginValue - (Layout.getDesiredWidth(""+format.format(calendar_6.getTime()), textPaint)) / 2, graphBottom + 20.0f * density, textPaint);
			// A tick at midnight also gets the full date, drawn lower in the label strip.
			if("00:00".equals(format.format(calendar_6.getTime()))) {
				String minutes = DateUtils2.formatCalendar(calendar_6, "yyyy年MM月dd") ;
				canvas.drawText(""+minutes, time * i * viewWidth / timeSpan + beginValue - (Layout.getDesiredWidth(""+minutes, textPaint)) / 2, (graphBottom + viewHeight + 40.0f * density) / 2, textPaint);
			}
			calendar_6.add(Calendar.MINUTE, -time  * i);
		}

		calendar.add(Calendar.MINUTE, -offsetMinutes);
		calendar.add(Calendar.MINUTE, timeSpan); 
}
	
	//放大到分钟时，绘制x轴坐标
	private void drawMinuteAxis(Canvas canvas, TextPaint textPaint, int timeSpan) {
		int time = 15;
		Calendar calendar_0 = null;
		offsetMinutes = (int)(-offsetX * timeSpan / viewWidth);
		System.out.println("移动的分钟xValue：："+offsetMinutes);
		calendar.add(Calendar.MINUTE, offsetMinutes) ;
		System.out.println("setTime之后右边界的值"+DateUtils2.formatCalendar(calendar,"yyyy-MM-dd HH:mm:ss"));
		notifyCalendarAdjust();
		calendar.add(Calendar.MINUTE, -timeSpan);
		
		// The first tick is the next quarter hour after the left edge. Minute 7 gives :15 at 8 *
		// 13.5 = 108 px, and a left edge exactly on :30 gets its first tick at :45, 202.5 px in.
		int beforeAdd_Minute = calendar.get(Calendar.MINUTE);
		float beginValue = 0 ;
		if(beforeAdd_Minute < 15) {
			// viewWidth / timeSpan is float division done before the multiply, so 1080 px over
			// 80 minutes gives 13.5 px per minute.
			beginValue = (15 - beforeAdd_Minute) * ((float) viewWidth / timeSpan);
			calendar_0 = (Calendar) calendar.clone() ;
			calendar_0.set(Calendar.MINUTE, 15) ;
		}else if(beforeAdd_Minute < 30) {
			beginValue = (30 - beforeAdd_Minute) * ((float) viewWidth / timeSpan);
			calendar_0 = (Calendar) calendar.clone() ;
			calendar_0.set(Calendar.MINUTE, 30) ;
		}else if(beforeAdd_Minute < 45) {
			beginValue = (45 - beforeAdd_Minute) * ((float) viewWidth / timeSpan);
			calendar_0 = (Calendar) calendar.clone() ;
			calendar_0.set(Calendar.MINUTE, 45) ;
		}else{
			beginValue = (60 - beforeAdd_Minute) * ((float) viewWidth / timeSpan);
			calendar_0 = (Calendar) calendar.clone() ;
			calendar_0.set(Calendar.MINUTE, 0) ;
			// Minutes 45 to 59 round up to the next hour's :00.
			calendar_0.add(Calendar.HOUR, 1);
		}
		
		calendar_0.getTime();
		// Five ticks 15 minutes apart, 202.5 px each at 1080 px over 80 minutes, so they cover one
		// hour of the window.
		for(int i = 0 ; i < 5 ; i ++) {
			calendar_0.add(Calendar.MINUTE, time * i);
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			canvas.drawLine(time * i * ((float) viewWidth / timeSpan) + beginValue, 0, time * i * ((float) viewWidth / timeSpan) + beginValue, graphBottom, linePaint);
			canvas.drawCircle(time * i * ((float) viewWidth / timeSpan) + beginValue, graphBottom, 5.0f * density, linePaint);
			canvas.drawText(""+format.format(calendar_0.getTime()), time * i * ((float) viewWidth / timeSpan) + beginValue - (Layout.getDesiredWidth(""+format.format(calendar_0.getTime()), textPaint)) / 2, graphBottom + 20.0f * density, textPaint);
			if("00:00".equals(format.format(calendar_0.getTime()))) {
				String minutes = DateUtils2.formatCalendar(calendar_0, "yyyy年MM月dd") ;
				canvas.drawText(""+minutes, time * i * ((float) viewWidth / timeSpan) + beginValue - (Layout.getDesiredWidth(""+minutes, textPaint)) / 2, (graphBottom + viewHeight + 40.0f * density) / 2, textPaint);
			}
			calendar_0.add(Calendar.MINUTE, -1 * time * i);
		}

		calendar.add(Calendar.MINUTE, -offsetMinutes);
		calendar.add(Calendar.MINUTE, timeSpan); 
	}
	
	private void initPaints() {
		// All three curves fill with this paint.
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(Color.parseColor("#a6A4EAF4"));
        							
		bandPaint = new Paint();
		bandPaint.setAntiAlias(true);
        bandPaint.setColor(Color.parseColor("#BFFBD9"));
		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.parseColor("#E9FDF6"));
        
		axisPaint = new Paint();
		axisPaint.setAntiAlias(true);
		axisPaint.setColor(Color.parseColor("#5fA6C3B8"));
        
		axisTextPaint = new TextPaint() ;
		axisTextPaint.setAntiAlias(true);
		axisTextPaint.setColor(Color.WHITE);
		// Multiplying by density makes the text size 18 dp.
		axisTextPaint.setTextSize(18.0f * density) ;
		
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(Color.parseColor("#39D487"));
		
		labelPaint = new TextPaint();
        labelPaint.setColor(Color.parseColor("#39D487"));
		labelPaint.setTextSize(18.0f * density);
	}
	
	public void setRightBound(String endTime) {
		//定制右边界的坐标
		int minutes = DateUtils2.minutesBetween(endTime, DateUtils2.formatCalendar(calendar,"yyyy-MM-dd HH:mm:ss"));
		// Integer arithmetic gives a pixel position: 40 minutes at 1080 px over 80 minutes is 1080
		// * 120 / 80 = 1620.
		rightBound = viewWidth * ( minutes + timeSpan ) / timeSpan ;
	}
	
	public int getTimeSpan(){
		return timeSpan;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Truncated to int for ACTION_DOWN, while ACTION_MOVE uses the float coordinate.
		int xPosition = (int)event.getX();
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				lastTouchX = xPosition;
				System.out.println("xPosition====="+xPosition);
				break ;
			case MotionEvent.ACTION_MOVE :
				// lastTouchX only moves once the slop is exceeded, so small moves build up and are
				// then applied all at once.
				if(Math.abs(event.getX() - lastTouchX) > ViewConfiguration.get(context).getScaledTouchSlop()) {
					// A negative offset, as moveToTime can set, is reset to 0 on the first
					// qualifying move, without applying that move's delta or updating lastTouchX.
					if(offsetX < 0) {
						offsetX = 0;
					}else {
						// Dragging right raises offsetX, which shows earlier times.
						offsetX += event.getX() - lastTouchX;
						lastTouchX = event.getX();
					}
					refresh() ;
				}
				break ;
		}
		// Returning true consumes ACTION_DOWN, so the view keeps receiving the ACTION_MOVE events
		// that follow.
		return true ;
	}
	public int getMode() {
		return mode;
	}

	//模式对应关系，1--分钟， 2--小时，  3--天
	public void setMode(int mode) {
		// An unknown mode keeps the previous timeSpan and draws no curve.
		this.mode = mode;
		switch(this.mode){
			case 1:
				timeSpan = 10 * 8;
				break;
			case 2:
				timeSpan = 30 * 60;
				break;
			case 3:
				timeSpan = 4 * 24 * 60;
				break;
		}
		// Switching modes returns the window to the present with no drag offset.
		offsetX = 0;
		valueList.clear();
		calendar = Calendar.getInstance();
		invalidate();
	}
	
	private void refresh() {
		// postInvalidate can be called from outside the UI thread.
		postInvalidate();
	}
	
	private void drawBackground(Canvas canvas, int maxValue) {
		// Rounds the local copy up to a multiple of 5, so 23 becomes 25 and num is 5.
		int m = maxValue % 5;
		if(m != 0) {
			maxValue += 5 - m; 
		}
		int num = maxValue / 5;
		if(num >= 2) {
			// With rounded max 25 and graphBottom 500, each fifth is 100 px: the bottom band
			// covers values 0 to 5, the highlighted band 5 to 10, and the rest above.
			canvas.drawRect(0, graphBottom - graphBottom / (num), viewWidth, graphBottom, bgPaint);//第一个
			canvas.drawRect(0, graphBottom - graphBottom * 2 / (num), viewWidth, graphBottom - graphBottom / (num), bandPaint);//第二个
			canvas.drawRect(0, 0, viewWidth, graphBottom - graphBottom * 2 / (num), bgPaint);//第三个
		}else {
			// A rounded max below 10 gives fewer than two fifths, so the whole plot gets one fill.
			canvas.drawRect(0, 0, viewWidth, graphBottom, bgPaint);
		}
	}
	
	private void drawYAxis(Canvas canvas, int maxValue) {
		int m = maxValue % 5;
		if(m != 0) {
			maxValue += 5 - m; 
		}
		int num = maxValue / 5;
		canvas.drawRect(0, 0, 30.0f * density, graphBottom, axisPaint);
		for(int i = 0 ; i < num ; i ++) {
			// Labels 0, 5, 10 and so on, with the text baseline on each division: for max 25 and
			// graphBottom 500, these are 0 at 500 and 20 at 100.
			canvas.drawText(""+ i * 5, 0, graphBottom - graphBottom * i / (num), axisTextPaint);
		}
		// The top label's baseline is the width of "0" plus 5 dp down from the top.
		canvas.drawText(""+5 * num, 0, Layout.getDesiredWidth("0", axisTextPaint) + 5.0f * density, axisTextPaint);
	}
	
	
	
	public void moveToTime(String setTime) {
		System.out.println("setTime之前右边界的值"+DateUtils2.formatCalendar(calendar,"yyyy-MM-dd HH:mm:ss"));
		int minute = DateUtils2.minutesBetween(DateUtils2.formatCalendar(calendar,"yyyy-MM-dd HH:mm:ss"), setTime) ;
		System.out.println("setTime====="+minute);
		// Integer arithmetic: a 40-minute difference at 1080 px over 80 minutes gives offsetX
		// -540, which the next draw turns back into offsetMinutes 40, so the right edge moves 40
		// minutes from calendar.
		offsetX = -(minute * viewWidth / timeSpan);
		System.out.println("move的值：：："+offsetX);
		refresh() ;
	}
	
	public interface CalendarAdjustListener {
		void adjust(Calendar c);
	}
	
	private void notifyCalendarAdjust() {
		if(listener != null) {
			// Passes the calendar field itself, so any change the listener makes alters the window
			// being drawn.
			listener.adjust(calendar);
		}
	}
}
