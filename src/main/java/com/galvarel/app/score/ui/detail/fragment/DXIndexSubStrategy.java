/*
 * Keeps everything from RQIndexSubStrategy except the index type, which becomes 3.
 */
package com.galvarel.app.score.ui.detail.fragment;

public class DXIndexSubStrategy extends RQIndexSubStrategy {
    @Override
    public int getIndexType() {
        return 3;
    }
}
