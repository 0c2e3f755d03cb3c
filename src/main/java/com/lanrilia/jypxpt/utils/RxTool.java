/*
 * Runs a CountDownTimer that disables a TextView and writes the remaining seconds into it, then
 * re-enables it and sets the given text when time runs out.
 */
package com.lanrilia.jypxpt.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 常用工具
 */
public class RxTool {

    /**
     * 验证码倒计时：计时中 textView 不可点并显示剩余秒数，结束后恢复可点并显示 finishText
     *
     * @param waitTime 总时长（毫秒）
     * @param interval 间隔（毫秒）
     */
    public static void countDown(Context context, final TextView textView, long waitTime, long interval, final String finishText) {
        // Disabled before the timer starts, so the view cannot be clicked again while the
        // countdown runs.
        textView.setEnabled(false);
        new CountDownTimer(waitTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 59800 ms left shows 59.
                textView.setText((millisUntilFinished / 1000) + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(finishText);
            }
        }.start();
    }
}
