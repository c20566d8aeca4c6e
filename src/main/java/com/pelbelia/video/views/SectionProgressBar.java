/*
 * Draws recording progress across the view's width. A filled bar reaches up to the recorded time,
 * a white mark ends each segment and a yellow mark sits at the minimum time. Breakpoints are
 * cumulative times in milliseconds, so the last one is the total recorded so far. While the state
 * is START, the bar adds the time since the last state change, divided by the speed, and redraws
 * every frame.
 */
package com.pelbelia.video.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * 分段录制的进度条：已录的各段、正在录的一段、段间的分割点和最短时长的标记
 */
public class SectionProgressBar extends View {

    public enum State {
        START, PAUSE
    }

    private final Paint mPaint = new Paint();
    private final LinkedList<Long> mBreakPoints = new LinkedList<>();
    /**
     * This starts at 1 so that the scale stays finite before setTotalTime is called.
     */
    private long mTotalTime = 1;
    private long mFirstPointTime;
    private double mSpeed = 1;
    private State mState = State.PAUSE;
    private long mStartedAt;

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFirstPointTime(long time) {
        mFirstPointTime = time;
        invalidate();
    }

    public void setProceedingSpeed(double speed) {
        mSpeed = speed;
    }

    public void setTotalTime(Context context, long totalTime) {
        mTotalTime = totalTime;
        invalidate();
    }

    public boolean isRecorded() {
        return !mBreakPoints.isEmpty() || mState == State.START;
    }

    public void setCurrentState(State state) {
        mState = state;
        // Every state change restarts the clock, so a START counts only the time since this call.
        mStartedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    public void addBreakPointTime(long time) {
        mBreakPoints.add(time);
        invalidate();
    }

    public void removeLastBreakPoint() {
        if (!mBreakPoints.isEmpty()) {
            // An empty list is left as is, with no redraw.
            mBreakPoints.removeLast();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a width of 1000 and a total of 10000 ms give 0.1 px per ms. A last
        // breakpoint at 4000 plus 2000 ms elapsed at speed 2 gives done = 5000, which is a 500 px
        // bar.
        float scale = (float) getWidth() / mTotalTime;
        long done = mBreakPoints.isEmpty() ? 0 : mBreakPoints.getLast();
        if (mState == State.START) {
            done += (long) ((SystemClock.uptimeMillis() - mStartedAt) / mSpeed);
            // Asks for the next frame, so the bar keeps growing while recording.
            postInvalidateOnAnimation();
        }
        canvas.drawColor(0x66000000);
        mPaint.setColor(0xFFF76B1C);
        // The value is clamped so that recording past the total never draws beyond the width.
        canvas.drawRect(0, 0, Math.min(done, mTotalTime) * scale, getHeight(), mPaint);
        mPaint.setColor(Color.WHITE);
        for (long point : mBreakPoints) {
            // Each mark is 2 px wide and ends exactly at its breakpoint.
            canvas.drawRect(point * scale - 2, 0, point * scale, getHeight(), mPaint);
        }
        mPaint.setColor(Color.YELLOW);
        // The minimum-time mark starts at its point and extends 2 px to the right.
        canvas.drawRect(mFirstPointTime * scale, 0, mFirstPointTime * scale + 2, getHeight(), mPaint);
    }
}
