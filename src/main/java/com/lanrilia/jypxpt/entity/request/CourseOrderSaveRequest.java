/*
 * Collects the parameters for saving a course order: course, coach, coupon and assemble
 * identifiers, the payment choices and password, a contact name and phone, and the current user's
 * id. Each field carries an @AutoField key equal to its own name. The constructor fills userId
 * from stored preferences, so the saved user id must already exist when the object is built. The
 * caller then sets the other fields through the setters.
 */
package com.lanrilia.jypxpt.entity.request;

import android.text.TextUtils;

import com.belnorex.base.request.AutoField;
import com.belnorex.base.request.Request;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.StateConst;
import com.lanrilia.jypxpt.utils.PreferenceUtil;

/**
 * 课程订单
 */
public class CourseOrderSaveRequest extends Request {

    /**
     * The boxed Integer fields stay null until they are set; only payType and payType2 start with
     * values.
     */
    @AutoField("assembleId")
    private Integer assembleId;

    @AutoField("coachId")
    private Integer coachId;

    @AutoField("couponId")
    private Integer couponId;

    @AutoField("courseId")
    private Integer courseId;

    @AutoField("courseType")
    private Integer courseType;

    @AutoField("hb")
    private Integer hb;

    @AutoField("isAssemble")
    private Integer isAssemble;

    /**
     * Defaults to the id of StateConst.PayType.PAY_ALIPAY, so an order that never calls setPayType
     * keeps that payment type.
     */
    @AutoField("payType")
    private Integer payType = StateConst.PayType.PAY_ALIPAY.getId();

    /**
     * Primitive, so it is never null and defaults to 0; setPayType2 unboxes its Integer argument,
     * so passing null throws NullPointerException.
     */
    @AutoField("payType2")
    private int payType2 = 0;

    @AutoField("paypwd")
    private String paypwd;

    @AutoField("useName")
    private String useName;

    @AutoField("usePhone")
    private String usePhone;

    /**
     * Has no setter; the constructor is the only place in this class that writes it.
     */
    @AutoField("userId")
    private Integer userId;

    public Integer getHb() {
        return hb;
    }

    public void setHb(Integer hb) {
        this.hb = hb;
    }

    public CourseOrderSaveRequest() {
        // Reads the saved user id with an empty-string default, so a missing entry leaves userId
        // null instead of failing.
        String uId = PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_ID, "");
        if (!TextUtils.isEmpty(uId)) {
            // A stored value that is not a decimal integer, such as "12a", makes parseInt throw
            // NumberFormatException out of the constructor, while "42" gives userId 42.
            userId = Integer.parseInt(uId);
        }
    }

    public Integer getAssembleId() {
        return assembleId;
    }

    public void setAssembleId(Integer assembleId) {
        this.assembleId = assembleId;
    }

    public Integer getCoachId() {
        return coachId;
    }

    public void setCoachId(Integer coachId) {
        this.coachId = coachId;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public Integer getCourseType() {
        return courseType;
    }

    public void setCourseType(Integer courseType) {
        this.courseType = courseType;
    }

    public Integer getIsAssemble() {
        return isAssemble;
    }

    public void setIsAssemble(Integer isAssemble) {
        this.isAssemble = isAssemble;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Integer getPayType2() {
        return payType2;
    }

    public void setPayType2(Integer payType2) {
        this.payType2 = payType2;
    }

    public String getPaypwd() {
        return paypwd;
    }

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    public String getUseName() {
        return useName;
    }

    public void setUseName(String useName) {
        this.useName = useName;
    }

    public String getUsePhone() {
        return usePhone;
    }

    public void setUsePhone(String usePhone) {
        this.usePhone = usePhone;
    }

    /**
     * Lists the order fields except hb and userId.
     */
    @Override
    public String toString() {
        return "CourseOrderSaveRequest{" +
                "assembleId=" + assembleId +
                ", coachId=" + coachId +
                ", couponId=" + couponId +
                ", courseId=" + courseId +
                ", courseType=" + courseType +
                ", isAssemble=" + isAssemble +
                ", payType=" + payType +
                ", payType2=" + payType2 +
                ", paypwd='" + paypwd + '\'' +
                ", useName='" + useName + '\'' +
                ", usePhone='" + usePhone + '\'' +
                '}';
    }
}
