/*
 * Maps named features to fixed string ids through static, stateless getters. Nearly all of them
 * return a literal; the two filter-Jc getters instead return whatever getJCFootBall and
 * getJCBasketBall return. The numbers are neither contiguous nor in method order: football sub-ids
 * run from 11 to 19 but its anchor id is 71, and the values jump from 79 to 229 and later reach
 * 353. Look ids up by getter name rather than by numeric range.
 */
package com.galvarel.app.base.config;

public class ConfigId {

    //欢迎界面-大图
    public static String getwelcome() {
        // This is the only id here with a leading minus sign and eight digits, unlike the short
        // positive numbers that follow; like all the rest, it is kept as text.
        return "-11800003";
    }

    //购彩:赛事
    public static String getMatch() {
        // Ids "1" to "5" cover the top-level modules returned by this getter and the next four;
        // the sport getters that follow start at "6".
        return "1";
    }

    //购彩:主播
    public static String getAnchor() {
        return "2";
    }

    //资讯
    public static String getIndex() {
        return "3";
    }

    //社区
    public static String getMaterial() {
        return "4";
    }

    //专区
    public static String getZone() {
        return "5";
    }

    //赛事-足球
    public static String getMatchFootBall() {
        return "6";
    }


    //赛事-篮球
    public static String getMatchBasketball() {
        return "7";
    }

    //赛事-网球
    public static String getMatchTennisBall() {
        return "8";
    }

    //赛事-电竞(整个模块)
    public static String getMatchEsport() {
        // Jumps from tennis "8" to "10"; no getter in this class returns "9".
        return "10";
    }

    //赛事-足球-分析
    public static String getFootballOuts() {
        // Football sub-switches take the contiguous run "11" to "19" across this getter and the
        // next eight; the football anchor switch below is "71" instead.
        return "11";
    }

    //赛事-足球-聊球
    public static String getFootballChat() {
        return "12";
    }

    //赛事-足球-斗球
    public static String getFootballBattle() {
        return "13";
    }

    //赛事-足球-指数
    public static String getFootballIndex() {
        return "14";
    }

    //赛事-足球-数据
    public static String getFootballAna() {
        return "15";
    }

    //赛事-足球-贴士
    public static String getFootballTip() {
        return "16";
    }

    //赛事-足球-资料
    public static String getFootballMaterial() {
        return "17";
    }

    //赛事-足球-视频
    public static String getFootballVideo() {
        return "18";
    }

    //赛事-足球-动画
    public static String getFootballAnim() {
        return "19";
    }

    //赛事-足球-主播
    public static String getFootballAnchor() {
        // Sits far from the football run 11 to 19, near the later tennis and baseball ids 67 to
        // 75.
        return "71";
    }

    //赛事-篮球-分析
    public static String getBasketballOuts() {
        // Basketball starts at "20", right after football's "19", but its order differs: its
        // anchor is "22" here, while football's anchor is "71".
        return "20";
    }

    //赛事-篮球-聊球
    public static String getBasketballChat() {
        return "21";
    }

    //赛事-篮球-主播
    public static String getBasketballAnchor() {
        return "22";
    }

    //赛事-篮球-斗球
    public static String getBasketballBallte() {
        return "23";
    }

    //赛事-篮球-指数
    public static String getBasketballIndex() {
        return "24";
    }

    //赛事-篮球-数据
    public static String getBasketballAna() {
        // Skips "25": index is "24" and data is "26", and no getter here returns "25".
        return "26";
    }

    //赛事-篮球-视频
    public static String getBasketballVideo() {
        return "27";
    }

    //赛事-篮球-动画
    public static String getBasketballAnim() {
        return "28";
    }

    //赛事-网球-分析
    public static String getTennisballOuts() {
        return "29";
    }

    //赛事-网球-聊球
    public static String getTennisballChat() {
        return "30";
    }

    //赛事-网球-指数
    public static String getTennisballIndex() {
        return "31";
    }

