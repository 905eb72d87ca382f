/*
 * Vertical strip of index letters that turns a finger's y position into one letter, highlights it,
 * shows it in an optional hint TextView and reports it to a listener. Drawing and touch slice the
 * height into the same letters.length equal bands. selectedIndex links the two: touch sets it and
 * calls invalidate, and onDraw colours that letter.
 */
package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 侧边快速索引
 */
public class SideBar extends View {
    private OnLetterChangeListener listener;
    /**
     * Static, so every SideBar shares one letter set and setLetters changes all of them.
     */
    public static String[] letters = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", "#"
    };
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private TextView hintView;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHintView(TextView textView) {
        this.hintView = textView;
    }

    public void setLetters(String[] letters) {
        SideBar.letters = letters;
        invalidate();
    }

    public String[] getLetters() {
        return SideBar.letters;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer band height, e.g. 540 px over 27 letters gives 20, so letter i's baseline is 20
        // * (i + 1) and the last letter sits at 540.
        int pie = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.rgb(0, 0, 0xff));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(20);

            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            float x = width / 2 - paint.measureText(letters[i]) / 2;
            float y = pie * i + pie;
            canvas.drawText(letters[i], x, y, paint);
            // Reset clears the highlight colour and fake bold so only the selected letter keeps
            // them; the next pass sets the defaults again.
            paint.reset();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        final int oldChoose = selectedIndex;
        final OnLetterChangeListener listener = this.listener;
        // Uses the same slicing as onDraw, e.g. y 100 in 540 px with 27 letters gives 5, "F". A y
        // at or past the bottom gives letters.length or more and is ignored below.
        final int newChoose = (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
                // Lifting clears the highlight and hides the hint, so touching the same letter
                // again reports it anew.
                selectedIndex = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                // Down and move report only when the band changes, so sliding within one letter
                // fires once.
                if (oldChoose != newChoose) {
                    if (newChoose >= 0 && newChoose < letters.length) {
                        if (listener != null) {
                            listener.onLetterChanged(letters[newChoose]);
                        }
                        if (hintView != null) {
                            hintView.setText(letters[newChoose]);
                            hintView.setVisibility(View.VISIBLE);
                        }

                        selectedIndex = newChoose;
                        invalidate();
                    }
                }
                break;
        }
        // Every event is consumed here without calling super, so onTouchEvent is never reached.
        return true;
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    public interface OnLetterChangeListener {
        public void onLetterChanged(String letter);
    }

}
