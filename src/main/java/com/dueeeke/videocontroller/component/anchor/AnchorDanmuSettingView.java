/*
 * Provides the danmu settings panel: a text size choice, an opacity slider and a display style
 * choice. Each choice is pushed to the player through ControlWrapper and saved with
 * SharedPreferenceUtil. attach stores the wrapper and then registers the listeners, so no setting
 * reaches the player before it runs. On play state 1 the saved values are read back into the
 * controls, and the same listeners reapply any value that differs from the current one. The panel
 * starts hidden, opens through showSetting only in full screen, and closes on a tap outside its
 * content or on several play states.
 */
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IDanmuSettingComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.dueeeke.videoplayer.util.SharedPreferenceUtil;

/**
 * 弹幕设置
 *
 */
public class AnchorDanmuSettingView extends FrameLayout implements IDanmuSettingComponent {
    private ControlWrapper mControlWrapper;
    private SeekBar seekBar;
    private LinearLayout mTitleContainer;
    private RadioGroup radioGroup;
    /**
     * Shows the slider value followed by a percent sign.
     */
    private TextView tvProgress;
    /**
     * layoutContent swallows taps inside the panel; layoutDanmuStyle is shown only for player
     * state 11.
     */
    private ViewGroup layoutContent, layoutDanmuStyle;
    private RadioGroup rgDanmuStyle;

