package com.galvarel.app;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final Integer ENV_DEVELOP = 1;
    public static final Boolean ENV_LOG = true;
    public static final Boolean ENV_SWITCH = true;
    /** 用户模块 */
    public static final Boolean USER_SWITCH = true;
    /** 社区模块 */
    public static final Boolean COMMUNITY_SWITCH = true;
    /** 第三方插件热修复 */
    public static final Boolean TINKER_DEVICE = true;
    /** 推送类型 */
    public static final Integer PUSH_TYPE = 2;
    /** IM 类型 */
    public static final Integer IM_TYPE = 2;
    /** 资讯模块 */
    public static final Boolean INFORMATION_SWITCH = true;
    /** 比分 */
    public static final Boolean SCORE_SWITCH = true;
    /** 直播模块 */
    public static final Boolean LIVE_SWITCH = true;
    /** 情报中心 */
    public static final Boolean INTELLIGENCE_SWITCH = false;
}