    //赛事-网球-视频
    public static String getTennisballVideo() {
        // Tennis video, animation and anchor use the later values 67, 68 and 73 rather than
        // following "31".
        return "67";
    }

    //赛事-网球-动画
    public static String getTennisballAnim() {
        return "68";
    }

    //赛事-网球-主播
    public static String getTennisballAnchor() {
        return "73";
    }

    //赛事-棒球-分析
    public static String getBaseballOuts() {
        // Baseball analysis, chat and index take "32" to "34", directly after tennis; its video,
        // animation and anchor jump to 69, 70 and 75.
        return "32";
    }

    //赛事-棒球-聊球
    public static String getBaseballChat() {
        return "33";
    }

    //赛事-棒球-指数
    public static String getBaseballIndex() {
        return "34";
    }

    //赛事-棒球-视频
    public static String getBaseballVideo() {
        return "69";
    }

    //赛事-棒球-动画
    public static String getBaseballAnim() {
        return "70";
    }

    //赛事-棒球-主播
    public static String getBaseballAnchor() {
        return "75";
    }

    //-------------------------主播模块----------------------------
    //主播-推荐
    public static String getAnchorRecommend() {
        // Anchor-module ids run from "36" to "41" for these six getters; "42" is skipped before
        // the ranking ids 43 to 46.
        return "36";
    }

    //主播-足球
    public static String getAnchorFootball() {
        return "37";
    }

    //主播-篮球
    public static String getAnchorBasketball() {
        return "38";
    }

    //主播-电竞
    public static String getAnchorEsport() {
        return "39";
    }

    //主播-网球
    public static String getAnchorTennisBall() {
        return "40";
    }

    //主播-棒球
    public static String getAnchorBaseball() {
        return "41";
    }

    //主播-足球-发球计划-方案排行
    public static String getAnchorSortFootball() {
        return "43";
    }

    //主播-篮球-发球计划-方案排行
    public static String getAnchorSortBasketball() {
        return "44";
    }

    //主播-网球-发球计划-方案排行
    public static String getAnchorSortTennisball() {
        return "45";
    }

    //主播-棒球-发球计划-方案排行
    public static String getAnchorSortBaseball() {
        return "46";
    }

    //-------------------------资讯模块----------------------------
    //资讯
    public static String getIndexInfo() {
        // Info-module ids run from "48" to "58" across this getter and the next ten; the league
        // getters after them then jump to 76 through 79.
        return "48";
    }

    //讨论
    public static String getIndexCommunity() {
        return "49";
    }

    //微视频
    public static String getIndexMicroVideo() {
        return "50";
    }

    //资讯-热门
    public static String getIndexInfoHot() {
        return "51";
    }

    //资讯-视频
    public static String getIndexInfoVideo() {
        return "52";
    }

    //资讯-原创
    public static String getIndexInfoYc() {
        return "53";
    }

    //资讯-意甲
    public static String getIndexInfoYj() {
        return "54";
    }

    //资讯-德甲
    public static String getIndexInfoDj() {
        return "55";
    }

    //资讯-法甲
    public static String getIndexInfoFj() {
        return "56";
    }

    //资讯-中超
    public static String getIndexInfoZc() {
        return "57";
    }

    //资讯-收藏
    public static String getIndexInfoCollect() {
        return "58";
    }

    //资讯-西甲
    public static String getIndexInfoXj() {
        // Although it is placed after collect "58", this returns "76"; "59" and "60" belong to the
        // community getters further down.
        return "76";
    }


    //资讯-足A
    public static String getIndexInfofGj() {
        return "77";
    }


    //资讯-篮球
    public static String getIndexInfoLq() {
        return "78";
    }


    //资讯-娱乐
    public static String getIndexInfoYl() {
        return "79";
    }




    //讨论-热门
    public static String getIndexCommunityHot() {
        // Returns "59", numerically right after info-collect "58", even though it appears after
        // the getters returning "76" to "79".
        return "59";
    }

    //讨论-关注
    public static String getIndexCommunityAttention() {
        return "60";
    }



