/*
 * Extends the base registration with a send key, which names the bus channel that BallParser posts
 * to, and an optional match filter. The setters are overridden to return ParserConfig, so a chain
 * can mix base and added setters.
 */
package com.galvarel.app.base.common.im.parser;

public class ParserConfig extends Config {
    private String sendKey;
    /**
     * A value of 0 or less means any match; a positive value restricts posting to messages with
     * that matchId.
     */
    private int matchId;

    public int getMatchId() {
        return matchId;
    }

    public ParserConfig setMatchId(int matchId) {
        this.matchId = matchId;
        return this;
    }

    public String getSendKey() {
        return sendKey;
    }

    public ParserConfig setSendKey(String sendKey) {
        this.sendKey = sendKey;
        return this;
    }


    /**
     * The narrowed return type is what lets setSendKey or setMatchId follow this call in the same
     * chain.
     */
    @Override
    public ParserConfig setSportType(int sportType) {
        super.setSportType(sportType);
        return this;
    }

    @Override
    public ParserConfig setKey(String key) {
        super.setKey(key);
        return this;
    }

    @Override
    public Class<?> getClazz() {
        return super.getClazz();
    }

    @Override
    public ParserConfig setClazz(Class<?> clazz) {
        super.setClazz(clazz);
        return this;
    }

    /** The chain form ParserFactory calls: same as setKey, setSportType and setClazz. */
    public ParserConfig setKey_2(String key) {
        return setKey(key);
    }

    public ParserConfig setSportType_2(int sportType) {
        return setSportType(sportType);
    }

    public ParserConfig setClazz_2(Class<?> clazz) {
        return setClazz(clazz);
    }

    public static ParserConfig create() {
        return new ParserConfig();
    }

}
