/*
 * Gathers the app's server requests as static methods, each building its inputs and handing them
 * to the shared CallServer instance. A method puts its inputs into a fresh HashMap or appends an
 * id to the endpoint path, picks one of the private what codes, and calls get or post with a hint
 * text, the caller's HttpListener<ServiceResult> and result class. No state is kept between calls.
 * Some methods pass the same what code as another, so that code alone does not tell those requests
 * apart. Inputs guarded by TextUtils.isEmpty go into the map only when non-empty; all other inputs
 * are put as given, null included.
 */
package com.lanrilia.jypxpt.net;

import android.content.Context;
import android.text.TextUtils;

import com.belnorex.base.request.Request;
import com.lanrilia.jypxpt.entity.ServiceResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求集合（将所有的网络请求放在一起）
 */
public class Api_2 {

    /**公告*/
    private static final int what_notice = 0x500;

    /**更新公告已读状态*/
    private static final int what_updateState = 0x502;

    /**检查有无未支付的订单*/
    private static final int what_pay_check = 0x501;
    /**博客首页列表*/
    private static final int what_blog_home_index = 0x201;
    /**博客详情*/
    private static final int what_blog_detail = 0x202;
    /**发布博客*/
    private static final int what_publish_blog = 0x203;
    /**我的动态*/
    private static final int what_query_my_blogs = 0x204;
    /**博客评论列表*/
    private static final int what_query_blog_comments = 0x205;
    /**提交评论回复*/
    private static final int what_add_blog_comment = 0x206;
    /**点赞*/
    private static final int what_update_praise = 0x207;
    /**博客用户信息*/
    private static final int what_query_blog_userinfo = 0x208;
    /**关注用户取消关注*/
    private static final int what_update_flow_user = 0x209;
    /**自己的粉丝列表*/
    private static final int what_query_blog_fans = 0x210;

    /**TA的用户优惠券列表*/
    private static final int what_query_user_coupons = 0x211;

    /**TA的用户信息*/
    private static final int what_query_user_info = 0x212;

    /**修改TA的用户信息*/
    private static final int what_update_user_info = 0x223;


    /**查询优惠券详情*/
    private static final int what_query_coupon_detail = 0x213;
    /**修改优惠券状态*/
    private static final int what_update_coupon_status = 0x214;
    /**新建或者修改优惠券*/
    private static final int what_edit_coupon_info = 0x215;
    /**我的优惠券列表*/
    private static final int what_my_coupon_list = 0x216;

    /**某课程绑定优惠券列表*/
    private static final int what_query_course_coupon_list = 0x226;

    /**领取优惠券*/
    private static final int what_obtain_coupon = 0x217;

    /**课程推荐首页*/
    private static final int what_course_recommend = 0x503;

    /**获取城市列表*/
    private static final int what_query_city_list = 0x218;

    /**主页机构管理列表*/
    private static final int what_query_coach_manager_list = 0x219;

    /**删除教练*/
    private static final int what_delete_coach_by_id = 0x222;

    /**新建教练*/
    private static final int what_create_coach = 0x220;

    /**查询一个教练*/
    private static final int what_query_coach_by_id = 0x221;

    /**获取机构下全部教练*/
    private static final int what_query_coachs_by_orgid = 0x224;

    /**获取课程下全部教练*/
    private static final int what_query_coachs_by_courseid = 0x225;

    /**课程付款*/
    private static final int what_pay_for_course = 0x227;

    /**查询订单详情*/
    private static final int what_query_order_detail= 0x228;

    /**查询我的金融账户信息*/
    private static final int what_query_my_account_info = 0x229;

    /**查询自己的银行卡信息*/
    private static final int what_query_withdraw_account_info = 0x230;

    /**更新我的取现账户信息*/
    private static final int what_update_withdraw_account_info = 0x231;

    /**查询订单列表*/
    private static final int what_query_order_list = 0x232;

    /**查询订单详情*/
    private static final int what_query_order_info_detail = 0x233;

    /**保存用户意见反馈*/
    private static final int what_save_user_suggest = 0x234;

    /**更新用户信息*/
    private static final int what_update_normal_user_info = 0x235;

    /**查询用户个人和课程流水状态*/
    private static final int what_query_user_flow_status_by_id = 0x236;

    /**根据城市查询机构列表*/
    private static final int what_query_service_by_city = 0x237;

