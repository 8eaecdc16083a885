/*
 * Holds the app's shared constants: server endpoints, keys for intents, preferences and parsed
 * JSON maps, request codes, task type values and server return codes. Endpoint URLs are formed by
 * appending a relative path to HEAD_URL or HEAD_URL_HALL, or to SITE_URL for site pages. Many int
 * values repeat across groups, with 1 standing for several task kinds and states. Several string
 * keys also repeat, so a value means something only together with the group or map it is used
 * with.
 */
package com.alderia.cn.utils;

/**
 * Has no instance state; every field is a public static final constant.
 */
public class Constants {

	public static final String LOG_TAG = "JWBCMedia";
	public static final String GOODS_ID_KEY ="goods_id";
	public static final String USER_INFO = "user_info";
	public static final String UPDATE_ACTION = "update_action";
	/**
	 * Base for the v1 endpoints. It ends in a slash, so each endpoint appends its path without a
	 * leading slash, and unlike HEAD_URL_HALL it uses https.
	 */
	public static final String HEAD_URL = "https://www.taskhall.example/api/v1/"; //头部
	/**
	 * Base for the v2 endpoints such as BANNERS_URL and TASK_HOT_LISTS_URL; it follows the same
	 * trailing-slash rule as HEAD_URL but uses plain http.
	 */
	public static final String HEAD_URL_HALL = "http://www.taskhall.example/api/v2/";   //v2接口头部地址

	public static final String USER_SERVICE_URL = "http://www.taskhall.example/service";  //服务条款
	public static final String USER_AFQ_URL ="http://www.taskhall.example/faq";          //aFQ
	public static final String IMAGE_FILE_NAME = "faceImage.png";
	/**
	 * This is a standard charset name, so it can be passed wherever Java takes a charset by name.
	 */
	public static final String  ENCODING  = "UTF-8";  //字符编码类型
	public static final String PUSH_ID = "push_id";

  // 推送消息的key值定义
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";


	/*定义请求码*/
	public static final int  ADDRESS_CODE=1;
	public static final String  ADDRESS_KEY="address_key";
	public static final int  UPDATE_TASK_CODE=2;
	public static final int  NICK_NAME_RESULT=3;
	public static final int  INDUTRY_RESULE=4;
	public static final int  IMAGE_REQUEST_CODE=3;


	/**
	 * Values 1 to 3 for the three currency kinds. Compare them only within this group, because 1
	 * to 3 also appear in other groups.
	 */
	public static final int CASH_TYPE = 1;
	public static final int COIN_TYPE = 2;
	public static final int BILL_TYPE = 3;

	/**
	 * Industry keys: the values are plain identifiers, and the trailing comments give the label
	 * each one stands for.
	 */
	public static final String ESPN_KEY = "espn_key";   //ESPN体育爱好者
	public static final String ENGINEER_KEY = "engineer_key";  //工程师
	public static final String FINANCIAL_KEY = "financial_key";  //财经插画
	public static final String CULTURE_MEDIA_KEY = "culture_media_key"; //文化传媒
	public static final String IT_KEY ="it_key";     //IT/互联网
	public static final String TRANSPORTATION_KEY = "transportation_key"; //交通/制造
	public static final String STUDENT_KEY = "student_key";    //在校学生
	public static final String BUSINESS_SERVICE_KEY = "business_service_key";

	public static final String GET_CODE_KEY = "get_code_key";
	public static final String THRID_LOGIN="thrid_login";    //第三方登录
	public static final String BASK_TASK_KEY="bask_task_key";    //晒图任务列表点击
	public static final String INCOME_TASK_KEY = "income_task_key";   //赚钱任务的key
	public static final String TRANSMIT_TASK_KEY="trans_task_key";   //转发任务的key
	public static final String COMPLETE_TASK_KEY="complete_task_key";   //完成任务的key
	public static final String FIRST_START_APP="first_start_app";   //第一次启动应用
	public static final String START_APP ="start_app";
	public static final String HALL_NOTICE_KEY =  "hall_notice";  //任务大厅公告
	public static final String HALL_BANNER_KEY =  "hall_banner";  //任务大厅广告
	public static final String GOLD_KEY = "gold";
	public static final String RMB_KEY = "rmb";
	public static final String OPEN_RICH_KEY ="open_rich";
	public static final String CHECK_ITEM_KEY = "check_item_key";
	public static final String COMPANY_ITEM_KEY = "company_item_key";
	public static final String TASK_TYPE = "task_type";
	public static final String WECHAT_TASK ="wechat";
	public static final String WEIBO_TASK = "weibo";
	/**
	 * Ends in an underscore, so whatever is appended is joined directly after it.
	 */
	public static final String ANDROID = "android_";
	public static final int  SEND_CODE =  90000;

