/*
 * Draws a square compass dial that turns against a heading and lets the user freeze it by tapping
 * a lock label. setDegree stores the heading and invalidates. onDraw then rotates the dial by the
 * negative heading around the centre, paints ticks, twelve labels from mTagList and a crosshair,
 * and finally draws a fixed pointer line on top. onMeasure forces equal width and height, so the
 * centre and radius come from one side length. A tap on the top-right lock area flips isLock,
 * which makes setDegree drop new headings, and reports the new state to the LockListener.
 */
package com.lz.byyjj.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lz.wl.R;

import java.util.ArrayList;
import java.util.List;

public class CompassView extends View {

    private Paint mDegreePaint;
    private Paint mNorthPaint;
    private Paint mSmallerCirclePaint;

    private Paint mLinePaint;
    private Paint mTagLinePaint;

    private Paint mTextTagPaint;

    private Paint mCenterLineShortPaint;
    private Paint mCenterLineLongPaint;

    private Paint mLockPaint;

    /**
     * Heading in degrees; onDraw rotates the dial by its negative, so the label under the fixed
     * top pointer follows this value.
     */
    private float mDegree = 0;

    /**
     * Twelve labels, one per 30 degrees starting at north; onDraw reads them by index 0 to 11, so
     * the list must be filled before the first draw.
     */
    private List<String> mTagList = new ArrayList<>();

    private String lockStr = "锁定";
    private boolean isLock = false;

    private void drawTextTag(Canvas canvas, String text, int centerX, int topY, int padding) {
        // Cardinal labels are drawn larger and white, degree labels smaller and grey; the shared
        // paint is reset on every call, so afterwards it keeps whichever size the last label used.
        if (text.equals("东") || text.equals("南") || text.equals("西") || text.equals("北")){
            mTextTagPaint.setColor(getResources().getColor(R.color.white));
            mTextTagPaint.setTextSize(48);
        }else {
            mTextTagPaint.setColor(Color.parseColor("#A2A2A2"));
            mTextTagPaint.setTextSize(38);
        }
        // The text is centred on centerX; its baseline sits half a text height plus padding below
        // topY.
        float startX = centerX - getTextWidth(mTextTagPaint, text) / 2;
        float startY = topY + getTextHeight(mTextTagPaint) / 2 + padding;
        canvas.drawText(text, startX, startY, mTextTagPaint);
    }