    /**查询评论回复列表*/
    private static final int what_query_comment_reply_list = 0x238;

    /**机构确认退款*/
    private static final int what_decide_refund = 0x239;

    /**查询账户收支变化列表*/
    private static final int what_account_deal_list = 0x240;

    /**申请取现*/
    private static final int what_apply_withdraw = 0x241;

    /**清除用户缓存*/
    private static final int what_clear_user_cache = 0x242;

    /**删除我的动态*/
    private static final int what_delete_my_blog = 0x243;

    /**转发博客*/
    private static final int what_forward_blog = 0x244;

    /**举报博客*/
    private static final int what_inform_blog = 0x245;

    /**查询广告条*/
    private static final int what_query_blog_advert = 0x246;

    /**博客敏感词查询*/
    private static final int what_query_blog_sensitive_words = 0x247;

    /**上下架机构跟课程*/
    private static final int what_up_or_down_org = 0x248;

    /**完善或者修改个人信息*/
    private static final int what_up_user_info = 0x249;

    /**获取用户信息*/
    private static final int what_get_user_info = 0x250;



    /**公告*/
    public static void notice(Context context, String userId, int personFlag, int page, int num, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // Requests one page of notices; personFlag is sent under the key "type", and the int
        // arguments are boxed to Integer values in the Object map.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", personFlag);
        params.put("page", page);
        params.put("num", num);
        CallServer.getInstance().get(context, what_notice, "/app/userNotices/findMyNoticesList", params, "加载中...", listener, clazz);
    }

    /**更新公告已读状态*/
    public static void noticeReaded(Context context, long id, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // The id is appended as a query string, so id 42 gives
        // "/app/userNotices/updateState?id=42"; the params map stays empty and the request goes
        // through post.
        String url = "/app/userNotices/updateState" + "?id=" + id;
        HashMap<String, Object> params = new HashMap<>();
        CallServer.getInstance().post(context,what_updateState, url, params, "发布中...", listener,
                clazz);
    }



    /**博客首页列表*/
    public static void blogHomeIndex(Context context, String content, int pageNo, int rows, int collectFlag, String type, String commentNumberFlag, String praiseNumberFlag, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // The search text goes under "keyWord" and the page size under "num"; collectFlag, type
        // and the two count flags are forwarded unchanged, nulls included, since nothing here
        // filters them.
        Map<String, Object> params = new HashMap<>();
        params.put("keyWord", content);
        params.put("page", pageNo);
        params.put("num", rows);
        params.put("collectFlag", collectFlag);
        params.put("type", type);
        params.put("commentNumberFlag", commentNumberFlag);
        params.put("praiseNumberFlag", praiseNumberFlag);
        CallServer.getInstance().get(context, what_blog_home_index, "/app/blog/findList", params, "加载中...", listener, clazz);
    }

    /**博客详情*/
    public static void blogDetailById(Context context, String id, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // The id is concatenated into the path, so "17" gives "/app/blog/findById/17"; by Java
        // string concatenation a null id would put the text "null" into the path.
        String url = "/app/blog/findById"+"/"+id;
        HashMap<String, Object> params = new HashMap<>();
        CallServer.getInstance().get(context, what_blog_detail, url, params, "加载中...", listener,
                clazz);
    }

    /**保存动态*/
    public static void publishBlog(Context context, String describes, String type, String imageUrls, HttpListener<ServiceResult> listener, Class<?> clazz) {

        // imageUrls is sent as a single string under the key "url"; this method neither splits nor
        // joins it.
        Map<String, Object> params = new HashMap<>();
        params.put("describes", describes);
        params.put("type", type);
        params.put("url", imageUrls);
        CallServer.getInstance().post(context,what_publish_blog, "/app/blog/save", params, "发布中...", listener,
                clazz);
    }

    /**
     * 转发动态
     */
    public static void forwardBlog(Context context, String blogId, String forwardTitle, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // Posts the blog id and forwarding title to /app/blog/forward under the what_forward_blog
        // code, with "转发中..." as the hint text.
        Map<String, Object> params = new HashMap<>();
        params.put("blogId", blogId);
        params.put("forwardTitle", forwardTitle);
        CallServer.getInstance().post(context, what_forward_blog, "/app/blog/forward", params, "转发中...", listener,
                clazz);
    }

