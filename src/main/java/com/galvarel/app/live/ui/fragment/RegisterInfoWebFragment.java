package com.galvarel.app.live.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galvarel.app.base.common.base.BaseWebFragment;

/**
 * Web page of the register activity. It always carries the register-activities JS bridge (type
 * 207), through which the page calls back into RegisterInfoWebActivity.
 */
public class RegisterInfoWebFragment extends BaseWebFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putInt("KEY_WEB_JS_TYPE", 207);
        super.onCreate(savedInstanceState);
    }
}
