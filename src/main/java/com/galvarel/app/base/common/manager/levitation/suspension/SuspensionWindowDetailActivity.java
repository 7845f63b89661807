/*
 * Lists every saved suspension entry, oldest first, as a row with icon, title and delete button on
 * a body that closes the screen when touched. initData copies the manager's map, sorts it by time
 * and rebuilds all rows; onNewIntent runs it again. Tapping a row routes by type to a detail
 * screen and finishes. Delete removes the entry through SuspensionManager, which rewrites storage
 * and triggers the bubble refresh, and then animates the row away. The static open flag keeps
 * SuspensionWindow from showing its bubble while this screen exists; onDestroy clears the flag and
 * asks the bubble to reappear.
 */
package com.galvarel.app.base.common.manager.levitation.suspension;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.utils.HeaderDrawingUtils;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.STCircleImageView;
import com.galvarel.app.base.utils.DpUtil;
import com.galvarel.app.baselib.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 悬浮窗口详情
 */
public class SuspensionWindowDetailActivity extends SystemBarActivity {

    /**
     * Shared across instances and read by SuspensionWindow.show; set in initData and cleared in
     * onDestroy.
     */
    public static boolean open = false;


    public static void start(Context context) {
        Intent intent = new Intent(context, SuspensionWindowDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suspension_window_detail;
    }

    private LinearLayout sbody;

    private LinearLayout llContainer;

    @Override
    protected void initView() {

        sbody = (LinearLayout) findViewById(R.id.sbody);
        llContainer = (LinearLayout) findViewById(R.id.llContainer);
    }

    @Override
    protected void bindEvent() {
        // Touches that reach the body itself close the screen; returning true consumes them.
        sbody.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return true;
            }
        });
    }

    List<SuspensionData> datas = new LinkedList<>();
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }
    @Override
    protected void initData() {
        open = true;

        datas.clear();
        for (Map.Entry<String, SuspensionData> entry : SuspensionManager.getInstance().getMapData().entrySet()) {
            datas.add(entry.getValue());
        }
        // Ascending by time: entries with times 100 and 50 are listed as 50, then 100.
        Collections.sort(datas, new Comparator<SuspensionData>() {
            @Override
            public int compare(SuspensionData o1, SuspensionData o2) {
                return Long.compare(o1.time, o2.time);
            }
        });
        if (datas.size() > 0) {
            sbody.setVisibility(View.VISIBLE);
        } else {
            sbody.setVisibility(View.GONE);
        }
        // Rows are cleared first so a rerun from onNewIntent does not duplicate them.
        llContainer.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            final SuspensionData suspensionData = datas.get(i);

            ViewGroup viewGroup = (ViewGroup) LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.suspension_window_detail_item, null);
            STCircleImageView iv = viewGroup.findViewById(R.id.ivCover);
            // Type 4 with a non-blank title draws its first character. Types 2, 3 and 5, and type
            // 4 with a blank title, load an avatar. Every other type, including 1, loads a team
            // logo.
            if (suspensionData.getType() == 4) {
                if (!TextUtils.isEmpty(suspensionData.getTitle().trim())) {
                    String s = suspensionData.getTitle().trim().substring(0, 1);
                    Bitmap bitmap = HeaderDrawingUtils.drawText(s, 1);
                    iv.setImageBitmap(bitmap);
                } else {
                    ImgLoadUtil.loadOriginAvatar2(this, datas.get(i).getImg(), iv);
                }
            } else if (suspensionData.getType() == 5) {
                ImgLoadUtil.loadOriginAvatar2(this, datas.get(i).getImg(), iv);
            } else if (suspensionData.getType() > 1 && suspensionData.getType() < 6) {
                ImgLoadUtil.loadOriginAvatar2(this, datas.get(i).getImg(), iv);
            } else {
                ImgLoadUtil.loadOriginTeamLogo(this, datas.get(i).getImg(), iv);
            }
            TextView tv = viewGroup.findViewById(R.id.tvTitle);
            tv.setText(suspensionData.getTitle());
            ImageView ivDel = viewGroup.findViewById(R.id.ivDel);
            // The tag keeps the row's position at build time and the entry id; processClick reads
            // it to delete the entry.
            ivDel.setTag(new RemoveBean(i, suspensionData.id));
            ivDel.setOnClickListener(this);
            viewGroup.findViewById(R.id.llSuspensionRoot).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goDetail(suspensionData);
                }
            });
            llContainer.addView(viewGroup);
            // Every row after the first gets a 16dp top gap; the params exist only after addView.
            if (i > 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
                layoutParams.topMargin = DpUtil.dp2px(16);
            }
        }
    }

    private void goDetail(SuspensionData suspensionData) {
        // Type maps to sport type: 1 to 2, 2 to 5, 3 to 3, and zero or below keeps the default 1.
        if (suspensionData.getType() <= 3) {
            int sportType = 1;
            if (suspensionData.getType() == 1) {
                sportType = 2;
            } else if (suspensionData.getType() == 2) {
                sportType = 5;
            } else if (suspensionData.getType() == 3) {
                sportType = 3;
            }
            try {
                // A non-numeric id throws here and is caught, so nothing opens but the screen
                // still finishes.
                RouterIntent.startMatchDetailActivity(this, Integer.parseInt(suspensionData.id), sportType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (suspensionData.getType() == 4) {
            // The route depends on the API level: above 21 uses NewsTextDetailActivity, otherwise
            // the Lollipop variant.
            ARouter.getInstance().build(Build.VERSION.SDK_INT > 21 ? "/INFORMATION/NewsTextDetailActivity" : "/INFORMATION/NewsTextDetailActivityLollipop")
                    .withString("NEWS_ID", suspensionData.id)
                    .withBoolean("NEWS_TYPE", true)
                    .withString("IS_REVIEW", "2")
                    .navigation(this, 0);
        } else if (suspensionData.getType() == 5) {
            ARouter.getInstance().build("/INFORMATION/TopicDetailActivity")
                    .withString("topicId", suspensionData.id)
                    .withBoolean("isToFirst", true)
                    .navigation(this);
        } else if (suspensionData.getType() > 5) {
            // Types above 5 pass their raw type on to the e-match screen.
            RouterIntent.startEMatchDetailActivity(this, suspensionData.id, suspensionData.type);
        }
        // Finishes for every type, including ones that matched no branch.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        open = false;
        // Clearing open before show is needed, because show returns early while open is true.
        SuspensionWindow.getInstance().show();
    }

    /**
     * Holds a row's position and entry id as the delete button's tag.
     */
    static class RemoveBean {
        int index;
        String id;

        public RemoveBean(int index, String id) {
            this.index = index;
            this.id = id;
        }
    }
    @Override
    protected void processClick(View view) {
        super.processClick(view);
        final Object tag = view.getTag();
        if (view.getId() == R.id.ivDel) {
            if (tag != null) {
                RemoveBean removeBean = (RemoveBean) tag;
                remove(removeBean);
                // Deleting the last entry closes the screen.
                if (datas.size() == 0) {
                    finish();
                }
            }
        }
    }

    /**
     * Finds the entry by id, with the last match winning, removes it from the manager and from
     * datas, then animates the row at the stored index. Rows are hidden, not removed, so later
     * rows keep the indices they were built with.
     */
    private void remove(RemoveBean removeBean) {
        try {

            if (datas.size() > 0) {
                SuspensionData suspensionData = null;
                for (SuspensionData data : datas) {
                    if (data.id.equals(removeBean.id)) {
                        suspensionData = data;
                    }
                }
                if (suspensionData != null) {
                    SuspensionManager.getInstance().remove(suspensionData.id);
                    datas.remove(suspensionData);
                }
            }
            final View view = llContainer.getChildAt(removeBean.index);
            Animation fromRightToMidAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_hide_right);
            fromRightToMidAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE instead of removeView keeps the container's child positions aligned
                    // with the indices in RemoveBean.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(fromRightToMidAnimation);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
