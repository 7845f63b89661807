/*
 * Banner that takes part in skin switching. It sets a rounded background from the active skin when
 * constructed and sets it again whenever applySkin is called. The shorter constructors delegate to
 * the three-argument one, so the background is set whichever constructor is used.
 */
package com.galvarel.app.live.home.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.github.zalsabex.support.widget.SkinCompatSupportable;
import com.galvarel.app.live.R;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

public class FlipperBanner extends Banner implements SkinCompatSupportable {
    public FlipperBanner(Context context) {
        this(context, null);
    }

    public FlipperBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipperBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr
        );
        this.setBackground(SkinCompatResources.getDrawable(context, R.drawable.bg_f8f8f7_radius_6));
    }

    /**
     * Only delegates to Banner and adds no behaviour.
     */
    @Override
    public Banner setAdapter(BannerAdapter adapter) {
        return super.setAdapter(adapter);
    }

    @Override
    public void applySkin() {
        // Looks the drawable up again through SkinCompatResources, so it resolves against the skin
        // active at the time of the call.
        this.setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.bg_f8f8f7_radius_6));
    }
}
