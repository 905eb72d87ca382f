/*
 * Vertical wheel picker that draws a list of strings as rows itemHeight pixels tall, in a view
 * visibleCount rows high, lets the user drag them and reports which row sits in the centre band.
 * Each ScrollItem keeps a committed baseOffset plus a live offset. Touch moves set offset, while
 * finishFling, alignItems and snapToNearest fold a distance into baseOffset. Selection is
 * geometric: isSelected tests the row's top against the band between the two drawn centre lines.
 * Redraws after a position change go through the Handler, and fling and centring animations run on
 * new threads.
 */
package com.torriren.sugar.view.otherview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Logger;

import java.util.ArrayList;

public class ScrollerNumberPicker extends View {
	private float width;
	private float height;
	/**
	 * Y of the ACTION_DOWN; every move and the release are measured from it, so drag distances are
	 * totals since touch-down, not per-event deltas.
	 */
	private int touchStartY;
	private boolean dragging = false;
	ArrayList<ScrollItem> items = new ArrayList<ScrollItem>();
	private Paint linePaint;
	private long touchStartTime = 0;
	/**
	 * A release counts as a fling only when it comes less than flingDuration ms after touch-down
	 * and has moved more than flingDistance pixels, e.g. 150 px in 120 ms.
	 */
	private long flingDuration = 200;
	private int flingDistance = 100;
	private int lineColor = Color.BLACK;
	OnSelectListener listener;
	private float normalTextSize = 14;
	private float selectedTextSize = 22;
	int itemHeight = 50;
	private int visibleCount = 3;	
	private int normalTextColor = Color.BLACK;
	private int selectedTextColor = Color.RED;
	private float gradientHeight = 48;
	private boolean touchEnabled = true;
	/**
	 * When false, snapToNearest does nothing, including the delayed call queued by readAttributes.
	 */
	private boolean autoAdjust = false;
	private boolean rebuilding = false;
	/**
	 * Source strings; setValues keeps the given list itself, and items are rebuilt from it only on
	 * setValues or construction.
	 */
	private ArrayList<String> values = new ArrayList<String>();

	/**
	 * onSelected fires when a row is settled or chosen; onScrolling fires during drags for each
	 * row inside the centre band.
	 */
	public interface OnSelectListener {
		public void onSelected(int selectedIndex, String value);
		public void onScrolling(int scrollCount, String scrollState);
	}

	/**
	 * Without attributes the field defaults are kept and no delayed snap is queued, unlike the
	 * other constructors.
	 */
	public ScrollerNumberPicker(Context context) {
		super(context);
		height = getVisibleCount() * itemHeight;
		rebuildItems();
	}

	public ScrollerNumberPicker(Context context, AttributeSet attr) {
		super(context, attr);
		readAttributes(context, attr);
		rebuildItems();	
	}

	public ScrollerNumberPicker(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		readAttributes(context, attr);
		rebuildItems();	
	}

	private void readAttributes(Context context, AttributeSet attr){
		// Queues a snapToNearest 200 ms later on the handler, so rows given by setValues right
		// after inflation get aligned; by then autoAdjust has been read below.
		handler.postDelayed(initialScrollTask, 200);
		TypedArray ta = context.obtainStyledAttributes(attr,R.styleable.NumberPicker);
		this.itemHeight = (int) ta.getDimension(9, 32);
		this.normalTextSize = ta.getDimension(6, 14);
		this.selectedTextSize = ta.getDimension(8, 22);
		this.visibleCount = ta.getInt(1,3);		
		this.normalTextColor = ta.getColor(5, Color.BLACK);
		this.selectedTextColor = ta.getColor(7, Color.RED);
		this.lineColor = ta.getColor(2,Color.BLACK);	
		this.gradientHeight = ta.getDimension(3,48);
		this.autoAdjust = ta.getBoolean(4,false);
		this.touchEnabled = ta.getBoolean(0,true);
		ta.recycle();
		// All centre-band maths uses this height, e.g. 3 visible rows of 50 px give 150.
		height = getVisibleCount()  * itemHeight;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom){
		super.onLayout(changed, left, top, right, bottom);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// getWidth returns the width from the last layout, so on the first pass it is 0 and
		// super's measurement stands; later passes fix the height at visibleCount * itemHeight.
		width = getWidth();
		if( width == 0){return;}
		this.setMeasuredDimension(getWidth(), getVisibleCount() * itemHeight);
		width = getWidth();
	}

