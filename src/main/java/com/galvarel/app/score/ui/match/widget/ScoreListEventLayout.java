/*
 * Inflates a layout holding a ScoreListEventView and forwards the time played and event data to it
 * on every setScoreEvent. When the match id differs from the last one, it clears both logos and
 * starts Glide bitmap loads for the host and guest URLs. Each load remembers the match it was
 * started for and drops its image if the view has moved on, so a late image from a recycled row
 * does not land on another match.
 */
package com.galvarel.app.score.ui.match.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvarel.app.base.baselib.data.match.MatchEventBean;
import com.galvarel.app.score.R;

/**
 * Event timeline of a live match in a score list row: wraps a ScoreListEventView and loads the
 * two team logos into it. A recycled row keeps its logos while the match id is unchanged.
 */
public class ScoreListEventLayout extends FrameLayout {

    private ScoreListEventView eventView;
    /**
     * Starts at -1, so the first call with any other id loads the logos.
     */
    private long matchId = -1;

    public ScoreListEventLayout(@NonNull Context context) {
        this(context, null);
    }

    public ScoreListEventLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreListEventLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_score_list_event, this, true);
        eventView = findViewById(R.id.scoreListEventView);
    }

    public void setScoreEvent(String hostLogo, String guestLogo, long matchId, long timePlayed, MatchEventBean bean) {
        if (this.matchId != matchId) {
            this.matchId = matchId;
            // Clearing first keeps the previous match's logos from showing while the new ones
            // load; a null or empty URL leaves that side blank.
            eventView.setHostLogo(null);
            eventView.setAwayLogo(null);
            loadLogo(hostLogo, true);
            loadLogo(guestLogo, false);
        }
        eventView.setScoreEvent(timePlayed, bean);
    }

    private void loadLogo(String url, boolean host) {
        if (url == null || url.isEmpty()) {
            return;
        }
        // Copy of the id at request time, compared when the image arrives.
        final long forMatch = matchId;
        Glide.with(getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // A newer setScoreEvent changed matchId, so this image belongs to an earlier match
                // and is ignored.
                if (forMatch != matchId) {
                    return;
                }
                if (host) {
                    eventView.setHostLogo(resource);
                } else {
                    eventView.setAwayLogo(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
