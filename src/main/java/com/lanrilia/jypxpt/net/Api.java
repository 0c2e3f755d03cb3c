/*
 * Builds the parameter maps and paths for the app's server endpoints and hands each request to
 * CallServer.getInstance().get or post. Every call also passes a request-code constant, an
 * optional status text, an HttpListener<ServiceResult> for the reply and a Class<?> that is handed
 * on unchanged. Most methods fill a fresh HashMap. Some put ids straight into the path, and some
 * take their map from a Request via makeMapRequest(). Nothing is kept between calls. The only
 * outside state read is the selected-county preference (SP_SELECT_COUNTY) and the latitude and
 * longitude held by AppConfig, which are read again on each call. Optional filters are usually
 * left out of the map when they hold 0, -1 or an empty string, so the server never sees those
 * keys.
 */
package com.lanrilia.jypxpt.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belnorex.base.request.Request;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.from.CourseForm;
import com.lanrilia.jypxpt.entity.from.CourseOrgSerForm;
import com.lanrilia.jypxpt.entity.from.RewardForm;
import com.lanrilia.jypxpt.utils.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state: every field is a static final request code and every method is static,
 * so callers use Api.method(...) directly.
 */
public class Api {

    /**
     * The codes 4096 to 4100 sit apart from the small what_ codes below. The code deposit is
     * passed by four methods (hexiao, findOrderDetailByNum, getDeposit, deposit), so that number
     * alone cannot tell those four requests apart.
     */
    private static final int changePrice = 4098;
    private static final int setPayPwd = 4097;
    private static final int lable = 4096;
    private static final int rePay = 4099;
    private static final int deposit = 4100;

    //申请
    private static final int what_apply = 1;
    //首页的第一个 贴坐机构列表接口  what 为 2
    private static final int what_findorglist = 2;
    /**
     * This is the only public code, so it is the only one that code outside this class can compare
     * against the request code.
     */
    public static final int what_login = 3;
    private static final int what_register = 4;
    private static final int what_resetpwd = 5;
    private static final int what_findbanner = 6;
    private static final int what_findtype = 7;
    private static final int what_findchildtype = 8;
    private static final int what_findrewardlist = 9;
    private static final int what_savereward = 16;
    private static final int what_findrewardbyid = 17;
    private static final int what_findcourselist = 18;
    private static final int what_findmycourselist = 19;
    private static final int what_findcoursebyid = 20;
    private static final int what_findalltype = 22;
    private static final int what_getcode = 23;
    private static final int what_findrecommendcourselist = 24;
    private static final int what_findcourseorglist = 25;
    private static final int what_findorgdetail = 32;
    private static final int what_applyreceive = 33;
    private static final int what_findcommentlist = 34;
    private static final int what_findmycreatecourselist = 35;
    private static final int what_savecourse = 36;
    private static final int what_handlebypubilshuser = 37;
    private static final int what_handlebyreceiveuser = 38;
    private static final int what_findmybuycourselist = 39;
    private static final int what_thirdloin = 40;
    private static final int what_bindphone = 41;
    private static final int what_findsimilarcourselist = 48;
    private static final int what_findsimilarorgs = 49;
    private static final int what_findcoursebyorgid = 50;
    private static final int what_collectsave = 51;
    private static final int what_findmycollectbyid = 52;
    private static final int what_findmyrewarddetail = 53;
    private static final int what_selectapplyperson = 54;
    private static final int what_addrewardcomment = 55;
    private static final int what_updatecoursesatus = 56;
    private static final int what_findcoachbycoachids = 57;
    private static final int what_findcollectorglist = 68;
    /**
     * 立即预约
     */
    private static final int course_appointment = 70;
    /**
     * 预约课程
     */
    private static final int course_findAssembleById = 71;
    /**
     * 附近推荐机构
     * */
    private static final int find_recommend_org_list = 72;
    /**
     *  启动页
     * */
    private static final int find_satart_page = 73;
    /**
     * 领取红包
     * */
    private static final int hb_receive = 80;
    /**
     * 更新APP接口
     */
    private static final int what_update_app = 69;
    /*课程订单相关接口*/

    private static final int applycourseorderblanking = 64;
    private static final int applycourseorderrefund = 65;

    private static final int what_findcommentbyorgid = 66;
    private static final int what_findcommentlabellist = 67;