	/**
	 * Because HEAD_URL and the path are both constants, this is a compile-time constant that Java
	 * inlines into the classes using it. Changing HEAD_URL therefore requires recompiling those
	 * classes too.
	 */
	public static final String THIRD_LOGIN_URL = HEAD_URL+"users/medium_signin.json"; //第三方登录接口
	public static final String CURRENT_ITEM_KEY = "current_item_key";  //点击得到当前item的key

	public static final int SEND_ROLLING = 1000;
	public static final int TOAST_DURATION = 3000;                 //自定义Toast的时长
	/**
	 * Task kind values. TRANSMIT_TASK and NOMAL_TASK are both 1, and BASK_TASK equals
	 * TASK_WECHAT_INCOME at 2, so what a 1 or 2 means depends on the field it was read from.
	 */
	public static final int TRANSMIT_TASK = 1;                //转发任务常量值
	public static final int NOMAL_TASK = 1;                //普通任务常量type
	public static final int TASK_WEIBO_INCOME =1;
	public static final int TASK_WECHAT_INCOME =2;
	public static final int INVITE_TASK =3;                //邀请任务常量值
	public static final int BASK_TASK=2;                  //晒图任务常量值
	public static final int INCOME_TASK=4;               //赚钱详情任务常量值
	public static final int RECOMMEND =5;                  //推荐常量值
	public static final int TASK_TAG_NOMAL = 0;
	public static final int TASK_TAG_HOT = 1;
	public static final int TASK_TAG_HIGH = 2;
	public static final int SUCCESS =1;
	public static final int FAILED = 2;

	public static final int HAS_AUTHOR= 1;
	public static final int ITEM_REMAINDER_ZERO = 0;
	public static final int ITEM_REMAINDER_ONE = 1;
	public static final int ITEM_REMAINDER_TWO = 2;
	public static final int COUNT_DOWN = 4;
	public static final int UPLOAD_SCREENSHOT = 3;
	/**
	 * Has no trailing slash, so paths appended to it start with a slash, as INVITE_URL does;
	 * DOWN_LOAD_URL is this same string.
	 */
	public static final String SITE_URL = "http://www.taskhall.example";
	public static final String DOWN_LOAD_URL = SITE_URL;
	public static final String INVITE_URL = SITE_URL+ "/invite";
	public static final int COLOR_ORAGIN = 0xFFFFEC51;
	/**
	 * The action string is qualified with the app's package name, which keeps it distinct from
	 * actions defined elsewhere.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.alderia.cn.MESSAGE_RECEIVED_ACTION";

	/**微信和微博类型**/
	public static final int TYPE_WEIBO = 1;
	public static final int TYPE_WECHAT = 2;



	/**
	 * Keys for the stored Weibo account fields; the WX_ group below mirrors them for WeChat but
	 * has no fans entry.
	 */
	public static final String WB_TYPE = "wb_type";
	public static final String WB_NICK_NAME ="wb_nick_name";
	public static final String WB_FANS = "wb_fans";
	public static final String WB_OPEN_ID = "wb_open_id";
	public static final String WB_TOKEN = "wb_token";
	public static final String WB_LOGIN = "wb_login";
	public static final String WB_BODING = "wb_boding";           //绑定微博



	public static final String WX_TYPE = "fx_type";
	public static final String WX_NICK_NAME ="wx_nick_name";
	public static final String WX_OPEN_ID = "wx_open_id";
	public static final String WX_TOKEN = "wx_token";
	public static final String WX_LOGIN = "wx_login";
	public static final String WX_BODING = "wx_boding";    //绑定微信


	/**
	 * Both prefixes end in an underscore, so an id appended at use is joined directly after it.
	 */
	public static final String  C_S_ID = "c_s_id_";
	public static final String  C_F_ID = "c_f_id_";
	public static final String FIND_PASSWORD_CODE = HEAD_URL + "users/password_code.json";//发送验证码接口地址
	public static final String FIND_PASSWORD = HEAD_URL + "users/retrieve_password.json";// 找回密码并覆盖密码

