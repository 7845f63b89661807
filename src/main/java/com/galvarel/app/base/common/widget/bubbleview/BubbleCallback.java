/*
 * Declares getters for the four super padding values and one setter that takes all four, in left,
 * top, right, bottom order.
 */
package com.galvarel.app.base.common.widget.bubbleview;

interface BubbleCallback {
    int getSuperPaddingLeft();

    int getSuperPaddingRight();

    int getSuperPaddingBottom();

    int getSuperPaddingTop();

    void setSuperPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom);
}
