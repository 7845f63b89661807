/*
 * Renders one prediction card for a match. The view inflates a layout holding four alternative
 * cells, hides all four, and wraps each one in an MtlViewHolder. setDetailData picks at most one
 * cell from the result code and the play type, then the private helpers work on that cell's
 * holder: they fill the three option labels with odds, mark the actual match result, draw a round
 * status badge and highlight the predicted option. The helpers share the four holders and the
 * context field, which they use to look up colours.
 */
package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MultStateTabBean;
import com.galvarel.app.news.material.model.entity.ProphecyOddsVOBean;
import com.galvarel.app.news.material.util.NullJudgeUtil;

public class MultStateTabView extends RelativeLayout {
	/**
	 * Stored by the constructor and used only to resolve colour resources in the helpers below.
	 */
	private Context context;

	public MultStateTabView(Context context) {
		this(context, null);
	}

	public MultStateTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The one-argument constructor also reaches this call, so the cells and holders exist
		// before any setDetailData call.
		initViews()
		;
	}

	/**
	 * The four alternative cells. Each starts GONE, and setDetailData makes at most one of them
	 * VISIBLE per call.
	 */
	private View view_cell_open_op;
	private View view_cell_open_yp;
	private View view_cell_open_no_yp;
	private View view_cell_open_no_op;

	/**
	 * One holder per cell, built once in initViews, so every setDetailData call writes into the
	 * same child views.
	 */
	private MtlViewHolder vhOpenOP;
	private MtlViewHolder vhOpenYP;
	private MtlViewHolder vhNoOpenYP;
	private MtlViewHolder vhNoOpenOP;

	private void initViews() {
		// Clears existing children so that this view contains only the layout inflated below.
		removeAllViews();
		// Inflated with attachToRoot false and then added explicitly, so the layout params of the
		// inflated root are built against this RelativeLayout.
		View cellMatchListPro = LayoutInflater.from(getContext()).inflate(R.layout.cell_play_type_view, this, false);
		addView(cellMatchListPro);
		view_cell_open_op = cellMatchListPro.findViewById(R.id.view_cell_open_op);
		view_cell_open_yp = cellMatchListPro.findViewById(R.id.view_cell_open_yp);
		view_cell_open_no_yp = cellMatchListPro.findViewById(R.id.view_cell_open_no_yp);
		view_cell_open_no_op = cellMatchListPro.findViewById(R.id.view_cell_open_no_op);
		view_cell_open_op.setVisibility(GONE);
		view_cell_open_yp.setVisibility(GONE);
		view_cell_open_no_yp.setVisibility(GONE);
		view_cell_open_no_op.setVisibility(GONE);
		vhOpenOP = new MtlViewHolder(view_cell_open_op);
		vhOpenYP = new MtlViewHolder(view_cell_open_yp);
		vhNoOpenYP = new MtlViewHolder(view_cell_open_no_yp);
		vhNoOpenOP = new MtlViewHolder(view_cell_open_no_op);
	}

	/**
	 * prophecyResult "0" or "6" counts as not yet settled, as the comment below says, and any
	 * other value counts as settled. Play type "2" selects a three-option cell, and "1" or "3"
	 * selects a two-option cell. Any other play type, or a missing odds bean, shows nothing,
	 * because playTypes stays "". For example, prophecyResult "1" with play type "3" shows
	 * view_cell_open_yp with a "赢" badge. multStateTabBean must not be null.
	 */
	public void setDetailData(MultStateTabBean multStateTabBean) {
		String prophecyResult = multStateTabBean.getProphecyResult();
		String result = multStateTabBean.getResult();
		String predictionResult = multStateTabBean.getPredictionResult();
		String playTypes = "";
		ProphecyOddsVOBean prophecyOddsVOBean = multStateTabBean.getProphecyOddsVOBean();
		if (prophecyOddsVOBean != null) {
			playTypes = prophecyOddsVOBean.getPlayType();
		}
		// 未开奖 0,6
		if ("6".equals(prophecyResult) || "0".equals(prophecyResult)) {
			if ("2".equals(playTypes)) {
				view_cell_open_no_op.setVisibility(VISIBLE);
				setViewHolderData(multStateTabBean, vhNoOpenOP);
				// The final argument true tells the helper to restyle the middle (draw) tile as
				// well.
				setNoOpenStateColor(predictionResult, vhNoOpenOP, true);
			} else if ("1".equals(playTypes) || "3".equals(playTypes)) {
				view_cell_open_no_yp.setVisibility(VISIBLE);
				setViewHolderData(multStateTabBean, vhNoOpenYP);
				// false leaves the middle tile alone, because on this cell it holds a plain value
				// rather than a selectable option.
				setNoOpenStateColor(predictionResult, vhNoOpenYP, false);
			}
		} else {
			// 开奖
			if ("2".equals(playTypes)) {
				view_cell_open_op.setVisibility(VISIBLE);
				setChoiceRight(result, true, vhOpenOP);
				setViewHolderData(multStateTabBean, vhOpenOP);
				setOpenCircleType(prophecyResult, vhOpenOP);
				// setIfWin runs last because, for result "走", it restyles every option tile
				// through setNoOpenStateColor.
				setIfWin(result, predictionResult, vhOpenOP, true);
			} else if ("1".equals(playTypes) || "3".equals(playTypes)) {
				view_cell_open_yp.setVisibility(VISIBLE);
				setChoiceRight(result, false, vhOpenYP);
				setViewHolderData(multStateTabBean, vhOpenYP);
				setOpenCircleType(prophecyResult, vhOpenYP);
				setIfWin(result, predictionResult, vhOpenYP, false);
			}
		}
	}

	/**
	 * Styles the predicted option once the match is settled. An empty result leaves the cell
	 * untouched, and "走" falls back to the unsettled highlight. Otherwise the predicted tile gets
	 * bg_odd_open_check with color_ffa4a4 when the prediction equals the result, or
	 * bg_odd_open_check_hui with color_1e1e1e when it does not. The draw tile is styled only when
	 * isOP is true.
	 */
	private void setIfWin(String result, String predictionResult,
						  MtlViewHolder vhTmp, boolean isOP) {
		if (TextUtils.isEmpty(result)) {
			return;
		}
		if (result.equals("走")) {
			setNoOpenStateColor(predictionResult, vhTmp, isOP);
			return;
		}
		// predictionResult must not be null here, because isSelfWin calls equals on it.
		boolean currentIsWin = isSelfWin(result,
				predictionResult);
		if ("胜".equals(predictionResult)) {
			if (currentIsWin) {
				vhTmp.iv_win.setVisibility(View.VISIBLE);
				vhTmp.iv_win.setVisibility(View.GONE);
				vhTmp.rl_win_root_view.setBackgroundResource(R.drawable.bg_odd_open_check);
				vhTmp.tv_win.setTextColor(context.getResources().getColor(R.color.color_ffa4a4));
			} else {
				vhTmp.iv_win2.setVisibility(View.VISIBLE);
				vhTmp.iv_win2.setVisibility(View.GONE);
				vhTmp.rl_win_root_view.setBackgroundResource(R.drawable.bg_odd_open_check_hui);
				vhTmp.tv_win.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
			}
		} else if ("平".equals(predictionResult)) {
			if (isOP) {
				if (currentIsWin) {
					vhTmp.iv_draw.setVisibility(View.VISIBLE);
					vhTmp.iv_draw.setVisibility(View.GONE);
					vhTmp.rl_draw_root_view.setBackgroundResource(R.drawable.bg_odd_open_check);
					vhTmp.tv_draw.setTextColor(context.getResources().getColor(R.color.color_ffa4a4));
				} else {
					vhTmp.iv_draw2.setVisibility(View.VISIBLE);
					vhTmp.iv_draw2.setVisibility(View.GONE);
					vhTmp.rl_draw_root_view.setBackgroundResource(R.drawable.bg_odd_open_check_hui);
					vhTmp.tv_draw.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
				}
			}
		} else if ("负".equals(predictionResult)) {
			if (currentIsWin) {
				vhTmp.iv_lose.setVisibility(View.VISIBLE);
				vhTmp.iv_lose.setVisibility(View.GONE);
				vhTmp.rl_lose_root_view.setBackgroundResource(R.drawable.bg_odd_open_check);
				vhTmp.tv_lose.setTextColor(context.getResources().getColor(R.color.color_ffa4a4));
			} else {
				vhTmp.iv_lose2.setVisibility(View.VISIBLE);
				vhTmp.iv_lose2.setVisibility(View.GONE);
				vhTmp.rl_lose_root_view.setBackgroundResource(R.drawable.bg_odd_open_check_hui);
				vhTmp.tv_lose.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
			}
		}
	}

	/**
	 * 返回方案结果
	 *
	 * @param result            胜平负
	 * @param predictionResult 专家方案结果
	 * @return 方案结果与赛果是否一致
	 */
	private boolean isSelfWin(String result,
							  String predictionResult) {
		// Plain string equality. For example, result "胜" with prediction "胜" gives true, and "胜"
		// against "平" gives false.
		return predictionResult.equals(result);
	}

	/**
	 * Writes the three labels according to play type. "2" prefixes the win, draw and lose values
	 * with 胜, 平 and 负. "1" prefixes the outer values with 主 and 客 and shows the draw value bare.
	 * "3" prefixes with 大 and 小 and puts the handicap value in the middle. NullJudgeUtil.notNull
	 * wraps every value before it is concatenated. A missing bean, an empty play type or any other
	 * play type leaves the labels unchanged.
	 */
	private void setViewHolderData(MultStateTabBean multStateTabBean, MtlViewHolder viewHolder) {
		ProphecyOddsVOBean prophecyOddsVOBean = multStateTabBean.getProphecyOddsVOBean();
		if (prophecyOddsVOBean != null) {
			String playType = prophecyOddsVOBean.getPlayType();
			if (!TextUtils.isEmpty(playType)) {
				// 1-让球 2-胜平负 3-总进球
				if ("2".equals(playType)) {
					ProphecyOddsVOBean prophecyOddsVOBean2 = multStateTabBean.getProphecyOddsVOBean();
					if (prophecyOddsVOBean2 != null) {
						String tvLeft = prophecyOddsVOBean2.getWin();
						String tvMid = prophecyOddsVOBean2.getDraw();
						String tvRight = prophecyOddsVOBean2.getLose();
						viewHolder.tv_win.setText("胜 " + NullJudgeUtil.notNull(tvLeft));
						viewHolder.tv_draw.setText("平 " + NullJudgeUtil.notNull(tvMid));
						viewHolder.tv_lose.setText("负 " + NullJudgeUtil.notNull(tvRight));
					}
				} else if ("1".equals(playType)) {
					ProphecyOddsVOBean prophecyOddsVOBean2 = multStateTabBean.getProphecyOddsVOBean();
					if (prophecyOddsVOBean2 != null) {
						String tvLeft = prophecyOddsVOBean2.getWin();
						String tvMid = prophecyOddsVOBean2.getDraw();
						String tvRight = prophecyOddsVOBean2.getLose();
						viewHolder.tv_win.setText("主 " + NullJudgeUtil.notNull(tvLeft));
						viewHolder.tv_draw.setText(NullJudgeUtil.notNull(tvMid));
						viewHolder.tv_lose.setText("客 " + NullJudgeUtil.notNull(tvRight));
					}
				} else if ("3".equals(playType)) {
					ProphecyOddsVOBean prophecyOddsVOBean2 = multStateTabBean.getProphecyOddsVOBean();
					if (prophecyOddsVOBean2 != null) {
						String tvLeft = prophecyOddsVOBean2.getWin();
						String tvMid = prophecyOddsVOBean2.getHandicap();
						String tvRight = prophecyOddsVOBean2.getLose();
						viewHolder.tv_win.setText("大 " + NullJudgeUtil.notNull(tvLeft));
						viewHolder.tv_draw.setText(NullJudgeUtil.notNull(tvMid));
						viewHolder.tv_lose.setText("小 " + NullJudgeUtil.notNull(tvRight));
					}
				}
			}
		}
	}

	/**
	 * Marks the actual match result with that option's choice icon. "胜" and "负" show the win or
	 * lose icon. "平" shows the draw icon only on three-option cells (win_draw_loss true);
	 * otherwise it sets the icon INVISIBLE, so the middle column still keeps its space. An empty
	 * result or any other text leaves the icons as the holder set them.
	 */
	private void setChoiceRight(String strRight, boolean win_draw_loss, MtlViewHolder viewHolder) {
		if (TextUtils.isEmpty(strRight)) {
			return;
		}
		if ("胜".equals(strRight)) {
			viewHolder.iv_win_choice.setVisibility(View.VISIBLE);
		} else if ("平".equals(strRight)) {
			if (win_draw_loss) {
				viewHolder.iv_draw_choice.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_draw_choice.setVisibility(View.INVISIBLE);
			}
		} else if ("负".equals(strRight)) {
			viewHolder.iv_lose_choice.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets the badge's text, text colour and background, then makes it VISIBLE.
	 */
	private void setCircleView(View rl_right_cir_state, TextView tv_state, String state, int sourceId, int color, MtlViewHolder viewHolder) {
		tv_state.setText(state);
		tv_state.setTextColor(color);
		rl_right_cir_state.setBackgroundResource(sourceId);
		rl_right_cir_state.setVisibility(VISIBLE);
	}

	/**
	 * Hides the badge first, so codes outside 1 to 5 leave it hidden, such as the unsettled codes
	 * "0" and "6". Codes 1 and 2 use bg_cir_mtl with color_fa4e4e, codes 3 and 4 use
	 * bg_cir_mtl_hui with color_1e1e1e, and code 5 uses bg_cir_mtl_green with color_559b05.
	 */
	private void setOpenCircleType(String prophecyResult, MtlViewHolder viewHolder) {
		// 1-赢 2-赢/半 3-输 4-输/半 5-走

		viewHolder.rl_right_cir_state.setVisibility(GONE);
		if ("1".equals(prophecyResult)) {
			setCircleView(viewHolder.rl_right_cir_state, viewHolder.tv_state, "赢", R.drawable.bg_cir_mtl, context.getResources().getColor(R.color.color_fa4e4e), viewHolder);
		} else if ("2".equals(prophecyResult)) {
			setCircleView(viewHolder.rl_right_cir_state, viewHolder.tv_state, "赢/半", R.drawable.bg_cir_mtl, context.getResources().getColor(R.color.color_fa4e4e), viewHolder);
		} else if ("3".equals(prophecyResult)) {
			setCircleView(viewHolder.rl_right_cir_state, viewHolder.tv_state, "输", R.drawable.bg_cir_mtl_hui, context.getResources().getColor(R.color.color_1e1e1e), viewHolder);
		} else if ("4".equals(prophecyResult)) {
			setCircleView(viewHolder.rl_right_cir_state, viewHolder.tv_state, "输/半", R.drawable.bg_cir_mtl_hui, context.getResources().getColor(R.color.color_1e1e1e), viewHolder);
		} else if ("5".equals(prophecyResult)) {
			setCircleView(viewHolder.rl_right_cir_state, viewHolder.tv_state, "走", R.drawable.bg_cir_mtl_green, context.getResources().getColor(R.color.color_559b05), viewHolder);
		}
	}

	/**
	 * Resets the option tiles to bg_rec_tab_normal with color_999999 text, then highlights the
	 * predicted option with bg_odd_ns_check and color_ff6b00. The draw tile is reset only when
	 * isOP is true. An empty prediction returns before the reset, so the cell keeps its earlier
	 * styling.
	 */
	private void setNoOpenStateColor(String predictionResult, MtlViewHolder viewHolder, boolean isOP) {
		if (TextUtils.isEmpty(predictionResult)) {
			return;
		}
		viewHolder.rl_win_root_view.setBackgroundResource(R.drawable.bg_rec_tab_normal);
		if (isOP) {
			viewHolder.rl_draw_root_view.setBackgroundResource(R.drawable.bg_rec_tab_normal);
			viewHolder.tv_draw.setTextColor(context.getResources().getColor(R.color.color_999999));
		}
		viewHolder.rl_lose_root_view.setBackgroundResource(R.drawable.bg_rec_tab_normal);
		viewHolder.tv_win.setTextColor(context.getResources().getColor(R.color.color_999999));
		viewHolder.tv_lose.setTextColor(context.getResources().getColor(R.color.color_999999));
		if ("胜".equals(predictionResult)) {
			viewHolder.rl_win_root_view.setBackgroundResource(R.drawable.bg_odd_ns_check);
			viewHolder.tv_win.setTextColor(context.getResources().getColor(R.color.color_ff6b00));
		} else if ("平".equals(predictionResult)) {
			viewHolder.rl_draw_root_view.setBackgroundResource(R.drawable.bg_odd_ns_check);
			viewHolder.tv_draw.setTextColor(context.getResources().getColor(R.color.color_ff6b00));
		} else if ("负".equals(predictionResult)) {
			viewHolder.rl_lose_root_view.setBackgroundResource(R.drawable.bg_odd_ns_check);
			viewHolder.tv_lose.setTextColor(context.getResources().getColor(R.color.color_ff6b00));
		}
	}

	/**
	 * 玩法单元格ViewHolder
	 */
	public static class MtlViewHolder {
		View view;
		RelativeLayout rl_win_root_view;
		RelativeLayout rl_draw_root_view;
		RelativeLayout rl_lose_root_view;
		TextView tv_win;
		ImageView iv_win;
		ImageView iv_win2;
		ImageView iv_win_choice;
		ImageView iv_draw;
		ImageView iv_draw2;
		TextView tv_draw;
		ImageView iv_draw_choice;
		TextView tv_lose;
		ImageView iv_lose;
		ImageView iv_lose2;
		ImageView iv_lose_choice;
		/**
		 * The round status badge. The constructor does not set its visibility; setOpenCircleType
		 * hides it and then shows it when a code matches.
		 */
		View rl_right_cir_state;
		TextView tv_state;

		/**
		 * Looks up every child by id inside the given cell, so each of the four cell layouts must
		 * contain all of these ids, or the setVisibility calls below fail. All win, draw and lose
		 * icons and all choice icons start INVISIBLE, which keeps their space until a setter shows
		 * one.
		 */
		public MtlViewHolder(View view) {
			this.view = view;
			rl_win_root_view = view.findViewById(R.id.rl_win_root_view);
			rl_draw_root_view = view.findViewById(R.id.rl_draw_root_view);
			rl_lose_root_view = view.findViewById(R.id.rl_lose_root_view);

			tv_win = view.findViewById(R.id.tv_win);
			iv_win = view.findViewById(R.id.iv_win);
			iv_win2 = view.findViewById(R.id.iv_win2);
			iv_win_choice = view.findViewById(R.id.iv_win_choice);
			iv_win.setVisibility(View.INVISIBLE);
			iv_win2.setVisibility(View.INVISIBLE);
			iv_win_choice.setVisibility(View.INVISIBLE);

			iv_draw = view.findViewById(R.id.iv_draw);
			iv_draw2 = view.findViewById(R.id.iv_draw2);
			tv_draw = view.findViewById(R.id.tv_draw);
			iv_draw_choice = view.findViewById(R.id.iv_draw_choice);
			iv_draw_choice.setVisibility(View.INVISIBLE);
			iv_draw.setVisibility(View.INVISIBLE);
			iv_draw2.setVisibility(View.INVISIBLE);

			tv_lose = view.findViewById(R.id.tv_lose);
			iv_lose = view.findViewById(R.id.iv_lose);
			iv_lose2 = view.findViewById(R.id.iv_lose2);
			iv_lose_choice = view.findViewById(R.id.iv_lose_choice);

			iv_lose.setVisibility(View.INVISIBLE);
			iv_lose2.setVisibility(View.INVISIBLE);
			iv_lose_choice.setVisibility(View.INVISIBLE);

			rl_right_cir_state = view.findViewById(R.id.rl_right_cir_state);
			tv_state = view.findViewById(R.id.tv_state);
		}
	}
}
