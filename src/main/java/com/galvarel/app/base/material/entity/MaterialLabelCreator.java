/*
 * Builds expert labels from string ids: level maps "0" to "3" to four seniority names and platform
 * maps "1" to "3" to three role names. Every label uses the same background drawable and the same
 * color, read through the skin-aware resource helper with the application context at the moment of
 * the call.
 */
package com.galvarel.app.base.material.entity;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.baselib.R;

public class MaterialLabelCreator {

    /**
     * Any other id, null included, gives null, so callers must check. Example: level("2") gives
     * 高级专家, while platform("0") gives null.
     */
    public static MaterialLabel level(String labelId) {
        MaterialLabel materialLabel = null;
        if ("0".equals(labelId)) {
            // The color is read when the label is built, so a label created before a skin change
            // keeps the earlier color.
            materialLabel = new MaterialLabel("初级专家", R.drawable.bg_material_continue_red2_skin, SkinCompatResources.getColor(AppUtils.getContext(), R.color.color_2E74FF));
        } else if ("1".equals(labelId)) {
            materialLabel = new MaterialLabel("中级专家", R.drawable.bg_material_continue_red2_skin, SkinCompatResources.getColor(AppUtils.getContext(), R.color.color_2E74FF));
        } else if ("2".equals(labelId)) {
            materialLabel = new MaterialLabel("高级专家", R.drawable.bg_material_continue_red2_skin, SkinCompatResources.getColor(AppUtils.getContext(), R.color.color_2E74FF));
        } else if ("3".equals(labelId)) {
            materialLabel = new MaterialLabel("资深专家", R.drawable.bg_material_continue_red2_skin, SkinCompatResources.getColor(AppUtils.getContext(), R.color.color_2E74FF));
        }
        return materialLabel;
    }

    public static MaterialLabel platform(String labelId) {
        MaterialLabel materialLabel = null;
        if ("1".equals(labelId)) {
            materialLabel = new MaterialLabel("媒体大咖", R.drawable.bg_material_continue_red2_skin, SkinCompatResources.getColor(AppUtils.getContext(), R.color.color_2E74FF));
        } else if ("2".equals(labelId)) {
            materialLabel = new MaterialLabel("职业球员", R.drawable.bg_material_continue_red2_skin, SkinCompatResources.getColor(AppUtils.getContext(), R.color.color_2E74FF));
        } else if ("3".equals(labelId)) {
            materialLabel = new MaterialLabel("专业玩家", R.drawable.bg_material_continue_red2_skin, SkinCompatResources.getColor(AppUtils.getContext(), R.color.color_2E74FF));
        }
        return materialLabel;
    }

}
