/*
 * One account record used for individuals, organizations and coaches, extending DataEntity for id
 * and createDate. It groups login and profile data, organization audit and listing data, location
 * and statistics, wallet flags, and coach résumé fields. Many fields apply only to some kinds of
 * account, so the others keep their null or 0 defaults. Only isDeposit has a setter, so it is the
 * one value that can change in place.
 */
package com.lanrilia.jypxpt.entity.bean;

/**
 * 用户（个人、机构或教练），登录后由 AppConfig 保存
 */
public class User extends DataEntity {
    /**
     * loginName and mobile are separate fields, even though both hold a phone number.
     */
    private String loginName;//登录账号（手机号）
    private String nickName;//昵称
    private String name;//姓名或机构名称
    private String mobile;//手机号
    private String headPic;//头像
    /**
     * userType is distinct from type; type and childType form the category pair used by Course and
     * the forms.
     */
    private int userType;//用户类型
    private int type;//类型
    private int childType;//子类型
    /**
     * 0 is also the Java default, so an unset value reads as not submitted.
     */
    private int auditStatus;//审核状态 0:未提交 1:待审核 2:已通过 3:已拒绝
    /**
     * Goes with auditStatus 3, the rejected state.
     */
    private String rejectReason;//拒绝原因
    /**
     * The codes are 1 and 2, so the default 0 matches neither.
     */
    private int upFlag;//上架状态 1:上架 2:下架
    private String applyPerson;//法人
    private String identityNo;//身份证号
    /**
     * Comma-joined like the other pics and videos fields; for example, "a.jpg,b.jpg" holds two
     * pictures.
     */
    private String identityNoPics;//身份证图片，逗号分隔
    private String licencesPics;//营业执照图片，逗号分隔
    private String contactNo;//联系电话
    private String promise;//承诺
    private String introduce;//简介
    private String venueIntroduce;//场馆介绍
    private String venuePics;//场馆图片，逗号分隔
    private String facePics;//门店图片，逗号分隔
    private String brandVideos;//品牌宣传视频，逗号分隔
    private String classVideos;//课堂视频，逗号分隔
    private String province;//省
    private String city;//市
    private String address;//地址
    /**
     * 0.0 is also what an unset coordinate reads as.
     */
    private double lat;//纬度
    private double lng;//经度
    /**
     * Text, unlike lat and lng, so it is shown as given rather than computed here.
     */
    private String distances;//距离
    private float commentScore;//评分
    private int courseNum;//课程数
    private int saleNum;//预约人数
    private int isDeposit;//是否已缴纳保证金 1:是
    /**
     * An unset password is marked by this value being empty, so a check should treat both null and
     * the empty string as not set.
     */
    private String payPwd;//支付密码，为空表示未设置
    private int hbState;//红包状态 1:有红包可领
    private String adwords;//广告语
    private String explain;//说明
    private String explainLabel;//说明标签
    /**
     * A string, not a number, so no price arithmetic happens here.
     */
    private String recommendPrice;//推荐价格
    /**
     * Only 1 is labeled; other values are not defined in this class.
     */
    private int gender;//性别 1:女
    private String birthDay;//生日
    /**
     * The home address, separate from address, which sits next to province and city.
     */
    private String adress;//居住地址
    private int education;//学历
    private String jobTitle;//职称
    /**
     * Kept as text, so no numeric comparison happens here.
     */
    private String jobDay;//工作年限
    private String jobPost;//工作经历
    private String educationBg;//学习经历
    private String selfEvaluation;//自我评价
    private String awardCertificate;//获奖证书

    public String getLoginName() {
        return loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getUserType() {
        return userType;
    }

    public int getType() {
        return type;
    }

    public int getChildType() {
        return childType;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public int getUpFlag() {
        return upFlag;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getApplyPerson() {
        return applyPerson;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getIdentityNoPics() {
        return identityNoPics;
    }

    public String getLicencesPics() {
        return licencesPics;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getPromise() {
        return promise;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getVenueIntroduce() {
        return venueIntroduce;
    }

    public String getVenuePics() {
        return venuePics;
    }

    public String getFacePics() {
        return facePics;
    }

    public String getBrandVideos() {
        return brandVideos;
    }

    public String getClassVideos() {
        return classVideos;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getDistances() {
        return distances;
    }

    public float getCommentScore() {
        return commentScore;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public int getIsDeposit() {
        return isDeposit;
    }

    /**
     * The only setter on User, so isDeposit is the one field that can be updated on an existing
     * instance.
     */
    public void setIsDeposit(int isDeposit) {
        this.isDeposit = isDeposit;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public int getHbState() {
        return hbState;
    }

    public String getAdwords() {
        return adwords;
    }

    public String getExplain() {
        return explain;
    }

    public String getExplainLabel() {
        return explainLabel;
    }

    public String getRecommendPrice() {
        return recommendPrice;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getAdress() {
        return adress;
    }

    public int getEducation() {
        return education;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getJobDay() {
        return jobDay;
    }

    public String getJobPost() {
        return jobPost;
    }

    public String getEducationBg() {
        return educationBg;
    }

    public String getSelfEvaluation() {
        return selfEvaluation;
    }

    public String getAwardCertificate() {
        return awardCertificate;
    }
}
