/*
 * Sets a given view's layout height to a pixel value from the caller. Nothing is measured or
 * returned.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.base.BaseViewModel;

public class CustomizationVM extends BaseViewModel {

    public CustomizationVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Sets the status bar placeholder view to the status bar height.
     */
    public void getStatusBarHeight(View view, int statusBarHeight) {
        if (view == null) {
            return;
        }
        // The view must already have layout params, for example from being inflated into a parent.
        // setLayoutParams then applies the new height and requests a new layout.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = statusBarHeight;
        view.setLayoutParams(layoutParams);
    }
}
