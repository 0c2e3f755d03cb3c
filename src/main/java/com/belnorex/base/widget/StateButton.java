/*
 * Button whose background is a StateListDrawable built from three solid shapes, one per color
 * resource. setRadius gives all three shapes the same corners.
 */
package com.belnorex.base.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.belnorex.base.R;

/**
 * 按状态变色的按钮：普通、按下、不可用各一种背景色，四个角的圆角可用 setRadius 分别设置
 */
public class StateButton extends AppCompatButton {

    private GradientDrawable normal, pressed, disabled;

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        normal = shape(R.color.state_button_normal);
        pressed = shape(R.color.state_button_pressed);
        disabled = shape(R.color.state_button_disabled);
        StateListDrawable background = new StateListDrawable();
        // States are matched in the order they are added, so pressed takes precedence over
        // disabled.
        background.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // A negative attribute means the state is absent, so this entry matches a disabled button.
        background.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        // The empty set matches every state, so it has to stay last or it would hide the entries
        // above.
        background.addState(new int[]{}, normal);
        setBackground(background);
    }

    private GradientDrawable shape(int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(getContext(), colorRes));
        return drawable;
    }

    /**
     * @param radii 8 个值：左上、右上、右下、左下，每个角 x、y 两个半径（px）
     */
    public void setRadius(float[] radii) {
        normal.setCornerRadii(radii);
        pressed.setCornerRadii(radii);
        disabled.setCornerRadii(radii);
        // Redraws so the new corners show immediately.
        invalidate();
    }
}
