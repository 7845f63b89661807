/*
 * Holds the string keys that other code uses to name app events such as match-list changes, login
 * state, IM notices and homepage refreshes. Keys built as APP_FLAG plus a suffix have values
 * starting with "ESPORT", while the others are the bare suffix. The same suffix with and without
 * the prefix therefore gives two different keys. Most values are the field name, with or without
 * the prefix, and a new key needs a value no other field uses, or the two could not be told apart
 * by value.
 */
package com.galvarel.app.base.baselib.data;

public class EventConstant {
    /**
     * Changing this changes every prefixed value below at once, since all of them are built from
     * it.
     */
    public static final String APP_FLAG = "ESPORT";

    //更新日志
    public static final String KEY_UPDATE_LOG = "KEY_UPDATE_LOG";

    /**
     * The prefix is joined with no separator, giving "ESPORTKEY_SHOW_HOME_AVOD".
     */
    public static final String KEY_SHOW_HOME_AVOD = APP_FLAG + "KEY_SHOW_HOME_AVOD";

    /**
     * 变更主tab指向
     */
    public static final String CHANGE_MAIN_TAB = APP_FLAG + "CHANGE_MAIN_TAB";
    /**
     * 比赛明细页tab点击选中
     */
    public static final String MATCH_DETAIL_PAGE_SELECT = "MATCH_DETAIL_PAGE_SELECT";

    /**
     * 比赛列表订阅推送事件
     */
    public static final String MATCH_PUSH_SCORE = "MATCH_PUSH_SCORE";

    /**
     * 比赛列表筛选条件变化
     */
    public static final String MATCH_FILTER_CHANGE = "MATCH_FILTER_CHANGE";

    /**
     * 比赛列表选择日期
     */
    public static final String MATCH_LIST_SELECT_DATE = "MATCH_LIST_SELECT_DATE";

    /**
     * 比赛列表刷新数据
     */
    public static final String MATCH_LIST_CHANGE = "MATCH_LIST_CHANGE";

    /**
     * 比赛列表滚动
     */
    public static final String MATCH_LIST_SCROLL = "MATCH_LIST_SCROLL";

    /**
     * 定时刷新比赛列表
     */
    public static final String MATCH_TIME_REFRESH = "MATCH_TIME_REFRESH";

    /**
     * Like the other MATCH_ keys, it carries no APP_FLAG prefix, so its value is exactly its name.
     */
    public static final String MATCH_MATCH_FILTER = "MATCH_MATCH_FILTER";
    /**
     * 收藏页详情
     */
    public static final String MATCH_DETAIL_ACTIVITY_LAUNCH = "MATCH_DETAIL_ACTIVITY_LAUNCH";

    /**
     * 收藏点击变化
     */
    public static final String MATCH_TAB_COLLECTION = "MATCH_TAB_COLLECTION";

    /**
     * 收藏比赛总数变化
     */
    public static final String MATCH_COLLECTION_NUM_CHANGE = "MATCH_COLLECTION_NUM_CHANGE";

    /**
     * A separate value from MATCH_COLLECTION_NUM_CHANGE above, so sending one never stands in for
     * the other.
     */
    public static final String MATCH_COLLECTION_ADD_CHANGE = "MATCH_COLLECTION_ADD_CHANGE";

    public static final String MATCH_NOTICE_CONFIG = "MATCH_NOTICE_CONFIG";

    /**
     * 定时刷新比赛方案列表 20sec
     */
    public static final String COMMON_TIMER_POST_20 = "COMMON_TIMER_POST_20";

    /**
     * 定时刷新比赛方案列表 30sec
     */
    public static final String COMMON_TIMER_POST_30 = "COMMON_TIMER_POST_30";

    /**
     * The value does not follow the name-equals-value pattern used elsewhere, so refer to this
     * field rather than a string built from its name.
     */
    public static final String KEY_SEND_ANCHOR_MSG = "KEY_LogoKEY_SEND_ANCHOR_MSG-utEvent";

    /**
     * Belongs with the two INTEGRAL_ keys below; all three are unprefixed.
     */
    public static final String INTEGRAL_COMMODITY_PAGE = "INTEGRAL_COMMODITY_PAGE";
    //积分商城--商品详情  刷新商品数量
    public static final String INTEGRAL_COMMODITY_DETAIL_REFRESH = "INTEGRAL_COMMODITY_DETAIL_REFRESH";

    public static final String INTEGRAL_EXCHANGE_SUCCESS = "INTEGRAL_EXCHANGE_SUCCESS";

