/*
 * Form for creating or editing a course, turned into request parameters by object2Map. Callers set
 * only the fields they mean to send through the setters, then call object2Map, which reflects over
 * the declared fields and drops nulls. Boxed types make this work: an unset Integer is null and is
 * left out, whereas an int field would always send 0.
 */
package com.lanrilia.jypxpt.entity.from;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 保存课程的表单。未设置的字段为 null，不发送；编辑时 id 为课程id，新建时为空
 */
public class CourseForm {
    private Integer id;
    private String name;//课程名称
    private String coverPic;//封面图片
    private String introduce;//课程描述
    private Integer type;//类型
    private Integer childType;//子类型
    private Integer courseType;//课程类型 1:课程 2:陪练
    private Integer lineFlag;//是否在线排课 1:在线 2:不在线
    private Double originalPrice;//原价
    private Double discountPrice;//优惠价
    private Integer hasCoach;//是否有教练 1:是 2:否
    private String coachIds;//教练id，逗号分隔
    private Integer isAssemble;//是否拼团 1:是 2:否
    /**
     * Number-like values such as assembleNum and assemblePrice are strings, so they are sent as
     * typed text, e.g. "3" and "49.9".
     */
    private String assembleNum;//拼团人数
    private String assemblePrice;//拼团价
    private String assembleStartTime;//拼团开始时间 yyyy-MM-dd
    private String assembleStopTime;//拼团结束时间 yyyy-MM-dd
    private String assembleTime;//拼团时长（小时）
    private Integer recommendFlag;//是否推荐 1:是 0:否
    private Integer refunds;//是否可退 1:是 2:否
    private String specialService;//特殊服务
    private String startTime;//开始时间 yyyy-MM-dd
    private String endTime;//结束时间 yyyy-MM-dd

    /**
     * 把已设置的字段转成请求参数，参数名即字段名
     */
    public Map<String, Object> object2Map() {
        // A HashMap, so the order of the parameters follows no field order.
        Map<String, Object> params = new HashMap<>();
        // getDeclaredFields covers only this class's own fields, including private ones but not
        // inherited ones; any new field added here becomes a parameter named after it.
        for (Field field : CourseForm.class.getDeclaredFields()) {
            // Skips static fields, so a constant added to the class is not sent.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                // Private fields can be read here without setAccessible, because the reflective
                // access comes from inside CourseForm itself.
                Object value = field.get(this);
                // Null means unset; for example, with only name "Yoga" and type 2 set, the map is
                // {name=Yoga, type=2}.
                if (value != null) {
                    params.put(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                // Turns the checked exception into an unchecked one, so object2Map declares no
                // throws.
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setChildType(Integer childType) {
        this.childType = childType;
    }

    public void setCourseType(Integer courseType) {
        this.courseType = courseType;
    }

    public void setLineFlag(Integer lineFlag) {
        this.lineFlag = lineFlag;
    }

    public void setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setDiscountPrice(Double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setHasCoach(Integer hasCoach) {
        this.hasCoach = hasCoach;
    }

    public void setCoachIds(String coachIds) {
        this.coachIds = coachIds;
    }

    public void setIsAssemble(Integer isAssemble) {
        this.isAssemble = isAssemble;
    }

    public void setAssembleNum(String assembleNum) {
        this.assembleNum = assembleNum;
    }

    public void setAssemblePrice(String assemblePrice) {
        this.assemblePrice = assemblePrice;
    }

    public void setAssembleStartTime(String assembleStartTime) {
        this.assembleStartTime = assembleStartTime;
    }

    public void setAssembleStopTime(String assembleStopTime) {
        this.assembleStopTime = assembleStopTime;
    }

    public void setAssembleTime(String assembleTime) {
        this.assembleTime = assembleTime;
    }

    public void setRecommendFlag(Integer recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public void setRefunds(Integer refunds) {
        this.refunds = refunds;
    }

    public void setSpecialService(String specialService) {
        this.specialService = specialService;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
