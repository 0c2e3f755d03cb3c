/*
 * Wraps a result made of a message, a numeric code and one nested user record, each with a plain
 * getter and setter. UserBean holds the user's account, login binding, identity, location, venue,
 * audit and media details as flat fields, almost all String or int. Its accessors only store and
 * return values, and nothing is validated or derived. An int field that was never set reads 0 and
 * a String field reads null, so callers cannot tell an unset int from a real zero.
 */
package com.lanrilia.jypxpt.entity.bean;

public class NewUser {

    private String msg;
    /**
     * The class gives no meaning to particular code values, and whatever is set is returned
     * unchanged.
     */
    private int code;
    /**
     * Null until setUser is called, and getUser then returns null, so callers must check it before
     * reading any UserBean field.
     */
    private UserBean user;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Declared static so it can be created on its own without an enclosing NewUser instance.
     * setUser is the only link between the two.
     */
    public static class UserBean {

        /**
         * A primitive int, so an id that was never set reads 0 rather than null.
         */
        private int id;
        private String loginName;
        private String nickName;
        private String mobile;
        /**
         * The WeChat and QQ openid and unionid values are four independent Strings. Setting one
         * leaves the others as they were, and any of them may be null.
         */
        private String wxOpenid;
        private String wxUnionid;
        private String qqOpenid;
        private String qqUnionid;
        /**
         * Kept as a String, so any arithmetic on the price needs the caller to parse it first. A
         * null or non-numeric value must be handled there.
         */
        private String recommendPrice;
        /**
         * Flag-like fields such as this one, upFlag, hbState, isDeposit and hasCoupon are plain
         * ints. The class maps no value to a meaning and accepts any number.
         */
        private int recommendFlag;
        /**
         * type and userType are separate ints with no link enforced between them, so changing one
         * leaves the other untouched.
         */
        private int type;
        private int userType;
        /**
         * Picture fields here, such as identityNoPics, facePics and venuePics, are single Strings.
         * The class does no splitting into separate images.
         */
        private String licencesPics;
        private String identityNo;
        private String identityNoPics;
        /**
         * Province, city, county and address are stored separately and never joined here. Building
         * a full address string is up to the caller.
         */
        private String province;
        private String city;
        private String county;
        private String address;
        private int upFlag;
        private String contactNo;
        private int hbState;
        /**
         * pinNum, peiNum, saleNum, commentNum and courseNum are independent counters. No accessor
         * increments them or checks them against each other, and negative values are stored as
         * given.
         */
        private int pinNum;
        private int peiNum;
        private String payPwd;
        private int isDeposit;
        private int hbDetail;
        private int hasCoupon;
        private int saleNum;
        private int childType;
        private String name;
        private String adwords;
        private String explainLabel;
        private String explain;
        private int commentNum;
        /**
         * An int, so it holds whole-number scores only, unlike Coach.score, which is a float.
         */
        private int commentScore;
        private String facePics;
        private String venueIntroduce;
        private String venuePics;
        /**
         * A plain int that no ordering logic in this class uses.
         */
        private int weight;
        private int lat;
        private int lng;
        /**
         * Typed as Object, unlike the String dates around it, so it can hold a value of any type.
         */
        private Object applyDate;
        /**
         * createDate and registerDate are plain Strings; no date parsing or format check happens
         * here.
         */
        private String createDate;
        private int courseNum;
        /**
         * A String, so any distance text or unit is kept exactly as given and is not compared
         * numerically here.
         */
        private String distances;
        private String promise;
        /**
         * auditStatus and rejectReason are independent. Setting a status neither clears nor
         * requires a reject reason.
         */
        private int auditStatus;
        private String rejectReason;
        private int applyType;
        private String applyPerson;
        private String registerDate;
        /**
         * brandVideos and classVideos are single Strings with no splitting or format check.
         */
        private String brandVideos;
        private String classVideos;
        private String headPic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getWxOpenid() {
            return wxOpenid;
        }

        public void setWxOpenid(String wxOpenid) {
            this.wxOpenid = wxOpenid;
        }

        public String getWxUnionid() {
            return wxUnionid;
        }

        public void setWxUnionid(String wxUnionid) {
            this.wxUnionid = wxUnionid;
        }

        public String getQqOpenid() {
            return qqOpenid;
        }

        public void setQqOpenid(String qqOpenid) {
            this.qqOpenid = qqOpenid;
        }

        public String getQqUnionid() {
            return qqUnionid;
        }

        public void setQqUnionid(String qqUnionid) {
            this.qqUnionid = qqUnionid;
        }

