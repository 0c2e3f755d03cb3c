/*
 * Holds one entry's end time, avatar, nickname, member count and order id, and turns the end time
 * into a countdown label. doCalculation parses assembleEndTime against the current clock and
 * stores "剩余" plus getDatePoor's hours:minutes:seconds text in showTime. showTime stays null until
 * a parsable time is processed.
 */
package com.lanrilia.jypxpt.entity;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AssembleBean {
    private String assembleEndTime;
    private String headPic;
    private String nickName;

    private int num;// 入团人数量
    private long orderId;
    private long diffTime;

    /**
     * Set only by doCalculation or setShowTime, and left out of toString along with diffTime.
     */
    private String showTime;

    public String getAssembleEndTime() {
        return assembleEndTime;
    }

    public void setAssembleEndTime(String assembleEndTime) {
        this.assembleEndTime = assembleEndTime;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }

    /**
     * Folds whole days into the hours field, so hours can exceed 23, and returns 00:00:00 for a
     * past end date. Example: a gap of 90,061,000 ms is 1 day, 1 h, 1 min and 1 s, which gives
     * 25:01:01.
     */
    public static String getDatePoor(Date endDate, Date nowDate) {
        long diff = endDate.getTime() - nowDate.getTime();
        if (diff < 0) {
            return "00:00:00";
        }
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        // Taking diff modulo one hour drops days and hours at once, so no day subtraction is
        // needed here.
        long minutes = (diff % (1000 * 60 * 60)) / (1000 * 60);
        long second = ((diff % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
        StringBuilder sb = new StringBuilder();
        hours = days * 24 + hours;
        sb.append(formatDate(hours + ""));
        sb.append(":").append(formatDate(minutes + ""));
        sb.append(":").append(formatDate(second + ""));
        return sb.toString();
    }

    /**
     * Pads only one-character input with a zero: 5 becomes 05, while 125 stays 125.
     */
    private static String formatDate(String data) {
        String nowData = data;
        if (data.length() == 1) {
            nowData = "0" + data;
        }
        return nowData;
    }

    /**
     * Does nothing for a null or empty end time. An unparsable time prints a stack trace and
     * leaves showTime as it was. The pattern is read in the device's default time zone.
     */
    public void doCalculation() {
        if (!TextUtils.isEmpty(assembleEndTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date nowDate = new Date(System.currentTimeMillis());
            Date endDate = null;
            try {
                endDate = sdf.parse(assembleEndTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (endDate != null) {
                setShowTime("剩余" + getDatePoor(endDate, nowDate));
            }
        }
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    @Override
    public String toString() {
        return "AssembleEntity{" +
                "assembleEndTime='" + assembleEndTime + '\'' +
                ", headPic='" + headPic + '\'' +
                ", nickName='" + nickName + '\'' +
                ", num=" + num +
                ", orderId=" + orderId +
                '}';
    }
}
