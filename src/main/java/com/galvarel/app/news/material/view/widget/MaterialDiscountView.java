/*
 * Deprecated filter view that gives BaseFilterView a column count and five fixed options. Each
 * option stores a code in its league-id field: empty for the first, preselected option, then "0"
 * to "3" in list order.
 */
package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.app.news.material.model.entity.MaterialFilter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MaterialDiscountView extends BaseFilterView  {
	public MaterialDiscountView(@NonNull Context context) {
		super(context);
	}

	public MaterialDiscountView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public MaterialDiscountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int getColumnCount() {
		// Returns 4 columns, while getDefaultData supplies five entries.
		return 4;
	}

	@Override
	protected List<MaterialFilter> getDefaultData() {
		List<MaterialFilter> data = new ArrayList<>();

		MaterialFilter all = new MaterialFilter("全部");
		// The first entry starts both selected and last-selected, so the view opens with it
		// chosen; the other entries start unselected.
		all.setSelected(true);
		all.setLastSelected(true);
		all.setLeagueId("");

		MaterialFilter debt = new MaterialFilter("免费");
		debt.setLeagueId("0");

		MaterialFilter end = new MaterialFilter("球票");
		end.setLeagueId("1");

		MaterialFilter live = new MaterialFilter("球钻");
		live.setLeagueId("2");

		MaterialFilter pen = new MaterialFilter("不中返");
		pen.setLeagueId("3");

		data.add(all);
		data.add(debt);
		data.add(end);
		data.add(live);
		data.add(pen);
		return data;
	}
}
