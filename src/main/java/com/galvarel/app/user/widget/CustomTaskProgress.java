/*
 * Shows a timed-reward panel inflated from a layout, with three milestone images joined by two
 * progress bars. A view holder looks up all the child views once when the panel is built, and
 * setTime maps a minute count onto the bars and milestone images. Below 30 minutes nothing is
 * changed, the first bar fills from 30 to 120 minutes, and the second fills from 120 to 300.
 */
package com.galvarel.app.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.app.user.R;

public class CustomTaskProgress extends FrameLayout {

    private Context mContext;

    private ViewHolder mHolder;

    public CustomTaskProgress(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CustomTaskProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }



    public CustomTaskProgress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with a null parent, so the layout's root layout_ attributes are dropped and addView
     * applies FrameLayout defaults.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View headerView = inflater.inflate(R.layout.user_layout_custom_task_progress,
                null);
        mHolder = new ViewHolder(headerView);
        addView(headerView);
    }

    public void setTask(int taskIndex) {

    }

    /**
     * 设置计时奖励组件进度
     *
     * @param min 小于 30 时不更新
     */
    public void setTime(int min) {
        // The calls only set progress and swap images and never reset them, so a smaller later
        // value leaves earlier milestone images in place.
        if (min >= 30) {
            if (min < 120) {
                // The 90-minute span maps to 0 to 100 with integer division: 75 gives 45 * 100 /
                // 90 = 50, and 31 gives 1.
                mHolder.pbFirst.setProgress((min - 30) * 100 / 90);
                mHolder.imgCompletedFirst.setImageResource(R.mipmap.task_timer_1);
            } else {
                if (min < 300) {
                    mHolder.pbFirst.setProgress(100);
                    // The 180-minute span maps the same way: 210 gives 90 * 100 / 180 = 50.
                    mHolder.pbSecond.setProgress((min - 120) * 100 / 180);
                    mHolder.imgCompletedFirst.setImageResource(R.mipmap.task_timer_1);
                    mHolder.imgCompletedSecond.setImageResource(R.mipmap.task_timer_2);
                } else {
                    mHolder.pbFirst.setProgress(100);
                    mHolder.pbSecond.setProgress(100);
                    mHolder.imgCompletedFirst.setImageResource(R.mipmap.task_timer_1);
                    mHolder.imgCompletedSecond.setImageResource(R.mipmap.task_timer_2);
                    mHolder.imgCompletedThird.setImageResource(R.mipmap.task_timer_3);
                }
            }
        }


    }

    /**
     * Caches every child view by id so that setTime does no lookups; the ids must exist in the
     * inflated layout.
     */
    public class ViewHolder {
        public ImageView imgCompletedFirst;
        public ImageView imgCompletedSecond;
        public ImageView imgCompletedThird;
        public ProgressBar pbFirst;
        public ProgressBar pbSecond;

        public TextView rewardFirst;
        public TextView rewardSecond;
        public TextView rewardThird;

        public TextView taskFirst;
        public TextView taskSecond;
        public TextView taskThird;

        public ViewHolder(View view) {
            imgCompletedFirst = view.findViewById(R.id.iv_task_progress_completed_first);
            imgCompletedSecond = view.findViewById(R.id.iv_task_progress_completed_second);
            imgCompletedThird = view.findViewById(R.id.iv_task_progress_completed_third);

            pbFirst = view.findViewById(R.id.pb_task_progress_first);
            pbSecond = view.findViewById(R.id.pb_task_progress_second);

            rewardFirst = view.findViewById(R.id.tv_task_progress_reward_first);
            rewardSecond = view.findViewById(R.id.tv_task_progress_reward_second);
            rewardThird = view.findViewById(R.id.tv_task_progress_reward_third);

            taskFirst = view.findViewById(R.id.tv_task_progress_first);
            taskSecond = view.findViewById(R.id.tv_task_progress_second);
            taskThird = view.findViewById(R.id.tv_task_progress_third);

        }
    }

}
