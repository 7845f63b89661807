/*
 * Binds cast device entries into list rows, showing each device's friendly name and reflecting its
 * connect status through the loading icon, the name colour and the icon's selected state. Status 1
 * shows a spinning connecting image. Status 2 shows a still success image, an accent-coloured name
 * and a selected icon. Any other value hides the loading icon.
 */
package com.galvarel.app.base.cast.engine;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.cast.util.CastDevice;
import com.galvarel.app.baselib.R;

import java.util.List;

public class CastDeviceRcvAdapter extends BaseQuickAdapter<CastDevice, BaseViewHolder> {

    public CastDeviceRcvAdapter(int layoutResId, @Nullable List<CastDevice> data) {
        super(layoutResId, data);
    }

    @Override protected void convert(BaseViewHolder helper, CastDevice item, int pos) {
        // Binding stops here when there is no device, so a recycled row keeps whatever its views
        // last showed.
        if (item == null || item.getDevice() == null) {
            return;
        }
        TextView deviceNameTv = helper.getView(R.id.tv_device_name);
        ImageView loadingIv = helper.getView(R.id.iv_loading);
        ImageView iconIv = helper.getView(R.id.iv_icon);
        deviceNameTv.setText(item.getDevice().getFriendlyName());
        if (item.getConnectStatus() == 1) {
            loadingIv.setVisibility(View.VISIBLE);
            loadingIv.setImageResource(R.mipmap.connecting);
            // A new endless rotation is built on every bind while the status stays 1.
            loadingIv.startAnimation(getClockwiseRotateAnim());
            deviceNameTv.setTextColor(0xFF333333);
            iconIv.setSelected(false);
        } else if (item.getConnectStatus() == 2) {
            iconIv.setSelected(true);
            deviceNameTv.setTextColor(0xFFE3AC72);
            loadingIv.setVisibility(View.VISIBLE);
            // Clearing is needed because a recycled row may still carry the spin from an earlier
            // status-1 binding.
            loadingIv.clearAnimation();
            loadingIv.setImageResource(R.mipmap.connect_success);
        } else {
            loadingIv.clearAnimation();
            loadingIv.setVisibility(View.INVISIBLE);
            deviceNameTv.setTextColor(0xFF333333);
            iconIv.setSelected(false);
        }
    }

    /**
     * Builds one full turn about the view centre, lasting 500 ms and repeating without end.
     */
    private RotateAnimation getClockwiseRotateAnim() {
        RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(500);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setFillAfter(true);
        return anim;
    }
}
