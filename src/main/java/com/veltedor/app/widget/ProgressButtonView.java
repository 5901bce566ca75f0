/*
 * Draws a round button made of three layers: a filled circle with a centered drawable, a white
 * progress arc just outside it, and a gradient ring beyond the arc whose stroke width breathes in
 * and out. initAttributes loads sizes and colors and builds an AnimatorSet that drives
 * setRingWidth by reflection and restarts itself from its end listener. startAnimation and
 * stopAnimation only set flags that the listener reads, so a stop takes effect at the end of the
 * current cycle. onLayout rebuilds the gradient shader and the arc rectangle when the bounds
 * change, and onDraw paints everything with one shared Paint.
 */
package com.veltedor.app.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.veltedor.app.R;
import com.veltedor.app.util.SimpleAnimationListener;

public class ProgressButtonView extends View {

    private static final String TAG = "ProgramButtonView";

    /**
     * A percentage from 0 to 100; the arc is drawn only when it is above zero.
     */
    private float mProgressPercent = 0;
    private int mProgressBarWidth;

    private int mButtonColor;
    private Drawable mButtonDrawable;

    private Shader mRingShader;
    private int mRingWidthMin;
    private int mRingWidthMax;
    /**
     * Set by the animator through setRingWidth, moving between the min and max widths; starts at
     * the min.
     */
    private int mRingWidthCurrent;
    private AnimatorSet mRingAnimationSet;
    /**
     * Stays true from startAnimation until the end listener sees a pending stop, which keeps the
     * set from being started twice.
     */
    private boolean mIsAnimationPlaying = false;
    /**
     * Read at each cycle end: when false the set restarts, and when true the looping ends.
     */
    private boolean mIsAnimationStopPending = false;

    private int mDefaultHeight;
    private int mDefaultWidth;

    private Paint mPaint;
    private RectF mProgressRect;

    public ProgressButtonView(Context context) {
        super(context);
        initAttributes();

    }

