/*
 * Builds and configures the parsers that PushParsers feeds raw push messages into. getParser
 * creates a fresh BallParser with a sport id, and registerHome or registerDetail then call addKey
 * once per message key. Each call passes a ParserConfig that names the key, the type, a send key
 * taken from a Constants helper, the class the body is mapped to and, for detail parsers, the
 * match id. getHomeParser and getDetailParser combine creation and registration, so a parser is
 * configured before it is returned, while getGoalParser builds a fixed parser with two keys. Every
 * method is static and nothing is cached, so each call returns a new, independent parser.
 */
package com.galvarel.app.base.common.im.parser;

import com.galvarel.app.base.common.im.entity.BaseballAllScore;
import com.galvarel.app.base.common.im.entity.BaseballScore;
import com.galvarel.app.base.common.im.entity.BasketballScore;
import com.galvarel.app.base.common.im.entity.BasketballStatic;
import com.galvarel.app.base.common.im.entity.EventPhraseBean;
import com.galvarel.app.base.common.im.entity.FootballScore;
import com.galvarel.app.base.common.im.entity.FootballStatisticsSoccer;
import com.galvarel.app.base.common.im.entity.OddsBean;
import com.galvarel.app.base.common.im.entity.Phrase;
import com.galvarel.app.base.common.im.entity.PushScore;
import com.galvarel.app.base.common.im.entity.PushStatus;
import com.galvarel.app.base.common.im.entity.SingleNodeBean;
import com.galvarel.app.base.common.im.entity.TennisMatchScore;
import com.galvarel.app.base.common.im.entity.TennisStat;
import com.galvarel.app.base.common.im.entity.TennisballScore;
import com.galvarel.app.base.common.im.entity.ThermalMapSoccer;

/**
 * Holds no state of its own; callers keep the parsers it returns, as PushParsers does in its map.
 */
public class ParserFactory {


    /**
     * Returns a new parser configured with list-level keys for one type; none of its configs carry
     * a match id, so they are not tied to a single match. Example: getHomeParser(102) yields a
     * parser with sport id 102 and a single "events" key.
     */
    public static IParser getHomeParser(int type) {
        IParser parser = getParser(type);
        // Registration has to follow creation because registerHome only adds keys to an existing
        // parser; the same type decides both the sport id and which Constants helper builds the
        // send keys.
        registerHome(parser, type);
        return parser;
    }


    /**
     * Same two steps as getHomeParser but registers per-match keys, and every config except
     * statusCode is tagged with matchId. PushParsers passes a sport id as the type here. Example:
     * getDetailParser(5, 42) gives sport id 5 and seven keys, six of them tagged with match id 42.
     */
    public static IParser getDetailParser(int type, int matchId) {
        IParser parser = getParser(type);
        registerDetail(parser, type, matchId);
        return parser;
    }

    /**
     * Builds the parser PushParsers keeps apart from its map: sport id 1 and two keys whose send
     * keys come from Constants.getFootKey, with no match id. In this code, score and
     * soccerScoreStatic entries with getFootKey send keys appear only here, since the default
     * branch of registerHome registers status, eventPhrase and compareOdds instead.
     */
    public static IParser getGoalParser(){
        // getParser(1) matches no case, so the sport id stays at its default of 1.
        IParser parser = getParser(1);
        // The sport type is fixed at 1 rather than taken from a parameter, so it matches the sport
        // id set just above.
        parser.addKey("score", ParserConfig.create()
                .setKey_2("score")
                .setSportType_2(1)
                .setSendKey(Constants.getFootKey("score"))
                .setClazz_2(PushScore.class));
        parser.addKey("soccerScoreStatic", ParserConfig.create()
                .setKey_2("soccerScoreStatic")
                .setSportType_2(1)
                .setSendKey(Constants.getFootKey("soccerScoreStatic"))
                .setClazz_2(FootballScore.class));
        return parser;
    }