    /**
     * Requests one page of a user's own posts from the personal-page endpoint; paging uses the
     * same "page" and "num" keys as the home list, and type is forwarded unchanged.
     */
    public static void queryMyBlogs(Context context, String userId, String type, int pageNo, int rows, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", type);
        params.put("page", pageNo);
        params.put("num", rows);
        CallServer.getInstance().get(context, what_query_my_blogs, "/app/personpage/findBlogList", params, "加载中...", listener, clazz);
    }

    /**
     * Deletion goes through get, not post, with the blog id under "id" and "删除中..." as the hint
     * text.
     */
    public static void deleteMyBlogs(Context context,String id, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        CallServer.getInstance().get(context, what_delete_my_blog, "/app/blog/delBlog", params, "删除中...", listener, clazz);
    }

    /**
     * The report text arrives as the content parameter but is stored under the key "context", so
     * that key is what the server receives.
     */
    public static void informBlog(Context context,String blogId, String content, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("blogId", blogId);
        params.put("context", content);
        CallServer.getInstance().post(context, what_inform_blog, "/app/blogReport/save", params, "举报中...", listener, clazz);
    }

    /**
     * businessId names the item whose comments are listed and type its kind; paging uses the
     * shared "page" and "num" keys.
     */
    public static void queryBlogComment(Context context, String businessId, String type, int pageNo, int rows, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", businessId);
        params.put("type", type);
        params.put("page", pageNo);
        params.put("num", rows);
        CallServer.getInstance().get(context, what_query_blog_comments, "/app/comment/findList", params, "加载中...", listener, clazz);
    }

    /**
     * Posts a comment; when commentId is null or empty, no "commentId" key is sent at all, and
     * when it is present it travels alongside businessId.
     */
    public static void addBlogComment(Context context, String businessId,String commentId, String type, String content, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", businessId);
        // TextUtils.isEmpty is true for both null and "", so either value leaves the key out of
        // the map.
        if (!TextUtils.isEmpty(commentId)) {
            params.put("commentId", commentId);
        }
        params.put("type", type);
        params.put("content", content);
        CallServer.getInstance().post(context, what_add_blog_comment, "/app/comment/save", params, "加载中...", listener, clazz);
    }


    /**
     * Posts a course review to the same /app/comment/save endpoint and under the same
     * what_add_blog_comment code as addBlogComment, so the what code alone does not tell the two
     * requests apart.
     */
    public static void addCourseComment(Context context, String businessId, String type, int orderId, String content, String coachScore,
    String courseScore, String environmentScore, String pics, String commentLableIds, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", businessId);
        params.put("type", type);
        // An orderId of 0 is left out of the map rather than sent as 0; any other value, negative
        // included, is put.
        if (0 != orderId) {
            params.put("orderId", orderId);
        }
        // Empty content, pics and commentLableIds are omitted, while the three score strings are
        // always put, even when null.
        if (!TextUtils.isEmpty(content)){
            params.put("content", content);
        }
        params.put("coachScore", coachScore);
        params.put("courseScore", courseScore);
        params.put("environmentScore", environmentScore);
        if (!TextUtils.isEmpty(pics)){
            params.put("pics", pics);
        }
        if (!TextUtils.isEmpty(commentLableIds)){
            params.put("commentLableIds", commentLableIds);
        }
        CallServer.getInstance().post(context, what_add_blog_comment, "/app/comment/save", params, "加载中...", listener, clazz);
    }


    /**
     * The blog id is sent under "businessId", the same key the comment endpoints use; handleType
     * and type are forwarded unchanged.
     */
    public static void updatePraise(Context context, String blogId, String handleType, String type, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", blogId);
        params.put("type", type);
        params.put("handleType", handleType);
        CallServer.getInstance().post(context, what_update_praise, "/app/praise/save", params, "加载中...", listener, clazz);
    }

    /**
     * Fetches a user's blog profile by a single "userId" parameter through get.
     */
    public static void queryUserBlogInfo(Context context,String userId, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        CallServer.getInstance().get(context, what_query_blog_userinfo, "/app/personpage/blogUserInfo", params, "加载中...", listener, clazz);
    }

    /**
     * Posts the target userId and handleType to /app/personpage/flow; the action is decided by the
     * handleType value, which this method does not check.
     */
    public static void updateFlowUser(Context context,String userId, String handleType, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("handleType", handleType);
        CallServer.getInstance().post(context, what_update_flow_user, "/app/personpage/flow", params, "加载中...", listener, clazz);
    }

