/*
 * A compound view that shows one statistic for two players side by side, with a shared title. Each
 * side has a coloured vertical bar, a numeric value, an avatar and a name. The constructor reads
 * the styled XML attributes and inflates view_best_stat into this layout. It caches the child
 * views and the bar layout params, then applies each attribute through the public setters. Both
 * bars are scaled against the larger of the two values, so the leader's bar is dp_46 tall and the
 * other's height is in proportion. setData does the same at runtime from a Model and loads avatars
 * from URLs with Glide.
 */
package com.galvarel.app.score.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.galvarel.app.score.R;

/**
 * 最佳球员自定义 view
 * <p>使用示例如下:</p>
 * <pre>
 *&lt;com.galvarel.app.score.component.widget.BestPlayerView
 *         android:id="@+id/bestAssiests"
 *         bpv_title="助功"
 *         bpv_player_host_name="哈维尔"
 *         bpv_host_value="10"
 *         bpv_player_guest_name="林加德"
 *         bpv_guest_value="9"
 *         bpv_guest_color="@color/grayscale_1A1A1A"
 *         bpv_host_color="@color/blue_2393F7"
 *         bpv_host_player_avatar="@drawable/place_holder"
 *         bpv_guest_player_avatar="@drawable/place_holder"
 *         android:layout_width="match_parent"
 *         android:layout_height="match_parent"/&gt;
 *
 *         则调用方式:
 *             bestShoter = findViewById(R.id.bestAssiests);
 *             bestShoter.setHostValue(11, 12);
 *             bestShoter.setGuestValue(10, 12);
 *
 *             bestShoter.setHostPlayerName("阿伯格");
 *             bestShoter.setGuestPlayerName("伊布");
 *
 *             bestShoter.setHostPlayerAvatar("http://xxx");
 *             bestShoter.setGuestPlayerAvatar("http://yyy");
 * </pre>
 */
public class BestPlayerView extends LinearLayout {

    /**
     * Child views found once in init. Every setter writes straight into them.
     */
    private View vHostBar;
    private TextView tvHostValue;
    private TextView tvHostPlayerName;
    private TextView tvTitle;
    private View vGuestBar;
    private TextView tvGuestValue;
    private TextView tvGuestPlayerName;
    private ImageView ivGustPlayerLogo;
    private ImageView ivHostPlayerLogo;
    /**
     * Pixel height below which a bar is too short to carry its value label, so the label moves to
     * the parent's bottom. It is read through getResources when the instance is created, after the
     * super constructor has run.
     */
    private int minHeight = (int) getResources().getDimension(R.dimen.dp_20);
    /**
     * Layout params of the two bars, kept so the value setters can change height and width and
     * apply them again.
     */
    private RelativeLayout.LayoutParams vGuestBarLayoutParams;
    private RelativeLayout.LayoutParams vHostBarLayoutParams;
    public BestPlayerView(Context context) {
        this(context, null);
    }