    public ProgressButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes();
    }

    public ProgressButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes();
    }

    private void initAttributes() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mProgressRect = new RectF();

        mButtonColor = ResourcesCompat.getColor(getResources(), R.color.progress_button_color, null);

        mDefaultHeight = getResources().getDimensionPixelSize(R.dimen.progress_button_default_size);
        mDefaultWidth = getResources().getDimensionPixelSize(R.dimen.progress_button_default_size);

        mRingWidthMin = getResources().getDimensionPixelSize(R.dimen.progress_button_ring_width_min);
        mRingWidthMax = getResources().getDimensionPixelSize(R.dimen.progress_button_ring_width_max);
        mRingWidthCurrent = mRingWidthMin;

        mProgressBarWidth = getResources().getDimensionPixelOffset(R.dimen.progress_button_progress_width);

        // The play icon is shown until setButtonDrawable replaces it.
        mButtonDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_play, getContext().getTheme());

        // Ring animation
        ObjectAnimator ringSizeAnimationIn = ObjectAnimator.ofInt(this, "ringWidth", mRingWidthMin, mRingWidthMax);
        // The property name "ringWidth" makes ObjectAnimator call the public setRingWidth(int) by
        // reflection, so renaming that setter breaks the animation.
        ringSizeAnimationIn.setDuration(getResources().getInteger(R.integer.breathing_sync_in_duration));

        ObjectAnimator ringSizeAnimationOut = ObjectAnimator.ofInt(this, "ringWidth", mRingWidthMax, mRingWidthMin);
        // The out phase starts after the in phase ends and waits the pause duration first, which
        // gives a grow, hold, shrink cycle.
        ringSizeAnimationOut.setStartDelay(getResources().getInteger(R.integer.breathing_sync_pause_duration));
        ringSizeAnimationOut.setDuration(getResources().getInteger(R.integer.breathing_sync_out_duration));

        mRingAnimationSet = new AnimatorSet();
        mRingAnimationSet.play(ringSizeAnimationOut).after(ringSizeAnimationIn);
        mRingAnimationSet.addListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Restarting from the end callback is what makes the cycle loop. A stop is honored
                // only here, so the ring always finishes shrinking back to the min width.
                if (!mIsAnimationStopPending) {
                    mRingAnimationSet.start();
                } else {
                    mIsAnimationPlaying = false;
                }
            }
        });

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Only have one progress shader/drawable at a time
        mPaint.setShader(null);
        // The shader was cleared just above, so the arc is plain white.
        if (mProgressPercent > 0) {
            // Progress circle
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mProgressBarWidth);
            mPaint.setColor(Color.WHITE);
            canvas.drawArc(mProgressRect, convertToAngle(0) - 90f, convertToAngle(mProgressPercent), false, mPaint);
        }

        // Inner button
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mButtonColor);
        // The button stops where the arc's inner edge begins. For example, shortest side 200, ring
        // max 20 and progress width 6 give radius 100 - 20 - 6 = 74.
        int buttonRadius = getShortestDimension() / 2 - mRingWidthMax - mProgressBarWidth;
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, buttonRadius, mPaint);

        // Ring gradient
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidthCurrent);
        // The gradient applies only to the ring; the shader is cleared again at the top of the
        // next draw.
        mPaint.setShader(mRingShader);
        // The ring's inner edge stays fixed at the arc's outer edge while its width changes. Using
        // the same numbers with a current width of 10, the radius is 74 + 6 + 5 = 85, so the ring
        // spans 80 to 90. At the max width of 20 it spans 80 to 100, which is the view's edge.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, buttonRadius + mProgressBarWidth + (mRingWidthCurrent / 2), mPaint);

        // Button content
        if (mButtonDrawable != null) {
            // Bounds are recomputed on every draw, so a drawable set later is centered at its own
            // intrinsic size.
            mButtonDrawable.setBounds(getWidth() / 2 - mButtonDrawable.getIntrinsicWidth() / 2,
                    getHeight() / 2 - mButtonDrawable.getIntrinsicHeight() / 2,
                    getWidth() / 2 + mButtonDrawable.getIntrinsicWidth() / 2,
                    getHeight() / 2 + mButtonDrawable.getIntrinsicHeight() / 2);
            mButtonDrawable.draw(canvas);
        }

        super.onDraw(canvas);
    }

    /**
     * @return Returns the least of height and width
     */
    private int getShortestDimension() {
        return Math.min(getHeight(), getWidth());
    }

    /**
     * Stored as given and converted to a sweep angle at draw time; for example, 50 draws a half
     * arc starting at the top.
     */
    public void setProgressPercent(float percent) {
        mProgressPercent = percent;

        invalidate();
    }

    public float getProgressPercentage() {
        return mProgressPercent;
    }

    /**
     * Set the content of the button
     */
    public void setButtonDrawable(@DrawableRes int drawable) {
        try {
            // Loads the resource as a vector first, and falls back to ResourcesCompat if that
            // throws Resources.NotFoundException.
            mButtonDrawable = VectorDrawableCompat.create(getResources(), drawable, getContext().getTheme());
        } catch (Resources.NotFoundException ex) {
            mButtonDrawable = ResourcesCompat.getDrawable(getResources(), drawable, getContext().getTheme());
        }

        invalidate();
    }

    /**
     * Set the background color of the button
     */
    public void setButtonColor(@ColorRes int colorRes) {
        // Takes a color resource id, unlike CircularProgressView.setProgressColor, and resolves it
        // now without a theme.
        mButtonColor = ResourcesCompat.getColor(getResources(), colorRes, null);

        invalidate();
    }

    /**
     * Start the progress meditation animation. The animation only starts if
     * {@link #areAnimationsEnabled()} is true.
     */
    public void startAnimation() {
        // Starts only when the system animator scale is above zero and no loop is running. A call
        // while a stop is pending keeps the running loop going.
        if (areAnimationsEnabled() && !mIsAnimationPlaying) {
            mIsAnimationPlaying = true;
            mRingAnimationSet.start();
        }

        // Cleared even when nothing was started, so any running loop keeps repeating.
        mIsAnimationStopPending = false;
    }

    /**
     * Stop the meditation animation. If the animation continues to loop, it will stop looping at
     * the end of the current iteration.
     */
    public void stopAnimation() {

        // Only sets a flag. The current cycle finishes, and the end listener then clears
        // mIsAnimationPlaying. The next startAnimation call clears the flag again.
        mIsAnimationStopPending = true;
    }

    private boolean areAnimationsEnabled() {
        float scale;
        // The animator duration scale moved to Settings.Global in API 17, so older releases read
        // it from Settings.System. It defaults to 1 when unset, and 0 means the user turned
        // animator animations off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            scale = Settings.Global.getFloat(
                    getContext().getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE,
                    1.0f);
        } else {
            scale = Settings.System.getFloat(
                    getContext().getContentResolver(),
                    Settings.System.ANIMATOR_DURATION_SCALE,
                    1.0f);
        }

        return scale > 0;
    }

    /**
     * Used by animation for adjusting ring width
     */
    public void setRingWidth(int ringWidth) {
        // Invalidates on every animation frame so onDraw repaints the ring at the new width.
        mRingWidthCurrent = ringWidth;
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Width and height are not forced equal here, because drawing uses the shortest side and
        // centers on the view.
        int desiredWidth = getMeasureDimension(widthMeasureSpec, mDefaultWidth);
        int desiredHeight = getMeasureDimension(heightMeasureSpec, mDefaultHeight);

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST takes the smaller of that size and the default, and
     * UNSPECIFIED takes the default.
     */
    private int getMeasureDimension(int measureSpec, int defaultDimension) {

        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST: {
                result = Math.min(MeasureSpec.getSize(measureSpec), defaultDimension);
                break;
            }
            case MeasureSpec.EXACTLY: {
                result = MeasureSpec.getSize(measureSpec);
                break;
            }
            default: {
                result = defaultDimension;
            }
        }

        return result;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Only recalculate the shader and progress bounds when the layout changed
        if (changed) {
            // The gradient runs diagonally across the whole view from top-left to bottom-right.
            // With null positions its three colors are spaced evenly, and CLAMP holds the end
            // colors beyond the line.
            mRingShader = new LinearGradient(
                    0, 0, getWidth(), getHeight(),
                    new int[]{
                            ResourcesCompat.getColor(getResources(), R.color.progress_button_start_ring, null),
                            ResourcesCompat.getColor(getResources(), R.color.progress_button_center_ring, null),
                            ResourcesCompat.getColor(getResources(), R.color.progress_button_end_ring, null)},
                    null,
                    Shader.TileMode.CLAMP);

            // Insets the rectangle by the ring's max width plus half the arc stroke, so the arc
            // sits between the button and the ring. For example, a 200 square with ring max 20 and
            // progress width 6 gives a rectangle from 23 to 177, which is radius 77 with the
            // stroke spanning 74 to 80.
            mProgressRect.set(getWidth() / 2 - (getShortestDimension() / 2) + mRingWidthMax + (mProgressBarWidth / 2),
                    getHeight() / 2 - (getShortestDimension() / 2) + mRingWidthMax + (mProgressBarWidth / 2),
                    getWidth() / 2 + (getShortestDimension() / 2) - mRingWidthMax - (mProgressBarWidth / 2),
                    getHeight() / 2 + (getShortestDimension() / 2) - mRingWidthMax - (mProgressBarWidth / 2));
        }
    }

    /**
     * Converts a percentage on the range of [0-100] into an angle on the range of [0-360]
     */
    private float convertToAngle(float progressPercent) {

        // For example, 25 gives 90 degrees and 100 gives 360.
        return (progressPercent / 100f) * 360f;
    }
}
