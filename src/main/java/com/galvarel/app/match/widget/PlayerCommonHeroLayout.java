/*
 * Shows a player's most-used weapons for CS, or most-used heroes for other titles, as a vertical
 * RecyclerView under a title text. setData picks the adapter by match type and hides the whole
 * view when the list is null or empty. Otherwise it passes at most five entries, placed after a
 * leading placeholder item.
 */
package com.galvarel.app.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.PlayerDetailHeroData;
import com.galvarel.app.match.model.PlayerDetailInfoData;
import com.galvarel.app.match.model.PlayerDetailWeaponData;
import com.galvarel.app.match.ui.adapter.PlayerCommonHeroAdapter;
import com.galvarel.app.match.ui.adapter.PlayerCommonWeaponAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选手常用英雄
 */
public class PlayerCommonHeroLayout extends RelativeLayout {
    private TextView tv_common_type;
    private RecyclerView rcv_common_hero;

    public PlayerCommonHeroLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public PlayerCommonHeroLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerCommonHeroLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout manager is set once here, while the adapter is replaced on every setData call.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_common_hero, this);
        tv_common_type = (TextView) findViewById(R.id.tv_common_type);
        rcv_common_hero = (RecyclerView) findViewById(R.id.rcv_common_hero);
        rcv_common_hero.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setData(PlayerDetailInfoData data, int matchType) {
        if (data == null) {
            data = new PlayerDetailInfoData();
        }
        if (matchType == MatchEnum.CS.code) {
            tv_common_type.setText("常用武器");
            // A new adapter is attached before the empty check, so an empty list also drops rows
            // from an earlier call before the view is hidden.
            PlayerCommonWeaponAdapter adapter = new PlayerCommonWeaponAdapter();
            rcv_common_hero.setAdapter(adapter);

            List<PlayerDetailWeaponData> weaponList = data.weaponList;
            if (weaponList == null || weaponList.isEmpty()) {
                setVisibility(GONE);
                return;
            }
            setVisibility(VISIBLE);
            // Only the first five weapons are kept; a list of eight becomes its items 0–4.
            if (weaponList.size() > 5) {
                weaponList = weaponList.subList(0, 5);
            }
            // subList is a view backed by the source list, so it is copied before add; otherwise
            // the insert would also write into data.weaponList.
            weaponList = new ArrayList<>(weaponList);
            // A PlayerDetailWeaponData(0) entry goes in at index 0, so the adapter gets up to six
            // items and the real weapons start at position 1.
            weaponList.add(0, new PlayerDetailWeaponData(0));
            adapter.getData().clear();
            adapter.addData(weaponList);
        } else {
            // Non-CS codes follow the same steps with heroes, and the title text is not changed in
            // this branch.
            PlayerCommonHeroAdapter adapter = new PlayerCommonHeroAdapter();
            rcv_common_hero.setAdapter(adapter);

            List<PlayerDetailHeroData> heroList = data.heroList;
            if (heroList == null || heroList.isEmpty()) {
                setVisibility(GONE);
                return;
            }
            setVisibility(VISIBLE);
            if (heroList.size() > 5) {
                heroList = heroList.subList(0, 5);
            }
            heroList = new ArrayList<>(heroList);
            heroList.add(0, new PlayerDetailHeroData(0));
            adapter.getData().clear();
            adapter.addData(heroList);
        }
    }
}
