/*
 * Shows match push events as a queue of small animated cards and can alert with a sound or a
 * vibration. addMatchPush appends events to eventList and, when the queue was empty, posts the
 * runnable. The runnable then hands one event every 500 ms to startTask. startTask builds a card
 * with getAnimView, keeps the container at a few cards, adds the new one and points the
 * container's click at that event's detail screen. It rings and vibrates only while the app is in
 * front. Each card shrinks and slides away through its own AnimatorSet, then removes itself.
 * clear() ends the queue for good, because it nulls the handler and the runnable.
 */
package com.galvarel.app.match.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.data.AchieveEnum;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.manager.MatchNoticeManager;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.MatchPushEvent;
import com.galvarel.app.match.ui.activity.CsDetailESportsActivity;
import com.galvarel.app.match.ui.activity.DotaDetailESportsActivity;
import com.galvarel.app.match.ui.activity.KogDetailESportsActivity;
import com.galvarel.app.match.ui.activity.LolDetailESportsActivity;
import com.galvarel.app.match.util.MatchUtil;

import java.util.ArrayList;
import java.util.List;

public class MatchPushAnimView extends FrameLayout {

    private LinearLayout contentLl;

    private Context context;

    /**
     * Pending events in arrival order; index 0 is the next one to be shown, and while any remain a
     * later run of the runnable is scheduled to show them.
     */
    private List<MatchPushEvent> eventList;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * this view; clear() sets it to null.
     */
    private Handler handler;

    private Runnable runnable;

