/*
 * Builds the header labels and per-row cells for a detail table of odds entries, choosing the
 * layout from the type code held in the inherited fields. getHeadTitle gives the column labels,
 * and getValue turns one MatchIndex into the matching row, coloring each value by comparing it
 * with the next entry passed alongside it. The changeTime flag set at construction decides how the
 * last cell shows the entry time: relative to matchTime through IndexDateUtil.timeDis, or through
 * millisFormatBasketBall.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.content.Context;

import com.galvarel.app.base.common.widget.StyleString;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.base.score.utils.YaPanTransformation;
import com.galvarel.app.score.common.utils.IndexDateUtil;
import com.galvarel.app.score.common.utils.MatchIndexUtil;

import java.util.List;

public class BBIndexDetailStrategy extends IndexDetailStrategy {

	/**
	 * Only stores the arguments in inherited fields, which getHeadTitle and getValue read on every
	 * call.
	 */
	public BBIndexDetailStrategy(Context context, String type, boolean changeTime, long matchTime) {
		this.context = context;
		this.type = type;
		this.changeTime = changeTime;
		this.matchTime = matchTime;
	}

	@Override
	public List<StyleString> getHeadTitle() {
		// Each header has five labels, with the first widened to dp_68 and the last to dp_70;
		// codes 3/14 and 9/26 produce identical labels.
		if ("1".equals(type) || "13".equals(type)) {
			return add(new StyleString("公司").setWidth(dp_68), new StyleString("主"), new StyleString("盘"), new StyleString("客"), new StyleString("时间").setWidth(dp_70));
		}else if("2".equals(type) || "12".equals(type)){
			return add(new StyleString("公司").setWidth(dp_68), new StyleString("胜"), new StyleString("负"), new StyleString("返还率"), new StyleString("时间").setWidth(dp_70));
		}else if ("3".equals(type) || "14".equals(type) ) {
			return add(new StyleString("公司").setWidth(dp_68), new StyleString("大"), new StyleString("盘"), new StyleString("小"), new StyleString("时间").setWidth(dp_70));
		} else if ("9".equals(type) || "26".equals(type)) {
			return add(new StyleString("公司").setWidth(dp_68), new StyleString("大"), new StyleString("盘"), new StyleString("小"), new StyleString("时间").setWidth(dp_70));
		}
		// Any other type code gets add() with no labels.
		return add();
	}

	@Override
	public List<StyleString> getValue(MatchIndex index, MatchIndex nextIndex) {
		// Codes 2 and 12 insert a computed cell after the two values. Every branch dereferences
		// nextIndex, so it must not be null.
		if("2".equals(type) || "12".equals(type)){
			String fuli = "-";
			try {
				float win = Float.valueOf(index.getValueForType1());
				float loss = Float.valueOf(index.getValueForType2());
				// For win 1.80 and loss 2.00 this gives 100 × 3.6 / 3.8 ≈ 94.74, shown as "94.74".
				float lishu = (100.0F * win * loss) / (win + loss);
				// A result of exactly zero shows "-", and if either value fails to parse, the
				// catch below leaves the initial "-" in place.
				fuli = lishu != 0 ? String.format("%.2f", lishu) : "-";
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Both branches build the same first three cells and differ only in the time cell: it
			// is relative to matchTime when changeTime is set, and otherwise formatted using the
			// entry's isFisertJS flag.
			if (changeTime) {
				return add(
						new StyleString(index.getValueForType1(), getColor(index.getValueForType1(), nextIndex.getValueForType1())),
						new StyleString(index.getValueForType2(), getColor(index.getValueForType2(), nextIndex.getValueForType2())),

						new StyleString(fuli).setTextColor(rate_color),
						new StyleString(IndexDateUtil.timeDis(matchTime, index.getOddTime())).setWidth(dp_70).setTextColor(getMillisColor(index.getOddType())));
			} else {
				return add(new StyleString(index.getValueForType1(), getColor(index.getValueForType1(), nextIndex.getValueForType1())),
						new StyleString(index.getValueForType2(), getColor(index.getValueForType2(), nextIndex.getValueForType2())),
						new StyleString(fuli).setTextColor(rate_color),
						
						new StyleString(millisFormatBasketBall(index.getOddTime(), matchTime, index.isFisertJS())).setWidth(dp_70).setTextColor(getMillisColor(index.getOddType())));
			}
		}
		
		// Codes 3 and 14 put the middle value between the two side values. It is colored by
		// getColor with nextIndex first and index second, the reverse of the argument order used
		// for the side values.
		if("3".equals(type) || "14".equals(type)){
			int color = getColor(nextIndex.getOvalueNum(), index.getOvalueNum());
			StyleString ovalue = new StyleString(index.getOvalue());
			ovalue.setTextColor(color);
			if (changeTime) {
				return add(
						new StyleString(index.getValueForType1(), getColor(index.getValueForType1(), nextIndex.getValueForType1())),
						ovalue,
						new StyleString(index.getValueForType2(), getColor(index.getValueForType2(), nextIndex.getValueForType2())),

						new StyleString(IndexDateUtil.timeDis(matchTime, index.getOddTime())).setWidth(dp_70).setTextColor(getMillisColor(index.getOddType())));
			} else {
				return add(new StyleString(index.getValueForType1(), getColor(index.getValueForType1(), nextIndex.getValueForType1())),
						ovalue,
						new StyleString(index.getValueForType2(), getColor(index.getValueForType2(), nextIndex.getValueForType2())),
						
						new StyleString(millisFormatBasketBall(index.getOddTime(), matchTime, index.isFisertJS())).setWidth(dp_70).setTextColor(getMillisColor(index.getOddType())));
			}
		}

		// Every other type code falls through to this layout, including 1, 13, 9 and 26. It
		// matches the 3/14 layout except for the optional text transformation below.
		int color = getColor(nextIndex.getOvalueNum(), index.getOvalueNum());
		StyleString ovalue = new StyleString(index.getOvalue());

		// When MatchIndexUtil.hasType(type, 1) holds, the middle text is replaced by
		// YaPanTransformation.getValue of the raw value.
		if (MatchIndexUtil.hasType(type, 1)) {
			ovalue = new StyleString(YaPanTransformation.getValue(index.getOvalue()));
		}
		// The color is set only after the possible replacement so that it lands on the StyleString
		// that is actually returned; setting it earlier would leave a replaced cell uncolored.
		ovalue.setTextColor(color);
		if (changeTime) {
			return add(new StyleString(index.getValueForType1(), getColor(index.getValueForType1(), nextIndex.getValueForType1())),
					ovalue,
					new StyleString(index.getValueForType2(), getColor(index.getValueForType2(), nextIndex.getValueForType2())),
					new StyleString(IndexDateUtil.timeDis(matchTime, index.getOddTime())).setWidth(dp_70).setTextColor(getMillisColor(index.getOddType())));
		} else {
			return add(new StyleString(index.getValueForType1(), getColor(index.getValueForType1(), nextIndex.getValueForType1())),
					ovalue, new StyleString(index.getValueForType2(), getColor(index.getValueForType2(), nextIndex.getValueForType2())),
					new StyleString(millisFormatBasketBall(index.getOddTime(), matchTime, index.isFisertJS())).setWidth(dp_70).setTextColor(getMillisColor(index.getOddType())));
		}
	}

	}
