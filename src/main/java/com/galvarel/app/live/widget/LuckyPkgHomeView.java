/*
 * Shows the lucky-package entry panel: a countdown that switches to a seconds-to-open button, a
 * list link, a close button, and a tip that opens a guide dialog. Taps go to the
 * LuckyPkgManager.OnViewClickListener as integer codes, and the open tap also plays a stamp SVGA
 * animation. setTime drives the state. Each call picks the ended, open or countdown layout from
 * the remaining duration and stores the LuckyPkg whose id the next open tap sends. The SVGA asset
 * is decoded once, and its drawable is reused for every later play.
 */
package com.galvarel.app.live.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.data.live.data.entity.LuckyPkg;
import com.galvarel.app.base.baselib.data.live.data.entity.LuckyPkgParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.manager.LuckyPkgManager;
import com.galvarel.app.live.vm.LuckyPkgVM;
import com.zalmebex.sncomponent.loglib.Logan;
import com.zalmebex.sncomponent.svgalib.SVGACallback;
import com.zalmebex.sncomponent.svgalib.SVGADrawable;
import com.zalmebex.sncomponent.svgalib.SVGAImageView;
import com.zalmebex.sncomponent.svgalib.SVGAParser;
import com.zalmebex.sncomponent.svgalib.SVGAVideoEntity;

public class LuckyPkgHomeView extends FrameLayout {

    private LuckyPkgManager.OnViewClickListener clickListener;
    private ImageView btLuckyPkg;
    private ViewGroup layoutHasLuckyPkg;
    private TextView tvNoLuckyPkg;
    private ViewGroup layoutTimer;
    private ViewGroup layoutOpen;
    private TextView tvTimer;
    private TextView tvLuckPkgList;
    private TextView tvOpenTime, tvTip;
    private ImageView ivClose;
    /**
     * Created on the first tip tap and reused afterwards, so repeated taps never stack a second
     * guide dialog.
     */
    private LuckyPkgGuideDialog dialog;
    /**
     * Last package passed to setTime; while it is null, the open tap sends null params.
     */
    private LuckyPkg luckyPkg;

    //抢红包 svg动画控件
    private LuckPkgStampAnimView stampAnimView;
    private SVGAImageView svgIvStamp;

    /**
     * Cached result of decoding the stamp asset; null until the first successful decode, after
     * which playSvgStampAnim skips decoding.
     */
    private SVGADrawable svgaDrawable;
    private SVGAParser svgaParser;

    public LuckyPkgHomeView(@NonNull Context context) {
        super(context);
        // initView must run before bindEvent, because bindEvent sets listeners on the views that
        // initView looks up; every constructor keeps this order.
        initView(context);
        bindEvent();
    }

