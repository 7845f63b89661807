/*
 * Shows activity entrance images, each with a placeholder picked from the activity type, and
 * exposes the cancel icon as a child click. The layout can be replaced through the second
 * constructor.
 */
package com.galvarel.app.live.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveActivities;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;

import java.util.List;

public class LiveActivitiesAdapter extends BaseQuickAdapter<LiveActivities, BaseViewHolder> {
    public LiveActivitiesAdapter(List<LiveActivities> data) {
        // By default uses item_activities. Subclasses pass their own layout, which must contain
        // ivActivities and ivCancel.
        this(R.layout.item_activities, data);
    }

    public LiveActivitiesAdapter(int layoutResId, List<LiveActivities> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveActivities liveActivities, int pos) {
        String img = liveActivities.getAppEntranceImg();
        String activityType = liveActivities.getActivityType();
        @DrawableRes int placeholderImg = getPlaceholderImg(activityType);
        ImgLoadUtil.loadWrap(mContext, img, (ImageView) helper.getView(R.id.ivActivities),placeholderImg);
        // A tap on ivCancel goes to the adapter's child click listener, not to the item click
        // listener.
        helper.addOnClickListener(R.id.ivCancel);
    }

    /**
     * "2" returns the register image and "1" the invite image. Any other value, null included,
     * gets the default background, because equals is called on the literal.
     */
    @DrawableRes
    private int getPlaceholderImg(String activityType) {
        if ("2".equals(activityType)) {
            return R.drawable.ic_activities_register;
        }else if ("1".equals(activityType)){
            return R.drawable.ic_activities_invite;
        }

        return R.drawable.bg_liveactivities_defaut;
    }
}
