/*
 * Draws count dots centered in the view and colors each one by blending the unselected and
 * selected colors. setProgress drives a cross-fade in which the dot being selected moves toward
 * the selected color while the previously selected dot fades back. All other dots stay unselected.
 * lastPosition, selectingPosition and progress form the state that onDraw reads.
 */
package com.belnorex.base.widget.indicator;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.belnorex.base.R;

/**
 * ViewPager 的圆点指示器：每页一个圆点，选中的一页用选中色
 */
public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private final int selectedColor, unselectedColor;
    private final float radius, spacing;

    private int count;
    private int lastPosition, selectingPosition;
    /**
     * Starts at 1, which means no transition is in progress.
     */
    private float progress = 1;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedColor = ContextCompat.getColor(context, R.color.indicator_selected);
        unselectedColor = ContextCompat.getColor(context, R.color.indicator_unselected);
        float density = getResources().getDisplayMetrics().density;
        // 4 dp dot radius and 8 dp gap between dots, converted to pixels.
        radius = 4 * density;
        spacing = 8 * density;
    }

    /**
     * 跟随 ViewPager：从它当前的一页开始
     */
    public void setViewPager(ViewPager viewPager) {
        // Both positions point to the current page and progress is 1, so that dot draws fully
        // selected and no dot fades.
        lastPosition = selectingPosition = viewPager.getCurrentItem();
        progress = 1;
        requestLayout();
        invalidate();
    }

    /**
     * 设置圆点个数
     */
    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    /**
     * 正在选中 selectingPosition，progress 为 0 到 1 的过渡进度，1 表示已经选中
     */
    public void setProgress(int selectingPosition, float progress) {
        // 上一次的过渡已完成时，原来选中的一页成为逐渐褪色的一页
        if (this.progress >= 1) {
            lastPosition = this.selectingPosition;
        }
        this.selectingPosition = selectingPosition;
        // Clamped to the range 0 to 1, so for example 1.3 becomes 1.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width covers count dots and the gaps between them. For example, 3 dots at density 2 give
        // 3*16 + 2*16 = 80 px plus padding, and resolveSize keeps within the parent's limits.
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float contentWidth = count * 2 * radius + Math.max(0, count - 1) * spacing;
        // Starts at the first dot's center so the row sits centered horizontally.
        float x = (getWidth() - contentWidth) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // A fraction of 0 gives the unselected color and 1 the selected one. At progress 0.5
            // the old and new dots both show the halfway blend.
            float fraction = 0;
            if (i == selectingPosition) {
                fraction = progress;
            } else if (i == lastPosition) {
                fraction = 1 - progress;
            }
            paint.setColor((Integer) evaluator.evaluate(fraction, unselectedColor, selectedColor));
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }
}
