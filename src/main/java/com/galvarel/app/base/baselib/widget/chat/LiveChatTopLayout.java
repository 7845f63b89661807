/*
 * Drives the tool strip above a live-room chat input: text, colour, horn and barrage icons, plus a
 * horizontal colour picker list, all found in a fixed inflated layout. Each mode setter first
 * calls reSetSelectState, which puts the text and horn icons back to unselected and hides the
 * picker. It then clears or keeps the colour choice and barrage preview and highlights its own
 * icon. The colour list object is given to the adapter once and afterwards refilled in place,
 * while lastSelectPos carries the picked index across refills. Icon clicks go to listeners set by
 * the host, and an allowed colour pick is reported through OnChatColorItemSelectListener.
 */
package com.galvarel.app.base.baselib.widget.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.base.adapter.LiveChatColorAdapter;
import com.galvarel.app.base.baselib.data.match.ChatTxtColor;
import com.galvarel.app.base.baselib.data.match.LivePackData;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

public class LiveChatTopLayout extends LinearLayout {

    private RelativeLayout rlTextColor;
    private RecyclerView rvTextColor;
    private ImageView ivText, ivColor, ivHorn, ivBarrageLeft, ivBarrageMid, ivBarrageRight;
    private TextView tvHornShow, tvBarrage, tvBarrageName, tvBarrageLevel;
    private LinearLayout llImgBarrage;
    private View divider1, divider2, vBarrage;

    /**
     * Passed to the adapter in init, then refilled in place by setTextColors before the adapter is
     * notified; the click handler indexes into this list.
     */
    private List<ChatTxtColor.ColorList> txtColors = new ArrayList<>();
    private LiveChatColorAdapter colorAdapter;
    /**
     * Becomes true once any colour arriving through setTextColors carries a nobility string;
     * nothing in this class sets it back to false.
     */
    protected boolean isVip = false;

    private OnChatColorItemSelectListener onChatColorItemSelectListener;
    /**
     * Index of the picked colour, or -1 for none; resetTextColor sets it to -1 and setTextColors
     * re-marks that index on new data when it is still in range.
     */
    private int lastSelectPos = -1;

    public LiveChatTopLayout(Context context) {
        this(context, null);
    }