    /**
     * Fetches the user list for userId with type forwarded unchanged; unlike the blog lists there
     * are no page or num keys.
     */
    public static void queryUserBlogFans(Context context,String userId, String type, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", type);
        CallServer.getInstance().get(context, what_query_blog_fans, "/app/personpage/blogUserList", params, "加载中...", listener, clazz);
    }

    /**
     * Every filter is optional: title goes as "name", the amount bounds as "reduceAmountMin" and
     * "reduceAmountMax", and state as "status". For example, title "A" with the other three empty
     * sends only {name=A}.
     */
    public static void queryUserCouponList(Context context, String title, String beginAmount, String endAmount, String state, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(title)){
            params.put("name", title);
        }
        if (!TextUtils.isEmpty(beginAmount)){
            params.put("reduceAmountMin", beginAmount);
        }
        if (!TextUtils.isEmpty(endAmount)){
            params.put("reduceAmountMax", endAmount);
        }
        if (!TextUtils.isEmpty(state)){
            params.put("status", state);
        }
        CallServer.getInstance().get(context, what_query_user_coupons, "/app/coupon/org/findMyCoupon", params, "加载中...", listener, clazz);
    }

    /**
     * Unlike most methods here, the caller supplies the hint text; the user id is appended to the
     * path and the map stays empty.
     */
    public static void queryUserInfo(Context context, String userId, HttpListener<ServiceResult> listener, Class<?> clazz, String hintText) {
        String url = "/app/user/findById"+"/"+userId;
        HashMap<String, Object> params = new HashMap<>();
        CallServer.getInstance().get(context, what_query_user_info, url, params, hintText, listener,
                clazz);
    }

    /**
     * The coupon id is appended to the path, so "9" gives "/app/coupon/findById/9"; no parameters
     * are put.
     */
    public static void queryCouponDetail(Context context, String couponId, HttpListener<ServiceResult> listener, Class<?> clazz) {
        String url = "/app/coupon/findById"+"/"+couponId;
        HashMap<String, Object> params = new HashMap<>();
        CallServer.getInstance().get(context, what_query_coupon_detail, url, params, "加载中...", listener,
                clazz);
    }

    /**
     * Posts the coupon id under "id" and the new state under "status" to
     * /app/coupon/org/updateSatus, with the path sent exactly as written.
     */
    public static void updateCouponStatus(Context context, String couponId, String state, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", couponId);
        params.put("status", state);
        CallServer.getInstance().post(context, what_update_coupon_status, "/app/coupon/org/updateSatus", params, "加载中...", listener,
                clazz);
    }



    /**
     * One endpoint serves both cases named by the what code's label: a null or empty id sends no
     * "id" key, while any non-empty id is included.
     */
    public static void editCouponInfo(Context context, String id, String courseId, String startTime, String endTime, String fullAmount, String reduceAmount,
                                      String name, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        // The remaining six fields are always put, nulls included; the amounts and times stay
        // strings, so any formatting is the caller's job.
        params.put("courseId", courseId);
        params.put("endTime", endTime);
        params.put("fullAmount", fullAmount);
        params.put("name", name);
        params.put("reduceAmount", reduceAmount);
        params.put("startTime", startTime);
        CallServer.getInstance().post(context, what_edit_coupon_info, "/app/coupon/org/saveCourse", params, "加载中...", listener,
                clazz);
    }

    /**
     * Requests one page of the coupons the user has obtained; the map holds only page and num,
     * with no user id.
     */
    public static void queryMyCouponList(Context context, int pageNo, int rows, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNo);
        params.put("num", rows);
        CallServer.getInstance().get(context, what_my_coupon_list, "/app/coupon/user/myObtainCoupons", params, "加载中...", listener, clazz);
    }

    /**
     * Sends the int courseId to /app/courseOrder/findOrderById under the what_course_recommend
     * code.
     */
    public static void couseRec(Context context, int courseId, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        CallServer.getInstance().get(context, what_course_recommend, "/app/courseOrder/findOrderById", params, "加载中...", listener, clazz);
    }

    /**
     * The course id is sent under the key "courserId", unlike the "courseId" key used by the other
     * course calls here.
     */
    public static void queryCourseCouponList(Context context, String courseId, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("courserId", courseId);
        CallServer.getInstance().get(context, what_query_course_coupon_list, "/app/coupon/listMycourse", params, "加载中...", listener, clazz);
    }

    /**
     * Claims a coupon through get, with couponId as the only parameter.
     */
    public static void obtainCoupon(Context context, String couponId, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("couponId", couponId);
        CallServer.getInstance().get(context, what_obtain_coupon, "/app/coupon/user/obtainCoupon", params, "加载中...", listener, clazz);
    }

    /**
     * Looks up cities by name under the /api prefix rather than /app; the name is put even when
     * null.
     */
    public static void queryCityList(Context context,String name, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        CallServer.getInstance().get(context, what_query_city_list, "/api/category/findCity", params, "加载中...", listener, clazz);
    }

    /**
     * orgName is sent as "name" and coachName as "technicalTitle", so callers must pass the two
     * values in that order.
     */
    public static void queryCoachManagerList(Context context,String orgName, String coachName, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", orgName);
        params.put("technicalTitle", coachName);
        CallServer.getInstance().get(context, what_query_coach_manager_list, "/app/coach/findList", params, "加载中...", listener, clazz);
    }

    /**
     * Saves a coach; the "id" key is added only when id is non-empty, and the remaining fields
     * follow.
     */
    public static void createCoach(Context context,String id, String name, String technicalTitle, String headUrl, String hasCertificate,
                                  String qualificationPics, String experienceIntroduce, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();

        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        params.put("name", name);
        params.put("technicalTitle", technicalTitle);
        params.put("headUrl", headUrl);
        params.put("hasCertificate", hasCertificate);
        // A null qualificationPics becomes "", so that key always carries a string, while the
        // other fields are put as given, nulls included.
        params.put("qualificationPics", qualificationPics == null ? "" : qualificationPics);
        params.put("experienceIntroduce", experienceIntroduce);
        CallServer.getInstance().post(context, what_create_coach, "/app/coach/save", params, "加载中...", listener, clazz);
    }

    /**
     * The coach id is appended to the path, so "5" gives "/app/coach/findById/5"; the map stays
     * empty.
     */
    public static void queryCoachByID(Context context, String coachId, HttpListener<ServiceResult> listener, Class<?> clazz) {
        String url = "/app/coach/findById"+"/"+coachId;
        HashMap<String, Object> params = new HashMap<>();
        CallServer.getInstance().get(context, what_query_coach_by_id, url, params, "加载中...", listener,
                clazz);
    }

    /**
     * Deletion goes through get with the coach id under "id".
     */
    public static void deleteCoachByID(Context context, String coachId, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", coachId);
        CallServer.getInstance().get(context, what_delete_coach_by_id, "/app/coach/deleteById", params, "加载中...", listener, clazz);
    }

    /**
     * The caller builds the whole map. When normal is true the request is posted to
     * /app/user/updateUserInfo with what_update_normal_user_info; otherwise it goes to
     * /app/user/apply with what_update_user_info.
     */
    public static void updateUserInfo(Context context,Map<String, Object> params, HttpListener<ServiceResult> listener, Class<?> clazz, String hintText, boolean normal) {
        if (normal) {
            CallServer.getInstance().post(context, what_update_normal_user_info, "/app/user/updateUserInfo", params, hintText, listener, clazz);
        }else {
            CallServer.getInstance().post(context, what_update_user_info, "/app/user/apply", params, hintText, listener, clazz);
        }
    }

    /**
     * Requests one page of an organisation's coaches under the /api prefix, with orgId, page and
     * num.
     */
    public static void queryCoachsByOrgID(Context context,String orgId, int pageNo, int rows, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", orgId);
        params.put("page", pageNo);
        params.put("num", rows);
        CallServer.getInstance().get(context, what_query_coachs_by_orgid, "/api/org/findCoachByOrgId", params, "加载中...", listener, clazz);
    }

    /**
     * Fetches all coaches of a course by courseId, with no paging keys.
     */
    public static void queryCoachsByCourseID(Context context,String courseId, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        CallServer.getInstance().get(context, what_query_coachs_by_courseid, "/app/coach/findListByCourseId", params, "加载中...", listener, clazz);
    }

    /**
     * The map handed to post is whatever request.makeMapRequest() returns at this moment, so the
     * request object must be filled before the call; the hint text is empty.
     */
    public static void payForCourse(Context context, int couponId, Request request, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("hb", couponId);
        CallServer.getInstance().post(context, what_pay_for_course, "/app/courseOrder/save", request.makeMapRequest(), "", listener, clazz);
    }

    /**
     * Follows the same pattern as payForCourse: the body comes from request.makeMapRequest(),
     * posted to /app/courseOrder/PayCheck under what_pay_check with an empty hint text.
     */
    public static void payCheck(Context context, Request request, HttpListener<ServiceResult> listener, Class<?> clazz) {
        CallServer.getInstance().post(context, what_pay_check, "/app/courseOrder/PayCheck",request.makeMapRequest(), "", listener, clazz);
    }

    /**
     * The order id goes under "orderId", whereas queryOrderInfoDetail uses "id" for the same kind
     * of value.
     */
    public static void queryOrderDetail(Context context, String orderId, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        CallServer.getInstance().get(context, what_query_order_detail, "/app/courseOrder/findMyBuyCourseDetail", params, "加载中···", listener, clazz);
    }

    /**
     * Sends no parameters: an empty map is passed with get.
     */
    public static void queryMyAccountInfo(Context context, HttpListener<ServiceResult> listener, Class<?> clazz) {
        HashMap<String, Object> params = new HashMap<>();
        CallServer.getInstance().get(context, what_query_my_account_info, "/app/financeAccount/myAccount", params, "加载中···", listener, clazz);
    }

    /**
     * Also parameterless, fetching the stored bank details through get.
     */
    public static void queryWithdrawAccountInfo(Context context, HttpListener<ServiceResult> listener, Class<?> clazz) {
        HashMap<String, Object> params = new HashMap<>();
        CallServer.getInstance().get(context, what_query_withdraw_account_info, "/app/financeAccount/findBankInfo", params, "加载中···", listener, clazz);
    }

    /**
     * All seven bank fields are posted every time, nulls included, under keys that mirror the
     * parameter names, "acountName" among them; fileUrls travels as one string.
     */
    public static void updateWithdrawAccountInfo(Context context, String orgName, String acountName, String bankCard, String bankType, String fileUrls,
                                                 String openBank, String phone, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("orgName", orgName);
        params.put("acountName", acountName);
        params.put("bankCard", bankCard);
        params.put("bankType", bankType);
        params.put("fileUrls", fileUrls);
        params.put("openBank", openBank);
        params.put("phone", phone);
        CallServer.getInstance().post(context, what_update_withdraw_account_info, "/app/financeAccount/saveBankInfo", params, "", listener, clazz);
    }

    /**
     * pageNo is a String here, unlike the int page arguments elsewhere, and the page size is fixed
     * at 20 by the literal. The five filter fields are put even when null or empty.
     */
    public static void queryOrderList(Context context, String orderNum, String phoneNum, String charseName, String dateRangeStart,
                                      String dateRangeEnd, String pageNo, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("payOrderNo", orderNum);
        params.put("phone", phoneNum);
        params.put("courseName", charseName);
        params.put("buyDateBegin", dateRangeStart);
        params.put("buyDateEnd", dateRangeEnd);
        params.put("page", pageNo);
        params.put("num", 20);
        CallServer.getInstance().get(context, what_query_order_list, "/app/courseOrder/findOrderList", params, "加载中···", listener, clazz);
    }

    /**
     * The order id is sent under "id" to /app/courseOrder/findOrderDetail.
     */
    public static void queryOrderInfoDetail(Context context, String orderId,HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        CallServer.getInstance().get(context, what_query_order_info_detail, "/app/courseOrder/findOrderDetail", params, "加载中···", listener, clazz);
    }

    /**
     * Posts the feedback content and contact phone with an empty hint text.
     */
    public static void saveUserSuggest(Context context, String content, String phone,HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("phone", phone);
        CallServer.getInstance().post(context, what_save_user_suggest, "/app/suggest/save", params, "", listener, clazz);
    }

    /**
     * Fetches follow status for currentUserId, sent under the key "userId".
     */
    public static void queryUserFlowStatusById(Context context, String currentUserId ,HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", currentUserId);
        CallServer.getInstance().get(context, what_query_user_flow_status_by_id, "/app/personpage/flowStatus", params, "加载中···", listener, clazz);
    }

    /**
     * Looks up organisations by cityName through get.
     */
    public static void queryServiceByCity(Context context, String cityName, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityName", cityName);
        CallServer.getInstance().get(context, what_query_service_by_city, "/app/user/findOrgByCityName", params, "加载中···", listener, clazz);
    }

    /**
     * Sends businessId and type to /app/comment/findMyList; these two keys are the whole map.
     */
    public static void queryCommentReplyList(Context context, String orgId, String businessId, String type, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", businessId);
        params.put("type", type);
        CallServer.getInstance().get(context, what_query_comment_reply_list, "/app/comment/findMyList", params, "加载中...", listener, clazz);
    }

    /**
     * Uses the same two keys as queryCommentReplyList but a different endpoint,
     * /app/comment/findOrgList, and the same what_query_comment_reply_list code, so both responses
     * carry one code.
     */
    public static void queryCommentkechenList(Context context, String businessId, String type, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", businessId);
        params.put("type", type);
        CallServer.getInstance().get(context, what_query_comment_reply_list, "/app/comment/findOrgList", params, "加载中...", listener, clazz);
    }

    /**
     * The order id is sent under "courserOrderId"; status, reason and refuseLabel are all posted,
     * nulls included.
     */
    public static void decideRefund(Context context, int courseOrderId, String reason, String status, String refuseLabel, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("courserOrderId", courseOrderId);
        params.put("reason", reason);
        params.put("refuseLabel", refuseLabel);
        params.put("status", status);
        CallServer.getInstance().post(context, what_decide_refund, "/app/courseOrder/aduitRefund", params, "加载中···", listener, clazz);
    }

    /**
     * beginTime and endTime are sent as "dateBegin" and "dateEnd"; the two type filters are
     * forwarded unchanged.
     */
    public static void queryAccountDealList(Context context, String payType, String tradeType, String beginTime, String endTime, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("payType", payType);
        params.put("tradeType", tradeType);
        params.put("dateBegin", beginTime);
        params.put("dateEnd", endTime);
        CallServer.getInstance().get(context, what_account_deal_list, "/app/financeAccount/myAccountDetail", params, "加载中···", listener, clazz);
    }

    /**
     * The withdrawal amount is sent as a string through get, with no format check here.
     */
    public static void applyWithdraw(Context context, String amount, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        CallServer.getInstance().get(context, what_apply_withdraw, "/app/financeAccount/applyCash", params, "加载中···", listener, clazz);
    }

    /**
     * Sends an empty map and an empty hint text to /app/user/delRedis.
     */
    public static void clearUserCache(Context context, HttpListener<ServiceResult> listener, Class<?> clazz) {
        HashMap<String, Object> params = new HashMap<>();
        CallServer.getInstance().get(context, what_clear_user_cache, "/app/user/delRedis", params, "", listener, clazz);
    }

    /**
     * Fetches banner adverts from the /api prefix with no parameters and an empty hint text.
     */
    public static void queryBlogAdvert(Context context,  HttpListener<ServiceResult> listener, Class<?> clazz) {
        HashMap<String, Object> params = new HashMap<>();
        CallServer.getInstance().get(context, what_query_blog_advert, "/api/banner/findAdvertisement", params, "", listener, clazz);
    }

    /**
     * Fetches the sensitive-word list with no parameters and an empty hint text.
     */
    public static void queryBlogSensitiveWords(Context context,  HttpListener<ServiceResult> listener, Class<?> clazz) {
        HashMap<String, Object> params = new HashMap<>();
        CallServer.getInstance().get(context, what_query_blog_sensitive_words, "/app/sensitiveWord/findList", params, "", listener, clazz);
    }

    /**
     * Forwards flag unchanged to /app/user/updown through get.
     */
    public static void upOrDownOrg(Context context, String flag, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("flag", flag);
        CallServer.getInstance().get(context, what_up_or_down_org, "/app/user/updown", params, "加载中···", listener, clazz);
    }

    /**
     * Posts a map built by the caller to /api/userInfo/save, with "上传中···" as the hint text.
     */
    public static void upUserInfo(Context context,Map<String, Object> params, HttpListener<ServiceResult> listener, Class<?> clazz) {
        CallServer.getInstance().post(context, what_up_user_info, "/api/userInfo/save", params, "上传中···", listener, clazz);
    }

    /**
     * The id is appended to the path, and null is passed as the parameter map, where the other
     * path lookups pass an empty one.
     */
    public static void getUserInfo(Context context, String userInfoId, HttpListener<ServiceResult> listener, Class<?> clazz) {
        String url = "/api/userInfo/findById"+"/"+userInfoId;
        CallServer.getInstance().get(context, what_get_user_info, url, null, "加载中···", listener, clazz);
    }

}
