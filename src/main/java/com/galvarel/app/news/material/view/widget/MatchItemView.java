/*
 * Renders one match row from a MatchItemBean, with times, match and team names, logos, a score or
 * VS, and a state label, and forwards taps to two optional callbacks. The layout is inflated and
 * its child views are looked up once, in the constructor. setMatchItemDetail can then be called
 * repeatedly to rebind the same views. The view also acts as a LifecycleOwner whose state changes
 * only when the host calls onCreate, onStart or onKillApp.
 */
package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.listener.OnMultiClickListener;
import com.galvarel.app.news.material.model.entity.MatchItemBean;
import com.galvarel.app.news.material.util.NullJudgeUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class MatchItemView extends RelativeLayout implements LifecycleOwner {

    /**
     * Kept from the constructor and used for resource lookups and logo loading.
     */
    private Context context;
    private View rootView;
    private TextView tvLeftTime;
    private TextView tvRightTime;
    private TextView tvMatchName;
    private TextView tvHostName;
    private TextView tvGuestName;
    private ImageView ivHostLogo;
    private ImageView ivGuestLogo;
    private TextView tvVS;
    private TextView tvReadTime;
    private View ivRightSmall;

    /**
     * Created in the constructor; it stays in its initial state until the host calls the lifecycle
     * methods below.
     */
    private LifecycleRegistry lifecycleRegistry;

    public MatchItemView(Context context) {
        // Delegates with null attributes so both constructors share one setup path.
        this(context, null);
    }

    public MatchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        lifecycleRegistry = new LifecycleRegistry(this);
        initViews();
    }


    private void initViews() {
        // Clears any existing children first so the inflated layout is the only child.
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cell_match_views, this, false);
        addView(view);
        rootView = view.findViewById(R.id.rl_head_info_detail_root_view);
        tvLeftTime = view.findViewById(R.id.tv_mtl_left_time);
        tvRightTime = view.findViewById(R.id.tv_mtl_right_time);
        tvMatchName = view.findViewById(R.id.tv_mtl_center_match_name);
        tvHostName = view.findViewById(R.id.tv_mtl_host_name);
        tvGuestName = view.findViewById(R.id.tv_mtl_guest_name);
        ivHostLogo = view.findViewById(R.id.iv_mtl_host_logo);
        ivGuestLogo = view.findViewById(R.id.iv_mtl_guest_logo);
        tvVS = view.findViewById(R.id.tv_mtl_vs);
        tvReadTime = view.findViewById(R.id.tv_ready_time);
        ivRightSmall = view.findViewById(R.id.iv_right_small);
        // The small right icon and the rest of the row fire different callbacks, and each does
        // nothing until its listener is set.
        ivRightSmall.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnClickOpenListener != null)
                    mOnClickOpenListener.onClick();
            }
        });
        rootView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnJumpClickListener != null)
                    mOnJumpClickListener.onClick();
            }
        });
    }

    /**
     * matchItemBean must be non-null. Text fields pass through NullJudgeUtil.notNull before
     * display, while the right time instead hides its view when it is null or empty.
     */
    public void setMatchItemDetail(MatchItemBean matchItemBean) {
        tvLeftTime.setText(NullJudgeUtil.notNull(matchItemBean.getLeftTime()));


        String rightTime = matchItemBean.getRightTime();
        if (!TextUtils.isEmpty(rightTime)) {
            tvRightTime.setVisibility(View.VISIBLE);
            tvRightTime.setText(rightTime);
        } else {
            tvRightTime.setVisibility(View.GONE);
        }
        tvMatchName.setText(NullJudgeUtil.notNull(matchItemBean.getMatchName()));
        tvHostName.setText(NullJudgeUtil.notNull(matchItemBean.getHostTeamName()));
        tvGuestName.setText(NullJudgeUtil.notNull(matchItemBean.getGuestTeamName()));

        ImgLoadUtil.loadWrapTeamLogo(context, matchItemBean.getHostTeamLogoUrl(), ivHostLogo);
        ImgLoadUtil.loadWrapTeamLogo(context, matchItemBean.getGuestTeamLogoUrl(), ivGuestLogo);

        String hostScore = matchItemBean.getHostScore();
        String guestScore = matchItemBean.getGuestScore();


        // The score replaces VS only when both scores are non-empty and the match is finished. For
        // example, host 2 and guest 1 shows "2-1" in the highlight color, while an unfinished
        // match that already has scores still shows VS.
        if (!TextUtils.isEmpty(hostScore) && !TextUtils.isEmpty(guestScore) && matchItemBean.isFinishMatch()) {
            tvVS.setText(hostScore + "-" + guestScore);
            tvVS.setTextColor(context.getResources().getColor(R.color.color_f76e00));
        } else {
            tvVS.setText("VS");
            tvVS.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
        }
        // The right time's right margin is 45dp whenever the small icon is shown or the bean is in
        // detail mode, and 8dp only for a non-detail row without the icon; the params object is
        // changed in place.
        RelativeLayout.LayoutParams params = (LayoutParams) tvRightTime.getLayoutParams();
        if (matchItemBean.isShowRightSmall()) {
            ivRightSmall.setVisibility(View.VISIBLE);
            params.rightMargin = DensityUtil.dp2px(45);
        } else {
            ivRightSmall.setVisibility(View.GONE);
            if (matchItemBean.isDetail()) {
                params.rightMargin = DensityUtil.dp2px(45);
            } else {
                params.rightMargin = DensityUtil.dp2px(8);
            }
        }
        // Detail mode also switches the time background to the gray shape.
        if (matchItemBean.isDetail()) {
            tvRightTime.setBackgroundResource(R.drawable.mtl_time_shape_gray);
        } else {
            tvRightTime.setBackgroundResource(R.drawable.mtl_time_shape);
        }


        //比赛状态（2：比赛中，3：比赛完）
        int state = matchItemBean.getState();
        // Any other state hides the label, so setReadTimeText only receives 2 or 3 from here.
        if (2 == state || 3 == state) {
            tvReadTime.setVisibility(VISIBLE);
            setReadTimeText(state);
        } else {
            tvReadTime.setVisibility(GONE);
        }
    }

    private void setReadTimeText(int state) {
        if (tvReadTime != null) {
            if (2 ==  state) {
                tvReadTime.setText(context.getResources().getString(R.string.mtl_match_going));
                tvReadTime.setTextColor(context.getResources().getColor(R.color.color_ff6b00));
            } else if (3 == state) {
                tvReadTime.setText(context.getResources().getString(R.string.mtl_match_finish));
                tvReadTime.setTextColor(context.getResources().getColor(R.color.color_999999));
            }
        }
    }

    /**
     * These lifecycle methods only set the registry state, and nothing in this class calls them.
     */
    public void onCreate() {
        lifecycleRegistry.markState(Lifecycle.State.CREATED);
    }

    public void onStart() {
        lifecycleRegistry.markState(Lifecycle.State.STARTED);
    }

    /**
     * Moves straight to DESTROYED from whatever state was set before.
     */
    public void onKillApp() {
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED);
    }


    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }


    public interface OnJumpClickListener {
        void onClick();
    }

    /**
     * Null until set; the row tap checks for null before calling it.
     */
    private OnJumpClickListener mOnJumpClickListener;

    public void setOnJumpClickListener(OnJumpClickListener onJumpClickListener) {
        mOnJumpClickListener = onJumpClickListener;
    }

    public interface OnClickOpenListener {
        void onClick();
    }

    private OnClickOpenListener mOnClickOpenListener;

    public void setOnClickOpenListener(OnClickOpenListener onClickOpenListener) {
        mOnClickOpenListener = onClickOpenListener;
    }
}
