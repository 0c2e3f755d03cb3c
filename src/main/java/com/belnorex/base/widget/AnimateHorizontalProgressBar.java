/*
 * Horizontal ProgressBar that animates every change made through setProgress over 300 ms with a
 * ValueAnimator. It can also build its progress drawable from three plain colors.
 */
package com.belnorex.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * 水平进度条：setProgress 时从当前进度动画过渡到新进度
 */
public class AnimateHorizontalProgressBar extends ProgressBar {

    private static final int ANIMATION_DURATION = 300;

    private ValueAnimator animator;

    /**
     * Uses the platform horizontal style attribute so the bar draws as a track rather than a
     * spinner.
     */
    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Cancelled first so an earlier animation cannot write stale values after the new one
        // starts.
        if (animator != null) {
            animator.cancel();
        }
        // An unchanged value is not animated, but the call still passes through to the parent.
        if (progress == getProgress()) {
            super.setProgress(progress);
            return;
        }
        // Starts from the value currently shown, which may be mid-animation. For example, a 0 to
        // 60 run cancelled at 40 followed by setProgress(80) animates from 40 to 80.
        animator = ValueAnimator.ofInt(getProgress(), progress);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Calls the parent directly, because calling this class's setProgress here would
                // cancel and restart the animation on every frame.
                AnimateHorizontalProgressBar.super.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * 用三种颜色画进度条：进度、底色和第二进度
     */
    public void setProgressDrawable(int progressColor, int backgroundColor, int secondaryProgressColor) {
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{
                shape(backgroundColor),
                new ClipDrawable(shape(secondaryProgressColor), Gravity.START, ClipDrawable.HORIZONTAL),
                new ClipDrawable(shape(progressColor), Gravity.START, ClipDrawable.HORIZONTAL)});
        // These layer ids let ProgressBar find the background and clip the two progress layers by
        // level.
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.secondaryProgress);
        drawable.setId(2, android.R.id.progress);
        setProgressDrawable(drawable);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // 4 dp corner radius converted to pixels.
        drawable.setCornerRadius(getResources().getDisplayMetrics().density * 4);
        return drawable;
    }
}
