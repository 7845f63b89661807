/*
 * Shows a red-packet entry with a countdown label, a static packet image and a hint icon that
 * hides the packet area. The owner feeds the remaining time through setTime. At the third second,
 * the SVGA open animation is decoded once from assets, cached and played, and its finish callback
 * swaps the static image back in. Taps on the inner view go to the registered OnViewClickListener.
 * Taps on the hint set the closed flag that isClose reports.
 */
package com.galvarel.app.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.live.R;
import com.galvarel.app.live.vm.LuckyPkgVM;
import com.zalmebex.sncomponent.loglib.Logan;
import com.zalmebex.sncomponent.svgalib.SVGACallback;
import com.zalmebex.sncomponent.svgalib.SVGADrawable;
import com.zalmebex.sncomponent.svgalib.SVGAImageView;
import com.zalmebex.sncomponent.svgalib.SVGAParser;
import com.zalmebex.sncomponent.svgalib.SVGAVideoEntity;

public class LuckyPkgButton extends RelativeLayout {

    private Context mContext;
    private View view;
    private TextView tvTime;
    private ImageView ivHint;
    private ViewGroup rlRedPacket;
    private ImageView ivRedPacket;
    private SVGAImageView svgIvOpen;
    private SVGAParser svgaParser;
    private SVGADrawable svgaDrawable;
    /**
     * Set true only by tapping the hint icon, and nothing in this class clears it.
     */
    private boolean isClose;
    private OnViewClickListener onClickListener;

    public LuckyPkgButton(Context context) {
        this(context, null);
    }

    public LuckyPkgButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the views are always inflated and listeners bound
     * whichever constructor the framework uses.
     */
    public LuckyPkgButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        bindClick();
    }

    private void bindClick() {
        ivHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dismissal is recorded before hiding, so isClose reports it to callers.
                isClose = true;
                rlRedPacket.setVisibility(GONE);
            }
        });

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    private void initView() {
        // Attaches the layout to this view, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(mContext).inflate(R.layout.main_red_pack_view, this, true);
        tvTime = (TextView) findViewById(R.id.tv_red_pack_time);
        ivHint = (ImageView) findViewById(R.id.iv_red_pack_hint);
        rlRedPacket = (ViewGroup) findViewById(R.id.rl_red_packet);
        ivRedPacket = (ImageView) findViewById(R.id.iv_red_packet);
        view = findViewById(R.id.view);
        svgIvOpen = findViewById(R.id.svg_red_packet_open);
        svgaParser = SVGAParser.Companion.shareParser();
    }

    public void playSvgOpenAnim() {
        if (svgaParser == null) {
            return;
        }

        // The decoded drawable is cached, so only the first call parses the asset. On that call
        // playback starts from onComplete, not from the line after this block. If decoding fails
        // the field stays null, and the next call tries again.
        if (svgaDrawable == null) {
            try {
                svgaParser.decodeFromAssets("svga_red_packet_open.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        svgaDrawable = new SVGADrawable(svgaVideoEntity);
                        playSvgAnim();
                    }

                    @Override
                    public void onError() {
                        Logan.w2("redPacket open svg play error");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Logan.w2("decode redPacket open svg assets error: " + e.getMessage());
            }
            return;
        }
        playSvgAnim();
    }

    private void playSvgAnim() {
        // Requires svgaDrawable to be set. The animated view replaces the static image until
        // playback ends.
        svgIvOpen.setImageDrawable(svgaDrawable);
        svgIvOpen.setVisibility(VISIBLE);
        ivRedPacket.setVisibility(GONE);
        svgIvOpen.closeLoops();

        // onFinished reverses the swap above: it hides the animated view and shows the static
        // image again.
        svgIvOpen.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                if (svgIvOpen != null) {
                    svgIvOpen.setVisibility(GONE);
                    ivRedPacket.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {
            }
        });
        svgIvOpen.startAnimation();
    }

    /**
     * Returns the inner tap target, the same view whose clicks reach OnViewClickListener.
     */
    public View getFilterView() {
        return view;
    }

    public void setTime(long time) {

        // Integer division: 3999 gives 3 and triggers the open animation, while 999 gives 0 and
        // hides the label. Every call with a value from 3000 to 3999 starts the animation again.
        long ts = time / 1000;
        if (ts == 3) {
            playSvgOpenAnim();
        }

        tvTime.setVisibility(ts > 0 ? VISIBLE : GONE);

        String t = LuckyPkgVM.formatTime(time);
        tvTime.setText(DefaultV.stringV(t));
    }

    public boolean isClose() {
        return isClose;
    }

    public void setRedPacketVisibility(int visibility) {
        rlRedPacket.setVisibility(visibility);
    }

    public void setOnViewClickListener(OnViewClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnViewClickListener {

        void onClick(View view);
    }
}