    public BestPlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BestPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the BestPlayerView styleable set for this instance. The TypedArray is recycled
        // only after init has read every attribute from it.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.BestPlayerView, defStyleAttr, 0);
        init(typedArray);
        typedArray.recycle();
    }

    private void init(TypedArray typedArray) {
        // Any attribute left out falls back to the default given here. For example, both values
        // default to 0 and both avatars to ic_user_default.
        int hostColor = typedArray.getColor(R.styleable.BestPlayerView_bpv_host_color, 0xFF647AEF);
        int hostValue = typedArray.getInt(R.styleable.BestPlayerView_bpv_host_value, 0);
        int hostPlayerAvatar = typedArray.getResourceId(R.styleable.BestPlayerView_bpv_host_player_avatar, R.drawable.ic_user_default);
        int guestColor = typedArray.getColor(R.styleable.BestPlayerView_bpv_guest_color, 0xFFFF4343);
        int guestValue = typedArray.getInt(R.styleable.BestPlayerView_bpv_guest_value, 0);
        int guestPlayerAvatar = typedArray.getResourceId(R.styleable.BestPlayerView_bpv_guest_player_avatar, R.drawable.ic_user_default);
        int titleColor = typedArray.getColor(R.styleable.BestPlayerView_bpv_title_color, 0xFF959DB0);
        String title = typedArray.getString(R.styleable.BestPlayerView_bpv_title);
        String hostPlayerName = typedArray.getString(R.styleable.BestPlayerView_bpv_player_host_name);
        String guestPlayerName = typedArray.getString(R.styleable.BestPlayerView_bpv_player_guest_name);
        // The larger value sets the scale. With host 10 and guest 9, the host bar is full height
        // and the guest bar is 90% of it. If both are 0, the value setters return early and no
        // number is shown.
        int maxValue = Math.max(hostValue, guestValue);

        // Inflated with this view as root, so the layout's contents become children of this
        // LinearLayout and the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_best_stat, this);
        vHostBar = findViewById(R.id.vHostBar);
        tvHostValue = findViewById(R.id.tvHostValue);
        ivHostPlayerLogo = findViewById(R.id.ivHostPlayerLogo);
        tvHostPlayerName = findViewById(R.id.tvHostPlayerName);
        tvTitle = findViewById(R.id.tvTitle);
        vGuestBar = findViewById(R.id.vGuestBar);
        tvGuestValue = findViewById(R.id.tvGuestValue);
        ivGustPlayerLogo = findViewById(R.id.ivGustPlayerLogo);
        tvGuestPlayerName = findViewById(R.id.tvGuestPlayerName);
        // The casts need both bars to sit in a RelativeLayout inside view_best_stat. Any other
        // parent type throws ClassCastException here.
        vHostBarLayoutParams = (RelativeLayout.LayoutParams) vHostBar.getLayoutParams();
        vGuestBarLayoutParams = (RelativeLayout.LayoutParams) vGuestBar.getLayoutParams();

        setTitle(title);
        setTitleColor(titleColor);

        setHostColor(hostColor);
        setHostValue(hostValue, maxValue);
        setHostPlayerAvatar(hostPlayerAvatar);
        setHostPlayerName(hostPlayerName);

        setGuestColor(guestColor);
        setGuestValue(guestValue, maxValue);
        setGuestPlayerAvatar(guestPlayerAvatar);
        setGuestPlayerName(guestPlayerName);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleColor(int textColor) {
        tvTitle.setTextColor(textColor);
    }

    public void setHostColor(int color) {
        vHostBar.setBackgroundColor(color);
        tvHostValue.setTextColor(color);
    }

    public void setHostValue(int value, int maxValue) {
        // A max of zero or less would give a division by zero or a negative scale, so the label
        // and bar are left as they were.
        if (maxValue <= 0) {
            return;
        }
        tvHostValue.setText(value + "");
        // Example: value 11 with max 12 gives a scale of about 0.917. The bar becomes 0.917 times
        // dp_46 in pixels, cut down to an int.
        float scale = (value * 1.0f) / maxValue;
        int currHeight = (int) (scale * getResources().getDimension(R.dimen.dp_46));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvHostValue.getLayoutParams();
        // A bar shorter than minHeight gets its label pinned to the parent's bottom; otherwise the
        // label's top lines up with the bar's top. Each branch clears the other rule by passing 0,
        // so switching between calls never leaves both rules active.
        if (currHeight < minHeight) {
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, vHostBar.getId());
        }
        // Width is reset to dp_13 on every call. Calling setLayoutParams is what makes the new
        // height take effect.
        vHostBarLayoutParams.height = currHeight;
        vHostBarLayoutParams.width = (int) getResources().getDimension(R.dimen.dp_13);
        vHostBar.setLayoutParams(vHostBarLayoutParams);
    }

    public void setHostPlayerAvatar(int avatarId) {
        ivHostPlayerLogo.setImageResource(avatarId);
    }

    /**
     * Loads the URL without blocking. ic_user_default is shown while it loads and also if loading
     * fails.
     */
    public void setHostPlayerAvatar(String playerAvatar) {
        int defalutId = R.drawable.ic_user_default;
        Glide.with(getContext())
                .load(playerAvatar)
                .placeholder(defalutId)
                .error(defalutId)
                .into(ivHostPlayerLogo);
    }

    public void setHostPlayerName(String hostPlayerName) {
        tvHostPlayerName.setText(hostPlayerName);
    }

    public void setGuestColor(int color) {
        vGuestBar.setBackgroundColor(color);
        tvGuestValue.setTextColor(color);
    }

    /**
     * Same steps as setHostValue, for the guest side. Both sides need the same maxValue for the
     * two bars to be compared fairly.
     */
    public void setGuestValue(int value, int maxValue) {
        if (maxValue <= 0) {
            return;
        }
        tvGuestValue.setText(value + "");
        float scale = (value * 1.0f) / maxValue;
        int currHeight = (int) (scale * getResources().getDimension(R.dimen.dp_46));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvGuestValue.getLayoutParams();
        if (currHeight < minHeight) {
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, vGuestBar.getId());
        }
        vGuestBarLayoutParams.height = currHeight;
        vGuestBarLayoutParams.width = (int) getResources().getDimension(R.dimen.dp_13);
        vGuestBar.setLayoutParams(vGuestBarLayoutParams);
    }

    public void setGuestPlayerAvatar(int avatarId) {
        ivGustPlayerLogo.setImageResource(avatarId);
    }

    public void setGuestPlayerAvatar(String playerAvatar) {
        int defalutId = R.drawable.ic_user_default;
        Glide.with(getContext())
                .load(playerAvatar)
                .placeholder(defalutId)
                .error(defalutId)
                .into(ivGustPlayerLogo);
    }

    public void setGuestPlayerName(String guestPlayerName) {
        tvGuestPlayerName.setText(guestPlayerName);
    }

    /**
     * Unlike init, this leaves the colours and title colour as they are. It replaces only the
     * title, values, names and avatars, and takes maxValue again from the model's two values. The
     * model must not be null.
     */
    public void setData(Model model) {
        String hostPlayerAvatar = model.getHostPlayerAvatarUrl();
        String guestPlayerAvatar = model.getGuestPlayerAvatarUrl();
        String hostPlayerName = model.getHostPlayerName();
        String guestPlayerName = model.getGuestPlayerName();
        int hostValue = model.getHostPlayerValue();
        int guestValue = model.getGuestPlayerValue();
        int maxValue = Math.max(hostValue, guestValue);

        // Reads the private field directly; an outer class may access its nested class's private
        // members, and Model has no getter for title.
        setTitle(model.title);

        setHostValue(hostValue, maxValue);
        setHostPlayerAvatar(hostPlayerAvatar);
        setHostPlayerName(hostPlayerName);

        setGuestValue(guestValue, maxValue);
        setGuestPlayerAvatar(guestPlayerAvatar);
        setGuestPlayerName(guestPlayerName);
    }
    /**
     * 实体模型
     */
    public static class Model{
        private String title;
        private String hostPlayerAvatarUrl;
        private String hostPlayerName;
        private int hostPlayerValue;
        private String guestPlayerAvatarUrl;
        private String guestPlayerName;
        private int guestPlayerValue;

        /**
         * Every field is set only here and never changed, and all of them except title are read
         * through getters.
         */
        public Model(String title, String hostPlayerAvatarUrl, String hostPlayerName, int hostPlayerValue, String guestPlayerAvatarUrl, String guestPlayerName, int guestPlayerValue) {
            this.title = title;
            this.hostPlayerAvatarUrl = hostPlayerAvatarUrl;
            this.hostPlayerName = hostPlayerName;
            this.hostPlayerValue = hostPlayerValue;
            this.guestPlayerAvatarUrl = guestPlayerAvatarUrl;
            this.guestPlayerName = guestPlayerName;
            this.guestPlayerValue = guestPlayerValue;
        }

        public String getHostPlayerAvatarUrl() {
            return hostPlayerAvatarUrl;
        }

        public String getHostPlayerName() {
            return hostPlayerName;
        }

        public int getHostPlayerValue() {
            return hostPlayerValue;
        }

        public String getGuestPlayerAvatarUrl() {
            return guestPlayerAvatarUrl;
        }

        public String getGuestPlayerName() {
            return guestPlayerName;
        }

        public int getGuestPlayerValue() {
            return guestPlayerValue;
        }
    }
}
