/*
 * Process-wide holder for the IM active states and for a set of gray room settings keyed by room
 * id. The grayActiveType and activeType setters store values as given, nulls included, and log
 * them, while the getters turn null into "". addRoomId keeps at most one GrayRoomSetting per room
 * id by first removing any earlier entry, and existRoomId looks one up.
 */
package com.galvarel.app.base.common.im;

import android.text.TextUtils;

import com.galvarel.app.base.baselib.utils.DefaultV;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 灰度IM pushId 数据帮助类
 */
public class GrayImHelper {
    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully built instance.
     */
    private static volatile GrayImHelper mGrayImHelper = null;
    private String     grayActiveType = "0";
    private String     activeType     = "1";
    private Set<GrayRoomSetting> grayRoomSet    = new HashSet<>();
    private boolean    changeActive   = false;

    public static GrayImHelper getInstance() {
        if (mGrayImHelper == null) {
            synchronized (GrayImHelper.class) {
                if (mGrayImHelper == null) {
                    mGrayImHelper = new GrayImHelper();
                }
            }
        }
        return mGrayImHelper;
    }

    public String getGrayActiveType() {
        if (grayActiveType == null) {
            return "";
        }
        return grayActiveType;
    }

    public void setGrayActiveType(String grayActiveType) {
        this.grayActiveType = grayActiveType;
        Logan.w1("聊天室/switch", "聊天室切换/grayActiveType=" + DefaultV.stringV(grayActiveType));
    }

    public String getActiveType() {
        if (activeType == null) {
            return "";
        }
        return activeType;
    }

    public void setActiveType(String activeType) {
        this.activeType = activeType;
        Logan.w1("聊天室/switch", "聊天室切换/activeType=" + DefaultV.stringV(activeType));
    }

    /**
     * Example: addRoomId("r1", "2") followed by addRoomId("r1", null) leaves only ("r1", "1"). An
     * empty roomId adds nothing.
     */
    public void addRoomId(String roomId, String showImType) {
        if (TextUtils.isEmpty(showImType) || "null".equalsIgnoreCase(showImType)) {
            showImType = "1";
        }
        if (!TextUtils.isEmpty(roomId)) {
            // This step is needed because GrayRoomSetting equality also compares showImType, so a
            // plain add with a new type would keep the old entry beside the new one.
            removeRoomId(roomId);
            grayRoomSet.add(new GrayRoomSetting(roomId, showImType));
        }
    }

    public void removeRoomId(String roomId) {
        if (!TextUtils.isEmpty(roomId)) {
            GrayRoomSetting grayRoomSetting = null;
            Iterator<GrayRoomSetting> iterator = grayRoomSet.iterator();
            while (iterator.hasNext()) {
                GrayRoomSetting setting = iterator.next();
                if (setting.getRoomId().equals(roomId)) {
                    grayRoomSetting = setting;
                    break;
                }
            }
            // Removing after the loop rather than during it avoids changing the set while the
            // iterator walks it. The remove finds the entry through equals and hashCode.
            if (grayRoomSetting != null) {
                grayRoomSet.remove(grayRoomSetting);
            }

        }
    }

    /**
     * Returns null for an unknown or null roomId. getRoomId never returns null, so the equals call
     * cannot throw.
     */
    public GrayRoomSetting existRoomId(String roomId) {
        Iterator<GrayRoomSetting> iterator = grayRoomSet.iterator();
        while (iterator.hasNext()) {
            GrayRoomSetting setting = iterator.next();
            if (setting.getRoomId().equals(roomId)) {
               return setting;
            }
        }
        return null;
    }

    public boolean isChangeActive() {
        return changeActive;
    }

    public void setChangeActive(boolean changeActive) {
        this.changeActive = changeActive;
    }
}