    private float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so descent minus ascent is the full line height, rounded up to whole
        // pixels.
        return (float) Math.ceil(fm.descent - fm.ascent);
    }

    private float getTextWidth(Paint paint, String text) {
        return paint.measureText(text, 0, text.length());
    }

    private void initTextTag() {
        mTagList.add("北");
        mTagList.add("30°");
        mTagList.add("60°");
        mTagList.add("东");
        mTagList.add("120°");
        mTagList.add("150°");
        mTagList.add("南");
        mTagList.add("210°");
        mTagList.add("240°");
        mTagList.add("西");
        mTagList.add("300°");
        mTagList.add("330°");
    }

    /**
     * Each constructor builds the paints and then the label list, both of which onDraw depends on.
     */
    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initTextTag();
    }

    public CompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initTextTag();
    }

    public CompassView(Context context) {
        super(context);
        initView();
        initTextTag();
    }

    public float getDegree() {
        return mDegree;
    }

    protected void initView(){
        mLockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLockPaint.setColor(getResources().getColor(R.color.white));
        mLockPaint.setTextSize(43);
        mLockPaint.setAntiAlias(true);

        mDegreePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDegreePaint.setColor(getResources().getColor(com.calleza.aikan.R.color.compass_degree));
        mDegreePaint.setAntiAlias(true);
        mDegreePaint.setStrokeWidth(10f);
        mDegreePaint.setStyle(Paint.Style.STROKE);

        mNorthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNorthPaint.setColor(getResources().getColor(com.calleza.aikan.R.color.compass_north));

        mSmallerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSmallerCirclePaint.setColor(Color.parseColor("#242424"));

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(2.8f);

        mLinePaint.setColor(getResources().getColor(com.calleza.aikan.R.color.compass_line));

        mTagLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTagLinePaint.setStrokeWidth(3);
        mTagLinePaint.setColor(getResources().getColor(com.calleza.aikan.R.color.compass_tag_line));

        mTextTagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextTagPaint.setColor(getResources().getColor(R.color.white));
        mTextTagPaint.setTextSize(50);
        mTextTagPaint.setAntiAlias(true);

        mCenterLineLongPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterLineLongPaint.setStrokeWidth(1.8f);

        mCenterLineLongPaint.setColor(Color.parseColor("#474747"));

        mCenterLineShortPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterLineShortPaint.setStrokeWidth(2.5f);

        mCenterLineShortPaint.setColor(Color.parseColor("#888888"));
    }

    public boolean isLock() {
        return isLock;
    }

    protected int measure(int measureSpec){
        // UNSPECIFIED keeps this default of 250 px; AT_MOST and EXACTLY both take the offered
        // size, so wrap_content fills whatever space the parent allows.
        int mResult = 250;
        int mMode = MeasureSpec.getMode(measureSpec);
        int mSize = MeasureSpec.getSize(measureSpec);
        if (mMode == MeasureSpec.UNSPECIFIED) {

        } else if (mMode == MeasureSpec.AT_MOST) {
            mResult = mSize;
        } else {
            mResult = mSize;
        }
        return mResult;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mCenterX = getMeasuredWidth() / 2;
        int mCenterY = getMeasuredHeight() / 2;
        // Because onMeasure makes the view square, both centre values match: for an 800 px view
        // the centre is 400, the dial radius 300 and the inner circle radius 120. The inner circle
        // is drawn before rotating, so it stays still.
        int mRadius = Math.min(mCenterX, mCenterY) - 100;
        int mSmallerRadius = (int) (0.4 * mRadius);
        canvas.drawCircle(mCenterX, mCenterY, mSmallerRadius, mSmallerCirclePaint);

        mLockPaint.setColor(Color.parseColor(isLock ? "#2D7AFF" : "#CBCBCB"));
        // The lock label is right-aligned to the view edge with its baseline one text height down,
        // and onTouchEvent tests that same rectangle.
        canvas.drawText(lockStr, getMeasuredWidth() - getTextWidth(mLockPaint, lockStr), getTextHeight(mLockPaint), mLockPaint);

        canvas.save();
        // Rotating by the negative heading turns the dial the opposite way; with a heading of 90
        // the east label, drawn 90 degrees clockwise from north, moves to the top under the fixed
        // pointer.
        canvas.rotate(-mDegree, mCenterX, mCenterY);
        Path northPath = new Path();
        // Triangle with its tip at y 30 and its base at y 58, just above the ticks that start at y
        // 68.
        northPath.moveTo(mCenterX - 21, 58);
        northPath.lineTo(mCenterX + 21, 58);
        northPath.lineTo(mCenterX, 30);
        northPath.close();
        canvas.drawPath(northPath, mNorthPaint);

        int tagIndex = 0;
        // 180 steps of 2 degrees cover the full circle, and every 15th step is 30 degrees, giving
        // exactly 12 labels for the 12 list entries. The rotate comes after restore so it
        // accumulates across iterations instead of being undone.
        for (int i = 0; i < 180; i++) {
            canvas.drawLine(mCenterX, 68, mCenterX, 100, mLinePaint);
            canvas.save();
            if (i % 15 == 0) {
                canvas.drawLine(mCenterX, 68, mCenterX, 100, mTagLinePaint);//外面的两端线
                // Labels hang below the tick ends at y 100 with 25 px of padding and turn with the
                // dial.
                drawTextTag(canvas, mTagList.get(tagIndex), mCenterX, 100, 25);
                tagIndex++;
            }
            canvas.restore();

            canvas.rotate(2, mCenterX, mCenterY);
        }

        // The paint still holds the size of the last label drawn, 330° at size 38. That width is
        // trimmed from the radius to keep the horizontal line clear of the side labels.
        float textWidth = getTextWidth(mTextTagPaint, mTagList.get(mTagList.size() - 1));
        float lineWidth = mRadius - 25 - textWidth;
        canvas.drawLine(mCenterX - lineWidth, mCenterY, mCenterX + lineWidth, mCenterY, mCenterLineLongPaint);
        canvas.drawLine(mCenterX, mCenterY - mSmallerRadius - 5, mCenterX, mCenterY + mSmallerRadius + 5, mCenterLineLongPaint);

        // For an inner radius of 120 this gives 27 px, since the int cast drops the fraction of
        // 27.6.
        int mShortLineLen = (int) (0.23 * mSmallerRadius);
        canvas.drawLine(mCenterX - mShortLineLen, mCenterY, mCenterX + mShortLineLen, mCenterY, mCenterLineShortPaint);
        canvas.drawLine(mCenterX, mCenterY - mShortLineLen, mCenterX, mCenterY + mShortLineLen, mCenterLineShortPaint);
        canvas.restore();

        canvas.save();
        // Drawn after the rotated layer is restored, this pointer from the top edge down to y 100
        // stays fixed and marks the current heading.
        canvas.drawLine(mCenterX, 100, mCenterX, 0, mDegreePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidth = measure(widthMeasureSpec);
        int mheight = measure(heightMeasureSpec);
        // Taking the smaller side makes the view square; a width of exactly 1080 with a height of
        // at most 1500 gives 1080 by 1080.
        int length = Math.min(mWidth, mheight);
        setMeasuredDimension(length, length);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float downX = event.getX();
                float downY = event.getY();
                // The hit area is the top-right box the lock label occupies, measured with the
                // same paint onDraw uses.
                if (downX >= (getMeasuredWidth() - getTextWidth(mLockPaint, lockStr)) && downY <= (getTextHeight(mLockPaint))){
                    setLock(!isLock);
                    if (lockListener != null) {
                        // isLock has already been flipped, so the listener gets the new state.
                        lockListener.onLock(isLock);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Up events are reported as handled without any further action.
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void setLock(boolean lock) {
        isLock = lock;
        // Repaints so the lock label switches to its locked or unlocked colour.
        invalidate();
    }

    public void setDegree(float mDegree) {
        // While locked, new headings are dropped, so the dial stays at the last value set before
        // locking.
        if (isLock) {
            return;
        }
        this.mDegree = mDegree;
        invalidate();
    }

    public void setLockListener(LockListener listener) {
        this.lockListener = listener;
    }

    private LockListener lockListener;

    public interface LockListener{
        void onLock(boolean isLock);
    }
}