    //-------------------------专区模块----------------------------
    //专区-资讯
    public static String getZoneInfo() {
        // Zone ids run from "62" to "66" over this getter and the next four; no getter here
        // returns "61".
        return "62";
    }

    //专区-社区
    public static String getZoneCommunity() {
        return "63";
    }

    //专区-微视频
    public static String getZoneMicro() {
        return "64";
    }

    //专区-资料
    public static String getZoneMaterial() {
        return "65";
    }

    //专区-主播
    public static String getZoneAnchor() {
        return "66";
    }

    //我的
    public static String getMineTab() {
        // Ids leap from "79" to "229" here, and every remaining getter uses the 2xx and 3xx range.
        return "229";
    }

    //资讯--精选
    public static String getIndexInfofJx() {
        return "236";
    }

    //主播-分析-足球比分数据
    public static String getAnchorDetailScoreDataBtn() {
        return "238";
    }


    //直播间聊天
    public static String getLiveRoomChatSwitchId() {
        // Returns "294" even though it sits before "245"; the related live-material switch below
        // is "293", so related chat ids are not adjacent in the file.
        return "294";
    }

    //比赛-足球-筛选
    public static String getMatchFootballFilter() {
        // Football filter ids cover "245" to "249". The lottery-sale filter delegates and so
        // returns "349", which leaves "248" unreturned by this class.
        return "245";
    }

    //比赛-足球-筛选-更换赛事类型
    public static String getMatchFootballFilterMatch() {
        return "246";
    }

    //比赛-足球-筛选-更换盘口类型
    public static String getMatchFootballFilterOdd() {
        return "247";
    }

    //比赛-足球-筛选-竞彩销售赛事
    public static String getMatchFootballFilterMatchJc() {
        // Delegates instead of holding its own literal, so this getter and getJCFootBall return
        // the same id, "349"; changing one changes both.
        return getJCFootBall();
    }

    //比赛-足球-筛选-北单销售赛事
    public static String getMatchFootballFilterMatchBd() {
        return "249";
    }

    //比赛-篮球-筛选更换赛事类型
    public static String getMatchBasketballFilterMatch() {
        return "252";
    }

    //比赛-篮球-筛选竞彩销售赛事
    public static String getMatchBasketballFilterMatchJc() {
        // Shares getJCBasketBall's id, "350", by delegation, in the same way the football filter
        // shares "349".
        return getJCBasketBall();
    }

    //篮球，网球，棒球分类，其他
    public static String getMatchOther() {
        // A single id serves several sports, unlike the per-sport tab ids that follow.
        return "254";
    }

    //赛事-足球全部tab开关
    public static String getMatchFootabllAll() {
        // Football tab switches take "256" to "261" over this getter and the next five, followed
        // by its two settings at "262" and "263".
        return "256";
    }

    //赛事-足球进行中tab开关
    public static String getMatchFootabllGoing() {
        return "257";
    }

    //赛事-足球赛程tab开关
    public static String getMatchFootabllSchedule() {
        return "258";
    }

    //赛事-足球完场tab开关
    public static String getMatchFootabllFinish() {
        return "259";
    }

    //赛事-足球收藏tab开关
    public static String getMatchFootabllCollect() {
        return "260";
    }

    //赛事-足球设置tab开关
    public static String getMatchFootabllSet() {
        return "261";
    }

    //赛事-足球设置-指数风向球
    public static String getMatchFootabllsetIndex() {
        return "262";
    }

    //赛事-足球设置-赔率设置
    public static String getMatchFootabllsetOdd() {
        return "263";
    }

    //赛事-篮球全部tab开关
    public static String getMatchBasketballAll() {
        // Basketball tabs use "265" to "270", skipping "264" after football's settings; the order
        // all, going, schedule, finish, collect, set repeats football's.
        return "265";
    }

    //赛事-篮球进行中tab开关
    public static String getMatchBasketballGoing() {
        return "266";
    }

