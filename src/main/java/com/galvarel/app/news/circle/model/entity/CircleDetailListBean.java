/*
 * Outer holder for the nested CircleItemBeam adapter row. That row's type is whatever itemType
 * holds, which is 0 unless it is filled by reflection.
 */
package com.galvarel.app.news.circle.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CircleDetailListBean {

    public static class CircleItemBeam implements MultiItemEntity {
        private int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }

    }
}
