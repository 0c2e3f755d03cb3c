/*
 * An EditText that watches its own text and calls a listener when the length reaches a limit read
 * from the android:maxLength attribute.
 */
package com.lanrilia.jypxpt.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 密码输入框：输满 maxLength（默认 6）位后回调 {@link OnPinEnteredListener}
 */
public class PinEntryEditText extends AppCompatEditText {

    private int maxLength;

    private OnPinEnteredListener onPinEnteredListener;

    /**
     * With only this constructor, the view is built from XML or with null attrs, which gives the
     * default of 6.
     */
    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the same android:maxLength attribute that limits input, so the callback fires when
        // the field is full; a missing attribute gives 6.
        maxLength = attrs == null ? 6 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 6);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves exactly maxLength characters, so deleting one
                // and retyping it calls the listener again; a listener set after the field is full
                // waits for the next change.
                if (onPinEnteredListener != null && s.length() == maxLength) {
                    onPinEnteredListener.onPinEntered(s);
                }
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener l) {
        this.onPinEnteredListener = l;
    }

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence str);
    }
}
