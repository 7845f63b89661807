/*
 * Concrete parser bound to one sport id: each parserItem call is dropped unless the sport from the
 * last message header equals the id set with setSportId. The object variant deserializes the field
 * into the registered class, stamps push beans with the header data and posts the result on a
 * LiveEventBus channel named by the config's send key. The string variant posts the raw message
 * without a class or match-id check.
 */
package com.galvarel.app.base.common.im.parser;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.baselib.utils.JsonUtils;
import com.galvarel.app.base.common.im.entity.PushBean;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class BallParser extends AbsParser {
    /**
     * Starts at 0 while the parsed sport defaults to 1, so until it is set only messages whose
     * sport field is 0 pass the check.
     */
    private int sportId;

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    @Override
    public int addKey(String key, Config config) {
        // Any other config type returns 1 without being stored, which is what lets getKey below
        // cast every stored config to ParserConfig.
        return config instanceof ParserConfig ? super.addKey(key, config) : 1;
    }

    @Override
    public void parserItem(String key, JSONObject data) {
        boolean canParser = !TextUtils.isEmpty(key) && data != null && getType() == getSportId();
        if (!canParser) {
            return;
        }
        ParserConfig config = getKey(key);
        Class<?> clas = config.getClazz();

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(BaseCommonConstant.Java_Long_Time_Format_H_M_S);
            // A config match id of 0 or less accepts every match; otherwise it must equal the
            // message's. For example, config 42 passes only when the message matchId is 42.
            if (clas != null && (config.getMatchId() <= 0 || config.getMatchId() == getMatchId())) {
                Object item = JsonUtils.fromJson(data.toString(), clas);


                // Only push beans are stamped; dataTime records the local time at which the
                // message was parsed.
                if (item instanceof PushBean) {
                    PushBean pushBean = (PushBean) item;
                    pushBean.setMatchId(getMatchId());
                    pushBean.setSportId(getType());
                    pushBean.ts = getTs();
                    pushBean.serverId = getServerId();
                    pushBean.dataTime = sdf.format(new Date());
                }
                Log.d("justin3", "config.getSendKey():" + config.getSendKey() + " clas.getSimpleName():" + clas.getSimpleName());
                sendEvent(config.getSendKey(), item);
            }
        } catch (Exception e) {
            // A failure here drops only this field; the caller's loop goes on with the other keys.
            e.printStackTrace();
        }
    }

    @Override
    public void parserItem(String key, String data) {
        boolean canParser = !TextUtils.isEmpty(key) && !TextUtils.isEmpty(data) && getType() == getSportId();
        if (!canParser) {
            return;
        }
        ParserConfig config = getKey(key);
        sendEvent(config.getSendKey(), data);
        Logan.d("PARSER电竞", config.getSendKey() + "-:-" + data);
    }


    @Override
    public ParserConfig getKey(String key) {
        return (ParserConfig) super.getKey(key);
    }

    protected void sendEvent(String eventName, Object data) {
        LiveEventBus.get(eventName).postOrderly(data);
        Logan.d("PARSER", eventName + "-:-" + data);
    }
}