    //申请
    public static void apply(Context context, String account, String password, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // grant_type is always the fixed value "password", whatever the caller passes; only
        // loginName and password come from the arguments.
        params.put("grant_type", "password");
        params.put("loginName", account);
        params.put("password", password);
        CallServer.getInstance().post(context, what_apply, "/app/user/apply", params, "正在申请", listener, clazz);
    }

    //核销订单
    public static void hexiao(Context context, String orderId, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // Sends the order id as a GET parameter under the shared deposit code rather than a code
        // of its own.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        CallServer.getInstance().get(context, deposit, "/app/courseOrder/hexiao", params, "处理中，请稍等...", listener, clazz);
    }

    //按订单号查询订单详情
    public static void findOrderDetailByNum(Context context, String orderNum, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // Same request code and status text as hexiao; only the path and the orderNum key differ.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNum", orderNum);
        CallServer.getInstance().get(context, deposit, "/app/courseOrder/findOrderDetailByNum", params, "处理中，请稍等...", listener, clazz);
    }

    public static void getDeposit(Context context, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // Posts an empty map rather than null, unlike findType and findAllType, which pass null.
        HashMap<String, Object> params = new HashMap<>();
        CallServer.getInstance().post(context, deposit, "/app/user/getDeposit", params, "处理中，请稍等...", listener, clazz);
    }

    public static void deposit(Context context, String upPwd,int payType, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // The key here is camel-case payPwd, while setPayPwd and rePay send lowercase paypwd. Each
        // endpoint expects its own spelling, so do not unify them.
        params.put("payPwd", upPwd);
        params.put("payType", payType);
        CallServer.getInstance().post(context, deposit, "/app/user/deposit", params, "处理中，请稍等...", listener, clazz);
    }

    //订单重新支付
    public static void rePay(Context context,String orderId,int payFlag,int payType,String payPwd, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // The argument names and the keys cross over. payFlag is sent as payType and payType is
        // sent as payType2. For example, rePay(ctx, "9", 1, 2, pwd, ...) sends payType=1 and
        // payType2=2.
        params.put("payType", payFlag);
        params.put("payType2", payType);
        params.put("paypwd", payPwd);
        CallServer.getInstance().post(context, rePay, "/app/courseOrder/OrderRepeatPay", params, "处理中，请稍等...", listener, clazz);
    }


    //修改订单价格
    public static void changePrice(Context context,String orderId,String price, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // The price goes out as the caller's String unchanged. This is a GET, so no parsing or
        // formatting happens here.
        params.put("price", price);
        CallServer.getInstance().get(context, changePrice, "/app/courseOrder/changePrice", params, "正在提交", listener, clazz);
    }

    //设置支付密码
    public static void setPayPwd(Context context,String upPwd,String phone, String code, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // The new payment password is sent with the phone and verification code in one POST, so
        // the server can check the code and set the password in a single request.
        params.put("paypwd", upPwd);
        params.put("phone", phone);
        params.put("verificationCode", code);
        CallServer.getInstance().post(context, setPayPwd, "/app/user/updatePayPwd", params, "正在提交", listener, clazz);
    }

    /**
     * 登录
     */
    public static void login(Context context, String phone, String pwd, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginName", phone);
        params.put("password", pwd);
        // Uses the public what_login code, the only code here that classes elsewhere can match
        // against.
        CallServer.getInstance().post(context, what_login, "/app/user/login", params, "正在登录", listener, clazz);
    }

    /**
     * 注册
     */
    public static void register(Context context, String account, String pwd, String code, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", account);
        params.put("password", pwd);
        // The phone number travels under the key phone, while login sends the same kind of value
        // as loginName.
        params.put("verificationCode", code);
        CallServer.getInstance().post(context, what_register, "/app/user/register", params, "正在注册", listener, clazz);
    }

    /**
     * 忘记密码
     */
    public static void resetPwd(Context context, String account, String password, String rePassword, String code, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", account);
        params.put("password", password);
        // Both password and repeatPassword are sent as given; this method does not compare them.
        params.put("repeatPassword", rePassword);
        params.put("verificationCode", code);
        CallServer.getInstance().post(context, what_resetpwd, "/app/user/resetPwd", params, "正在修改密码", listener, clazz);
    }

