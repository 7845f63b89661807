/*
 * Keeps all of RQIndexSubStrategy's behaviour except that it reports index type 9.
 */
package com.galvarel.app.score.ui.detail.fragment;

public class JiaoQiuIndexSubStrategy extends RQIndexSubStrategy {
    @Override
    public int getIndexType() {
        return 9;
    }
}