	public static final String GET_CODE_URL = HEAD_URL + "users/phone_validate.json"; //下发验证码校检
	/**
	 * Points at the users collection itself, unlike the other user endpoints, which use paths
	 * under users/.
	 */
	public static final String REGIST_USER_URL = HEAD_URL + "users.json";
	public static final String PLATFROM_NAME = "platfrom_name";   //首次登陆平台名称
	public static final String GET_CODE_SUCCESS = "success";
	public static final String GET_CODE_ERROR = "error";

	public static final String WEIBO_FANS = "followerCount";
	public static final String THRID_MEDIA_TYPE_KEY = "media_type";
	/**
	 * The same "id" string as USER_ID_KEY and TASK_ID_KEY, so the map it is looked up in decides
	 * what it means.
	 */
	public static final String THRID_SINA_ID = "id";
	public static final String THRID_OPEN_ID_KEY = "openid";
	public static final String ORDER_STATUS_KEY = "order_status_key";  //订单状态
	public static final String ADDRESS_LISTS_URL = HEAD_URL+"addresses.json"; //地址列表
	public static final String BANNERS_URL = HEAD_URL_HALL+"banners.json"; //轮播banner列表图片地址
	public static final String BOUND_WECHAT_URL = HEAD_URL+"medium/wechat.json";   //微信绑定地址接口
	public static final String BOUND_WEIBO_URL = HEAD_URL+"medium/weibo.json";   //微博绑定地址接口
	/**
	 * TRANSMIT_TASK_LISTS_URL resolves to exactly this address, and NEW_TASK_LISTS_URL uses the
	 * same path under the v2 base.
	 */
	public static final String TASK_LISTS_URL = HEAD_URL+"ads.json";     //任务数据列表
	public static final String MALL_IMAGE_LISTS_URL = HEAD_URL+"malls/hot.json";    //商城热销商品列表
	public static final String GOODS_LISTS_URL = HEAD_URL+"malls.json";     //商城所有商品列表
	public static final String BASK_TASK_LISTS_URL = HEAD_URL+"ads/share.json";    //晒图任务数据列表
	public static final String COMPANYS_URL = HEAD_URL+"companies.json";   //公司列表数据


	public static final String REWARD_LISTS_URL = HEAD_URL_HALL+"forwards.json";     //任务大厅活动数据列表
	public static final String TRANSMIT_TASK_LISTS_URL = HEAD_URL+"ads.json";    //转发任务数据列表


	public static final String INVITED_URL = HEAD_URL+"invites.json";         //邀请列表
	public static final String LOGIN_URL = HEAD_URL + "users/signin.json";  //登录帐号
	/**
	 * Has no trailing slash, so image paths joined to it must start with one.
	 */
	public static final String IMAGE_HEAD_URL = "http://image.taskhall.example"; //图片服务器头部
	public static final String CODE_NAME = "2code.png";
	public static final String TASK_PERSON_KEY = "taskPerson";
	// JSON 请求常量值
	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";
	public static final String METHOD_PUT = "PUT";
	/**
	 * The standard HTTP header name that carries request credentials.
	 */
	public static final String AUTHORIZATION = "Authorization";

	/**
	 * 5 * 1000 gives 5000; the unit depends on the call the value is passed to.
	 */
	public static final int TIME_OUT = 5 * 1000;
	public static final int TIME_INTERVAL = 5;

	//shared preference cache
	public static final String USER_ID_KEY = "id";
	public static final String USER_NICK_NAME_KEY = "nickName";
	public static final String USER_SIGN_KEY = "sign";
	public static final String USER_ICON_KEY = "icon";
	public static final String USER_ACTIVE_KEY = "active";
	public static final String USER_MOBILE_KEY = "mobile";
	public static final String USER_VALIDATE_KEY = "validate";
	public static final String USER_COIN_NUM_KEY = "coinNum";
	public static final String USER_CASH_NUM_KEY = "cashNum";
	public static final String USER_AVATAR_KEY = "avatar";
	public static final String USER_LEVEL_KEY = "level";
	public static final String USER_STATUS_KEY = "status";
	public static final String USER_LOGIN_STATUS_KEY ="loginStatus";
	public static final String USER_BALANCE_KEY = "balance";
	public static final String USER_BIRTH_KEY = "birth";