	public int getVisibleCount(){
		return this.visibleCount;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Returning true still consumes the gesture, so rows stay put and nothing else in this
		// method runs.
		if (!touchEnabled)
		{
			return true;
		}
		int newY = (int) event.getY();
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				dragging = true;
				touchStartY = (int) event.getY();
				touchStartTime = System.currentTimeMillis();
				break;

			case MotionEvent.ACTION_MOVE:
				// Sets, not adds, each row's offset to the total drag since touch-down; nothing is
				// committed until release.
				dragItems(newY - touchStartY);
				notifyScrolling();
				break;

			case MotionEvent.ACTION_UP:
				int distance = (newY - touchStartY);
				if(distance <= 0){
					distance = distance * (-1);
				}
				if (System.currentTimeMillis() - touchStartTime < flingDuration && distance > flingDistance)
				{
                    smoothScrollBy(newY - touchStartY);
				}
				else
				{
					finishFling(newY - touchStartY);
				}
				// Runs after either path, but moves rows only when autoAdjust is on and no row is
				// in the centre band, i.e. the list was dragged past an end.
				snapToNearest();
				dragging = false;
				break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		drawCenterLines(canvas);
		drawItems(canvas);
		drawFadeEdges(canvas);	
	}

	private void drawItems(Canvas canvas)
	{	
		// Skips drawing while items is being rebuilt, checking the flag under the view's lock.
		synchronized (this) {
			if(rebuilding)
				return;
			try{
				for (ScrollItem item : items)
				{
					item.draw(canvas);
				}		
			}
			catch(Exception e){

			}
		}
	}

	/**
	 * The animation itself lives in SmoothScrollRunnable, started on a fresh thread for each call.
	 */
	private synchronized void smoothScrollBy( int distance )
    {
        Thread thread = new Thread(new SmoothScrollRunnable(ScrollerNumberPicker.this, distance));
		thread.start();
    }

	final void snapToNearest()
	{
		if(!autoAdjust)
			return;
		if (items.size() > 0)
		{
			for (ScrollItem item : items)
			{
				if (item.isSelected())
				{
					return;
				}
			}
			// No row is centred here, so the list is past one end. A negative distance means the
			// first row lies below the band: with height 150 and itemHeight 50, a first row at top
			// 120 gives 50 - 120 = -70 and is moved up onto it. Otherwise the last row is pulled
			// down to centre.
			int distance = (int)items.get(0).getDistanceToCenter();
			if (distance < 0){
				alignItems(distance);
			}  else{
				distance = (int)items.get(items.size()-1).getDistanceToCenter(); 
				alignItems(distance);
			}
			for (ScrollItem item : items)
			{
				if (item.isSelected())
				{
					if(listener != null)
						listener.onSelected(item.index, item.text);
					break;
				}
			}
		}
	}

	/**
	 * Lays rows out from y 0 downward: row i starts at itemHeight * i with no drag offset, so row
	 * 0 sits above the band until a snap or setSelection moves it.
	 */
	private void rebuildItems()
	{
		rebuilding = true;
		items.clear();
		int index = 0;
		for (index = 0; index < values.size(); index++)
		{
			ScrollItem item = new ScrollItem();
			item.index = index;
			item.text = values.get(index);
			item.left = 0;
			item.baseOffset = itemHeight * index;
			items.add(item);
		}
		rebuilding = false;
	}

	private void dragItems(int dist){
		for (ScrollItem item : items)
		{
			item.setOffset(dist);
		}
		this.invalidate();
	}

	/**
	 * Sets a live offset on all rows without committing it, then asks for a redraw through the
	 * handler instead of calling invalidate directly, so it can be called from a thread other than
	 * the handler's.
	 */
	final void setItemOffset(int offset){
		for (ScrollItem item : items){
			item.setOffset(offset);
		}
		Message m = new Message();
		m.what = 1;
		handler.sendMessage(m);
	}

