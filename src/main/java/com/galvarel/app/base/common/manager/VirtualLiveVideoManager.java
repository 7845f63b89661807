/*
 * Fills the inherited format-to-definition URL table from a play-address JSON object with flv,
 * rtmp and m3u8 fields. Each non-empty field becomes a format holding a single "标清" entry. addUrl
 * then adds a "高清" URL under a format guessed from the URL text, keeping any definition the format
 * already had. Both methods finish with setDefault.
 */
package com.galvarel.app.base.common.manager;

import android.text.TextUtils;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.google.gson.Gson;
import com.galvarel.app.base.common.data.bean.PlayAddrBean;

import java.util.HashMap;
import java.util.Map;

/**
 * description：视频管理器
 */

public class VirtualLiveVideoManager extends BaseLiveVideoManager {
    @Override
    public void initUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Gson gson = new Gson();
        // Malformed JSON throws here before urlMap is cleared; a JSON null returns early and keeps
        // the old table.
        PlayAddrBean playAddrBean = gson.fromJson(url, PlayAddrBean.class);
        if (playAddrBean == null) {
            return;
        }
        urlMap.clear();
        String flv = playAddrBean.getFlv();
        String m3U8 = playAddrBean.getM3u8();
        String rtmp = playAddrBean.getRtmp();
        if (!TextUtils.isEmpty(flv)) {
            Map<String, String> definitionMap = new HashMap<>();
            definitionMap.put("标清", flv);
            urlMap.put("flv", definitionMap);
        }
        if (!TextUtils.isEmpty(rtmp)) {
            Map<String, String> definitionMap = new HashMap<>();
            definitionMap.put("标清", rtmp);
            urlMap.put("rtmp", definitionMap);
        }
        if (!TextUtils.isEmpty(m3U8)) {
            Map<String, String> definitionMap = new HashMap<>();
            definitionMap.put("标清", m3U8);
            urlMap.put("m3u8", definitionMap);
        }
        if (!urlMap.isEmpty()) {
            setDefault();
        }
    }

    @Override
    public void addUrl(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        String videoType;

        // The format is guessed in this order: rtmp protocol prefix, then any occurrence of the
        // m3u8 marker, otherwise flv. A URL containing the m3u8 marker but not starting with the
        // rtmp prefix lands under "m3u8".
        if (videoUrl.startsWith(BaseCommonConstant.Net_Protocol_Rtmp)) {
            videoType = "rtmp";
        } else if (videoUrl.contains(BaseCommonConstant.Video_Type_M3u8)) {
            videoType = "m3u8";
        } else {
            videoType = "flv";
        }
        Map<String, String> definitionMap = urlMap.get(videoType);
        if (definitionMap == null) {
            definitionMap = new HashMap<>();
        }
        // A later call with the same format replaces the earlier "高清" URL, while the "标清" entry
        // from initUrl stays beside it.
        definitionMap.put("高清", videoUrl);
        urlMap.put(videoType, definitionMap);
        if (!urlMap.isEmpty()) {
            setDefault();
        }
    }
}
