/*
 * Collects shared constants: a page size, an exit action, event names, extra keys, request and
 * result codes, preference keys and search type values. AppConfig names its stored entries with
 * the SP_ keys, so changing one of those strings leaves data saved under the old text unreachable.
 * Many fields are static but not final, so any code can reassign them and every later reader sees
 * the new value; only the final ones are compile-time constants usable as switch case labels.
 */
package com.lanrilia.jypxpt.common;

/**
 * Key管理
 *
 */
public class AppKeyManager {

    /**
     * Fixed page length of 20 items for paged lists.
     */
    public static final int PAGE_SIZE = 20;

    //微信AppId
    public static String WX_APPID = "YOUR_WX_APPID";
    //微信secret
    public static String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    //QQ AppId
    public static String QQ_APPID="YOUR_QQ_APPID";

    public static final String ACTION_EXIT = "com.lanrilia.jypxpt.exit";

    /**
     * Each event value repeats its own field name, which keeps every string in this group
     * distinct.
     */
    public static final String EVENT_CITY_CHANGED_SUCCESS = "EVENT_CITY_CHANGED_SUCCESS";// 地区切换成功
    public static final String EVENT_WITHDRAW_APPLY_SUCCESS = "EVENT_WITHDRAW_APPLY_SUCCESS";// 提现申请成功
    /**
     * The SUCESS spelling is in both the field name and its value, so any code comparing against
     * the string must change along with it.
     */
    public static final String EVENT_COUPON_STATUS_UPDATE_SUCESS = "EVENT_COUPON_STATUS_UPDATE_SUCESS";// 优惠券状态更新成功
    public static final String EVENT_USER_INFO_UPDATE_SUCCESS = "EVENT_USER_INFO_UPDATE_SUCCESS";// 用户基本信息更新成功
    public static final String EVENT_WITHDRAW_ACCOUNT_INFO_UPDATE_SUCCESS = "EVENT_WITHDRAW_ACCOUNT_INFO_UPDATE_SUCCESS";// 提现账户信息更新
    public static final String EVENT_BLOG_PUBLISH_SUCESS = "EVENT_BLOG_PUBLISH_SUCESS";// 博客发布成功
    public static final String EVENT_BLOG_DEL_SUCCESS = "EVENT_BLOG_DEL_SUCCESS";// 博客删除成功
    public static final String EVENT_CREATE_COACH_SUCESS = "EVENT_CREATE_COACH_SUCESS";// 创建教练成功
    public static final String EVENT_COACH_INFO_UPDATE_SUCCESS = "EVENT_COACH_INFO_UPDATE_SUCCESS";// 教练信息更新成功
    public static final String EVENT_PAY_SUCCESS = "EVENT_PAY_SUCCESS";// 支付成功
    public static final String EVENT_PAY_FAILED = "EVENT_PAY_FAILED";// 支付失败
    public static final String EVENT_USER_FLOW_STATUS_CHANGED = "EVENT_USER_FLOW_STATUS_CHANGED";// 流量转换状态变更
    public static final String EVENT_COACH_STATUS_SUCCESS = "EVENT_COACH_STATUS_SUCCESS";


    public static final String FINISH_ACTION = "finish";
    /**
     * These keys are not final, so they are not constants and cannot serve as switch case labels.
     */
    public static String EXTRA_MOBILE = "mobile"; // 单一手机
    public static String EXTRA_VERIFY_CODE = "verify_code"; // 单一验证码
    public static String EXTRA_PASSWORD = "password"; // 单一密码
    public static String EXTRA_TYPE = "type"; // 单一类型
    public static String EXTRA_ORDER_ID = "order_id"; // 单一订单ID
    /**
     * child_type_entity and child_type are separate keys, so the entity and its id can be set
     * together without overwriting each other.
     */
    public static String EXTRA_CHILD_TYPE_ENTITY = "child_type_entity"; // 单一二级分类
    public static String EXTRA_CHILD_TYPE = "child_type"; // 单一二级分类ID
    public static String EXTRA_TITLE = "title"; // 单一标题
    public static String EXTRA_TYPE_NAME = "type_name"; // 单一分类名称
    public static String EXTRA_TYPE_ENTITY = "type_entity"; // 单一分类实体
    public static String EXTRA_COLLECT_FLAG = "collect_flag";  //收藏标识
    public static String EXTRA_DETAILTYPE = "detailtype";  //辅导时段
    public static String EXTRA_STUDY = "study";    //陪写辅导
    public static String EXTRA_LINEFLAG = "lineFlag";  //上线标志
    public static String EXTRA_REMARK = "remark"; //备注
    public static String EXTRA_CONTENT = "content";//内容
    /**
     * These hold the same text as SP_LAT and SP_LNG below but are separate fields, so reassigning
     * one does not change the other.
     */
    public static String EXTRA_LAT = "lat";//纬度
    public static String EXTRA_LNG = "lng";//经度
    public static String EXTRA_KEYWORD = "keyword";//搜索关键字
    /**
     * The stored key text is serarchType as spelled, so every place that reads this key must use
     * the same string.
     */
    public static String EXTRA_SERARCHTYPE = "serarchType";//搜索类型
    public static String EXTRA_TIME = "time";
    public static String EXTRA_EXCHANGE_UPAMOUNT = "exchange_upamount";
    public static String EXTRA_EXCHANGE_DOWNAMOUNT = "exchange_downamount";
    public static String EXTRA_EXCHANGEPERCENT= "exchangepercent";
    public static String EXTRA_AMOUNT= "amount";


