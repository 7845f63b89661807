/*
 * Builds, once when the class loads, a table of column-header rows for the data-center list
 * screens, keyed by integer section ids, and hands out header rows and hint text by id. The static
 * block fills the shared map for ids 1 through 10. getHeaderList reads that map and passes the
 * result through DefaultV.listV. getTip picks a fixed hint string through an if-else chain over
 * the same ids. The ids are the only link between the two lookups, so a section added to one must
 * use the same constant in the other.
 */
package com.galvarel.app.base.baselib.api;

import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.widget.StyleString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe：数据中心参数工具类
 */
public class MatchDataParamsUtils {
    /**
     * Section ids serve both as keys of footBallHeaderMap and as the values getTip compares
     * against. Ids 11 to 13 are declared but get no header row below and fall to the empty-string
     * branch in getTip.
     */
    public static int ID_OuZhi = 1;
    public static int ID_RangQiu = 2;
    public static int ID_DaXiao = 3;
    public static int ID_JinQiu_Num = 4;
    public static int ID_jinQiu_Time = 5;
    public static int ID_FaPai = 6;
    public static int ID_PanLu = 7;
    public static int ID_SaiGuo = 8;
    public static int ID_FenCha = 9;
    public static int ID_DanJie = 10;
    public static int ID_BanQuanChang = 11;
    public static int ID_JiaoQiuShu = 12;
    public static int ID_HongHuangPai = 13;

    /**
     * Shared by every caller and written only in the static block. Each value is one header row,
     * ordered left to right, whose first entry is "赛" in every row except the ID_DanJie one, which
     * starts with "场均".
     */
    private static Map<Integer, List<StyleString>> footBallHeaderMap = new HashMap<>();
    static {
        // 足球 欧指
        List<StyleString> ouzhiHeaderList = new ArrayList<>();
        // The ID constants are declared above this block, so their initializers have already run
        // when these puts use them as keys.
        ouzhiHeaderList.add(new StyleString("赛"));
        ouzhiHeaderList.add(new StyleString("首赔"));
        ouzhiHeaderList.add(new StyleString("次赔"));
        ouzhiHeaderList.add(new StyleString("末赔"));
        ouzhiHeaderList.add(new StyleString("爆冷率"));
        footBallHeaderMap.put(ID_OuZhi, ouzhiHeaderList);

        // 足球 让球
        List<StyleString> rangqiuHeaderList = new ArrayList<>();
        rangqiuHeaderList.add(new StyleString("赛"));
        rangqiuHeaderList.add(new StyleString("上盘"));
        rangqiuHeaderList.add(new StyleString("下盘"));
        rangqiuHeaderList.add(new StyleString("主赢"));
        rangqiuHeaderList.add(new StyleString("主输"));
        rangqiuHeaderList.add(new StyleString("走"));
        footBallHeaderMap.put(ID_RangQiu, rangqiuHeaderList);

        // 足球 大小
        List<StyleString> daxiaoHeaderList = new ArrayList<>();
        daxiaoHeaderList.add(new StyleString("赛"));
        daxiaoHeaderList.add(new StyleString("大"));
        daxiaoHeaderList.add(new StyleString("小"));
        daxiaoHeaderList.add(new StyleString("≤2"));
        daxiaoHeaderList.add(new StyleString("≥3"));
        footBallHeaderMap.put(ID_DaXiao, daxiaoHeaderList);

        // 足球 进球数
        List<StyleString> JinQiu_NumHeaderList = new ArrayList<>();
        JinQiu_NumHeaderList.add(new StyleString("赛"));
        // Only this entry and the "总" entry of the goal-time row use the two-argument StyleString
        // constructor; every other header uses the one-argument form.
        JinQiu_NumHeaderList.add(new StyleString("场均", 0xFF333333));
        JinQiu_NumHeaderList.add(new StyleString("0球"));
        JinQiu_NumHeaderList.add(new StyleString("1球"));
        JinQiu_NumHeaderList.add(new StyleString("2球"));
        JinQiu_NumHeaderList.add(new StyleString("3球"));
        JinQiu_NumHeaderList.add(new StyleString("4球"));
        JinQiu_NumHeaderList.add(new StyleString("5球"));
        JinQiu_NumHeaderList.add(new StyleString("6球"));
        JinQiu_NumHeaderList.add(new StyleString("7+"));
        // This row holds ten entries: the match label, the per-match average, goal counts 0
        // through 6 and a final "7+" bucket.
        footBallHeaderMap.put(ID_JinQiu_Num, JinQiu_NumHeaderList);

        // 足球 进球时间
        List<StyleString> JinQiu_TimeHeaderList = new ArrayList<>();
        JinQiu_TimeHeaderList.add(new StyleString("赛"));
        JinQiu_TimeHeaderList.add(new StyleString("总", 0xFF333333));
        JinQiu_TimeHeaderList.add(new StyleString("0-15"));
        JinQiu_TimeHeaderList.add(new StyleString("16-30"));
        JinQiu_TimeHeaderList.add(new StyleString("31-45"));
        JinQiu_TimeHeaderList.add(new StyleString("46-60"));
        JinQiu_TimeHeaderList.add(new StyleString("61-75"));
        JinQiu_TimeHeaderList.add(new StyleString("76-90"));
        footBallHeaderMap.put(ID_jinQiu_Time, JinQiu_TimeHeaderList);

        // 足球 发牌
        List<StyleString> faPaiHeaderList = new ArrayList<>();
        faPaiHeaderList.add(new StyleString("赛"));
        faPaiHeaderList.add(new StyleString("角球"));
        faPaiHeaderList.add(new StyleString("场均"));
        faPaiHeaderList.add(new StyleString("罚牌"));
        faPaiHeaderList.add(new StyleString("场均"));
        footBallHeaderMap.put(ID_FaPai, faPaiHeaderList);

        // 足球 盘路
        List<StyleString> panLuHeaderList = new ArrayList<>();
        panLuHeaderList.add(new StyleString("赛"));
        panLuHeaderList.add(new StyleString("赢盘"));
        panLuHeaderList.add(new StyleString("输盘"));
        panLuHeaderList.add(new StyleString("大"));
        panLuHeaderList.add(new StyleString("小"));
        footBallHeaderMap.put(ID_PanLu, panLuHeaderList);

        // 足球 赛果
        List<StyleString> saiGuoHeaderList = new ArrayList<>();
        saiGuoHeaderList.add(new StyleString("赛"));
        saiGuoHeaderList.add(new StyleString("-"));
        saiGuoHeaderList.add(new StyleString("-"));
        saiGuoHeaderList.add(new StyleString("-"));
        // The result row keeps the "赛" label, but its three remaining columns carry "-" as header
        // text.
        footBallHeaderMap.put(ID_SaiGuo, saiGuoHeaderList);

        // 分差
        List<StyleString> fenChaHeaderList = new ArrayList<>();
        // The score-gap and per-quarter rows have no "足球" label in their comments, yet they are
        // stored in the same map under ids 9 and 10.
        fenChaHeaderList.add(new StyleString("赛"));
        fenChaHeaderList.add(new StyleString("≤5"));
        fenChaHeaderList.add(new StyleString("6-10"));
        fenChaHeaderList.add(new StyleString("11-15"));
        fenChaHeaderList.add(new StyleString("16-20"));
        fenChaHeaderList.add(new StyleString("21-25"));
        fenChaHeaderList.add(new StyleString("≥26"));
        footBallHeaderMap.put(ID_FenCha, fenChaHeaderList);

        // 单节
        List<StyleString> danJieHeaderList = new ArrayList<>();
        danJieHeaderList.add(new StyleString("场均"));
        danJieHeaderList.add(new StyleString("1节"));
        danJieHeaderList.add(new StyleString("2节"));
        danJieHeaderList.add(new StyleString("3节"));
        danJieHeaderList.add(new StyleString("4节"));
        danJieHeaderList.add(new StyleString("加时"));
        footBallHeaderMap.put(ID_DanJie, danJieHeaderList);
    }

