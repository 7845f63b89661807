/*
 * Answers visibility questions for a zone screen and its sections. Each section combines its own
 * zone config id with the switches of the feature it depends on. Info, community and micro-video
 * need the index switch and the matching index sub-switch, while material and anchor need their
 * own feature switch.
 */
package com.galvarel.app.base.config.zone;

import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;
import com.galvarel.app.base.config.Material.MaterialConfig;
import com.galvarel.app.base.config.anchor.AnchorConfig;
import com.galvarel.app.base.config.index.IndexCommunityConfig;
import com.galvarel.app.base.config.index.IndexConfig;
import com.galvarel.app.base.config.index.IndexInfoConfig;
import com.galvarel.app.base.config.index.IndexMicroVideoConfig;

public class ZoneConfig extends BaseConfig {
    public static boolean isShow() {
        return isShowById(ConfigId.getZone());
    }

    public static boolean isShowInfo() {
        // None of the section checks consult isShow(), so a section can report true while the zone
        // switch is off; && stops at the first false switch.
        return IndexConfig.isShow() && IndexInfoConfig.isShow() && isShowById(ConfigId.getZoneInfo());
    }

    public static boolean isShowCommunity() {
        return IndexConfig.isShow() && IndexCommunityConfig.isShow() && isShowById(ConfigId.getZoneCommunity());
    }

    public static boolean isShowMIcroVideo() {
        return IndexConfig.isShow() && IndexMicroVideoConfig.isShow() && isShowById(ConfigId.getZoneMicro());
    }

    public static boolean isShowMaterial() {
        return MaterialConfig.isShow() && isShowById(ConfigId.getZoneMaterial());
    }
    public static boolean isShowAnchor(){
        return AnchorConfig.isShow() && isShowById(ConfigId.getZoneAnchor());
    }
}
