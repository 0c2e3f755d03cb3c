/*
 * Bundles one organization's User record with its courses, group and partner courses, comments and
 * coaches, all exposed through getters only. It is Serializable, so it can travel in an Intent or
 * Bundle, which works only if every type it refers to is serializable too.
 */
package com.lanrilia.jypxpt.entity.vo;

import com.lanrilia.jypxpt.entity.CoachItem;
import com.lanrilia.jypxpt.entity.bean.Comment;
import com.lanrilia.jypxpt.entity.bean.Course;
import com.lanrilia.jypxpt.entity.bean.User;

import java.io.Serializable;
import java.util.List;

/**
 * 机构详情
 */
public class OrgDetailVo implements Serializable {
    private User orgDetail;//机构信息
    private List<Course> course;//课程
    /**
     * assemble and partner share AssembleBean, so both lists carry exactly the fields of Course.
     */
    private List<AssembleBean> assemble;//拼团课程
    private List<AssembleBean> partner;//陪练课程
    private List<Comment> comment;//评价
    private List<CoachItem> coachList;//教练

    public User getOrgDetail() {
        return orgDetail;
    }

    public List<Course> getCourse() {
        return course;
    }

    public List<AssembleBean> getAssemble() {
        return assemble;
    }

    public List<AssembleBean> getPartner() {
        return partner;
    }

    public List<Comment> getComment() {
        return comment;
    }

    public List<CoachItem> getCoachList() {
        return coachList;
    }

    /**
     * 拼团、陪练课程，字段同课程
     */
    public static class AssembleBean extends Course {
    }
}