    /**
     *  筛选器 -- 列表表头
     */
    public static List<StyleString> getHeaderList(int id) {
        // Map.get returns null for any id without a put above, such as 11, 12, 13, 0 or a negative
        // number, and that null is passed to DefaultV.listV rather than returned directly. For
        // example, getHeaderList(ID_DaXiao) looks up key 3 and finds the five-entry row "赛", "大",
        // "小", "≤2", "≥3".
        return DefaultV.listV(footBallHeaderMap.get(id));
    }

    /**
     * 根据类型获取筛选提示信息
     */
    public static String getTip(int headerType) {
        // Branches cover ids 1 to 7 only. The result, score-gap and per-quarter ids, like any
        // unknown value, fall through to the final else.
        if (headerType == ID_OuZhi) {
            return "指数参考365初盘,一场比赛的三项赔率值，\n由低到高对应首次末赔";
        } else if (headerType == ID_RangQiu) {
            return "指数参考bet365初盘,让球一方赢盘为上盘\n，输盘为下盘";
        } else if (headerType == ID_DaXiao) {
            return "指数参考bet365初盘,对应数值均为场次";
        } else if (headerType == ID_JinQiu_Num) {
            return "统计球队单场比赛进球个数,进球数=主队进\n球+客队进球";
        } else if (headerType == ID_jinQiu_Time) {
            return "统计不同时间段的得失球,00′-15′不含15′00′′";
        } else if (headerType == ID_FaPai) {
            return "黄牌计为1,红牌计为2，两黄加1红计为3";
        } else if (headerType == ID_PanLu) {
            return "指数参考365初盘,统计对应均为场次";
        } else  {
            return "";
        }
    }
}