    //赛事-篮球赛程tab开关
    public static String getMatchBasketballSchedule() {
        return "267";
    }

    //赛事-篮球完场tab开关
    public static String getMatchBasketballFinish() {
        return "268";
    }

    //赛事-篮球收藏tab开关
    public static String getMatchBasketballCollect() {
        return "269";
    }

    //赛事-篮球设置tab开关
    public static String getMatchBasketballSet() {
        return "270";
    }

    //赛事-网球全部tab开关
    public static String getMatchTennisballAll() {
        // Tennis tabs use "273" to "278", skipping "271" and "272"; baseball then continues at
        // "279" with no gap.
        return "273";
    }

    //赛事-网球进行中tab开关
    public static String getMatchTennisballGoing() {
        return "274";
    }

    //赛事-网球赛程tab开关
    public static String getMatchTennisballSchedule() {
        return "275";
    }

    //赛事-网球完场tab开关
    public static String getMatchTennisballFinish() {
        return "276";
    }

    //赛事-网球收藏tab开关
    public static String getMatchTennisballCollect() {
        return "277";
    }

    //赛事-网球设置tab开关
    public static String getMatchTennisballSet() {
        return "278";
    }

    //赛事-棒球全部tab开关
    public static String getMatchBaseballAll() {
        return "279";
    }

    //赛事-棒球进行中tab开关
    public static String getMatchBaseballGoing() {
        return "280";
    }

    //赛事-棒球赛程tab开关
    public static String getMatchBaseballSchedule() {
        return "281";
    }

    //赛事-棒球完场tab开关
    public static String getMatchBaseballFinish() {
        return "282";
    }

    //赛事-棒球收藏tab开关
    public static String getMatchBaseballCollect() {
        return "283";
    }

    //赛事-棒球设置tab开关
    public static String getMatchBaseballSet() {
        return "284";
    }

    //社区-圈子tab开关
    public static String getCommunityCircleJc() {
        // Returns "285"; "286" is skipped before the odds-list tab at "287".
        return "285";
    }

    //赛事-赔率列表tab开关
    public static String getMatchListOdd() {
        return "287";
    }

    //主播活动开关
    public static String getAnchorActivities() {
        return "290";
    }
    //直播间-直播-聊天开关
    public static String getLiveMaterialSwitch() {
        return "293";
    }


    //赛事-dota2
    public static String getMatchDOTA2() {
        // The four esport titles get the top-level ids "295", "296", "318" and "327". Each title's
        // feature ids come after its top-level id, so DOTA2's features start at "297", after LOL's
        // "296".
        return "295";
    }

    //赛事-LOL
    public static String getMatchLOL() {
        return "296";
    }


    //赛事-KOG
    public static String getMatchKOG() {
        return "318";
    }

    //赛事-CS：GO
    public static String getMatchCSGO() {
        return "327";
    }

    //dota2-分析功能开关
    public static String getMatchDOTAOuts() {
        return "297";
    }

    //dota2-聊天功能开关
    public static String getMatchDOTAChat() {
        return "298";
    }

    //dota2-直播功能开关
    public static String getMatchDOTALive() {
        return "299";
    }

    //dota2-征荣功能开关
    public static String getMatchDOTAZhengRong() {
        return "300";
    }

    //dota2-选手功能开关
    public static String getMatchDOTAPlayer() {
        return "301";
    }

    //dota2-盘口功能开关
    public static String getMatchDOTAOdds() {
        return "302";
    }

    //dota2-数据功能开关
    public static String getMatchDOTAData() {
        return "303";
    }

    //dota2-赛事功能开关
    public static String getMatchDOTALeague() {
        // DOTA2 skips "304" between data "303" and league "305".
        return "305";
    }

    //dota2-视频
    public static String getMatchDOTAVideo() {
        return "306";
    }

    //dota2-瞄一眼
    public static String getMatchDOTAAima() {
        return "307";
    }


    //LOL-分析功能开关
    public static String getMatchLOLOuts() {
        // LOL features fill "308" to "317" with no gaps and cover the same ten kinds as DOTA2.
        return "308";
    }

