/*
 * Routes each incoming push message to a set of parsers that follow what is currently shown. One
 * lazily created instance keeps a goal parser and a concurrent map of parsers; the two onChange
 * callbacks add or remove map entries, and pushMsgHandle passes every message to the goal parser
 * first, then to each mapped parser.
 */
package com.galvarel.app.base.common.im.parser;

import com.galvarel.app.base.common.im.iminterface.PushUtils;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushParsers implements PushUtils.DetailRoomJoinListener, PushUtils.ListRoomJoinListener {
    private int lastType;
    private static PushParsers mPushParsers = null;

    private IParser goalParser = null;

    /**
     * Home and detail parsers share this map, so when the keys are equal, one replaces the other.
     */
    private Map<Integer, IParser> parsers = new ConcurrentHashMap<>(1);

    // Number of joins per room id
    private Map<Integer, Integer> parserCounter = new ConcurrentHashMap<>(1);

    @Override
    public void onChange(int type) {
        // Replaces any parser already stored under this key; lastType starts at 0, so the first
        // call removes nothing.
        parsers.put(type, ParserFactory.getHomeParser(type));
        if (lastType > 0 && lastType != type) {
            remove(lastType);
        }
        lastType = type;
    }

    @Override
    public void onChange(int type, int matchId, int sportId, boolean playing) {
        if (playing) {
            parsers.put(type, ParserFactory.getDetailParser(sportId, matchId));
            Integer count = parserCounter.get(type);
            // Counts joins so an entry survives until as many leaves arrive: two joins followed by
            // one leave leave the count at 1 and keep the parser.
            parserCounter.put(type, count != null ? ++count : 1);
        } else {
            Integer count = parserCounter.get(type);
            // A leave with no recorded count still drops the parser.
            if (count == null || (--count) <= 0) {
                parsers.remove(type);
                parserCounter.remove(type);
            } else {
                parserCounter.put(type, count);
            }
        }
    }

    public void pushMsgHandle(String method, String body) {
        if (goalParser != null)
            goalParser.parser(method, body);

        if (parsers != null) {
            Collection<IParser> collection = parsers.values();
            for (IParser parser : collection) {
                if (parser != null)
                    parser.parser(method, body);
            }
        }
    }

    public void addGoalParser(){
        goalParser = ParserFactory.getGoalParser();
    }

    public static PushParsers getInstance() {
        if (mPushParsers == null) {
            mPushParsers = new PushParsers();
            mPushParsers.addGoalParser();
        }
        return mPushParsers;
    }

    public void remove(int matchId) {
        if (parsers != null) {
            parsers.remove(matchId);
        }
    }


}
