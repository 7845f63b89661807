/*
 * Binds each discovered cast device to a list row that shows its name, a status image and an icon
 * whose selected state marks the connected device. setSelectPos and setConnectionType mark one
 * position as connecting (type 1, a spinning image) or connected (type 2, a selected icon, red
 * name and success image), and every other row falls back to the plain look.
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
import com.galvarel.app.baselib.R;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

public class LeboCastDeviceRcvAdapter extends BaseQuickAdapter<LelinkServiceInfo, BaseViewHolder> {

    /**
     * Pending state for the row at mPos, where 1 is connecting, 2 is connected and -1 is none; the
     * first bind of that row uses it up.
     */
    private int mType = -1;
    private int mPos = -1;
    public LeboCastDeviceRcvAdapter(int layoutResId, @Nullable List<LelinkServiceInfo> data) {
        super(layoutResId, data);
    }

    public void setConnectionType(int type) {
        mType = type;
    }
    public void setSelectPos(int pos){
        mPos = pos;
    }
    @Override
    protected void convert(BaseViewHolder helper, LelinkServiceInfo item, int position) {
        if (item == null) {
            return;
        }
        TextView deviceNameTv = helper.getView(R.id.tv_device_name);
        ImageView loadingIv = helper.getView(R.id.iv_loading);
        ImageView iconIv = helper.getView(R.id.iv_icon);
        deviceNameTv.setText(item.getName());
        // Example: after setSelectPos(3) and setConnectionType(1), binding position 3 shows the
        // spinner and resets mType to -1, so a later rebind of position 3 takes the plain branch.
        if (mPos == position && mType == 1) {
            loadingIv.setVisibility(View.VISIBLE);
            loadingIv.setImageResource(R.mipmap.connecting);
            // A new endless rotation starts on each connecting bind; the other branches clear it
            // so a recycled image stops spinning.
            loadingIv.startAnimation(getClockwiseRotateAnim());
            deviceNameTv.setTextColor(0xff333333);//black--middle
            iconIv.setSelected(false);
            mType = -1;
        } else if (mPos == position && mType == 2) {
            iconIv.setSelected(true);
            deviceNameTv.setTextColor(0xffea3434);//Red
            loadingIv.setVisibility(View.VISIBLE);
            loadingIv.clearAnimation();
            loadingIv.setImageResource(R.mipmap.connect_success);
            mType = -1;
        } else {
            loadingIv.clearAnimation();
            loadingIv.setVisibility(View.INVISIBLE);
            deviceNameTv.setTextColor(0xff333333);//black--middle
            iconIv.setSelected(false);
        }

    }

    /**
     * 获取顺时针旋转动画(自己向右旋转)
     */
    private RotateAnimation getClockwiseRotateAnim() {
        // One full turn about the view's centre every 500 ms at constant speed, repeating until
        // clearAnimation in the connected or plain branch.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        return rotateAnimation;
    }
}
