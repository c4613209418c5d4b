// Stand-in for com.jaygoo.widget.RangeSeekBar (RangeSeekBar library); only the members the app uses.
// A single-thumb bar over 0..100: a grey line, a coloured part up to the thumb, and a round thumb.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    /**
     * The bounds cannot be changed here, while RangeSeekBar lets them be set with setRange and
     * also offers a two-thumb mode.
     */
    private static final float MIN = 0;
    private static final float MAX = 100;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private float mProgress = MIN;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    public void setProgress(float value) {
        setValue(value, false);
    }

    private void setValue(float value, boolean fromUser) {
        mProgress = Math.max(MIN, Math.min(MAX, value));
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mProgress, MAX, fromUser);
        }
    }

    private float thumbRadius() {
        return 10 * mDensity;
    }

    private float lineStart() {
        return getPaddingLeft() + thumbRadius();
    }

    private float lineWidth() {
        return Math.max(1, getWidth() - getPaddingRight() - thumbRadius() - lineStart());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius() * 2 + 16 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        float x = lineStart() + lineWidth() * (mProgress - MIN) / (MAX - MIN);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(3 * mDensity);
        mPaint.setColor(0xFFD7D7D7);
        canvas.drawLine(lineStart(), y, lineStart() + lineWidth(), y, mPaint);
        mPaint.setColor(0xFF1E88E5);
        canvas.drawLine(lineStart(), y, x, y, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius(), mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * mDensity);
        mPaint.setColor(0xFF1E88E5);
        canvas.drawCircle(x, y, thumbRadius() - mDensity, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = MIN + (event.getX() - lineStart()) / lineWidth() * (MAX - MIN);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, true);
                }
                setValue(value, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setValue(value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    setValue(value, true);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return true;
        }
    }
}
