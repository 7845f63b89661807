package com.galvarel.app.base.common.widget.picker.listener;

import androidx.annotation.Nullable;

/**
 * Called when a column of an option picker settles on an item; columns the picker lacks get -1 and null.
 */
public interface OnOptionSelectedListener<T> {
    void onOptionsSelected(int opt1Pos, @Nullable T opt1Data, int opt2Pos, @Nullable T opt2Data, int opt3Pos, @Nullable T opt3Data);
}