    public LuckyPkgHomeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        bindEvent();
    }

    public LuckyPkgHomeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        bindEvent();
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout directly, so the later findViewById
        // calls on this view also find the stamp views.
        View view = LayoutInflater.from(context).inflate(R.layout.lucky_pkg_home_layout, this);
        btLuckyPkg = view.findViewById(R.id.bt_lucky_pkg);
        layoutHasLuckyPkg = view.findViewById(R.id.layout_has_lucky_pkg);
        tvNoLuckyPkg = view.findViewById(R.id.tv_no_lucky_pkg);
        tvTimer = view.findViewById(R.id.tv_timer);
        tvLuckPkgList = view.findViewById(R.id.tv_lucky_pkg_list);
        ivClose = view.findViewById(R.id.iv_close);
        layoutTimer = view.findViewById(R.id.layout_timer);
        layoutOpen = view.findViewById(R.id.layout_open_click);
        tvOpenTime = view.findViewById(R.id.tv_open_time);
        tvTip = view.findViewById(R.id.tv_lucky_pkg_tip);


        //抢红包 盖章动画 ——svg
        stampAnimView = findViewById(R.id.stamp_anim_view);
        svgIvStamp = findViewById(R.id.svg_stamp);

        svgaParser = SVGAParser.Companion.shareParser();
    }

    private void bindEvent() {
        btLuckyPkg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(2);
                }
            }
        });
        tvLuckPkgList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(1);
                }
            }
        });
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(0);
                }
            }
        });
        tvTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null) {
                    dialog = new LuckyPkgGuideDialog(getContext());
                }
                if (dialog.isShowing()) {
                    return;
                }
                dialog.show();
            }
        });
        layoutOpen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null) {
                    if (luckyPkg != null) {
                        LuckyPkgParams params = new LuckyPkgParams();
                        params.setLuckyPkgId(luckyPkg.getId());
                        // The id comes from the package stored by the latest setTime call, so a
                        // tap refers to whatever package was last shown.
                        clickListener.onClick(8, params);
                    } else {
                        clickListener.onClick(8, null);

                    }
                }

                //点击效果----播放盖章动画
                playSvgStampAnim();
            }
        });
    }


    public void setOnViewClickListener(LuckyPkgManager.OnViewClickListener listener) {
        this.clickListener = listener;
    }


    /**
     * Makes the whole view visible, then shows either the package area with its list link or the
     * no-package text. It leaves the timer and open layouts as setTime last set them.
     */
    public void show(boolean hasLuckyPkg) {
        setVisibility(VISIBLE);

        if (hasLuckyPkg) {
            layoutHasLuckyPkg.setVisibility(VISIBLE);
            tvNoLuckyPkg.setVisibility(GONE);
            tvLuckPkgList.setVisibility(VISIBLE);
        } else {
            layoutHasLuckyPkg.setVisibility(GONE);
            tvNoLuckyPkg.setVisibility(VISIBLE);
            tvLuckPkgList.setVisibility(GONE);

        }
    }

    public void setTime(long duration, LuckyPkg luckyPkg, int totalcount) {
        String time = LuckyPkgVM.formatTime(duration);
        // An empty formatted string keeps the previous timer text instead of blanking it.
        if (!TextUtils.isEmpty(time)) {
            tvTimer.setText(time);
        }
        layoutHasLuckyPkg.setVisibility(VISIBLE);
        tvNoLuckyPkg.setVisibility(GONE);

        // The branches are checked in order. Under one second with only one package left ends the
        // display; otherwise anything under eleven seconds shows the open button. For example,
        // 10999 ms gives 10999/1000 = 10 and the text "10秒开", while 999 ms with totalcount 2 falls
        // through to "0秒开". 11000 ms or more shows the countdown.
        if (duration < 1000 && totalcount == 1) {
            // 最后一个红包 红包结束
            layoutHasLuckyPkg.setVisibility(GONE);
            tvNoLuckyPkg.setVisibility(VISIBLE);
            tvLuckPkgList.setVisibility(GONE);
            btLuckyPkg.setSelected(false);
        } else if (duration < 11000) {
            // 秒开

            tvOpenTime.setText((duration / 1000) + "秒开");
            layoutOpen.setVisibility(VISIBLE);
            layoutTimer.setVisibility(GONE);
            tvLuckPkgList.setVisibility(VISIBLE);
            btLuckyPkg.setSelected(true);
        } else {
            // 倒计时
            layoutOpen.setVisibility(GONE);
            layoutTimer.setVisibility(VISIBLE);
            tvLuckPkgList.setVisibility(VISIBLE);
            btLuckyPkg.setSelected(false);
        }
        this.luckyPkg = luckyPkg;
    }

    public void setTipVisibility(int visibility) {
        if (tvTip != null) {
            tvTip.setVisibility(visibility);
        }
    }


    //抢红包 播放svg动画
    public void playSvgStampAnim() {
        // Without the shared parser nothing can be decoded, so the tap shows no stamp animation.
        if (svgaParser == null) {
            return;
        }
        if(svgaDrawable == null){

            try {
                // Decoding reports back through the callback. The drawable is cached only on
                // success; a failure just logs and leaves svgaDrawable null, so the next tap tries
                // to decode again.
                svgaParser.decodeFromAssets("svga_red_packet_stamp.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity soloSvgaVideoEntity) {
                        svgaDrawable = new SVGADrawable(soloSvgaVideoEntity);
                        playSvgAnim();
                    }
                    @Override
                    public void onError() {
                        Logan.w2("redPacket stamp svg play error");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Logan.w2("decode redPacket stamp svg assets error: " + e.getMessage());
            }
        } else {
            playSvgAnim();
        }
    }

    private void playSvgAnim() {
        // The companion stamp view is shown on every call, even when the SVGA below is already
        // running and is not restarted.
        stampAnimView.showAnimationView();
        // Returning while an animation runs keeps rapid taps from restarting it midway.
        if(svgIvStamp.isAnimating()){
            return;
        }
        svgIvStamp.setImageDrawable(svgaDrawable);
        svgIvStamp.setVisibility(VISIBLE);
        svgIvStamp.closeLoops();

        svgIvStamp.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                if(svgIvStamp != null){
                    // INVISIBLE rather than GONE keeps the stamp's space reserved in the layout
                    // after each play.
                    svgIvStamp.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        svgIvStamp.startAnimation();
    }
}
