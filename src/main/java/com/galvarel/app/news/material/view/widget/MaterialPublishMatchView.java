package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.news.material.model.entity.MatchInfoBean;
import com.galvarel.app.news.material.model.entity.MaterialOddViewModel;
import com.galvarel.app.news.material.model.entity.MaterialPublishMatchViewModel;
import com.galvarel.app.news.material.model.entity.OddInfoBean;
import com.galvarel.app.news.material.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One match of a tip being published: league, time and teams (with ranks), and the odds of its
 * play to pick from (home / draw / away). One pick in a two-match (2串1) tip, up to two otherwise;
 * the picks are kept in the model's selectOdd.
 */
public class MaterialPublishMatchView extends LinearLayout {

    private final TextView tvMatch;
    private final MaterialOddView oddView;
    private MaterialPublishMatchViewModel data;

    public MaterialPublishMatchView(Context context) {
        this(context, null);
    }

    public MaterialPublishMatchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvMatch = new TextView(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tvMatch.setPadding(padding, padding, padding, padding);
        oddView = new MaterialOddView(context);
        addView(tvMatch);
        addView(oddView);
        oddView.setOnSelectListener(select -> {
            if (data != null) {
                data.setSelectOdd(select);
            }
        });
    }

    public MaterialPublishMatchViewModel getData() {
        return data;
    }

    public void setData(MaterialPublishMatchViewModel model, boolean is2c1, String hostRank, String guestRank) {
        data = model;
        MatchInfoBean match = model == null ? null : model.getMatch();
        if (match != null) {
            String time = TimeUtil.getStringByFormat(StringParser.toLong(match.getMatchTime()), "MM-dd HH:mm");
            tvMatch.setText(Utils.getName(match.getLeagueName()) + "  " + time + "\n"
                    + withRank(match.getHostTeamName(), hostRank) + "  VS  " + withRank(match.getGuestTeamName(), guestRank));
        }
        setChangeData(model, is2c1);
    }

    /**
     * Refreshes the odds, keeping the picks whose value is still offered.
     */
    public void setChangeData(MaterialPublishMatchViewModel model, boolean is2c1) {
        List<MaterialOddViewModel> oldSelect = data == null ? null : data.getSelectOdd();
        data = model;
        if (model == null) {
            return;
        }
        List<MaterialOddViewModel> options = buildOptions(model.getPlayOdd());
        List<MaterialOddViewModel> select = new ArrayList<>();
        for (MaterialOddViewModel option : options) {
            if (oldSelect != null) {
                for (MaterialOddViewModel old : oldSelect) {
                    if (TextUtils.equals(old.getTitle(), option.getTitle()) && option.isCanSelect()) {
                        option.setSelected(true);
                        select.add(option);
                    }
                }
            }
        }
        model.setSelectOdd(select);
        oddView.setModelList(options, is2c1 ? 1 : 2);
    }

    private static List<MaterialOddViewModel> buildOptions(OddInfoBean odd) {
        List<MaterialOddViewModel> options = new ArrayList<>();
        String home = odd == null ? null : odd.getValueForType1();
        String draw = odd == null ? null : odd.getValueForTypeX();
        String away = odd == null ? null : odd.getValueForType2();
        options.add(new MaterialOddViewModel("主胜", Utils.getDefaultStr(home), !TextUtils.isEmpty(home), true));
        options.add(new MaterialOddViewModel("平", Utils.getDefaultStr(draw), !TextUtils.isEmpty(draw), !TextUtils.isEmpty(draw)));
        options.add(new MaterialOddViewModel("客胜", Utils.getDefaultStr(away), !TextUtils.isEmpty(away), true));
        return options;
    }

    private static String withRank(String team, String rank) {
        return TextUtils.isEmpty(rank) ? Utils.getName(team) : "[" + rank + "]" + Utils.getName(team);
    }
}