	/**
	 * 手指接触屏幕抬起时，平滑移动
	 * @param distance 距离
	 */
	final void finishFling(int distance)
	{
		// The reported row is found before committing. Dragging down (distance > 0) takes the
		// first selected row in list order, the upper one, and dragging up takes the last, the
		// lower one. centerDist is that row's gap to centre.
		int centerDist = 0;
		if (distance > 0){
			for ( int i = 0; i < items.size(); i++)
			{
				if(items.get(i).isSelected()){
					centerDist = (int) items.get(i).getDistanceToCenter();
					if(listener != null)
						listener.onSelected(items.get(i).index, items.get(i).text);
					break;
				}
			}
		}else{
			for ( int i = items.size()-1; i >=0; i--)
			{
				if(items.get(i).isSelected()){
					centerDist = (int) items.get(i).getDistanceToCenter();
					if(listener != null)
						listener.onSelected(items.get(i).index, items.get(i).text);
					break;
				}
			}
		}
		
		int initDistance = 0;
		// Commits the drag: each row's baseOffset grows by distance and its offset resets to 0, so
		// rows don't jump on screen when the last move had the same y.
		int offset = distance + initDistance;
		for (ScrollItem item : items){
			item.applyScroll(offset);
		}
		
		// The remaining gap to centre is animated by ScrollAnimationRunnable on a new thread;
		// onSelected has already been sent above.
		smoothCenterOn(centerDist);
		Message m = new Message();
		m.what = 1;
		handler.sendMessage(m);
	}

	private synchronized void smoothCenterOn( int distance )
	{
        Thread thread = new Thread(new ScrollAnimationRunnable(ScrollerNumberPicker.this, distance));
		thread.start();
	}
	