    public static final String USER_BIG_TRADE_KEY="bigTrade";
	public static final String USER_SMALL_TRADE_KEY="smallTrade";
	public static final String USER_SEX_KEY = "sex";
    public static final String USER_BIG_COMPANY_KEY="bigCompany";
	public static final String USER_SMALL_COMPANY_KEY="smallCompany";
	//服务器端返回码
	public static final int LOGIN_PASTD =401;
	public static final int NO_PERMISS =403;
	public static final int RESOURCE_NOT_EXIST = 404;
	public static final int REQUEST_SUCCESS = 200;
	public static final int REQUEST_ERROR = 400;
	public static final int SERVER_ERROR = 500;
	public static final int NETWORK_EXCEPTION = 0;

	public static final String USER_SYSTEMS_KEY = "systems";
	public static final String USER_INVITES_KEY = "userInvite";
	public static final String USER_CHARM_KEY = "charm";
	public static final String USER_EARN_KEY = "earn";
	public static final int ACTICE_MAX = 160;
	public static final int CHARM_MAX = 150;
	public static final int EARN_MAX = 100;
	public static final String USER_SCORE_KEY = "score";
	public static final String USER_LAST_LOGIN_KEY = "last_login_time";
	/**
	 * Same string as USER_MOBILE_KEY, so both read and write the same entry.
	 */
	public static final String USER_NUMBER_KEY = "mobile";
	public static final String USER_INVITE_KEY ="invite";
	public static final String USER_INVITE_FIRST_KEY ="inviteFirst";
	public static final String USER_ICON_PATH_KEY ="iconPath";
	public static final String USER_NAME_KEY ="name";
	public static final String USER_PASSWORD_KEY ="password";
	public static final String  USER_VERSION_KEY="version";
	public static final String USER_PROVINCE_KEY="province";
	public static final String USER_CITY_KEY="city";
	public static final String USER_DEPART_KEY="depart";
	public static final String USER_COMPANY_KEY="company";
	/**
	 * Same string as GOLD_KEY.
	 */
	public static final String USER_GOLD_KEY="gold";
	public static final String USER_VERSION_CODE_KEY = "versionCode";
	//task_info  key 常量


	public static final String TASK_ID_KEY = "id";                     //任务id对应的key
	public static final String TASK_NAME_KEY = "name";                 //名称
	public static final String TASK_CURRENCY_KEY = "currency";               //货币分类
	/**
	 * setBannerInfo tests for the literal "icon" and then reads through this key, so the two must
	 * stay equal.
	 */
	public static final String TASK_ICON_KEY = "icon";                       //图片链接
	public static final String TASK_COVER_LISTS_KEY="coverLists";       //任务封面列表
	public static final String TASK_INCOME_TYPE_KEY = "type";