    /**
     * 用户登陆成功
     */
    public static final String USER_LOGIN_SUCCESS = "USER_LOGIN_SUCCESS";

    /**
     * 用户注册成功
     */
    public static final String USER_REGISTER_SUCCESS = "USER_REGISTER_SUCCESS";

    /**
     * 退出登录
     */
    public static final String USER_LOGOUT = "USER_LOGOUT";

    /**
     * 闲置踢下线通知信息
     */
    public static final String COMPETE_KICK_OUT = "COMPETE_KICK_OUT";

    /**
     * 绑定手机号/邮箱成功
     */
    public static final String KEY_BIND_PHONE_Success = APP_FLAG + "KEY_BIND_PHONE_Success";

    /**
     * 绑定手机和邮箱结果
     */
    public static final String KEY_BIND_PHONE_EMAIL_RESULT = APP_FLAG + "KEY_BIND_PHONE_EMAIL_RESULT";
    /**
     * 绑定银行卡成功
     */
    public static final String KEY_USER_BANK_BIND_SUCCESS = APP_FLAG + "KEY_USER_BANK_BIND_SUCCESS";

    /**
     * 重置密码成功
     */
    public static final String KEY_SUCCESS_RESET_PWD = APP_FLAG + "KEY_SUCCESS_RESET_PWD";

    /**
     * 关注成功
     */
    public static final String KEY_FOLLOW_RESULT = APP_FLAG + "KEY_FOLLOW_RESULT";

    /**
     * 个人资料信息修改
     */
    public static final String KEY_Update_PersanalInfo = APP_FLAG + "KEY_Update_PersanalInfo";

    /**
     * 关注状态更新
     */
    public static final String KEY_Update_Attention = APP_FLAG + "KEY_Update_Attention";

    /**
     * im 登录成功
     */
    public static final String KEY_IMLoginCompleteObserver = "KEY_IMLoginCompleteObserver";

    /**
     * im状态变化监听
     */
    public static final String KEY_IMStatusChangeObserver = "KEY_IMStatusChangeObserver";

    /**
     * im消息监听
     */
    public static final String KEY_IMReceiveChatMessageObserver = "KEY_IMReceiveChatMessageObserver";
    /**
     * Sits among the IM observer keys, none of which carry the APP_FLAG prefix.
     */
    public static final String KEY_IMRejoinChatRoomObserver = "KEY_IMRejoinChatRoomObserver";
    /**
     * im监听：删除mqtt消息
     */
    public static final String KEY_IMDeleteMqttMessageObserver = "KEY_IMDeleteMqttMessageObserver";

    /**
     * im监听：比赛申诉
     */
    public static final String KEY_NIM_PUSH_MSG_COMPETE_APPEAL = "KEY_NIM_PUSH_MSG_COMPETE_APPEAL";

    /**
     * im监听：im聊天类型变化
     */
    public final static String KEY_NIM_PUSH_MSG_IM_CHAT_TYPE_CHANGED = "KEY_NIM_PUSH_MSG_IM_CHAT_TYPE_CHANGED";
    /**
     * 一键关注页面
     */
    public static final String KEY_PLAZA_MINE_TAB_REFRESH = APP_FLAG + "KEY_PLAZA_MINE_FOLLOWING_REFRESH";

    /**
     * Not final, unlike the keys around it. It still gets its value when the class initialises,
     * but it is not a compile-time constant. It cannot serve as a switch case label, and any code
     * may reassign it.
     */
    public static String KEY_SmartRefreshLayout_Refresh = APP_FLAG + "KEY_SmartRefreshLayout_Refresh";
    /**
     * Also not final. After the prefix, its value ends in mixed-case "finishRefrsh", so it differs
     * from the upper-case field name.
     */
    public static String KEY_SMARTREFRESHLAYOUT_FINISHREFRSH = APP_FLAG + "KEY_SMARTREFRESHLAYOUT_finishRefrsh";
    /**
     * 赛事详情主页tab筛选
     */
    public final static String KEY_SWITCH_SELECT_PLAZA_TYPE = APP_FLAG + "KEY_SWITCH_SELECT_PLAZA_TYPE";
    /**
     * 游戏类型选择：全部、DOTA等等
     */
    public final static String KEY_SWITCH_SELECT_PLAZA_SPORTS_TYPE = APP_FLAG + "KEY_SWITCH_SELECT_PLAZA_SPORTS_TYPE";
    /**
     * 选择方案类型  最新、最热、我关注的....
     */
    public final static String KEY_SWITCH_SELECT_BET_PLAN_TYPE = APP_FLAG + "KEY_SWITCH_SELECT_BET_PLAN_TYPE";