    /**
     * 获取首页轮播图（1 为首页）
     */
    public static void findBanner(Context context, int type, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        // The city comes from preferences with an empty default. It is added only when non-empty,
        // so a user who never picked a county gets banners with no city filter.
        String cityName = PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_SELECT_COUNTY, "");
        if (!TextUtils.isEmpty(cityName)) {
            params.put("city", cityName);
        }
        CallServer.getInstance().get(context, what_findbanner, "/api/banner/findBanner", params, null, listener, clazz);
    }

    //（首页课程，机构，创建的悬赏等模块 ）
    public static void findOrgList(Context context,
                                   int businessType,
                                   int type,
                                   int typeChildId,
                                   int weekDay,
                                   HttpListener<ServiceResult> listener,
                                   Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // Unlike most list calls, aiType, type and childType are always sent, even when they are
        // 0.
        params.put("aiType", businessType);//1 伴你学，2 伴你练，3伴你行
        params.put("type", type);// 1综合，2课内，3课外
        params.put("childType", typeChildId);// 小分类id
        // The argument named weekDay is what gets sent as hasCoupon; callers must pass the coupon
        // flag in this position.
        params.put("hasCoupon", weekDay);

        CallServer.getInstance().get(context, what_findorglist, "/app/user/findOrgList", params, null, listener, clazz);
    }

    //查找一级分类
    public static void findType(Context context, int id, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // The id is appended to the path and no parameter map is passed. For example, id 3
        // requests "/api/category/findType/3".
        String path = "/api/category/findType/" + id;
        CallServer.getInstance().get(context, what_findtype, path, null, null, listener, clazz);
    }

    //查找二级分类
    public static void findChildType(Context context, int id, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // Same path scheme as findType, under findChildType; id 3 gives
        // "/api/category/findChildType/3".
        String path = "/api/category/findChildType/" + id;
        CallServer.getInstance().get(context, what_findchildtype, path, null, null, listener, clazz);
    }

    /**
     * 悬赏列表 0 全部 1搜索 2我发布 3收藏 4我接受
     */
    public static void findRewardList(Context context, int searchType, String theme,
                                      int rewardAmountMin, int rewardAmountMax, int type,
                                      int childType, int payStatus, int collectFlag, int page,
                                      HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // A county stored in preferences narrows the list by city; when none is stored, the key is
        // left out entirely.
        String cityName = PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_SELECT_COUNTY, "");
        if (!TextUtils.isEmpty(cityName)) {
            params.put("city", cityName);
        }
        // The key is spelled serarchType, and it is always sent, so searchType 0 reaches the
        // server as 0.
        params.put("serarchType", searchType);
        if (!TextUtils.isEmpty(theme)) {
            params.put("theme", theme);
        }
        // A zero bound means no bound. For example, min 0 and max 500 send only
        // rewardAmountMax=500.
        if (rewardAmountMin != 0) {
            params.put("rewardAmountMin", rewardAmountMin);
        }
        if (rewardAmountMax != 0) {
            params.put("rewardAmountMax", rewardAmountMax);
        }
        if (type != 0) {
            params.put("type", type);
        }
        if (childType != 0) {
            params.put("childType", childType);
        }
        // payStatus uses -1 as its leave-out value rather than 0, so a payStatus of 0 is still
        // sent.
        if (payStatus != -1) {
            params.put("payStatus", payStatus);
        }
        params.put("collectFlag", collectFlag);
        params.put("page", page);
        // The page size is fixed at 20 here and in every other paged call in this class.
        params.put("num", 20);
        CallServer.getInstance().get(context, what_findrewardlist, "/app/reward/findList", params, null, listener, clazz);
    }

    public static void saveReward(Context context, RewardForm form, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // A form whose id is 0 is sent without an id key; any non-zero id is included with the
        // other fields.
        if (form.getId() != 0) {
            params.put("id", form.getId());
        }
        params.put("address", form.getAddress());
        params.put("childType", form.getChildType());
        // pics is sent only when non-empty. The other text fields are put in even when empty or
        // null.
        if (!TextUtils.isEmpty(form.getPics())) {
            params.put("pics", form.getPics());
        }
        params.put("rewardAmount", form.getRewardAmount());
        params.put("taskContent", form.getTaskContent());
        params.put("taskStatus", form.getTaskStatus());
        params.put("taskTarget", form.getTaskTarget());
        params.put("theme", form.getTheme());
        params.put("type", form.getType());
        params.put("validityDay", form.getValidityDay());
        params.put("payFlag", form.getPayFlag());
        // payType is added only when payFlag is 1; with any other payFlag only the flag itself is
        // sent.
        if (form.getPayFlag() == 1) {
            params.put("payType", form.getPayType());//支付宝 微信
        }
        CallServer.getInstance().post(context, what_savereward, "/app/reward/save", params, "正在保存", listener, clazz);
    }

    public static void findMyRewardDetail(Context context, int id,
                                          HttpListener<ServiceResult> listener, Class<?> clazz) {
        // The reward id goes into the path, and the map argument is null.
        String path = "/app/reward/findMyRewardDetail/" + id;
        CallServer.getInstance().get(context, what_findmyrewarddetail, path, null, "正在获取详情", listener, clazz);
    }

    //找课程帮手（课程）搜索
    public static void findCourseList(Context context, int courseType, int typeId, int childTypeId, int week, int weekDay, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        CallServer.getInstance().get(context, what_findcourselist, "/app/course/findCourseList", params, null, listener, clazz);
    }

    //我参与的课程/参与的伴约体（课程）列表
    public static void findMyCourseList(Context context, String name, int typeId, int childTypeId, int week, HttpListener<ServiceResult> listener, Class<?> clazz) {
        HashMap<String, Object> params = new HashMap<>();
        CallServer.getInstance().get(context, what_findmycourselist, "/app/course/findList", params, null, listener, clazz);
    }

    public static void findCourseById(Context context, int id, int type, int orderId, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // The query string is built into the path by hand because the map argument is null. For
        // example, id 12 and type 1 give "/app/course/findById/12?detailType=1".
        String path = "/app/course/findById/" + id + "?detailType=" + type;
        // orderId 0 means no order. With orderId 5 the path above becomes
        // "/app/course/findById/12?detailType=1&courseOrderId=5".
        if (orderId != 0) {
            path += "&courseOrderId=" + orderId;
        }
        CallServer.getInstance().get(context, what_findcoursebyid, path, null, "正在获取详情", listener, clazz);
    }

    public static void findAllType(Context context, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // Takes no arguments beyond the callbacks and passes null for both the parameters and the
        // status text.
        CallServer.getInstance().get(context, what_findalltype, "/api/category/findAllType", null, null, listener, clazz);
    }

    public static void getCode(Context context, String phone, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // Passes null as the status text, unlike most calls that change data, which pass a text.
        CallServer.getInstance().get(context, what_getcode, "/app/user/getCode", params, null, listener, clazz);
    }

    public static void findRecommendCourseList(Context context, int page, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("num", 20);
        String cityName = PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_SELECT_COUNTY, "");
        if (!TextUtils.isEmpty(cityName)) {
            // The city key here is lowercase cityname, while findBanner and findRewardList use
            // city and the org lists use cityName. Each key matches what its own endpoint reads.
            params.put("cityname", cityName);
        }
        // Coordinates are always sent, read from AppConfig at the moment of the call.
        params.put("lat", AppConfig.getInstance().getLat());
        params.put("lng", AppConfig.getInstance().getLng());
        CallServer.getInstance().get(context, what_findrecommendcourselist, "/app/course/findRecommendCourseList", params, null, listener, clazz);
    }


    public static void findCourseNearOrgList(Context context, CourseOrgSerForm form, int page, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // name is put in unconditionally, even when it is empty or null. The fields after it are
        // only sent when non-zero.
        params.put("name", form.getName());
        if (form.getBusinessType() != 0) {
            params.put("businessType", form.getBusinessType());//业务分类：1 宜悦课堂 2 宜悦比赛 3 宜悦活动
        }
        if (form.getAiType() != 0) {
            params.put("aiType", form.getAiType());//1 伴你学 2 伴你练 3 伴你行
        }
        String cityName = PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_SELECT_COUNTY, "");
        if (!TextUtils.isEmpty(cityName)) {
            params.put("cityName", cityName);
        }
        // collectFlag is always sent, so 0 is passed through instead of being dropped like the
        // other zero filters.
        params.put("collectFlag", form.getCollectFlag());//是否查询收藏 :0不查看，1收藏，（1 收藏 0 未收藏，该值预留，相同情况会被替换）
        if (form.getType() != 0) {
            params.put("type", form.getType());//1 历史名人推荐的 组队课堂
        }
        if (form.getChildType() != 0) {
            params.put("childType", form.getChildType());
        }
        if (form.getLineFlag() != 0) {
            params.put("lineFlag", form.getLineFlag());//是否在线排课 1在线 2不在线
        }
        if (form.getHasCoupon() != 0) {
            params.put("hasCoupon", form.getHasCoupon());//是否有优惠券 1是 2否
        }
        if (form.getHasCoach() != 0) {
            params.put("hasCoach", form.getHasCoach());
        }
        params.put("page", page);
        params.put("num", 20);
        params.put("lng", AppConfig.getInstance().getLng());
        params.put("lat", AppConfig.getInstance().getLat());
        // A GET to the org endpoint. It shares the what_findcourseorglist code with
        // findCourseOrgList and with the Request-based overload below.
        CallServer.getInstance().get(context, what_findcourseorglist, "/api/org/findNearOrgList", params, null, listener, clazz);
    }

    public static void findCollectOrgList(Context context, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // Both the parameters and the status text are null; the server decides which collected
        // orgs to return.
        CallServer.getInstance().get(context, what_findcollectorglist, "/api/org/findCollectOrgList", null, null, listener, clazz);
    }

    public static void findCourseOrgList(Context context, CourseOrgSerForm form, int page, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // The map is built exactly as in findCourseNearOrgList. A change to one filter rule
        // usually needs the same change in both methods.
        params.put("name", form.getName());
        if (form.getBusinessType() != 0) {
            params.put("businessType", form.getBusinessType());//业务分类：1 宜悦课堂 2 宜悦比赛 3 宜悦活动
        }
        if (form.getAiType() != 0) {
            params.put("aiType", form.getAiType());//1 伴你学 2 伴你练 3 伴你行
        }
        String cityName = PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_SELECT_COUNTY, "");
        if (!TextUtils.isEmpty(cityName)) {
            params.put("cityName", cityName);
        }
        params.put("collectFlag", form.getCollectFlag());//是否查询收藏 :0不查看，1收藏，（1 收藏 0 未收藏，该值预留，相同情况会被替换）
        if (form.getType() != 0) {
            params.put("type", form.getType());//1 历史名人推荐的 组队课堂
        }
        if (form.getChildType() != 0) {
            params.put("childType", form.getChildType());
        }
        if (form.getLineFlag() != 0) {
            params.put("lineFlag", form.getLineFlag());//是否在线排课 1在线 2不在线
        }
        if (form.getHasCoupon() != 0) {
            params.put("hasCoupon", form.getHasCoupon());//是否有优惠券 1是 2否
        }
        if (form.getHasCoach() != 0) {
            params.put("hasCoach", form.getHasCoach());
        }
        params.put("page", page);
        params.put("num", 20);
        params.put("lng", AppConfig.getInstance().getLng());
        params.put("lat", AppConfig.getInstance().getLat());
        // Unlike its twin, this POSTs to the course endpoint, yet it uses the same request code
        // 25.
        CallServer.getInstance().post(context, what_findcourseorglist, "/app/course/findCourseOrgList", params, null, listener, clazz);
    }

    public static void findOrgDetail(Context context, int id, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Writes the requested org id to the error log on every call before the request is sent.
        Log.e("_________-", "findOrgDetail:__________ " + id);
        CallServer.getInstance().get(context, what_findorgdetail, "/api/org/findOrgDetail", params, "正在获取详情", listener, clazz);
    }

    //申请领取
    public static void applyReceive(Context context, int id, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // The reward id is carried in the path, and no map is passed.
        String path = "/app/reward/applyReceive/" + id;
        CallServer.getInstance().get(context, what_applyreceive, path, null, "正在申请", listener, clazz);
    }

    /**
     * 商品评价列表
     *
     * @param businessId 业务id
     * @param type       评价类型
     * @param page       页码
     */
    public static void findCommentList(Context context, int businessId, int type, int page, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", businessId);//业务id
        params.put("type", type);//3 课程评价 4 机构评价 5 教练评级
        params.put("page", page);
        // The business id and type pick whose comments are listed. page is passed as given, and 20
        // comments are asked for per page.
        params.put("num", 20);
        CallServer.getInstance().get(context, what_findcommentlist, "/app/comment/findList", params, null, listener, clazz);
    }

    public static void findMyCreateCourseList(Context context, int coursetype, String name, int typeId, int childTypeId, int week, int status, int page, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // Here the name is sent as courseName, while findMyBuyCourseList sends it as name.
        if (!TextUtils.isEmpty(name)) {
            params.put("courseName", name);
        }
        if (typeId != 0) {
            params.put("type", typeId);
        }
        if (childTypeId != 0) {
            params.put("childType", childTypeId);
        }
        // The argument named week is sent as hasCoach, and -1 means leave it out. For example,
        // week 0 sends hasCoach=0, while week -1 sends nothing.
        if (week != -1) {
            params.put("hasCoach", week);
        }
        // status is sent as lineFlag only when non-zero.
        if (status != 0) {
            params.put("lineFlag", status);
        }
        // courseType is always sent; it is not dropped when it is 0.
        params.put("courseType", coursetype);//课程类型 ： 1 课程 2 预约
        params.put("page", page);
        params.put("num", 20);
        CallServer.getInstance().get(context, what_findmycreatecourselist, "/app/course/findMyCreateCourseList", params, null, listener, clazz);
    }

    public static void findMyBuyCourseList(Context context, String name, int typeId, int childTypeId, int week, int status, int page, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (typeId != 0) {
            params.put("type", typeId);
        }
        if (childTypeId != 0) {
            params.put("childType", childTypeId);
        }
        // As in findMyCreateCourseList, week becomes hasCoach and is skipped only at -1.
        if (week != -1) {
            params.put("hasCoach", week);
        }
        params.put("page", page);
        params.put("num", 20);
        CallServer.getInstance().get(context, what_findmybuycourselist, "/app/courseOrder/findMyBuyCourseList", params, null, listener, clazz);
    }

    public static void saveCourse(Context context, CourseForm form, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // The whole map comes from the form's object2Map(); no keys are added or filtered here.
        Map<String, Object> params = form.object2Map();
        CallServer.getInstance().post(context, what_savecourse,
                "/app/course/save", params, "正在保存", listener, clazz);
    }

    public static void handleByPubilshUser(Context context, int type, String content, String imgs, int rewardId, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // handleStatus is always sent. The text, pictures and reward id are optional and are
        // dropped when empty or 0.
        params.put("handleStatus", type);//处理状态 1 待支付，待验收 2 超时 3 完成
        if (!TextUtils.isEmpty(content)) {
            params.put("describe", content);
        }
        if (!TextUtils.isEmpty(imgs)) {
            params.put("pics", imgs);//图片以逗号分割
        }
        // A rewardId of 0 is left out of the request instead of being sent as 0.
        if (rewardId != 0) {
            params.put("rewardId", rewardId);//悬赏id
        }
        CallServer.getInstance().post(context, what_handlebypubilshuser, "/app/reward/handleByPubilshUser", params, "正在处理", listener, clazz);
    }

    /**
     * Built exactly like handleByPubilshUser, apart from its endpoint, its request code and the
     * status values its caller passes.
     */
    public static void handleByReceiveUser(Context context, int type, String content, String imgs, int rewardId, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("handleStatus", type);//处理状态 0 未接受 1接受 2 申请中
        if (!TextUtils.isEmpty(content)) {
            params.put("describe", content);
        }
        if (!TextUtils.isEmpty(imgs)) {
            params.put("pics", imgs);//图片以逗号分割
        }
        if (rewardId != 0) {
            params.put("rewardId", rewardId);//悬赏id
        }
        CallServer.getInstance().post(context, what_handlebyreceiveuser, "/app/reward/handleByReceiveUser", params, "正在处理", listener, clazz);
    }

    public static void thirdLoin(Context context, String headPic, String nickName, String openId, int type, String unionid, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // headPic, nickName and openId are put in even when null. Only unionId is checked for
        // emptiness.
        params.put("headPic", headPic);
        params.put("nickName", nickName);
        params.put("openId", openId);
        params.put("type", type);//登录方式: 1 微信 2 qq 3 微博 4 淘宝
        if (!TextUtils.isEmpty(unionid)) {
            params.put("unionId", unionid);
        }
        CallServer.getInstance().post(context, what_thirdloin, "/app/user/thirdLoin", params, "正在登录", listener, clazz);
    }

    public static void bindPhone(Context context, int id, String phone, String code, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // The user id is posted with the phone and code in one request.
        params.put("id", id);
        params.put("phone", phone);
        params.put("verificationCode", code);
        CallServer.getInstance().post(context, what_bindphone, "/app/user/bindPhone", params, "正在绑定", listener, clazz);
    }

    public static void findSimilarCourseList(Context context, int businessId, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // The argument named businessId is sent under the key id.
        params.put("id", businessId);
        CallServer.getInstance().get(context, what_findsimilarcourselist, "/app/course/findSimilarCourseList", params, null, listener, clazz);
    }

    public static void findSimilarOrgs(Context context, int businessId, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // As in findSimilarCourseList, the caller's id goes out under the key id.
        params.put("id", businessId);
        CallServer.getInstance().get(context, what_findsimilarorgs, "/api/org/findSimilarOrgs", params, null, listener, clazz);
    }

    public static void findCourseByOrgId(Context context, int id, int week, int status, int page, int isAssemble, int isTrain, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", id);
        // week is sent as hasCoach unless it is -1, and status as lineFlag unless it is 0.
        if (week != -1) {
            params.put("hasCoach", week);//是否有教练，0教练排课，1教练不排课，2自主练习
        }
        if (status != 0) {
            params.put("lineFlag", status);
        }
        params.put("page", page);
        params.put("num", 20);
        // isAssemble is always sent. isTrain always goes out as courseType, so 0 is sent too.
        params.put("isAssemble", isAssemble);//1 组队 0 不是
        params.put("courseType", isTrain);//2 训练营
        // Logs the filter values at error level before each request.
        Log.e(week + "__hasCoach---lineFlag__" + status, isAssemble + "__isAssemble" + "findCourseByOrgId: _________courseType__" + isTrain);
        CallServer.getInstance().get(context, what_findcoursebyorgid, "/api/org/findCourseByOrgId", params, null, listener, clazz);
    }

    public static void findMyCollectById(Context context, int id, int type, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // Both values go into the path. For example, id 7 and type 3 give
        // "/app/myCollect/findById/7/3".
        String path = "/app/myCollect/findById/" + id + "/" + type;
        CallServer.getInstance().get(context, what_findmycollectbyid, path, null, null, listener, clazz);
    }

    //收藏一个商品
    public static void collectSave(Context context, int businessId, int operation, int id, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // The operation argument is sent as handleType and the argument named id as type. The
        // business being collected is sent as businessId.
        params.put("businessId", businessId);
        params.put("handleType", operation);
        params.put("type", id);
        CallServer.getInstance().post(context, what_collectsave, "/app/myCollect/save", params, "正在处理", listener, clazz);
    }

    //选择一个抢单者
    public static void selectApplyPerson(Context context, int id, int rewardId, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // The chosen applicant's id is sent as applyPersonId, together with the reward it applies
        // to.
        params.put("applyPersonId", id);
        params.put("rewardId", rewardId);
        CallServer.getInstance().post(context, what_selectapplyperson, "//app/reward/selectApplyPerson", params, "正在处理", listener, clazz);
    }

    //添加评论
    public static void addRewardComment(Context context, int businessId, String content, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", businessId);
        // The type is fixed at 2, so this method only creates comments of that single type.
        params.put("type", 2);//评论类型： 3 课程评价 4 机构评价 1 7 8 训练营评价 1 5 教练评价 1 6 悬赏评价 2
        params.put("content", content);
        CallServer.getInstance().post(context, what_addrewardcomment, "/app/comment/save", params, "提交中...", listener, clazz);
    }

    //取消上架下架课程
    public static void updateCourseSatus(Context context, int id, int status, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The id and status are posted as given, with no check of the value here.
        params.put("status", status);//状态：0，启用 1停用
        CallServer.getInstance().post(context, what_updatecoursesatus, "/app/course/updateSatus", params, "处理中，请稍等...", listener, clazz);
    }


    public static void findCoachByCoachIds(Context context, String ids, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // The ids arrive as one string and are sent unchanged; the caller must already have joined
        // them.
        params.put("coachIds", ids);
        CallServer.getInstance().get(context, what_findcoachbycoachids, "/app/coach/findListByCoachIds", params, null, listener, clazz);
    }

    /**
     * 获取标签
     */
    public static void getLable(Context context, int type, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);//1：机构&个人订单评论标签 2：教练订单评论标签 3 为机构iso证书列表 4 平台入驻机构 5 个人入驻申请
        // Sent under the lable code (4096), separate from what_findcommentlabellist, which
        // findCommentLabelList uses.
        CallServer.getInstance().get(context, lable, "/app/comment/findLabelList", params, "", listener, clazz);
    }

    public static void applyCourseOrderBlanking(Context context, String label, int courseOrderId, String desc, String pics, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // All four values are put in without empty checks, and the order id key is spelled
        // courserOrderId.
        params.put("blankingLabel", label);
        params.put("courserOrderId", courseOrderId);
        params.put("describe", desc);
        params.put("pics", pics);
        CallServer.getInstance().post(context, applycourseorderblanking, "/app/courseOrder/applyBlanking", params, "处理中，请稍等...", listener, clazz);
    }

    /**
     * The argument order differs from applyCourseOrderBlanking, which takes the label first; here
     * it comes last. Check call sites when editing either method.
     */
    public static void applyCourseOrderRefund(Context context, int courseOrderId, String desc, String pics, String label,
                                              HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // Uses the same courserOrderId key spelling as the blanking request.
        params.put("courserOrderId", courseOrderId);
        params.put("describe", desc);
        params.put("refundLabel", label);
        params.put("pics", pics);
        CallServer.getInstance().post(context, applycourseorderrefund, "/app/courseOrder/applyRefund", params, "处理中，请稍等...", listener, clazz);
    }

    public static void findCommentByOrgId(Context context, int orgId, int page, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // Paged by org id, with the fixed page size of 20.
        params.put("orgId", orgId);
        params.put("page", page);
        params.put("num", 20);
        CallServer.getInstance().get(context, what_findcommentbyorgid, "/api/org/findCommentByOrgId", params, null, listener, clazz);
    }

    public static void findCommentLabelList(Context context, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // Sends an empty map and takes no filter arguments.
        HashMap<String, Object> params = new HashMap<>();
        CallServer.getInstance().get(context, what_findcommentlabellist, "/app/comment/findCommentLabelList", params, null, listener, clazz);
    }

    public static void updateApp(Context context, HttpListener<ServiceResult> listener, Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        // type is fixed at 1, so every version query sends the same parameters.
        params.put("type", 1);
        CallServer.getInstance().get(context, what_update_app,
                "/app/version/queryVersion", params, "", listener, clazz);
    }

    /**
     * 立即预约
     */
    public static void courseAppointment(Context mContext, Request request, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // The Request object supplies the whole parameter map through makeMapRequest(), and this
        // is sent as a GET.
        CallServer.getInstance().get(mContext, course_appointment,
                "/app/courseAppointment/appointment", request.makeMapRequest(), "正在课程预约", listener, clazz);
    }

    /**
     * 获取预约课程
     */
    public static void findAssembleById(Context mContext, int id, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // Logs the course id at error level before the request is built.
        Log.e("____kk_____", "findAssembleById: _____________" + id);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        CallServer.getInstance().get(mContext, course_findAssembleById,
                "/app/course/findAssembleById", params, "", listener, clazz);
    }


    /**
     * 附近推荐机构接口
     */
    public static void findRecommendOrgList(Context mContext, Request request, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // Although this lists recommended orgs, the path is findRecommendCourseList under the
        // /api/org prefix.
        CallServer.getInstance().get(mContext, find_recommend_org_list,
                "/api/org/findRecommendCourseList", request.makeMapRequest(), "", listener, clazz);
    }

    /**
     * 附近机构列表，参数由请求对象生成
     */
    public static void findCourseNearOrgList(Context mContext, Request request, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // This overload is chosen when the second argument is a Request rather than a
        // CourseOrgSerForm. It hits the same path with the same code but adds no city, coordinates
        // or paging itself.
        CallServer.getInstance().get(mContext, what_findcourseorglist, "/api/org/findNearOrgList",
                request.makeMapRequest(), null, listener, clazz);
    }

    /**
     * 启动页
     *
     */
    public static void findSatartPage(Context mContext, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // No parameters are sent; both the map and the status text are null.
        CallServer.getInstance().get(mContext, find_satart_page,
                "/api/banner/findSatartPage", null, null, listener, clazz);
    }

    /**
     * 领取红包
     */
    public static void hbReceiveHB(Context mContext, Request request, HttpListener<ServiceResult> listener, Class<?> clazz) {
        // Parameters come only from the Request object; no city or location is added here.
        CallServer.getInstance().get(mContext, hb_receive,
                "/api/hb/receiveHB", request.makeMapRequest(), null, listener, clazz);
    }

}