	public static final String TASK_VIEW_IMAGE_KEY = "viewImage";       //任务首页封面图
	public static final String TASK_WEIBO_PRICE_KEY = "weiBoPrice";     //任务转发微博的单价
	public static final String TASK_WECHAT_PRICE_KEY = "weChatPrice";   //任务转发微信的单价
	public static final String TASK_VIEW_STATUS_KEY = "viewStatus";     //任务首页状态
	public static final String TASK_TAG_KEY = "tag";                   //任务分类标签
	/**
	 * BannerFilterUtils applies an age range only when both age keys are present, and treats both
	 * bounds as inclusive.
	 */
	public static final String TASK_MIN_AGE_KEY = "minAge";            //年龄最小的值
	public static final String TASK_MAX_AGE_KEY = "maxAge";           //年龄最大的值
	/**
	 * setBannerInfo copies the end and start times into BannerInfo as strings, without parsing
	 * them.
	 */
	public static final String TASK_END_TIME_KEY = "endTime";         //任务到期时长
	public static final String TASK_START_TIME_KEY = "startTime";   //开始时间
	public static final String TASK_LOW_LIMIT_KEY = "lowLimit";     //参与任务分享条件
	public static final String TASK_UPPER_LIMIT_KEY = "upperLimit";
	public static final String TASK_PASS_IDS_KEY = "passIds";      //拿到允许参与任务的公司id
	/**
	 * BannerFilterUtils reads this as a comma-separated list of integer company ids. A missing key
	 * makes eligibilityTaskInfos return null, and an empty value means no restriction.
	 */
	public static final String TASK_COMPANY_ID_KEY = "companyId";  //公司id
	public static final String TASK_SHOW_LINK_KEY="showLink";      //参加分享任务时，在有限条件中，显示的分享链接
	public static final String TASK_WEIBO_STATUS_KEY = "weiBoStatus";              //当前任务参与用户微博进行状态
	public static final String TASK_WECHAT_STATUS_KEY = "weChatStatus";            //当前任务参与用户微信进行状态
	public static final String TASK_WEIBO_COUNT_KEY = "weiBoCount";             //任务转发微博的总数
	public static final String TASK_WECHAT_COUNT_KEY = "weChatCount";           //任务转发微信的总数
	public static final String TASK_WEIBO_DONE_KEY = "weiBoDone";                //当前任务完成的微博转发数
	public static final String TASK_WECHAT_DONE_KEY = "weChatDone";              //当前任务完成的微信转发数
	public static final String TASK_WEIBO_LINK_KEY = "weiBoUrl";               //任务新浪微博分享的地址
	public static final String TASK_WECHAT_LINK_KEY = "weChatUrl";             //任务微信分享的地址
	public static final String TASK_STATUS_KEY = "status";                   //任务发布状态   //是否下线
	/**
	 * TASK_ONLINE, TASK_OFFLINE and TASK_DOING are all 1 and TASK_COMPLETE is 2, so which meaning
	 * a 1 carries depends on the field being compared.
	 */
	public static final int TASK_ONLINE = 1;                              //上线

	public static final int TASK_COMPLETE =2;                          //任务完成
	public static final int TASK_OFFLINE = 1;                          //任务下线
	public static final int TASK_DOING = 1;                              //任务进行中
	public static final String  HISTRORY_TRANSMIT_TASK = "transmit_task"; //历史记录转发任务标志
	public static final String  HISTRORY_BASK_TASK = "bask_task";          //历史记录晒图任务标志
	public static final String  HISTRORY_INCOME_TASK = "income_task"; //历史记录赚钱任务标志

	public static final String GOODS_KEY="goods";          //商城商品key
	public static final String MALL_GOODS_KEY = "mall_goods";
	public static final String NOTICE_HOT_LISTS_URL = HEAD_URL+"notices/hot.json";       //热门公告接口地址
	public static final String ORDERS_URL =  HEAD_URL+"orders.json";        //兑换接口
	public static final int MSG_TASK_COMPLETE = 4;
	public static final String USER_BRAND_KEY = "brand";
	public static final String PUBLIC_CAUSE_KEY ="public_cause_key";        //公益活动


	/**
	 * The overdue, hot and newest task lists and the hot reward list all sit under HEAD_URL_HALL,
	 * not HEAD_URL.
	 */
	public static final String OVER_DUE_LISTS_URL = HEAD_URL_HALL+"ads/overdue.json";    //逾期任务数据列表接口地址

	public static final String TASK_HOT_LISTS_URL = HEAD_URL_HALL+"ads/hot.json";   //热门任务接口地址
	public static final String NEW_TASK_LISTS_URL = HEAD_URL_HALL+"ads.json";   //最新任务入口地址

	public static final String REWARD_HOT_URL = HEAD_URL_HALL +"forwards/hot.json";   //热门奖励列表
	public static final int TASK_BACKGROUND_NUM = 3;

	public static final String TASK_READ_COUNT_KEY = "readCount";     //独立阅读量
	public static final String TASK_PUBLIC_TYPE_KEY = "publicType";       //  最新类型
	public static final String TASK_AD_TYPE_KEY = "adType";                 //   	类型

	/**
	 * Filter keys read by BannerFilterUtils. Sex is parsed as an int and compared with the user's
	 * sex, and area is a comma list matched exactly against province or city. Trade is matched by
	 * substring against the user's big and small trade.
	 */
	public static final String TASK_SEX_KEY = "sex";
	public static final String TASK_SHARE_NAME_KEY ="shareName";
	public static final String TASK_AREA_KEY = "area";
	public static final String TASK_TRADE_KEY ="trade";

}