    public MatchPushAnimView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MatchPushAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MatchPushAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_layout_float_window, this, true);
        contentLl = findViewById(R.id.ll_anim_content);
        contentLl.setLayoutTransition(new LayoutTransition());
        eventList = new ArrayList<>();
        handler = new Handler();
        // Shows queued events one at a time, 500 ms apart
        runnable = () -> {

            // A run that finds no queue or an empty queue does nothing and posts nothing, so the
            // chain ends there.
            if (eventList == null) {
                return;
            }
            if (eventList.isEmpty()) {
                return;
            }

            // Show the head first, then drop it and schedule the next run. The chain re-posts
            // itself only while items remain, and stops once the list is empty.
            final MatchPushEvent data = eventList.get(0);
            startTask(data);
            eventList.remove(0);
            if (!eventList.isEmpty()) {
                handler.postDelayed(runnable, 500);
            }
        };
    }


    /**
     * Posts the runnable only when an add makes the queue size exactly one; otherwise a chain is
     * already pending and reaches the new items by itself. For example, adding three events to an
     * empty queue posts once, and they show at about 500, 1000 and 1500 ms.
     */
    public void addMatchPush(List<MatchPushEvent> list) {
        // After clear() the handler and runnable are null, so every later call returns here and no
        // further events are queued.
        if (list == null || list.isEmpty() || eventList == null || handler == null || runnable == null) {
            return;
        }

        for (MatchPushEvent event : list) {
            eventList.add(event);
            int size = eventList.size();
            if (size == 1) {
                handler.postDelayed(runnable, 500);
            }
        }

    }

    /**
     * Drops pending events and the scheduled run only; cards already in the container stay and
     * finish their own animations.
     */
    public void clear() {
        if (eventList != null) {
            eventList.clear();
        }

        if (handler != null) {
            // The callback is removed before the fields are nulled, because removeCallbacks needs
            // the same runnable reference that was posted.
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }
    }

    private void startTask(final MatchPushEvent data) {
        if (data == null || contentLl == null) {
            return;
        }
        View view = getAnimView(data);

        final int childCount = contentLl.getChildCount();
        // With four or more cards present the oldest, at index 0, makes room first, so from four
        // cards the count goes 4 → 3 → 4 after the add.
        if (childCount >= 4) {
            View childAt = contentLl.getChildAt(0);
            contentLl.removeView(childAt);
            Object tag = childAt.getTag();

            // startScaleAnim stores each card's AnimatorSet as its tag; cancelling it stops the
            // pending shrink for a card that is already gone.
            if (tag instanceof AnimatorSet) {
                ((AnimatorSet) tag).cancel();

            }
        }

        contentLl.addView(view);

        // The listener sits on the whole container and is replaced for every event, so a tap
        // anywhere opens the match of the most recently shown card.
        contentLl.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                // A match type other than the four below leaves intent null, and the tap does
                // nothing.
                Intent intent = null;
                if (data.getMatchType() == MatchEnum.CS.code) {
                    intent = new Intent(context, CsDetailESportsActivity.class);
                } else if (data.getMatchType() == MatchEnum.DOTA.code) {
                    intent = new Intent(context, DotaDetailESportsActivity.class);
                } else if (data.getMatchType() == MatchEnum.KOG.code) {
                    intent = new Intent(context, KogDetailESportsActivity.class);
                } else if (data.getMatchType() == MatchEnum.LOL.code) {
                    intent = new Intent(context, LolDetailESportsActivity.class);
                }


                if (intent != null) {
                    intent.putExtra("matchId", data.getMatchId());
                    intent.putExtra("battleId", "");
                    // Needed because context may not be an Activity, and starting an activity from
                    // such a context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });

        // The card and click target are set up even in the background; only sound and vibration
        // depend on the app being in front.
        if (!AppContext.isFrontRunning()) {
            return;
        }

        if (MatchNoticeManager.getSoundNotice()) {
            startRing();
        }

        if (MatchNoticeManager.getVibrateNotice()) {
            startVibrator();
        }
    }


    private View getAnimView(final MatchPushEvent data) {

        // Inflated without a parent, so the card gets default layout params when startTask adds it
        // to the container.
        View view = View.inflate(getContext(), R.layout.common_layout_anim_push, null);

        ImageView matchLogoIv = view.findViewById(R.id.iv_anim_match_logo);
        TextView hostNameTv = view.findViewById(R.id.tv_anim_host_name);
        TextView awayNameTv = view.findViewById(R.id.tv_anim_away_name);
        TextView hostScoreTv = view.findViewById(R.id.tv_anim_host_score);
        TextView awayScoreTv = view.findViewById(R.id.tv_anim_away_score);
        ImageView eventIconIv = view.findViewById(R.id.iv_anim_event_icon);
        TextView eventNameTv = view.findViewById(R.id.tv_anim_event_name);
        TextView eventTeamTv = view.findViewById(R.id.tv_anim_event_team);
        TextView tv_anim_first_get = view.findViewById(R.id.tv_anim_first_get);
        LinearLayout ll_root = view.findViewById(R.id.ll_root);
        ImageView iv_anim_1 = view.findViewById(R.id.iv_anim_1);
        ImageView iv_anim_2 = view.findViewById(R.id.iv_anim_2);

        ll_root.setBackground(SkinCompatResources.getDrawable(getContext(), com.galvarel.app.match.R.drawable.img_pop_img));
        iv_anim_1.setImageDrawable(SkinCompatResources.getDrawable(getContext(), com.galvarel.app.match.R.drawable.match_img_anim_alpha_2));
        iv_anim_2.setImageDrawable(SkinCompatResources.getDrawable(getContext(), com.galvarel.app.match.R.drawable.match_img_anim_alpha_2));
        tv_anim_first_get.setTextColor(SkinCompatResources.getColor(getContext(), R.color.color_skin_push));
        hostNameTv.setText(data.getHostName());
        awayNameTv.setText(data.getAwayName());
        hostScoreTv.setText(String.valueOf(data.getHostScore()));
        awayScoreTv.setText(String.valueOf(data.getAwayScore()));

        int matchType = data.getMatchType();
        int achieveType = data.getType();
        int hostFlag = data.getTeam();

        MatchEnum matchEnum = MatchEnum.typeOfValue(data.getMatchType());
        switch (matchEnum) {
            case CS:
                matchLogoIv.setImageResource(R.drawable.logo_csgo);
                break;
            case LOL:
                matchLogoIv.setImageResource(R.drawable.logo_lol);
                break;
            case DOTA:
                matchLogoIv.setImageResource(R.drawable.logo_dota);
                break;
            case KOG:
                matchLogoIv.setImageResource(R.drawable.logo_kog);
                break;
            default:
                break;
        }

        int resId = MatchUtil.getESportPushImg(matchType, achieveType);
        // A resource id of zero or less means there is no icon for this match and event type, so
        // the icon is hidden instead of left blank.
        if (resId > 0) {
            eventIconIv.setImageResource(resId);
        } else {
            eventIconIv.setVisibility(View.GONE);
        }

        eventNameTv.setText(AchieveEnum.getDesc(achieveType));

        // A team value of 1 credits the host; any other value credits the away side. The other
        // side's name and score are dimmed to half-transparent white.
        if (hostFlag == 1) {
            eventTeamTv.setText(data.getHostName());
            awayNameTv.setTextColor(0x80ffffff);
            awayScoreTv.setTextColor(0x80ffffff);
        } else {
            eventTeamTv.setText(data.getAwayName());
            hostNameTv.setTextColor(0x80ffffff);
            hostScoreTv.setTextColor(0x80ffffff);
        }

        // The animation starts before the card is attached, which works because the 3500 ms start
        // delay gives startTask time to add it.
        startScaleAnim(view);

        return view;
    }


    /**
     * After 3500 ms the card spends 400 ms shrinking to 30 % width and moving 400 px up at the
     * same time, so it stays about 3.9 s in all. When that ends it removes itself from the
     * container.
     */
    private void startScaleAnim(View view) {
        ObjectAnimator scale = ObjectAnimator.ofFloat(view, "scaleX", 0.3f);
        ObjectAnimator trans = ObjectAnimator.ofFloat(view, "translationY", -400f);

        AnimatorSet set = new AnimatorSet();
        set.setStartDelay(3500);
        set.setDuration(400);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (contentLl != null) {
                    contentLl.removeView(view);
                }
            }
        });
        set.playTogether(scale, trans);
        set.start();
        // The set goes into the tag so startTask can cancel it if the card is removed early.
        view.setTag(set);
    }

    private void startRing() {
        try {
            // Uses the application context, so playback does not depend on this view's context.
            MediaPlayer mediaPlayer = MediaPlayer.create(AppUtils.getContext(), R.raw.f_goal_);
            if (mediaPlayer != null) {
                // No reference to the player is kept, so it releases itself on completion; a null
                // from create, meaning it could not be made, skips playback.
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                mediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    private void startVibrator() {
        try {
            Vibrator vibrator = (Vibrator) AppUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 300 ms; any failure, including a missing vibrator service, is only
            // printed.
            vibrator.vibrate(300);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