    /**
     * Starts GONE, and a tap on the panel area outside layoutContent hides it again; the other two
     * constructors repeat this setup.
     */
    public AnchorDanmuSettingView(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_danmu_setting_view_layout, this, true);
        mTitleContainer = findViewById(R.id.title_container);
        layoutContent = findViewById(R.id.layout_conente);
        layoutDanmuStyle = findViewById(R.id.layout_danmu_style);
        seekBar = findViewById(R.id.seekBar);
        radioGroup = findViewById(R.id.radio_group);
        rgDanmuStyle = findViewById(R.id.radio_group_style);
        tvProgress = findViewById(R.id.tv_progress);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        // 消费内容区域的点击，避免关闭设置面板
        layoutContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public AnchorDanmuSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_danmu_setting_view_layout, this, true);
        mTitleContainer = findViewById(R.id.title_container);
        layoutContent = findViewById(R.id.layout_conente);
        layoutDanmuStyle = findViewById(R.id.layout_danmu_style);
        seekBar = findViewById(R.id.seekBar);
        radioGroup = findViewById(R.id.radio_group);
        rgDanmuStyle = findViewById(R.id.radio_group_style);
        tvProgress = findViewById(R.id.tv_progress);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        layoutContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public AnchorDanmuSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_danmu_setting_view_layout, this, true);
        mTitleContainer = findViewById(R.id.title_container);
        layoutContent = findViewById(R.id.layout_conente);
        layoutDanmuStyle = findViewById(R.id.layout_danmu_style);
        seekBar = findViewById(R.id.seekBar);
        radioGroup = findViewById(R.id.radio_group);
        rgDanmuStyle = findViewById(R.id.radio_group_style);
        tvProgress = findViewById(R.id.tv_progress);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        layoutContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Registers the three control listeners; it is called from attach because every handler uses
     * mControlWrapper, and a second attach replaces the earlier listeners.
     */
    private void init() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, int checkedId) {
                // Saved codes do not follow button order: rb_01 (9sp) saves 1, rb_02 (12sp) saves
                // 0 and rb_03 (15sp) saves 2, which setTextSize maps back to the same buttons; any
                // other id saves 0 without changing the size.
                int position = 0;
                int id = group.getCheckedRadioButtonId();
                if (id == R.id.rb_01) {
                    mControlWrapper.setDanmuTextSize(PlayerUtils.sp2px(getContext(), 9));
                    position = 1;
                } else if (id == R.id.rb_02) {
                    mControlWrapper.setDanmuTextSize(PlayerUtils.sp2px(getContext(), 12));
                    position = 0;
                } else if (id == R.id.rb_03) {
                    mControlWrapper.setDanmuTextSize(PlayerUtils.sp2px(getContext(), 15));
                    position = 2;
                }
                SharedPreferenceUtil.getInstance(getContext()).putInt("key_danmu_text_size", position);
            }
        });
        rgDanmuStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, int checkedId) {
                // rb_style_01 maps to code 2 (hide), rb_style_02 to 0 and rb_style_03 to 1;
                // initDanmuStyle uses the inverse mapping when restoring.
                int id = group.getCheckedRadioButtonId();
                if (id == R.id.rb_style_01) {
                    setDanmuByTag(2);
                } else if (id == R.id.rb_style_02) {
                    setDanmuByTag(0);
                } else if (id == R.id.rb_style_03) {
                    setDanmuByTag(1);
                }


            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 30 shows "30%" and sets alpha (100 - 30) / 100 = 0.7, so 0
                // gives fully opaque 1.0 and 100 gives 0.0.
                tvProgress.setText(progress + "%");
                // 进度越大弹幕越透明
                mControlWrapper.setDanmuAlpha((100 - progress) * 1.0f / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when a drag ends, so values passed during the drag apply live but
                // only the final one is stored; setProgress calls made in code do not save.
                SharedPreferenceUtil.getInstance(getContext()).putInt("key_danmu_alpha", seekBar.getProgress());
            }
        });
    }

    private void setDanmuByTag(int position){
        try {
             if (position == 0) {
                mControlWrapper.showDanmu();
                mControlWrapper.setDanmuMaxLines(2);
            } else if (position == 1) {
                mControlWrapper.showDanmu();
                mControlWrapper.setDanmuMaxLines(0);
            } else if (position == 2) {
                mControlWrapper.hideDanmu();
            }
            SharedPreferenceUtil.getInstance(getContext()).putInt("key_danmu_swictch", position);
            mControlWrapper.onDanmuStateChange(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        mControlWrapper = controlWrapper;
        // Must follow the assignment above, since the listeners registered by init dereference
        // mControlWrapper.
        init();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * show and hide do nothing; the panel's visibility is driven only by showSetting, taps and
     * play state.
     */
    @Override
    public void show(Animation showAnim) {

    }

    @Override
    public void hide(Animation hideAnim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // State 1 restores all three saved settings; codes other than 1 or 2 select the middle
        // text size button and the rb_style_02 style.
        if (playState == 1) {
            int position = SharedPreferenceUtil.getInstance(getContext()).getInt("key_danmu_text_size");
            setTextSize(position);
            int progress = SharedPreferenceUtil.getInstance(getContext()).getInt("key_danmu_alpha");
            // SeekBar only notifies its listener when the value changes, so if the saved progress
            // equals the current one the alpha is not pushed again here.
            seekBar.setProgress(progress);
            int swictch = SharedPreferenceUtil.getInstance(getContext()).getInt("key_danmu_swictch");
            initDanmuStyle(swictch);
        }
        // These states close the panel; state 1 is among them, so the panel is hidden right after
        // its settings are restored.
        switch (playState) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

        // Only player states 10 and 11 resize. State 10 makes the title container fill the width,
        // hides the style section and sets the slider to dp_173. State 11 shows the style section,
        // wraps the container and uses dp_145. The params are set back on each view so the new
        // sizes take effect.
        if (playerState == 10 || playerState == 11) {
            try {
               ViewGroup.LayoutParams  params1 = seekBar.getLayoutParams();
                ViewGroup.LayoutParams params = mTitleContainer.getLayoutParams();
                if (playerState == 10) {
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    layoutDanmuStyle.setVisibility(GONE);
                    params1.width = (int) getResources().getDimension(R.dimen.dp_173);

                } else {
                    layoutDanmuStyle.setVisibility(VISIBLE);
                    params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params1.width = (int) getResources().getDimension(R.dimen.dp_145);
                }
                mTitleContainer.setLayoutParams(params);
                seekBar.setLayoutParams(params1);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void adjustView(int orientation, int space) {
        // Landscape pads the container's left edge by space and reverse landscape its right edge;
        // portrait clears the padding, and other orientation values leave it unchanged.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mTitleContainer.setPadding(0, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mTitleContainer.setPadding(space, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            mTitleContainer.setPadding(0, 0, space, 0);
        }

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void showSetting(boolean isFullScreen) {
        // bringToFront raises the panel above its sibling views before showing it; outside full
        // screen the call only hides it.
        if (isFullScreen) {
            bringToFront();
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onDanmuStateChange(int position) {
        // If the incoming code selects a different button than the current one, the style listener
        // fires and setDanmuByTag saves and reports the code again.
        initDanmuStyle(position);
    }
    private void setTextSize(int position) {
        if (radioGroup == null) {
            return;
        }
        // Inverse of the text size listener's mapping: 1 selects rb_01, 2 selects rb_03, and every
        // other value, including 0, selects rb_02.
        if (position == 1) {
            radioGroup.check(R.id.rb_01);
        } else if (position == 2) {
            radioGroup.check(R.id.rb_03);
        } else {
            radioGroup.check(R.id.rb_02);
        }
    }

    private void initDanmuStyle(int swictch){
        if (rgDanmuStyle == null) return;
        // Inverse of the style listener's mapping: 2 selects rb_style_01, 1 selects rb_style_03,
        // and any other code selects rb_style_02.
        if (swictch == 2) {
            rgDanmuStyle.check(R.id.rb_style_01);
        } else if (swictch == 1) {
            rgDanmuStyle.check(R.id.rb_style_03);
        } else {
            rgDanmuStyle.check(R.id.rb_style_02);
        }
    }
}