    //LOL-聊天功能开关
    public static String getMatchLOLChat() {
        return "309";
    }

    //LOL-直播功能开关
    public static String getMatchLOLLive() {
        return "310";
    }

    //LOL-征荣功能开关
    public static String getMatchLOLZhengRong() {
        return "311";
    }

    //LOL-选手功能开关
    public static String getMatchLOLPlayer() {
        return "312";
    }

    //LOL-盘口功能开关
    public static String getMatchLOLOdds() {
        return "313";
    }

    //LOL-数据功能开关
    public static String getMatchLOLData() {
        return "314";
    }

    //LOL-赛事功能开关
    public static String getMatchLOLLeague() {
        return "315";
    }

    //LOL-视频
    public static String getMatchLOLVideo() {
        return "316";
    }

    //LOL-瞄一眼
    public static String getMatchLOLAima() {
        return "317";
    }


    //KOG-分析功能开关
    public static String getMatchKOGOuts() {
        // KOG has eight features, "319" to "326", with no ZhengRong or player getters, so its odds
        // id "322" directly follows live "321".
        return "319";
    }

    //KOG-聊天功能开关
    public static String getMatchKOGChat() {
        return "320";
    }

    //KOG-直播功能开关
    public static String getMatchKOGLive() {
        return "321";
    }


    //KOG-盘口功能开关
    public static String getMatchKOGOdds() {
        return "322";
    }

    //KOG-数据功能开关
    public static String getMatchKOGData() {
        return "323";
    }

    //KOG-赛事功能开关
    public static String getMatchKOGLeague() {
        return "324";
    }

    //KOG-视频
    public static String getMatchKOGVideo() {
        return "325";
    }

    //KOG-瞄一眼
    public static String getMatchKOGAima() {
        return "326";
    }


    //CSGO-分析功能开关
    public static String getMatchCSGOOuts() {
        // CSGO features start at "328"; "331" is skipped between live "330" and log "332", and
        // CSGO is the only title with log and maps getters.
        return "328";
    }

    //CSGO-聊天功能开关
    public static String getMatchCSGOChat() {
        return "329";
    }

    //CSGO-直播功能开关
    public static String getMatchCSGOLive() {
        return "330";
    }


    //CSGO-日志功能开关
    public static String getMatchCSGOLog() {
        return "332";
    }


    //CSGO-地图功能开关
    public static String getMatchCSGOMaps() {
        return "333";
    }

    //CSGO-选手功能开关
    public static String getMatchCSGOPlayer() {
        return "334";
    }

    //CSGO-盘口功能开关
    public static String getMatchCSGOOdds() {
        return "335";
    }

    //CSGO-数据功能开关
    public static String getMatchCSGOData() {
        return "336";
    }

    //CSGO-赛事功能开关
    public static String getMatchCSGOLeague() {
        return "337";
    }

    //CSGO-视频
    public static String getMatchCSGOVideo() {
        return "338";
    }

    //CSGO-瞄一眼
    public static String getMatchCSGOAima() {
        return "339";
    }

    // 篮球指数
    public static String getZhiShuBasketball() {
        // Ids "348" to "353" close the list; no getter here returns "340" to "347".
        return "348";
    }

    // 竞彩足球
    public static String getJCFootBall() {
        // Also reached through getMatchFootballFilterMatchJc, so a new value here changes that
        // filter id too.
        return "349";
    }

    // 竞彩篮球
    public static String getJCBasketBall() {
        // Also reached through getMatchBasketballFilterMatchJc, so a new value here changes that
        // filter id too.
        return "350";
    }

    // 友聊
    public static String getYouLiao() {
        return "351";
    }

    // 比分模式
    public static String getBiFenMoShi() {
        return "352";
    }

    // 足球指数
    public static String getZhiShuFootball() {
        // Returns "353", the highest positive id in this class; the basketball counterpart is
        // "348".
        return "353";
    }

}
