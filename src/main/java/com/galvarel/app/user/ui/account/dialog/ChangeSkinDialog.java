/*
 * Full-screen dialog for choosing the night, day or system skin mode. Each mode has a label and
 * icon pair whose selected state is redrawn from SkinUpdateManager's saved mode. A click applies
 * the skin, saves the mode, then redraws the selection. Clicks closer than 500 ms are not applied.
 * The static helper reads night mode straight from a Context's configuration.
 */
package com.galvarel.app.user.ui.account.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.github.zalsabex.support.SkinCompatManager;
import com.galvarel.app.base.skin.SkinModeType;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.user.R;

public class ChangeSkinDialog extends DialogFragment implements View.OnClickListener {
    private LinearLayout root;
    private TextView tvNight,tvDay,tvSys;
    private ImageView iVNight,imDay,ivSys;
    /**
     * Time in milliseconds of the last applied click; starting at 0 lets the first click through.
     */
    long lastClick =0;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_skin_dialog, container, false);
        root=view.findViewById(R.id.root);
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        LinearLayout llNightMode =view.findViewById(R.id.llNightMode);
        LinearLayout llDayMode =view.findViewById(R.id.llDayMode);
        LinearLayout llSysMode =view.findViewById(R.id.llSysMode);
        tvNight =view.findViewById(R.id.tvNight);
        tvDay =view.findViewById(R.id.tvDay);
        tvSys =view.findViewById(R.id.tvSys);
        iVNight =view.findViewById(R.id.iVNight);
        imDay =view.findViewById(R.id.imDay);
        ivSys =view.findViewById(R.id.ivSys);
        // All three rows share onClick, which tells them apart by view id.
        llNightMode.setOnClickListener(this::onClick);
        llDayMode.setOnClickListener(this::onClick);
        llSysMode.setOnClickListener(this::onClick);
        // Must run after the views above are looked up, since it sets their selected state.
        notifyView();
        // A ColorDrawable with colour 0 is fully transparent, so only the inflated layout is
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return view;
    }
    /**
     * Clears all six views first so that only the pair for the saved mode stays selected; a mode
     * outside these three cases leaves nothing selected.
     */
    private void notifyView(){
        SkinModeType modeType= SkinUpdateManager.getInstance().getSkinMode();
        tvNight.setSelected(false);
        tvDay.setSelected(false);
        tvSys.setSelected(false);
        iVNight.setSelected(false);
        imDay.setSelected(false);
        ivSys.setSelected(false);
        switch (modeType){
            case DAY:
                tvDay.setSelected(true);
                imDay.setSelected(true);
                break;
            case NIGHT:
                tvNight.setSelected(true);
                iVNight.setSelected(true);
                break;
            case SYSTEM:
                tvSys.setSelected(true);
                ivSys.setSelected(true);
                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title full-screen theme works together with the MATCH_PARENT layout set in
        // onStart.
        setStyle(DialogFragment.STYLE_NORMAL,  android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the last applied one change nothing, but the selection is still
        // redrawn below.
        if (System.currentTimeMillis() - lastClick > 500) {
            lastClick = System.currentTimeMillis();
            if (v.getId()==R.id.llNightMode){
                // Night and day apply the skin first and save the mode after, while system saves
                // the mode first and then passes the context to firstEntrySwitchSkin.
                SkinUpdateManager.getInstance().loadLocalSkin();
                SkinUpdateManager.getInstance().saveSkinModeByType(SkinModeType.NIGHT);
            }else  if (v.getId()==R.id.llDayMode){
                SkinCompatManager.getInstance().restoreDefaultTheme();
               SkinUpdateManager.getInstance().saveSkinModeByType(SkinModeType.DAY);
            }else  if (v.getId()==R.id.llSysMode){
                SkinUpdateManager.getInstance().saveSkinModeByType(SkinModeType.SYSTEM);
                SkinUpdateManager.getInstance().firstEntrySwitchSkin(getContext());
            }

        }
        // Runs on every click, so the selection always matches whatever mode the manager now
        // reports.
        notifyView();
    }

    /**
     * Masks uiMode with UI_MODE_NIGHT_MASK and returns true only when the result is
     * UI_MODE_NIGHT_YES.
     */
    public static boolean isNightModeEnabled(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