    public LiveChatTopLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveChatTopLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation must come before the findViewById calls, since the views only exist once the
     * layout is attached to this group. The setup ends in text mode.
     */
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_live_chat_top, this, true);
        rlTextColor = findViewById(R.id.rlTextColor);
        rvTextColor = findViewById(R.id.rvTextColor);
        ivText = findViewById(R.id.ivText);
        ivColor = findViewById(R.id.ivColor);
        ivHorn = findViewById(R.id.ivHorn);
        tvHornShow = findViewById(R.id.tvHornShow);
        tvBarrage = findViewById(R.id.tvBarrage);
        divider1 = findViewById(R.id.divider1);
        vBarrage = findViewById(R.id.vBarrage);
        llImgBarrage = findViewById(R.id.llImgBarrage);
        tvBarrageName = findViewById(R.id.tvBarrageName);
        ivBarrageLeft = findViewById(R.id.ivBarrageLeft);
        ivBarrageMid = findViewById(R.id.ivBarrageMid);
        ivBarrageRight = findViewById(R.id.ivBarrageRight);
        tvBarrageLevel = findViewById(R.id.tvBarrageLevel);
        divider2 = findViewById(R.id.divider2);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTextColor.setLayoutManager(manager);
        colorAdapter = new LiveChatColorAdapter(txtColors);
        colorAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Drops clicks whose position lies outside the current list, for example after a
            // refill shortened it.
            if (position >= txtColors.size()){
                return;
            }
            ChatTxtColor.ColorList color = txtColors.get(position);
            String nobility = color.getNobility();
            // Only entries with status "1" can be picked. Others show a toast of the nobility text
            // followed by a string resource, or nothing when nobility is empty, and the current
            // choice stays as it was.
            if (!"1".equals(color.getStatus())){
                if (!TextUtils.isEmpty(nobility)) {
                    ToastUtils.showToast(nobility + getContext().getString(R.string.caise_dumu));
                }
                return;
            }
            // The listener hears of the pick before the toolbar redraws, so it sees the previous
            // selection state on screen.
            if (onChatColorItemSelectListener != null) {
                onChatColorItemSelectListener.onItemSelect(color);
            }
            // Resets the other tools and tints the colour icon; the loop below then marks only
            // this entry as clicked, so at most one entry is flagged.
            setColorSelected(color.getValue(), nobility);
            for (ChatTxtColor.ColorList clr : txtColors) {
                clr.setClick(false);
            }
            txtColors.get(position).setClick(true);
            lastSelectPos = position;
            colorAdapter.notifyDataSetChanged();
            hideTextColor();
        });
        rvTextColor.setAdapter(colorAdapter);
        setTextSelected();
    }

    /**
     * Null or empty input returns early and leaves the old colours shown.
     */
    public void setTextColors(List<ChatTxtColor.ColorList> colors) {
        if (colors == null || colors.isEmpty()) {
            return;
        }
        // The first entry with a non-empty nobility string turns on VIP mode for the adapter.
        for (int i = 0; i < colors.size(); i++) {
            if (!TextUtils.isEmpty(colors.get(i).getNobility())) {
                isVip = true;
                break;
            }
        }
        colorAdapter.setVip(isVip);
        // Flags are cleared on the incoming objects, then the remembered index is re-marked. With
        // lastSelectPos 2 and five colours the third is marked; with two colours none is marked,
        // but lastSelectPos still holds 2.
        for (ChatTxtColor.ColorList color : colors) {
            color.setClick(false);
        }
        try {
            if (lastSelectPos != -1 && lastSelectPos < colors.size()) {
                colors.get(lastSelectPos).setClick(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The copy only happens once an adapter is attached, which init does before any caller can
        // reach this method.
        if (rvTextColor != null && rvTextColor.getAdapter() != null) {
            if (this.txtColors == null) {
                this.txtColors = new ArrayList<>();
            } else {
                this.txtColors.clear();
            }
            this.txtColors.addAll(colors);
            rvTextColor.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The picker opens only when there are colours to show.
     */
    public void showTextColor() {
        if (txtColors == null || txtColors.size() <= 0) {
            return;
        }
        if (rlTextColor != null) {
            rlTextColor.setVisibility(VISIBLE);
        }
    }

    public void hideTextColor() {
        if (rlTextColor != null) {
            rlTextColor.setVisibility(GONE);
        }
    }

    /**
     * Tints the colour icon with the chosen value, for example "#FF0000" tints it red. If
     * Color.parseColor throws on the string, the tint is dropped and LiveChatInputUtils picks an
     * image from the nobility text instead.
     */
    public void setColorSelected(String color, String nobility) {
        reSetSelectState();
        resetBarrage();
        if (ivColor != null) {
            try {
                ivColor.setColorFilter(Color.parseColor(color));
                ivColor.setImageResource(R.drawable.ic_chat_text_color_un_select);
            } catch (Exception e) {
                ivColor.clearColorFilter();
                ivColor.setImageResource(LiveChatInputUtils.getChatColorImg(nobility));
            }
        }
    }

    /**
     * Leaves the colour icon and the barrage preview alone; each caller resets those itself.
     */
    public void reSetSelectState() {
        if (ivText != null) {
            ivText.setImageResource(R.drawable.ic_chat_text_un_select);
        }

        if (ivHorn != null) {
            ivHorn.setImageResource(R.drawable.ic_chat_horn_un_select);
        }
        if (tvHornShow != null) {
            tvHornShow.setVisibility(GONE);
        }
        hideTextColor();
    }

    /**
     * Text mode: grey tint on the colour icon, no colour choice, no barrage preview, and the
     * selected text image.
     */
    public void setTextSelected() {
        reSetSelectState();
        if (ivColor != null) {
            ivColor.setColorFilter(Color.parseColor("#999999"));
            ivColor.setImageResource(R.drawable.ic_chat_text_color_un_select);
        }
        resetTextColor();
        resetBarrage();
        if (ivText != null) {
            ivText.setImageResource(R.drawable.ic_chat_text_select);
        }
    }

    /**
     * Only opens the picker; the icons and the current choice are left as they are.
     */
    public void setColorSelected() {
        showTextColor();
    }

    /**
     * Horn mode: the same resets as text mode, then the selected horn image and the horn label are
     * shown.
     */
    public void setHornSelected() {
        reSetSelectState();
        if (ivColor != null) {
            ivColor.setColorFilter(Color.parseColor("#999999"));
            ivColor.setImageResource(R.drawable.ic_chat_text_color_un_select);
        }
        resetTextColor();
        resetBarrage();
        if (ivHorn != null) {
            ivHorn.setImageResource(R.drawable.ic_chat_horn_select);
        }
        if (tvHornShow != null) {
            tvHornShow.setVisibility(VISIBLE);
        }
    }

    public void setHornShowSelected() {
    }

    /**
     * Unlike the other modes this skips resetBarrage, so any preview placed by setSelectBarrage
     * stays visible.
     */
    public void setBarrageSelected() {
        reSetSelectState();
        if (ivColor != null) {
            ivColor.setColorFilter(Color.parseColor("#999999"));
            ivColor.setImageResource(R.drawable.ic_chat_text_color_un_select);
        }
        resetTextColor();
    }

    /**
     * Builds the barrage preview. The level reads "V" plus the sorted value, so 3 gives "V3". A
     * name longer than 8 characters is cut to 8 followed by "...", and the label is name, "x",
     * count. The middle image is at least dp_40 wide. If dp_40 resolves to 80 px and the label
     * measures 120 px, the middle image is 120 px wide.
     */
    public void setSelectBarrage(LivePackData livePackData) {
        String strLevel = "V" + livePackData.getSorted();
        if (tvBarrageLevel != null) {
            tvBarrageLevel.setText(strLevel);
            tvBarrageLevel.setVisibility(VISIBLE);
        }
        int ivBarrageMidWidth = (int) getResources().getDimension(R.dimen.dp_40);
        if (tvBarrageName != null) {
            String name = livePackData.getName();
            if (!TextUtils.isEmpty(name) && name.length() > 8) {
                name = name.substring(0, 8) + "...";
            }
            String desc = name + "x" + livePackData.getCount();
            tvBarrageName.setText(desc);
            tvBarrageName.setVisibility(VISIBLE);
            // Width in pixels of the label as drawn with this text view's paint, so the middle
            // image stretches to fit the text.
            int width = (int) tvBarrageName.getPaint().measureText(desc);
            ivBarrageMidWidth = width > ivBarrageMidWidth ? width : ivBarrageMidWidth;
        }
        if (ivBarrageLeft != null) {
            ImgLoadUtil.loadOrigin(getContext(), livePackData.getColorBarrageLeftUrl(), ivBarrageLeft);
        }
        if (ivBarrageMid != null) {
            ViewGroup.LayoutParams layoutParams = ivBarrageMid.getLayoutParams();
            layoutParams.width = ivBarrageMidWidth;
            ivBarrageMid.setLayoutParams(layoutParams);
            ImgLoadUtil.loadOrigin(getContext(), livePackData.getColorBarrageBottomUrl(), ivBarrageMid);
        }
        if (ivBarrageRight != null) {
            ImgLoadUtil.loadOrigin(getContext(), livePackData.getColorBarrageRightUrl(), ivBarrageRight);
        }
        // The preview and divider2 take the place of divider1 and the plain barrage label;
        // resetBarrage swaps them back.
        if (llImgBarrage != null) {
            llImgBarrage.setVisibility(VISIBLE);
        }
        if (divider2 != null) {
            divider2.setVisibility(VISIBLE);
        }
        if (divider1 != null) {
            divider1.setVisibility(GONE);
        }
        if (tvBarrage != null) {
            tvBarrage.setVisibility(GONE);
        }
    }

    /**
     * Undoes setSelectBarrage: the texts are emptied and hidden, and the three images are reloaded
     * with an empty url.
     */
    public void resetBarrage() {
        if (tvBarrageLevel != null) {
            tvBarrageLevel.setText("");
            tvBarrageLevel.setVisibility(GONE);
        }
        if (tvBarrageName != null) {
            tvBarrageName.setText("");
            tvBarrageName.setVisibility(GONE);
        }
        if (ivBarrageLeft != null) {
            ImgLoadUtil.loadOrigin(getContext(), "", ivBarrageLeft);
        }
        if (ivBarrageMid != null) {
            ImgLoadUtil.loadOrigin(getContext(), "", ivBarrageMid);
        }
        if (ivBarrageRight != null) {
            ImgLoadUtil.loadOrigin(getContext(), "", ivBarrageRight);
        }
        if (llImgBarrage != null) {
            llImgBarrage.setVisibility(GONE);
        }
        if (divider2 != null) {
            divider2.setVisibility(GONE);
        }
        if (divider1 != null) {
            divider1.setVisibility(VISIBLE);
        }
        if (tvBarrage != null) {
            tvBarrage.setVisibility(VISIBLE);
        }
    }

    public void resetTextColor() {

        // Cleared before the early return, so a later setTextColors will not re-mark an old pick
        // even when the adapter has no data.
        lastSelectPos = -1;

        if (colorAdapter == null || colorAdapter.getData() == null || colorAdapter.getData().isEmpty()) {
            return;
        }
        List<ChatTxtColor.ColorList> colors = colorAdapter.getData();
        for (int i = 0; i < colors.size(); i++) {
            colors.get(i).setClick(false);
        }
        colorAdapter.notifyDataSetChanged();
    }

    /**
     * A null listener is ignored, so these setters cannot remove a listener already set.
     */
    public void setOnTextClickListener(OnClickListener listener) {
        if (ivText != null && listener != null) {
            ivText.setOnClickListener(listener);
        }
    }

    public void setOnColorClickListener(OnClickListener listener) {
        if (ivColor != null && listener != null) {
            ivColor.setOnClickListener(listener);
        }
    }

    public void setOnHornClickListener(OnClickListener listener) {
        if (ivHorn != null && listener != null) {
            ivHorn.setOnClickListener(listener);
        }
    }

    public void setOnHornShowClickListener(OnClickListener listener) {
        if (tvHornShow != null && listener != null) {
            tvHornShow.setOnClickListener(listener);
        }
    }

    public void setOnBarrageClickListener(OnClickListener listener) {
        if (vBarrage != null && listener != null) {
            vBarrage.setOnClickListener(listener);
        }
    }

    public void setOnChatColorItemSelectListener(OnChatColorItemSelectListener onChatColorItemSelectListener) {
        this.onChatColorItemSelectListener = onChatColorItemSelectListener;
    }

    /**
     * Called only for entries with status "1", before the toolbar updates its own icons.
     */
    public interface OnChatColorItemSelectListener {
        void onItemSelect(ChatTxtColor.ColorList color);
    }
}
