/*
 * A text view that flips on each click between a checked look (a primary tag background with white
 * text) and the colour and background it had when built. A CheckValueChangedListener can block
 * turning it on through disableCheck. After every change the listener is told the text, the string
 * id and the new state.
 */
package com.lanrilia.jypxpt.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.lanrilia.jypxpt.R;

//自定义控件，文本的颜色和背景颜色会随着点击事件的变化而改变
public class CheckableTextView extends AppCompatTextView {

    private int defaultTextColor;
    private Drawable defaultDrawable;
    private boolean checked;

    /**
     * An overload taking a String, separate from View's int id; its value is only passed back to
     * the listener.
     */
    public void setId(String id) {
        this.id = id;
    }

    private String id;

    public void setRoundBG(boolean roundBG) {
        this.roundBG = roundBG;
    }

    private boolean roundBG;

    public CheckValueChangedListener getValueChangedListener() {
        return valueChangedListener;
    }

    public void setValueChangedListener(CheckValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    private CheckValueChangedListener valueChangedListener;

    public CheckableTextView(Context context) {
        this(context, null);
    }

    public CheckableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Captured once, after the superclass has applied the XML attributes. Every uncheck
        // restores these values, overwriting any colour or background set on the view in between.
        defaultTextColor = getCurrentTextColor();
        defaultDrawable = getBackground();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //禁用点击事件
                if (!checked && valueChangedListener != null) {
                    if (valueChangedListener.disableCheck()) {
                        return;
                    }
                }

                checked = !checked;
                if (checked) {
                    // roundBG is read at click time, so changing it affects the next check.
                    setBackgroundResource(roundBG ? R.drawable.bg_primary_solid_tag_round_corner : R.drawable.bg_primary_solid_tag);
                    setTextColor(Color.WHITE);
                } else {
                    setBackground(defaultDrawable);
                    setTextColor(defaultTextColor);
                }
                if (valueChangedListener != null) {
                    // Fires after the look has changed, carrying the new state.
                    valueChangedListener.checkValueChanged(getText().toString(), id, checked);
                }

            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public interface CheckValueChangedListener {
        void checkValueChanged(String value,String id, boolean check);

        boolean disableCheck();
    }
}
