package com.galvarel.app.base.common.im.parser;

import org.json.JSONObject;

/**
 * Contract for parsers that split raw push messages into per-field events.
 */
public interface IParser {
    /****
     *
     * @param key key
     * @param config config
     * @return 0 表示添加成功，1 表示未添加
     */
    int addKey(String key, Config config);


    void parser(String serverId, String data);

    void parserItem(String key, JSONObject data);

    void parserItem(String key, String data);

}