	/**
	 * Instantly moves every row by distance and commits it; setSelection and snapToNearest pass a
	 * row's getDistanceToCenter to put that row in the middle.
	 */
	private void alignItems(int distance){
		for (ScrollItem item : items)
		{
			item.applyScroll(distance);
		}
		Message m = new Message();
		m.what = 1;
		handler.sendMessage(m);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()
	{
		public void dispatchMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
					invalidate();
					break;
			}
		}
	};
	
	Runnable initialScrollTask = new Runnable()
	{
		public void run()
		{
			snapToNearest();
		}
	};

	private void notifyScrolling(){
		if(listener == null)
			return;

		// Every row in the band is reported, so during a drag two neighbouring rows can both be
		// sent for one move.
		for (ScrollItem item : items)
		{
			if (item.isSelected())
			{
				listener.onScrolling(item.index, item.text);
			}
		}
	}

	private void drawCenterLines(Canvas canvas)
	{
		// Paint is made once, so lineColor is read on the first draw only.
		if(linePaint == null){
			linePaint = new Paint();
			linePaint.setColor(this.lineColor);
			linePaint.setAntiAlias(true);
			linePaint.setStrokeWidth(1);
		}
		
		Logger.error("打印：", height + "  " + itemHeight);
		// These lines mark the centre band, e.g. height 150 and itemHeight 50 give y 52 and 98,
		// the same edges isSelected tests.
		canvas.drawLine(0,  height / 2 - itemHeight / 2 + 2, width, height / 2 - itemHeight / 2+2, linePaint);
		canvas.drawLine(0,  height / 2 + itemHeight / 2 - 2, width, height / 2 + itemHeight / 2-2, linePaint);
	}

	private void drawFadeEdges(Canvas canvas)
	{
		LinearGradient lg = new LinearGradient(0, 0, 0, this.gradientHeight, 0xf2f2f2, 0xf2f2f2, Shader.TileMode.MIRROR);
		Paint p = new Paint();
		p.setShader(lg);
		canvas.drawRect(0, 0, width, this.gradientHeight, p);

		LinearGradient lg2 = new LinearGradient(0, height - this.gradientHeight, 0, height, 0xf2f2f2, 0xf2f2f2, Shader.TileMode.MIRROR);
		Paint p2 = new Paint();
		p2.setShader(lg2);
		canvas.drawRect(0, height - this.gradientHeight, width, height, p2);
	}

	class ScrollItem
	{
		public int index = 0;
		public String text = "";		
		public int left = 0; //Canvas.Left
		public int baseOffset = 0; //基础偏移量被finishFling使用,基础偏移量保持每个大致的初始偏移量值的坐标
		public int offset = 0;     //滑动偏移量被dragItems使用
		private Paint textPaint;
		private Rect textBounds;

		public ScrollItem()
		{
		}

		public void draw(Canvas canvas)
		{
			if(textPaint == null){
				textPaint = new Paint();
				textPaint.setAntiAlias(true);
			}
			if(textBounds == null){
				textBounds = new Rect();
			}
			// Selected text grows toward selectedTextSize as it nears centre: size = normal +
			// (selected - normal) * (1 - |d| / itemHeight), so with sizes 14 and 22, itemHeight 50
			// and d = 25 it is 18.
			if(isSelected()){
				textPaint.setColor(selectedTextColor);
				float distance = getDistanceToCenter();
				if (!(distance > 0))
				{
					distance = distance * (-1);
				}
				float size = normalTextSize +(selectedTextSize - normalTextSize) * (1-distance/itemHeight);
				textPaint.setTextSize(size);
			}else{
				textPaint.setColor(normalTextColor);
				textPaint.setTextSize(normalTextSize);
			}

			// Bounds are measured before the visibility test because isVisible reads textBounds,
			// which is created only here.
			textPaint.getTextBounds(text, 0, text.length(), textBounds);

			if(!isVisible()){
				return;
			}

			width = getWidth();
			// Centres the text horizontally and puts the baseline half a row plus half the text
			// height below the row top, which centres it vertically.
			canvas.drawText(text,  this.left + width/2 - textBounds.width()/2, baseOffset + this.offset + itemHeight / 2 + textBounds.height()/2, textPaint);
		}

		public boolean isVisible(){		
			// A row is drawn unless its top is below the view or its text baseline is above the
			// top edge.
			if(baseOffset + this.offset > height){
				return false;
			}
			if(baseOffset  +this.offset +itemHeight / 2  + textBounds.height()/2 < 0){
				return false;
			}
			return true;
		}

		public void setOffset(int distance)
		{
			this.offset = distance;
		}

		public void applyScroll(int distance)
		{
			// The live offset is discarded rather than added, so the passed distance must include
			// any drag the row still carries.
			offset = 0;
			baseOffset +=distance;
		}
		
		public boolean isSelected(){
			// A row counts as selected if its top, its bottom or its whole span touches the band.
			// With height 150 and itemHeight 50 the band is 52 to 98, so any top from 2 to 98
			// qualifies and two rows can be selected together.
			if(baseOffset+this.offset >= height/2 - itemHeight/2+2  && baseOffset+this.offset <= height/2 + itemHeight/2-2){
				return true;
			}
			if(baseOffset+this.offset + itemHeight >= height/2 - itemHeight/2 + 2&& baseOffset+this.offset + itemHeight <= height/2 + itemHeight/2-2){
				return true;
			}

			if(baseOffset+this.offset <= height/2 - itemHeight/2 + 2 && baseOffset+this.offset + itemHeight >= height/2 + itemHeight/2-2){
				return true;
			}
			return false;
		}

		public float getDistanceToCenter(){
			// Zero when the row's top is at height/2 - itemHeight/2 (50 in the 150/50 case);
			// positive when the row is above that point.
			float distance = height / 2 - itemHeight / 2 - (baseOffset+this.offset); 
			return distance;
		}

	}

	/**
	 * Rows are rebuilt at their starting layout, so the scroll position is lost; no listener call
	 * is made.
	 */
	public void setValues(ArrayList<String> values){
		this.values = values;
		rebuildItems();
	}

	/**
	 * First selected row in list order, or -1 when none is in the band, e.g. during an overscroll.
	 */
	public int getSelectedIndex(){
		for (ScrollItem item : items){
			if( item.isSelected())
				return item.index;
		}
		return -1;
	}

	public String getSelectedValue(){
		for (ScrollItem item : items){
			if( item.isSelected())
				return item.text;
		}
		return "";
	}

	/**
	 * Clamps the index to the valid range, e.g. 7 with five rows becomes 4, then centres that row
	 * instantly and sends onSelected the index with an empty value string. With no rows it only
	 * requests a redraw.
	 */
	public void setSelection(int index){
		int maxNum = items.size();
		if(maxNum > 0){
			maxNum--;
			if(index > maxNum){
				index = maxNum;
			}
			else if(index < 0 ){
				index = 0;
			}
			int distance = (int) items.get(index).getDistanceToCenter();
			alignItems(distance);
			if(listener != null)
				listener.onSelected(index, "");
		}
		else{
			alignItems(0);
		}
	}

	/**
	 * Matches when the given text contains a row's text, so a longer label finds its shorter row;
	 * returns 0, the first index, when nothing matches.
	 */
	public int findIndexOf( String text ){
		if(items != null){
			for ( int i=0; i< items.size(); i++) {
				Logger.error("匹配城市",items.get(i).text);
				if( text.contains(items.get(i).text)){
					return i;
				}
			}
		}
		return 0;
	}

	public void setOnSelectListener(OnSelectListener l) {
		this.listener = l;
	}

}