    /**
     * Follows the same prefixed pattern as the selector keys above, giving
     * "ESPORTKEY_SWITCH_SELECT_DYNAMIC_TYPE".
     */
    public final static String KEY_SWITCH_SELECT_DYNAMIC_TYPE = APP_FLAG + "KEY_SWITCH_SELECT_DYNAMIC_TYPE";

    public final static String KEY_SWITCH_SELECT_AV_TYPE = APP_FLAG + "KEY_SWITCH_SELECT_AV_TYPE";
    /**
     * 发布方案成功，刷新方案列表
     */
    public final static String KEY_PUBLISH_POST_DATA = APP_FLAG + "KEY_PUBLISH_POST_DATA";
    /**
     * 消息中心有消息提示
     */
    public final static String KEY_MESSAGE_CENTER_SHOW_DOT = APP_FLAG + "KEY_MESSAGE_CENTER_SHOW_DOT";
    /**
     * 引导页面结束，消息中心无消息提示
     */
    public final static String KEY_MESSAGE_CENTER_HIDE_DOT = APP_FLAG + "KEY_MESSAGE_CENTER_HIDE_DOT";
    /**
     * 发布竞猜后，刷新绑定当前用户赛豆数据
     */
    public final static String KEY_REFRESH_GAME_BALANCE= APP_FLAG + "KEY_REFRESH_GAME_BALANCE";
    /**
     * A distinct key from KEY_REFRESH_GAME_BALANCE just above, though both are prefixed refresh
     * keys.
     */
    public final static String KEY_REFRESH_USERINFO= APP_FLAG + "KEY_REFRESH_USERINFO";

    /**
     * KEY_HOMEPAGE_TOP is a prefix of KEY_HOMEPAGE_TOP_REFRESH's value, so only exact comparison
     * keeps the two apart.
     */
    public final static String KEY_HOMEPAGE_TOP = APP_FLAG + "KEY_HOMEPAGE_TOP";

    public final static String KEY_GUESS_LIVE_CHAT_INPUT_STATUS_CHANGED = APP_FLAG + "KEY_GUESS_LIVE_CHAT_INPUT_STATUS_CHANGED";

    /**
     * 竞猜直播间：直播，聊天，竞猜
     */
    public final static String KEY_GUESS_LIVE_BET_QUIZ_STATUS = APP_FLAG + "KEY_GUESS_LIVE_BET_QUIZ_STATUS";

    /**
     * Start and end companions to KEY_GUESS_LIVE_BET_QUIZ_STATUS above, each with its own prefixed
     * value.
     */
    public final static String KEY_GUESS_LIVE_BET_QUIZ_START = APP_FLAG + "KEY_GUESS_LIVE_BET_QUIZ_START";

    public final static String KEY_GUESS_LIVE_BET_QUIZ_END = APP_FLAG + "KEY_GUESS_LIVE_BET_QUIZ_END";

    public final static String KEY_REQUEST_WINNING_INFO = APP_FLAG + "KEY_REQUEST_WINNING_INFO";

    /**
     * The KEY_COMPETE_ keys are prefixed, whereas COMPETE_KICK_OUT earlier and
     * COMPETE_JPUSH_EVENT_KOG at the end are not.
     */
    public final static String KEY_COMPETE_MATCH_SET_CHANGE = APP_FLAG + "KEY_COMPETE_MATCH_SET_CHANGE";

    public final static String KEY_COMPETE_INFO_REFRESH = APP_FLAG + "KEY_COMPETE_INFO_REFRESH";
    public final static String KEY_COMPETE_FIGHT_ROOM_FINISH = APP_FLAG + "KEY_COMPETE_FIGHT_ROOM_FINISH";

    public final static String KEY_COMPETE_APPEAL_POST_SUCCESS = APP_FLAG + "KEY_COMPETE_APPEAL_POST_SUCCESS";

    /**
     * Like, favorite and comment-count keys for posts form a set. KEY_COMMENT_DETAIL_EVENT_LIKE
     * further down is a separate key with its own value.
     */
    public final static String KEY_POST_EVENT_LIKE = APP_FLAG + "KEY_POST_EVENT_LIKE";

    public final static String KEY_POST_EVENT_FAVORITE = APP_FLAG + "KEY_POST_EVENT_FAVORITE";
    public final static String KEY_POST_EVENT_COMMENT_COUNT = APP_FLAG + "KEY_POST_EVENT_COMMENT_COUNT";