    /**
     * Creates a new BallParser and sets its sport id. The listed types 2, 3, 5 and 101 to 104 pass
     * through unchanged; any other value, including 0 or a negative number, falls back to 1.
     * Example: getParser(7) gives sport id 1, while getParser(103) gives 103.
     */
    public static IParser getParser(int type) {
        // Default kept when the switch finds no matching case.
        int sType = 1;
        // Each case copies type into sType unchanged, so the switch only filters accepted values;
        // a new type must get its own case here, or it will silently be mapped to 1.
        switch (type) {
            case 2:
                sType = 2;
                break;
            case 5:
                sType = 5;
                break;
            case 3:
                sType = 3;
                break;
            case 102:
                sType = 102;
                break;
            case 103:
                sType = 103;
                break;
            case 101:
                sType = 101;
                break;
            case 104:
                sType = 104;
                break;
        }
        // A fresh instance on every call, so two callers never share registered keys.
        BallParser ballParser = new BallParser();
        ballParser.setSportId(sType);
        return ballParser;
    }


    /**
     * Adds the per-match keys for one type to the parser. Types 2, 3 and 5 each have their own key
     * set and Constants single-key helper; every other type, including 1 and 101 to 104, takes the
     * default branch with getFootSingleKey send keys. The addKey name and the setKey_2 value are
     * always the same string, and setSportType_2 receives the raw type rather than the normalized
     * sport id from getParser.
     */
    public static void registerDetail(IParser parser, int type, int matchId) {
        // A null parser is ignored without error; getParser never returns null, so this guard only
        // matters for other callers.
        if (parser == null) return;
        switch (type) {
            // Eight keys, all with send keys from getBasketSingleKey; seven of them carry the
            // match id.
            case 2:
                parser.addKey("score", ParserConfig.create()
                        .setKey_2("score")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBasketSingleKey("score"))
                        .setClazz_2(PushScore.class)
                        .setMatchId(matchId));
                parser.addKey("status", ParserConfig.create()
                        .setKey_2("status")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBasketSingleKey("status"))
                        .setClazz_2(PushStatus.class)
                        .setMatchId(matchId));
                parser.addKey("matchScoreBasketball", ParserConfig.create()
                        .setKey_2("matchScoreBasketball")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBasketSingleKey("matchScoreBasketball"))
                        .setClazz_2(BasketballScore.class)
                        .setMatchId(matchId));
                parser.addKey("basketballStatic", ParserConfig.create()
                        .setKey_2("basketballStatic")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBasketSingleKey("basketballStatic"))
                        .setClazz_2(BasketballStatic.class)
                        .setMatchId(matchId));

                parser.addKey("compareOdds", ParserConfig.create()
                        .setKey_2("compareOdds")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBasketSingleKey("compareOdds"))
                        .setClazz_2(OddsBean.class)
                        .setMatchId(matchId));

                parser.addKey("phrase", ParserConfig.create()
                        .setKey_2("phrase")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBasketSingleKey("phrase"))
                        .setClazz_2(Phrase.class)
                        .setMatchId(matchId));

                // bookId maps its body to a plain String instead of an entity class, in every
                // detail branch that registers it.
                parser.addKey("bookId", ParserConfig.create()
                        .setKey_2("bookId")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBasketSingleKey("bookId"))
                        .setClazz_2(String.class)
                        .setMatchId(matchId));

                // statusCode is the only entry in this branch built without setMatchId, so its
                // config has no match id set here.
                parser.addKey("statusCode", ParserConfig.create()
                        .setKey_2("statusCode")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBasketSingleKey("statusCode"))
                        .setClazz_2(SingleNodeBean.class));
                break;
            // Six keys built with getBaseSingleKey; baseballScore and matchScoreBaseball map to
            // two different classes, BaseballScore and BaseballAllScore.
            case 3:
                parser.addKey("baseballScore", ParserConfig.create()
                        .setKey_2("baseballScore")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBaseSingleKey("baseballScore"))
                        .setClazz_2(BaseballScore.class)
                        .setMatchId(matchId));
                parser.addKey("status", ParserConfig.create()
                        .setKey_2("status")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBaseSingleKey("status"))
                        .setClazz_2(PushStatus.class)
                        .setMatchId(matchId));
                parser.addKey("matchScoreBaseball", ParserConfig.create()
                        .setKey_2("matchScoreBaseball")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBaseSingleKey("matchScoreBaseball"))
                        .setClazz_2(BaseballAllScore.class)
                        .setMatchId(matchId));
                parser.addKey("compareOdds", ParserConfig.create()
                        .setKey_2("compareOdds")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBaseSingleKey("compareOdds"))
                        .setClazz_2(OddsBean.class)
                        .setMatchId(matchId));
                parser.addKey("bookId", ParserConfig.create()
                        .setKey_2("bookId")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBaseSingleKey("bookId"))
                        .setClazz_2(String.class)
                        .setMatchId(matchId));

                // As in the other numbered branches, statusCode is registered without a match id.
                parser.addKey("statusCode", ParserConfig.create()
                        .setKey_2("statusCode")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBaseSingleKey("statusCode"))
                        .setClazz_2(SingleNodeBean.class));
                break;
            // Seven keys with getTennisSingleKey send keys; tennisStat is the statistics entry of
            // this branch.
            case 5:
                parser.addKey("tennisScore", ParserConfig.create()
                        .setKey_2("tennisScore")
                        .setSportType_2(type)
                        .setSendKey(Constants.getTennisSingleKey("tennisScore"))
                        .setClazz_2(TennisballScore.class)
                        .setMatchId(matchId));
                parser.addKey("status", ParserConfig.create()
                        .setKey_2("status")
                        .setSportType_2(type)
                        .setSendKey(Constants.getTennisSingleKey("status"))
                        .setClazz_2(PushStatus.class)
                        .setMatchId(matchId));
                parser.addKey("matchScoreTennis", ParserConfig.create()
                        .setKey_2("matchScoreTennis")
                        .setSportType_2(type)
                        .setSendKey(Constants.getTennisSingleKey("matchScoreTennis"))
                        .setClazz_2(TennisMatchScore.class)
                        .setMatchId(matchId));
                parser.addKey("compareOdds", ParserConfig.create()
                        .setKey_2("compareOdds")
                        .setSportType_2(type)
                        .setSendKey(Constants.getTennisSingleKey("compareOdds"))
                        .setClazz_2(OddsBean.class)
                        .setMatchId(matchId));
                parser.addKey("tennisStat", ParserConfig.create()
                        .setKey_2("tennisStat")
                        .setSportType_2(type)
                        .setSendKey(Constants.getTennisSingleKey("tennisStat"))
                        .setClazz_2(TennisStat.class)
                        .setMatchId(matchId));
                parser.addKey("bookId", ParserConfig.create()
                        .setKey_2("bookId")
                        .setSportType_2(type)
                        .setSendKey(Constants.getTennisSingleKey("bookId"))
                        .setClazz_2(String.class)
                        .setMatchId(matchId));

                parser.addKey("statusCode", ParserConfig.create()
                        .setKey_2("statusCode")
                        .setSportType_2(type)
                        .setSendKey(Constants.getTennisSingleKey("statusCode"))
                        .setClazz_2(SingleNodeBean.class));
                break;
            // Every type not handled above lands here, so a detail parser for 102 still registers
            // these getFootSingleKey keys, with 102 as the sport type in each config. This branch
            // adds eight keys and, unlike the numbered branches, no statusCode entry.
            default:
                parser.addKey("score", ParserConfig.create()
                        .setKey_2("score")
                        .setSportType_2(type)
                        .setSendKey(Constants.getFootSingleKey("score"))
                        .setClazz_2(PushScore.class)
                        .setMatchId(matchId));
                parser.addKey("status", ParserConfig.create()
                        .setKey_2("status")
                        .setSportType_2(type)
                        .setSendKey(Constants.getFootSingleKey("status"))
                        .setClazz_2(PushStatus.class)
                        .setMatchId(matchId));
                parser.addKey("soccerScoreStatic", ParserConfig.create()
                        .setKey_2("soccerScoreStatic")
                        .setSportType_2(type)
                        .setSendKey(Constants.getFootSingleKey("soccerScoreStatic"))
                        .setClazz_2(FootballScore.class)
                        .setMatchId(matchId));
                parser.addKey("compareOdds", ParserConfig.create()
                        .setKey_2("compareOdds")
                        .setSportType_2(type)
                        .setSendKey(Constants.getFootSingleKey("compareOdds"))
                        .setClazz_2(OddsBean.class)
                        .setMatchId(matchId));

                // statisticsSoccer and thermalMapSoccer are registered only in this detail branch;
                // registerHome has no counterpart for either key.
                parser.addKey("statisticsSoccer", ParserConfig.create()
                        .setKey_2("statisticsSoccer")
                        .setSportType_2(type)
                        .setSendKey(Constants.getFootSingleKey("statisticsSoccer"))
                        .setClazz_2(FootballStatisticsSoccer.class)
                        .setMatchId(matchId));

                parser.addKey("thermalMapSoccer", ParserConfig.create()
                        .setKey_2("thermalMapSoccer")
                        .setSportType_2(type)
                        .setSendKey(Constants.getFootSingleKey("thermalMapSoccer"))
                        .setClazz_2(ThermalMapSoccer.class)
                        .setMatchId(matchId));
                parser.addKey("eventPhrase", ParserConfig.create()
                        .setKey_2("eventPhrase")
                        .setSportType_2(type)
                        .setSendKey(Constants.getFootSingleKey("eventPhrase"))
                        .setClazz_2(EventPhraseBean.class)
                        .setMatchId(matchId));
                parser.addKey("bookId", ParserConfig.create()
                        .setKey_2("bookId")
                        .setSportType_2(type)
                        .setSendKey(Constants.getFootSingleKey("bookId"))
                        .setClazz_2(String.class)
                        .setMatchId(matchId));
                break;
        }
    }

    /**
     * Adds list-level keys for one type, and no config here sets a match id. Types 2, 3 and 5 get
     * five keys each, types 101 to 104 get one String-typed "events" key each, and every other
     * type gets the three keys of the default branch.
     */
    public static void registerHome(IParser parser, int type) {
        // Same null guard as registerDetail.
        if (parser == null) return;
        switch (type) {
            // Compared with the detail branch for type 2, basketballStatic, phrase and bookId are
            // absent, and the send keys come from getBasketKey instead of getBasketSingleKey.
            case 2:
                parser.addKey("score", ParserConfig.create()
                        .setKey_2("score")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBasketKey("score"))
                        .setClazz_2(PushScore.class));
                parser.addKey("status", ParserConfig.create()
                        .setKey_2("status")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBasketKey("status"))
                        .setClazz_2(PushStatus.class));
                parser.addKey("matchScoreBasketball", ParserConfig.create()
                        .setKey_2("matchScoreBasketball")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBasketKey("matchScoreBasketball"))
                        .setClazz_2(BasketballScore.class));
                parser.addKey("compareOdds", ParserConfig.create()
                        .setKey_2("compareOdds")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBasketKey("compareOdds"))
                        .setClazz_2(OddsBean.class));
                parser.addKey("statusCode", ParserConfig.create()
                        .setKey_2("statusCode")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBasketKey("statusCode"))
                        .setClazz_2(SingleNodeBean.class));

                break;
            case 3:
                parser.addKey("baseballScore", ParserConfig.create()
                        .setKey_2("baseballScore")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBaseKey("baseballScore"))
                        .setClazz_2(BaseballScore.class));
                parser.addKey("status", ParserConfig.create()
                        .setKey_2("status")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBaseKey("status"))
                        .setClazz_2(PushStatus.class));
                parser.addKey("matchScoreBaseball", ParserConfig.create()
                        .setKey_2("matchScoreBaseball")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBaseKey("matchScoreBaseball"))
                        .setClazz_2(BaseballAllScore.class));
                parser.addKey("compareOdds", ParserConfig.create()
                        .setKey_2("compareOdds")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBaseKey("compareOdds"))
                        .setClazz_2(OddsBean.class));
                parser.addKey("statusCode", ParserConfig.create()
                        .setKey_2("statusCode")
                        .setSportType_2(type)
                        .setSendKey(Constants.getBaseKey("statusCode"))
                        .setClazz_2(SingleNodeBean.class));
                break;
            case 5:
                parser.addKey("tennisScore", ParserConfig.create()
                        .setKey_2("tennisScore")
                        .setSportType_2(type)
                        .setSendKey(Constants.getTennisKey("tennisScore"))
                        .setClazz_2(TennisballScore.class));
                parser.addKey("status", ParserConfig.create()
                        .setKey_2("status")
                        .setSportType_2(type)
                        .setSendKey(Constants.getTennisKey("status"))
                        .setClazz_2(PushStatus.class));
                parser.addKey("matchScoreTennis", ParserConfig.create()
                        .setKey_2("matchScoreTennis")
                        .setSportType_2(type)
                        .setSendKey(Constants.getTennisKey("matchScoreTennis"))
                        .setClazz_2(TennisMatchScore.class));
                parser.addKey("compareOdds", ParserConfig.create()
                        .setKey_2("compareOdds")
                        .setSportType_2(type)
                        .setSendKey(Constants.getTennisKey("compareOdds"))
                        .setClazz_2(OddsBean.class));
                parser.addKey("statusCode", ParserConfig.create()
                        .setKey_2("statusCode")
                        .setSportType_2(type)
                        .setSendKey(Constants.getTennisKey("statusCode"))
                        .setClazz_2(SingleNodeBean.class));

                break;
            // The four types below differ only in which Constants helper builds the send key: 102
            // uses getESportLOLKey, 103 getESportKOGKey, 101 getESportCSGOKey and 104
            // getESportDOTA2Key.
            case 102:
                // The class for events is set to String, so no entity type is attached to these
                // bodies.
                parser.addKey("events", ParserConfig.create()
                        .setKey_2("events")
                        .setSportType_2(type)
                        .setSendKey(Constants.getESportLOLKey("events"))
                        .setClazz_2(String.class));
                break;
            case 103:
                parser.addKey("events", ParserConfig.create()
                        .setKey_2("events")
                        .setSportType_2(type)
                        .setSendKey(Constants.getESportKOGKey("events"))
                        .setClazz_2(String.class));
                break;
            case 101:
                parser.addKey("events", ParserConfig.create()
                        .setKey_2("events")
                        .setSportType_2(type)
                        .setSendKey(Constants.getESportCSGOKey("events"))
                        .setClazz_2(String.class));
                break;
            case 104:
                parser.addKey("events", ParserConfig.create()
                        .setKey_2("events")
                        .setSportType_2(type)
                        .setSendKey(Constants.getESportDOTA2Key("events"))
                        .setClazz_2(String.class));
                break;
            // Reached by type 1 and by any value not listed above. No score key is added here; in
            // PushParsers, the getFootKey score entries live in the goal parser, which is created
            // once together with the singleton.
            default:
                parser.addKey("status", ParserConfig.create()
                        .setKey_2("status")
                        .setSportType_2(type)
                        .setSendKey(Constants.getFootKey("status"))
                        .setClazz_2(PushStatus.class));

                // eventPhrase maps to EventPhraseBean as in the detail default branch, but its
                // send key comes from getFootKey instead of getFootSingleKey.
                parser.addKey("eventPhrase", ParserConfig.create()
                        .setKey_2("eventPhrase")
                        .setSportType_2(type)
                        .setSendKey(Constants.getFootKey("eventPhrase"))
                        .setClazz_2(EventPhraseBean.class));
                parser.addKey("compareOdds", ParserConfig.create()
                        .setKey_2("compareOdds")
                        .setSportType_2(type)
                        .setSendKey(Constants.getFootKey("compareOdds"))
                        .setClazz_2(OddsBean.class));
                break;
        }
    }
}
