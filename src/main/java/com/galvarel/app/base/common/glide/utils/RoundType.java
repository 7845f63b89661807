package com.galvarel.app.base.common.glide.utils;

/**
 * Which corners RoundedCornersTransformation rounds.
 */
public enum RoundType {
    ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT
}