        public String getRecommendPrice() {
            return recommendPrice;
        }

        public void setRecommendPrice(String recommendPrice) {
            this.recommendPrice = recommendPrice;
        }

        public int getRecommendFlag() {
            return recommendFlag;
        }

        public void setRecommendFlag(int recommendFlag) {
            this.recommendFlag = recommendFlag;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getLicencesPics() {
            return licencesPics;
        }

        public void setLicencesPics(String licencesPics) {
            this.licencesPics = licencesPics;
        }

        public String getIdentityNo() {
            return identityNo;
        }

        public void setIdentityNo(String identityNo) {
            this.identityNo = identityNo;
        }

        public String getIdentityNoPics() {
            return identityNoPics;
        }

        public void setIdentityNoPics(String identityNoPics) {
            this.identityNoPics = identityNoPics;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getUpFlag() {
            return upFlag;
        }

        public void setUpFlag(int upFlag) {
            this.upFlag = upFlag;
        }

        public String getContactNo() {
            return contactNo;
        }

        public void setContactNo(String contactNo) {
            this.contactNo = contactNo;
        }

        public int getHbState() {
            return hbState;
        }

        public void setHbState(int hbState) {
            this.hbState = hbState;
        }

        public int getPinNum() {
            return pinNum;
        }

        public void setPinNum(int pinNum) {
            this.pinNum = pinNum;
        }

        public int getPeiNum() {
            return peiNum;
        }

        public void setPeiNum(int peiNum) {
            this.peiNum = peiNum;
        }

        public String getPayPwd() {
            return payPwd;
        }

        public void setPayPwd(String payPwd) {
            this.payPwd = payPwd;
        }

        public int getIsDeposit() {
            return isDeposit;
        }

        public void setIsDeposit(int isDeposit) {
            this.isDeposit = isDeposit;
        }

        public int getHbDetail() {
            return hbDetail;
        }

        public void setHbDetail(int hbDetail) {
            this.hbDetail = hbDetail;
        }

        public int getHasCoupon() {
            return hasCoupon;
        }

        public void setHasCoupon(int hasCoupon) {
            this.hasCoupon = hasCoupon;
        }

        public int getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(int saleNum) {
            this.saleNum = saleNum;
        }

        public int getChildType() {
            return childType;
        }

        public void setChildType(int childType) {
            this.childType = childType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAdwords() {
            return adwords;
        }

        public void setAdwords(String adwords) {
            this.adwords = adwords;
        }

        public String getExplainLabel() {
            return explainLabel;
        }

        public void setExplainLabel(String explainLabel) {
            this.explainLabel = explainLabel;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getCommentScore() {
            return commentScore;
        }

        public void setCommentScore(int commentScore) {
            this.commentScore = commentScore;
        }

        public String getFacePics() {
            return facePics;
        }

        public void setFacePics(String facePics) {
            this.facePics = facePics;
        }

        public String getVenueIntroduce() {
            return venueIntroduce;
        }

        public void setVenueIntroduce(String venueIntroduce) {
            this.venueIntroduce = venueIntroduce;
        }

        public String getVenuePics() {
            return venuePics;
        }

        public void setVenuePics(String venuePics) {
            this.venuePics = venuePics;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getLat() {
            return lat;
        }

        public void setLat(int lat) {
            this.lat = lat;
        }

        public int getLng() {
            return lng;
        }

        public void setLng(int lng) {
            this.lng = lng;
        }

        /**
         * Returns the raw Object. A caller that expects a String or a date type needs an
         * instanceof check to avoid a ClassCastException.
         */
        public Object getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(Object applyDate) {
            this.applyDate = applyDate;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getCourseNum() {
            return courseNum;
        }

        public void setCourseNum(int courseNum) {
            this.courseNum = courseNum;
        }

        public String getDistances() {
            return distances;
        }

        public void setDistances(String distances) {
            this.distances = distances;
        }

        public String getPromise() {
            return promise;
        }

        public void setPromise(String promise) {
            this.promise = promise;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        public int getApplyType() {
            return applyType;
        }

        public void setApplyType(int applyType) {
            this.applyType = applyType;
        }

        public String getApplyPerson() {
            return applyPerson;
        }

        public void setApplyPerson(String applyPerson) {
            this.applyPerson = applyPerson;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }

        public String getBrandVideos() {
            return brandVideos;
        }

        public void setBrandVideos(String brandVideos) {
            this.brandVideos = brandVideos;
        }

        public String getClassVideos() {
            return classVideos;
        }

        public void setClassVideos(String classVideos) {
            this.classVideos = classVideos;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }
    }
}