    public static String EXTRA_MY_REWARD = "my_reward";   //我的悬赏入口KEY
    public static String EXTRA_ENTITY = "entity";//博客/帖子
    public static String EXTRA_ID = "id";//博客/帖子id
    public static String EXTRA_URL = "url";
    public static String EXTRA_POINT = "point";//提现点数
    public static final String COURSE_TYPE = "courseType";//课程管理分类


    /**
     * Request codes run consecutively from 1001 to 1016 so each one is distinct; a new code should
     * take 1017 to avoid a duplicate.
     */
    public static final int REQUEST_REWARD = 1001; // 悬赏
    public static final int REQUEST_MY_REWARD = 1002; // 我的悬赏
    public static final int REQUEST_REGISTER = 1003; // 注册
    public static final int REQUEST_REGISTER_RESULT = 1004; // 注册结果页
    public static final int REQUEST_STUDY = 1005; // 陪写辅导
    public static final int REQUEST_BLOG_SEARCH = 1006; // 博客搜索
    public static final int REQUEST_REWARD_DETAIL = 1007; // 悬赏详情
    public static final int REQUEST_SELECT_LOCATION_MAP = 1008; // 选择地图位置
    public static final int REQUEST_CHOICE_COACH = 1009; // 选择教练
    public static final int REQUEST_CHOICE_COUPON = 1010; // 选择优惠券
    public static final int REQUEST_BIND_MOBILE = 1011; // 绑定手机
    public static final int REQUEST_ADD_COURSE = 1012; // 添加课程
    public static final int REQUEST_EDIT_COURSE = 1013; // 编辑课程
    public static final int REQUEST_BUY_COURSE = 1014; // 购买课程
    public static final int REQUEST_SUBMIT_INFO = 1015; // 补全信息
    public static final int REQUEST_CREATE_REVIEW = 1016; // 发表评价

    /**
     * Result codes sit in the 2000 range, apart from the 1000-range request codes.
     */
    public static final int RESULT_BLOG_SEARCH_SUCCESS = 2001; // 博客搜索成功后返回


    /**
     * AppConfig uses SP_USERBEAN, SP_TOKEN, SP_MOBILE, SP_PROVINCE, SP_CITY, SP_LAT, SP_LNG and
     * SP_ADDRESS as its preference keys.
     */
    public static String SP_USER_ID = "sp_user_id";// 用户id
    public static String SP_USERBEAN = "userbean";// 用户实体
    public static String SP_TOKEN = "token";// token
    public static String SP_MOBILE = "mobile";// 手机号
    public static String SP_PROVINCE = "province";// 省
    public static String SP_CITY = "city";// 市
    /**
     * AppConfig writes lat and lng as floats, and SharedPreferences throws ClassCastException if
     * they are read back as another type such as long or string.
     */
    public static String SP_LAT = "lat";// 纬度
    public static String SP_LNG = "lng";// 经度
    public static String SP_ADDRESS = "address";// 定位地址

    //搜索类型
    public static String SEARCH_TYPE="search_type";
    /**
     * Search types are numbered 1 to 4 as mutable ints, not constants.
     */
    public static int SEARCH_TYPE_REWARD = 1;   //悬赏
    public static int SEARCH_TYPE_STUDY = 2;    //陪写
    public static int SEARCH_TYPE_MAIN = 3; //主界面
    public static int SEARCH_TYPE_COLLECT_REWARD = 4;//悬赏收藏


    public static String SP_SELECT_CITY = "select_city";
    public static String SP_SELECT_COUNTY = "select_county";

    public static String SP_USER_TYPE = "sp_user_type"; // 用户类型
    public static String SP_USER_NICKNAME = "sp_user_nickname"; // 用户昵称
    public static String SP_USER_AVATAR = "sp_user_avatar"; // 用户头像

    // 登录缓存相关
    public static String SP_USERNAME = "sp_username"; // 用户名
    /**
     * Shares its description with SP_USERNAME but is a different key, so the two hold separate
     * values.
     */
    public static String SP_LOGIN_USERNAME = "sp_login_username"; // 用户名

    //博客搜索历史
    public static String SP_BLOG_SEARCH_HISTORY = "sp_blog_search_history";
}
