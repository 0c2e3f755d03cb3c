/*
 * Lets taps on ClickableSpans in a TextView fire only when the tap is short, measured from press
 * to release against the system long-press timeout. As a MovementMethod, onTouchEvent consumes
 * span touches and otherwise falls back to LinkMovementMethod. As an OnTouchListener, onTouch
 * handles SpannedString text the same way and also reports short taps outside any span through
 * ItemClickInterface. Both paths share the press time.
 */
package com.belnorex.base.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

public class MyLinkMovementMethod extends LinkMovementMethod implements View.OnTouchListener {
    /**
     * The time of the last ACTION_DOWN recorded by either path, or -1 before any press.
     */
    private long mDownTime = -1;

    private ItemClickInterface itemClickInterface;

    public MyLinkMovementMethod() {
    }

    public MyLinkMovementMethod(ItemClickInterface itemClickInterface) {
        this.itemClickInterface = itemClickInterface;
    }

    public void setItemClickInterface(ItemClickInterface itemClickInterface) {
        this.itemClickInterface = itemClickInterface;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Moves the touch point into text-layout coordinates by removing padding and adding
            // scroll. For example, x 50 with left padding 10 and scroll 0 becomes 40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            //判断关键字是否被点击
            ClickableSpan[] clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);
            if (clickableSpans.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    //如果按下时间与抬起时间间隔 大于长按时间,则返回
                    if (System.currentTimeMillis() - mDownTime > ViewConfiguration.getLongPressTimeout()) {
                        return false;
                    }

                    // Only the first span at that offset is clicked.
                    clickableSpans[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    mDownTime = System.currentTimeMillis();
                }
                // Both down and up on a span are consumed, so the base class does not also handle
                // them.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The listener must be attached to a TextView, or the cast throws.
        TextView widget = ((TextView) v);
        SpannedString buffer = null;
        // Only SpannedString text is handled. SpannableString or plain text is not an instance of
        // it, so such touches are ignored.
        if (widget.getText() != null && (widget.getText() instanceof SpannedString)) {
            buffer = (SpannedString) widget.getText();
            myTouchMethod(widget, buffer, event);
        }
        // Always returns false, so the view still gets its normal touch handling.
        return false;
    }


    private boolean myTouchMethod(TextView widget, SpannedString buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            //判断关键字是否被点击
            ClickableSpan[] clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);
            if (clickableSpans.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    //如果按下时间与抬起时间间隔 大于长按时间,则返回
                    if (System.currentTimeMillis() - mDownTime > ViewConfiguration.getLongPressTimeout()) {
                        return false;
                    }
                    clickableSpans[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    mDownTime = System.currentTimeMillis();
                }
            } else {
                if (itemClickInterface != null) {
                    if (action == MotionEvent.ACTION_UP) {
                        //如果按下时间与抬起时间间隔 小于长按时间,则视为条目点击
                        if (System.currentTimeMillis() - mDownTime < ViewConfiguration.getLongPressTimeout()) {
                            itemClickInterface.doItemClick();
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        mDownTime = System.currentTimeMillis();
                    }
                }
            }
        }
        return false;
    }


    public interface ItemClickInterface {
        void doItemClick();
    }
}