    /**
     * Each homepage section has its own refresh key, and KEY_HOMEPAGE_FINISH_REFRESH is yet
     * another distinct value.
     */
    public final static String KEY_HOMEPAGE_TOP_REFRESH = APP_FLAG + "KEY_HOMEPAGE_TOP_REFRESH";
    public final static String KEY_HOMEPAGE_DYNAMIC_TITLE_REFRESH = APP_FLAG + "KEY_HOMEPAGE_DYNAMIC_TITLE_REFRESH";
    public final static String KEY_HOMEPAGE_DYNAMIC_REFRESH = APP_FLAG + "KEY_HOMEPAGE_DYNAMIC_REFRESH";
    public final static String KEY_HOMEPAGE_AV_TITLE_REFRESH = APP_FLAG + "KEY_HOMEPAGE_AV_TITLE_REFRESH";
    public final static String KEY_HOMEPAGE_AV_REFRESH = APP_FLAG + "KEY_HOMEPAGE_AV_REFRESH";
    public final static String KEY_HOMEPAGE_FINISH_REFRESH = APP_FLAG + "KEY_HOMEPAGE_FINISH_REFRESH";

    public final static String KEY_COMMENT_DETAIL_EVENT_LIKE = APP_FLAG + "KEY_COMMENT_DETAIL_EVENT_LIKE";
    /**
     * 用户信息过期，重新登陆，使用该广播消息处理
     */
    public static final String USER_TOKEN_INVALID = "USER_TOKEN_INVALID";

    /**
     * 用户修改个人信息成功
     */
    public static final String USER_MODIFY_NICKNAME = "USER_MODIFY_NICKNAME";

    /**
     * Companion to USER_MODIFY_NICKNAME, whose doc comment covers it too; it is unprefixed, like
     * the other USER_ keys.
     */
    public static final String USER_MODIFY_SIGN = "USER_MODIFY_SIGN";

    /**
     * 用户完成任务
     */
    public static final String USER_FINISH_INTEGRAL_TASK = "USER_FINISH_INTEGRAL_TASK";

    /**
     * 比赛顶部通用跳转:智能盘口、大屏直播、积分排名、比分
     */
    public static final String COMMON_JUMP_LIVE_HOME = "COMMON_JUMP_LIVE_HOME";
    /**
     * Like COMMON_JUMP_LIVE_HOME, each of the nine COMMON_JUMP_ keys equals its field name with no
     * prefix, so they differ only by suffix.
     */
    public static final String COMMON_JUMP_BATTLE_HOME = "COMMON_JUMP_BATTLE_HOME";
    public static final String COMMON_JUMP_INTEGRAL_HOME = "COMMON_JUMP_INTEGRAL_HOME";
    public static final String COMMON_JUMP_SCORE_HOME = "COMMON_JUMP_SCORE_HOME";
    public static final String COMMON_JUMP_DOTA = "COMMON_JUMP_DOTA";
    public static final String COMMON_JUMP_CS = "COMMON_JUMP_CS";
    public static final String COMMON_JUMP_LOL = "COMMON_JUMP_LOL";
    public static final String COMMON_JUMP_KOG = "COMMON_JUMP_KOG";
    public static final String COMMON_JUMP_ADV = "COMMON_JUMP_ADV";

    /**
     * The main-tab keys have values separate from the COMMON_JUMP_ keys, for example
     * COMMON_MAIN_TAB_LIVE versus COMMON_JUMP_LIVE_HOME.
     */
    public static final String COMMON_MAIN_TAB_LIVE = "COMMON_MAIN_TAB_LIVE";
    public static final String COMMON_MAIN_TAB_BATTLE = "COMMON_MAIN_TAB_BATTLE";
    public static final String COMMON_MAIN_TAB_INTEGRAL = "COMMON_MAIN_TAB_INTEGRAL";

    /**
     * im 通知删除本地消息
     */
    public static final String COMMON_PUSH_DELETE_MSG = "COMMON_PUSH_DELETE_MSG";

    /**
     * im 通知踢下线
     */
    public static final String COMMON_PUSH_KICK_OUT = "COMMON_PUSH_KICK_OUT";

    /**
     * Unprefixed, like the COMMON_PUSH_ keys above, so its value is exactly its name.
     */
    public static final String COMPETE_JPUSH_EVENT_KOG = "COMPETE_JPUSH_EVENT_KOG";


}
