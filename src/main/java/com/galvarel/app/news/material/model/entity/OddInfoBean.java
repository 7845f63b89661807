/*
 * Holds one odds row for a match. typeId "1", "2" or "3" selects the kind of odds, and the value
 * and ovalue fields give current figures beside their "0"-suffixed counterparts. Most getters pass
 * the field through NullJudgeUtil.notNull, but getOvalueNum and getValueForTypeX return the raw
 * field. getTabTitle maps typeId to a heading, and getTabs turns the row into three RecTabBean
 * cells for display. Both of those read the raw fields, not the getters.
 */
package com.galvarel.app.news.material.model.entity;

import android.text.TextUtils;

import com.galvarel.app.base.material.entity.RecTabBean;
import com.galvarel.app.news.material.util.NullJudgeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OddInfoBean implements Serializable {

	private String typeId;
	private String ovalue;
	private String ovalue0;
	private String valueForType1;
	private String value0ForType1;
	private String valueForType2;
	private String value0ForType2;

	private String valueForTypeX;
	private String value0ForTypeX;
	private String matchId;
	private String ovalueNum;
	private String ovalue0Num;

	public String getMatchId() {
		return NullJudgeUtil.notNull(matchId);
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public String getOvalue() {
		return NullJudgeUtil.notNull(ovalue);
	}

	public void setOvalue(String ovalue) {
		this.ovalue = ovalue;
	}

	public String getOvalue0() {
		return NullJudgeUtil.notNull(ovalue0);
	}

	public void setOvalue0(String ovalue0) {
		this.ovalue0 = ovalue0;
	}

	public String getOvalue0Num() {
		return NullJudgeUtil.notNull(ovalue0Num);
	}

	public void setOvalue0Num(String ovalue0Num) {
		this.ovalue0Num = ovalue0Num;
	}

	public String getOvalueNum() {
		return ovalueNum;
	}

	public void setOvalueNum(String ovalueNum) {
		this.ovalueNum = ovalueNum;
	}

	public String getTypeId() {
		return NullJudgeUtil.notNull(typeId);
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getValue0ForType1() {
		return NullJudgeUtil.notNull(value0ForType1);
	}

	public void setValue0ForType1(String value0ForType1) {
		this.value0ForType1 = value0ForType1;
	}

	public String getValue0ForType2() {
		return NullJudgeUtil.notNull(value0ForType2);
	}

	public void setValue0ForType2(String value0ForType2) {
		this.value0ForType2 = value0ForType2;
	}

	public String getValue0ForTypeX() {
		return NullJudgeUtil.notNull(value0ForTypeX);
	}

	public void setValue0ForTypeX(String value0ForTypeX) {
		this.value0ForTypeX = value0ForTypeX;
	}

	public String getValueForType1() {
		return NullJudgeUtil.notNull(valueForType1);
	}

	public void setValueForType1(String valueForType1) {
		this.valueForType1 = valueForType1;
	}

	public String getValueForType2() {
		return NullJudgeUtil.notNull(valueForType2);
	}

	public void setValueForType2(String valueForType2) {
		this.valueForType2 = valueForType2;
	}

	public String getValueForTypeX() {
		return valueForTypeX;
	}

	public void setValueForTypeX(String valueForTypeX) {
		this.valueForTypeX = valueForTypeX;
	}

	/**
	 * Compares the raw typeId: "2" gives "胜平负", "1" gives "让球" and "3" gives "大小球"; null or any
	 * other id gives "".
	 */
	public String getTabTitle() {
		if ("2".equals(typeId)) {
			return "胜平负";
		} else if ("1".equals(typeId)) {
			return "让球";
		} else if ("3".equals(typeId)) {
			return "大小球";
		}
		return "";

	}

	/**
	 * Always returns three cells in left, middle, right order. For typeId "1" with valueForType1
	 * "0.92", ovalue "平/半" and valueForType2 "0.88", the cells are "主 " 0.92, then the handicap
	 * "平/半" with its number, then "客 " 0.88.
	 */
	public List<RecTabBean> getTabs() {
		List<RecTabBean> tabs = new ArrayList<>();
		RecTabBean bean1 = new RecTabBean();
		// An empty left value yields a cell whose only content is "0". A non-empty value with an
		// unknown typeId leaves the cell with nothing set.
		if (!TextUtils.isEmpty(valueForType1)) {
			if ("1".equals(typeId)) {
				bean1.setContentTitle("主 ");
				bean1.setContent(valueForType1);
				bean1.setoValue(ovalue);
			} else if ("2".equals(typeId)) {
				bean1.setContentTitle("胜 ");
				bean1.setContent(valueForType1);
				bean1.setoValue("");
			} else if ("3".equals(typeId)) {
				bean1.setContentTitle("大 ");
				bean1.setContent(valueForType1);
				bean1.setoValue(ovalue);
			}
		} else {
			//空数据不设属性
			bean1.setContent("0");
		}


		RecTabBean bean2 = new RecTabBean();

		// The middle cell has no empty check. Type "1" shows the handicap line, "2" the draw value
		// and "3" ovalueNum; any other typeId leaves it blank. Only the cells for types 1 and 3
		// set NotShowBg.
		if ("1".equals(typeId)) {
			bean2.setContentTitle("");
			bean2.setContent(ovalue);
			bean2.setoValue(ovalue);
			bean2.setoValueNum(ovalueNum);
			bean2.setNotShowBg(true);
		} else if ("2".equals(typeId)) {
			bean2.setContentTitle("平 ");
			bean2.setContent(valueForTypeX);
			bean2.setoValue("");
		} else if ("3".equals(typeId)) {
			bean2.setContentTitle("");
			bean2.setContent(ovalueNum);
			bean2.setoValue(ovalue);
			bean2.setNotShowBg(true);
		}

		RecTabBean bean3 = new RecTabBean();
		// Mirrors the left cell: an empty valueForType2 gives content "0"; otherwise the title and
		// value follow typeId.
		if (!TextUtils.isEmpty(valueForType2)) {
			if ("1".equals(typeId)) {
				bean3.setContentTitle("客 ");
				bean3.setContent(valueForType2);
				bean3.setoValue(ovalue);
			} else if ("2".equals(typeId)) {
				bean3.setContentTitle("负 ");
				bean3.setContent(valueForType2);
				bean3.setoValue("");
			} else if ("3".equals(typeId)) {
				bean3.setContentTitle("小 ");
				bean3.setContent(valueForType2);
				bean3.setoValue(ovalue);
			}
		} else {
			bean3.setContent("0");
		}


		tabs.add(bean1);
		tabs.add(bean2);
		tabs.add(bean3);
		return tabs;

	}
}
