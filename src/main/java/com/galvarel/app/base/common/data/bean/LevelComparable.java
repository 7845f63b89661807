package com.galvarel.app.base.common.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A block of the anchor home list; blocks are ordered by level.
 */
public interface LevelComparable extends MultiItemEntity {
    int getLevel();
}
