/*
 * Video-player overlay component that shows an optional text advert on top of the player. It plugs
 * into the controller through IControlComponent but reacts to none of its playback callbacks. All
 * of its behaviour sits in setAd, which positions, colours and wires the single text view from a
 * LiveAd and hides it when the ad is null or flagged hidden.
 */
package com.galvarel.app.live.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveAd;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.live.R;

public class AnchorAdView extends FrameLayout implements IControlComponent {
    private ControlWrapper mControlWrapper;

    private TextView tvContent;

    /**
     * Each constructor inflates the layout into this view and caches the text view, which setAd
     * relies on being non-null.
     */
    public AnchorAdView(@NonNull Context context) {
        super(context);
        setVisibility(VISIBLE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_ad_view_layout, this, true);
        tvContent = findViewById(R.id.tv_content);
    }

    public AnchorAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(VISIBLE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_ad_view_layout, this, true);
        tvContent = findViewById(R.id.tv_content);
    }

    public AnchorAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(VISIBLE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_ad_view_layout, this, true);
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        // Keeps the wrapper handed over by the player controller.
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        // Returns itself, so this whole frame is the view the controller places.
        return this;
    }

    @Override
    public void adjustView(int orientation, int vWidth) {

    }

    @Override
    public void show(Animation show) {
    }

    @Override
    public void hide(Animation hide) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    /**
     * Maps a position code to a FrameLayout gravity on a 3×3 grid read row by row from the
     * top-left. Any code outside 1 to 9 falls back to bottom-left, including the -1 used when
     * parsing fails. For example, 6 gives the right edge, centred vertically.
     */
    private int getGravity(int position){
        // 01 左上 51  02 上居中 49  03 右上 53  04 左居中 19  05 居中 17
        // 06 右居中 21  07 左下 83  08 下居中 81  09 右下 85  其他 左下 83
        if (position == 1) {
            return Gravity.TOP | Gravity.LEFT;
        } if (position == 2) {
            return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } if (position == 3) {
            return Gravity.TOP | Gravity.RIGHT;
        } if (position == 4) {
            return Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } if (position == 5) {
            return Gravity.CENTER;
        } if (position == 6) {
            return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } if (position == 7) {
            return Gravity.BOTTOM | Gravity.LEFT;
        } if (position == 8) {
            return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } if (position == 9) {
            return Gravity.BOTTOM | Gravity.RIGHT;
        }
        return Gravity.BOTTOM |  Gravity.LEFT;
    }

    public void setAd(LiveAd liveAd) {
        // Only the text view is toggled; the outer frame stays visible either way.
        if (liveAd != null && !liveAd.isHidden()) {
            tvContent.setVisibility(VISIBLE);
            // The cast assumes tv_content sits in a FrameLayout. The new gravity applies once the
            // params are set back on the view.
            LayoutParams layoutParams = (LayoutParams) tvContent.getLayoutParams();
            layoutParams.gravity = getGravity(StringParser.toInt(liveAd.getPosition(), -1));
            tvContent.setLayoutParams(layoutParams);
            tvContent.setText(liveAd.getContent());
            // Defaults keep the ad readable when colours are missing or unparsable: opaque white
            // text on white at alpha 0x33.
            tvContent.setTextColor(StringParser.toColor(liveAd.getFtColor(),0xFFFFFFFF));
            tvContent.setBackgroundColor(StringParser.toColor(liveAd.getBgColor(),0x33FFFFFF));
            String url = liveAd.getUrl();
            // A browseType of "2" sends the link to the system browser; any other value opens it
            // in the in-app WebActivity.
            boolean isSystemBrowser = "2".equals(liveAd.getBrowseType());
            // url and isSystemBrowser are captured at the time of this call, so each setAd
            // replaces the listener with one bound to the new ad. An empty url makes taps do
            // nothing.
            tvContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(url)) {
                        if (isSystemBrowser){
                            AppUtils.startBrowser(url);
                        } else {
                            WebActivity.start(getContext(), url, "", true, false, 1);
                        }
                    }
                }
            });
        } else {
            tvContent.setVisibility(GONE);
        }
    }
}
