/*
 * Binds a RecyclerView list of football matches through BaseMultiItemQuickAdapter. The list has
 * league header rows that expand or collapse their matches, plain title rows and match rows.
 * convert dispatches on each item's runtime class. Header taps call handlerLeagueListItem, which
 * edits getData() in place and notifies the exact ranges it changed. Match rows read SpUtil
 * preferences, Constants.ScoreSetConstant and MatchFootballConfig on every bind, so a changed
 * setting shows on the next rebind. Team names are measured with one shared Paint against a width
 * fixed in the constructor, and the score text left on a view is compared with the new score to
 * start goal animations.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.football;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.match.ConstantStatusCode;
import com.galvarel.app.base.baselib.data.match.LeagueListItem;
import com.galvarel.app.base.baselib.data.match.MatchEventBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.baselib.widget.FlickerClock;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.ScoreAnchorView;
import com.galvarel.app.base.common.widget.ShapeBuilder;
import com.galvarel.app.base.common.widget.shinebutton.ShineButton;
import com.galvarel.app.base.config.match.MatchConfig;
import com.galvarel.app.base.config.match.MatchFootballConfig;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;
import com.galvarel.app.base.score.data.MatchScoreRootBean;
import com.galvarel.app.base.score.data.MatchTimeBean;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.base.utils.ClickQuitUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.Utils;
import com.galvarel.app.score.ui.match.manager.MatchEventDataManager;
import com.galvarel.app.score.ui.match.scorelist.ui.MatchAdapterHelper;
import com.galvarel.app.score.ui.match.widget.ScoreListEventLayout;
import com.galvarel.app.score.ui.match.widget.ScoreModelItemDataView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ScoreFootballAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Corner radius in pixels (4dp, set in the constructor) used for all four corners of the
     * league-name background.
     */
    private float rightConers = 0;
    private Context context;
    private int sportStatus;
    /**
     * Formatters are shared by every bind on this adapter. fullTimeFormatter adds month and day
     * for rows shown outside league-sorted mode, and fullTimeFormatter2 gives the plain hour and
     * minute.
     */
    private SimpleDateFormat dataFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private SimpleDateFormat fullTimeFormatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private SimpleDateFormat fullTimeFormatter2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Pixel width of seven repeated wide characters at sp_14, measured once in the constructor.
     * setTeamName and fixName trim long team names to about this width; -1 only until the
     * constructor measures it.
     */
    private int maxLength = -1;
    /**
     * Measures text only and is never drawn with. Its text size must match the one used to compute
     * maxLength, or the trimming comparisons drift.
     */
    private Paint paint;
    /**
     * When true, every match row keeps the short hour-minute time and hides the league name. The
     * constructor turns it on whenever a leagueId is given.
     */
    private boolean isDisplayFullTime;
    private ScoreModelItemDataView.OnFollowedClickListener onFollowedClickListener;
    /**
     * -1 means the adapter was built without a league id (the three-argument constructor). Any
     * other value hides the league name on match rows and forces full-time display.
     */
    private int leagueId = -1;

    public void setDisplayFullTime(boolean isDisplayFullTime) {
        this.isDisplayFullTime = isDisplayFullTime;
    }

    public void setOnFollowedClickListener(ScoreModelItemDataView.OnFollowedClickListener onFollowedClickListener) {
        this.onFollowedClickListener = onFollowedClickListener;
    }

    /**
     * Registers one layout per item type: 10 is the league header, 1 and 2 are the two match row
     * layouts, and 0 and 3 are title rows. convert does not branch on these numbers, so each
     * entity's getType must agree with the layout that has the views convert expects.
     */
    public ScoreFootballAdapter(int sportStatus, List<MultiItemEntity> data, Context context, int leagueId) {
        super(data);
        this.context = context;
        this.sportStatus = sportStatus;
        this.leagueId = leagueId;
        paint = new Paint();
        paint.setTextSize(AppUtils.getDimension(R.dimen.sp_14));
        // Seven wide characters set the target width that long team names are trimmed to.
        maxLength = (int) paint.measureText("啊啊啊啊啊啊啊");
        addItemType(10, R.layout.holder_item_score_football_league);
        addItemType(1, R.layout.holder_item_score_football_rome_new_1);
        addItemType(2, R.layout.holder_item_score_football_dns_new_1);

        addItemType(0, R.layout.view_include_score);
        addItemType(3, R.layout.view_include_match_time);

        rightConers = ViewUtils.INSTANCE.dp2px(4f);

        if (leagueId != -1) {
            setDisplayFullTime(true);
        }
    }

    public ScoreFootballAdapter(int sportStatus, List<MultiItemEntity> data, Context context) {
        // Delegates with leagueId -1, so full-time display stays off until setDisplayFullTime is
        // called.
        this(sportStatus, data, context, -1);
    }

    /**
     * Builds a rounded rectangle filled with the match's league color, with grey_bb as the
     * fallback that Utils.getParseColor gets when the color cannot be parsed.
     */
    private Drawable createDrawable(MatchScheduleListItemBean footballMatch) {
        return new ShapeBuilder()
                .setShapeType(GradientDrawable.RECTANGLE)
                .setShapeCornersTopLeftRadius(rightConers)
                .setShapeCornersBottomLeftRadius(rightConers)
                .setShapeCornersTopRightRadius(rightConers)
                .setShapeCornersBottomRightRadius(rightConers)
                .setShapeSolidColor(Utils.getParseColor(footballMatch.getLeagueColor(), ContextCompat.getColor(mContext, R.color.grey_bb))).toDrawable();
    }

    /**
     * Silently does nothing when either the view or the drawable is null, so callers can pass
     * getView results directly.
     */
    private void intoView(View view, Drawable drawable) {
        if (view == null || drawable == null) return;
        view.setBackground(drawable);
    }

    /**
     * Toggles a league header between open and closed by editing the backing list in place.
     * Collapsing removes each child match object from getData(), then notifies the header and the
     * block after it. Expanding re-inserts the children, sorted, directly after the header. The
     * header must still be in getData(); if indexOf returns -1, the list is changed but no
     * notification is sent.
     */
    private void handlerLeagueListItem(LeagueListItem item) {
        if (item.isOpen) {
            item.isOpen = false;
            for (Map.Entry<Integer, MatchScheduleScoreBean> listEntity : item.itemList.entrySet()) {
                // Removal goes by object equality, so it relies on the same MatchScheduleScoreBean
                // instances that expanding inserted.
                getData().remove((MultiItemEntity) listEntity.getValue());
            }
            // The index is looked up after the children are removed, so removing the block that
            // follows the header does not shift it.
            int index = getData().indexOf(item);
            if (index != -1) {
                notifyItemChanged(index);
                // Assumes the children sat directly after the header and that their count equals
                // itemList.size().
                notifyItemRangeRemoved(index + 1, item.itemList.size());
            }
        } else {
            item.isOpen = true;
            List<MatchScheduleScoreBean> data = new ArrayList<>();
            for (Map.Entry<Integer, MatchScheduleScoreBean> listEntity : item.itemList.entrySet()) {
                data.add(listEntity.getValue());
            }
            // Orders children by status priority 2, then 1, then 3, then any other status, and by
            // ascending matchTime within the same status. Example: statuses [3, 1, 2] become [2,
            // 1, 3]. Two different statuses outside 1 to 3 compare as equal.
            Collections.sort(data, new Comparator<MatchScheduleScoreBean>() {
                @Override
                public int compare(MatchScheduleScoreBean o1, MatchScheduleScoreBean o2) {
                    if (o1.getMatch().getStatus() == o2.getMatch().getStatus()) {
                        // The long time difference is cast to int, so only its sign after
                        // truncation decides the order.
                        return (int) (o1.match.matchTime - o2.match.matchTime);
                    }
                    if (o1.getMatch().getStatus() == 2) {
                        return -1;
                    }
                    if (o2.getMatch().getStatus() == 2) {
                        return 1;
                    }
                    if (o1.getMatch().getStatus() == 1) {
                        return -1;
                    }
                    if (o2.getMatch().getStatus() == 1) {
                        return 1;
                    }
                    if (o1.getMatch().getStatus() == 3) {
                        return -1;
                    }
                    if (o2.getMatch().getStatus() == 3) {
                        return 1;
                    }
                    return 0;
                }
            });
            int index = getData().indexOf(item);
            if (index != -1) {
                notifyItemChanged(index);
                // Inserted after notifyItemChanged for the header but before the range
                // notification, so the inserted range matches the list the RecyclerView will read.
                getData().addAll(index + 1, data);
                notifyItemRangeInserted(index + 1, item.itemList.size());
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item, final int position) {
        MatchScheduleScoreBean data = null;
        // Runs before the type dispatch. The star view is only touched when the layout has one,
        // and its click goes through the adapter's child click listener.
        if (helper.getView(R.id.hisfrStarIv) != null) {
            helper.setVisible(R.id.hisfrStarIv, true);
            helper.addOnClickListener(R.id.hisfrStarIv);
        }

        if (item instanceof MatchScheduleScoreBean) {
            data = (MatchScheduleScoreBean) item;
        } else if (item instanceof MatchScoreRootBean) {
            helper.setText(R.id.vicTitleTv,((MatchScoreRootBean) item).value);
            return;
        }else if (item instanceof MatchTimeBean) {
            helper.setText(R.id.vicTitleTv,((MatchTimeBean)item).getValue());
            return;
        }else if (item instanceof LeagueListItem) {
            final LeagueListItem leagueListItem = (LeagueListItem) item;

            helper.setText(R.id.tv_league_name, leagueListItem.getAllLeagueName());
            TextView tv_match_count = helper.getView(R.id.tv_match_count);
            // The count suffix is shown only for more than one match, so a single-match league
            // shows an empty count.
            if (leagueListItem.itemList.size() > 1) {
                tv_match_count.setText(leagueListItem.itemList.size() + "场");
            } else {
                tv_match_count.setText("");
            }
            ImageView iv_league_logo = helper.getView(R.id.iv_league_logo);
            ImgLoadUtil.loadWrapTeamLogo(mContext, leagueListItem.getLeagueLogo(), iv_league_logo);

            ImageView iv_expanded = helper.getView(R.id.iv_expanded);
            // The arrow follows isOpen, which handlerLeagueListItem flips before calling
            // notifyItemChanged, so the rebind shows the new state.
            if (leagueListItem.isOpen) {
                iv_expanded.setImageResource(R.mipmap.icon_item_down);
            } else {
                iv_expanded.setImageResource(R.mipmap.icon_item_up);
            }
            // The listener is reset on each bind so it captures the header currently bound to this
            // recycled view.
            helper.getView(R.id.rl_league_item).setOnClickListener(v -> {
                handlerLeagueListItem(leagueListItem);
            });
            return;
        }

        // Items of any other class reach here with data null and leave the row as it is.
        if (data == null) {
            return;
        }
        if (data.getMatch() == null) {
            return;
        }

        // viewType picks the layout-specific extras near the end (clock for 1, odds for 2).
        // dataType is the match status, which drives score text and colors.
        int viewType = data.getType();
        int dataType = data.getMatch().status;
        // Rows with sportStatus 3 hide the follow star that was made visible at the top of this
        // method.
        if (sportStatus == 3) {
            helper.setVisible(R.id.hisfrStarIv, false);
        }
        if (leagueId != -1) {
            helper.setVisible(R.id.hisfrMatchNameTv, false);
        } else {
            helper.setVisible(R.id.hisfrMatchNameTv, true);
        }

        final MatchScheduleListItemBean footballMatch = data.getMatch();
        if (footballMatch != null) {
            // A positive "f_score_model" preference switches to the compact layout. The data view
            // and leftText are shown, the bottom info row is hidden, and rightText is shown only
            // while the match is not waiting. setGone shows a view when passed true and makes it
            // GONE when passed false.
            if (SpUtil.getInt("f_score_model", 0) > 0) {
                helper.setGone(R.id.rlBottomInfo, false);
                helper.setGone(R.id.scoreModelItemDataView, true);
                helper.setGone(R.id.leftText, true);
                if (footballMatch.isWaiting()) {
                    helper.setGone(R.id.rightText, false);
                } else {
                    helper.setGone(R.id.rightText, true);
                }
                setMatchHalfCornerScore2(helper, footballMatch);
                ScoreModelItemDataView scoreModelItemDataView = helper.getView(R.id.scoreModelItemDataView);
                if (scoreModelItemDataView != null) {
                    scoreModelItemDataView.bindData(footballMatch,sportStatus);
                    scoreModelItemDataView.setOnFollowedClickListener(onFollowedClickListener);
                }
            } else {
                helper.setGone(R.id.rlBottomInfo, true);
                helper.setGone(R.id.scoreModelItemDataView, false);
                helper.setGone(R.id.leftText, false);
                helper.setGone(R.id.rightText, false);

            }
            // The short time is written first; the branch below may replace it with the month-day
            // form.
            helper.setText(R.id.hisfrMatchTimeTv, TimeUtils.getDateFormat(footballMatch.matchTime, fullTimeFormatter2));

            if (isDisplayFullTime) {
                helper.setGone(R.id.hisfrMatchNameTv, false);
            } else {
                // With match sorting off, the row shows the longer date-time and no league tag.
                // With it on, the league name is shown on a colored tag.
                if (!Constants.ScoreSetConstant.Companion.getMatch_sort()) {
                    helper.setText(R.id.hisfrMatchTimeTv, TimeUtils.getDateFormat(footballMatch.matchTime, fullTimeFormatter));
                    helper.setGone(R.id.hisfrMatchNameTv, false);
                } else {
                    helper.setGone(R.id.hisfrMatchNameTv, true);
                    TextView hisfrMatchName = helper.getView(R.id.hisfrMatchNameTv);
                    // The league name is chosen through Utils.getName from the simplified,
                    // traditional and English variants, using the current language setting and
                    // name type 0.
                    String mLeagueName = Utils.getName(Constants.ScoreSetConstant.Companion.getMatch_language(), footballMatch.leagueName, footballMatch.tcLeagueName, footballMatch.enLeagueName, 0, sportStatus);
                    hisfrMatchName.setText(mLeagueName);
                    try {
                        // Both branches give the tag the same rounded league-color background; any
                        // exception only gets its stack trace printed, and binding continues.
                        if (footballMatch.level == 1) {
                            try {
                                Drawable drawable = new ShapeBuilder()
                                        .setShapeType(GradientDrawable.RECTANGLE)
                                        .setShapeCornersTopLeftRadius(rightConers)
                                        .setShapeCornersBottomLeftRadius(rightConers)
                                        .setShapeCornersTopRightRadius(rightConers)
                                        .setShapeCornersBottomRightRadius(rightConers)
                                        .setShapeSolidColor(Utils.getParseColor(footballMatch.getLeagueColor(), ContextCompat.getColor(mContext, R.color.grey_bb))).toDrawable();
                                WeakReference<Drawable> draw = new WeakReference<>(drawable);
                                intoView(helper.getView(R.id.hisfrMatchNameTv), draw.get());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            WeakReference<Drawable> draw = new WeakReference<>(createDrawable(footballMatch));
                            try {
                                intoView(helper.getView(R.id.hisfrMatchNameTv), draw.get());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            MatchAdapterHelper.showHint(footballMatch, helper, context);
            MatchAdapterHelper.showTags(footballMatch.getJcRound(), footballMatch.getHasTips(), footballMatch.getHasHot(), footballMatch.getHotValue(), helper);
            showHostTeamName(data, helper);
            showGuestTeamName(data, helper);
            // This cast assumes every match layout has the star as a ShineButton. It is checked
            // from the focus flag, where 1 means followed.
            ShineButton shineButton = helper.getView(R.id.hisfrStarIv);
            shineButton.setChecked(footballMatch.focus == 1);
            // The video icon needs a video stream, a status below 3 and the per-league switch.
            // Otherwise an animation icon is used when allowed, and in every other case the
            // placeholder.
            if (footballMatch.isHasVideoLive() && footballMatch.getStatus() < 3) {
                if (MatchFootballConfig.isShowVideoBt(String.valueOf(footballMatch.leagueId))) {
                    helper.setImageResource(R.id.hisfrLvModeIv, R.mipmap.saishi_shiping);
                } else {
                    helper.setImageResource(R.id.hisfrLvModeIv, R.drawable.item_arrow_placeholde);
                }
            } else if (footballMatch.isHasAnimLive()) {
                if (MatchFootballConfig.isShowAnimationBt()) {
                    helper.setImageResource(R.id.hisfrLvModeIv, R.mipmap.saishi_donghua);
                } else {
                    helper.setImageResource(R.id.hisfrLvModeIv, R.drawable.item_arrow_placeholde);
                }
            } else {
                helper.setImageResource(R.id.hisfrLvModeIv, R.drawable.item_arrow_placeholde);
            }
            ScoreAnchorView anchorView = helper.getView(R.id.anchor_view);
            // When the anchor feature is on, the anchor view is visible only with a positive
            // hasAnchor and a non-empty image. It animates only while the status is 2, and it
            // takes the place of the live-mode icon.
            if (MatchFootballConfig.isShowAnchor()) {
                String anchorImg = footballMatch.getAnchorImg();
                boolean flag = footballMatch.getHasAnchor() > 0 && !TextUtils.isEmpty(anchorImg);
                anchorView.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
                if (flag) {
                    anchorView.setAnchor(anchorImg);
                }
                anchorView.showAnim(2 == footballMatch.getStatus());
                if (flag) {
                    helper.getView(R.id.hisfrLvModeIv).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.hisfrLvModeIv).setVisibility(View.VISIBLE);
                }

                // Tapping the anchor opens match detail with an extra label argument, unlike the
                // row click, which uses the three-argument call.
                anchorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterIntent.startMatchDetailActivity(mContext, footballMatch.matchId, 1, "直播");
                    }
                });
            }
            ScoreListEventLayout scoreListEventLayout = helper.getView(R.id.scoreListEventLayout);
            if (scoreListEventLayout != null) {
                // The event timeline appears only for matches that are playing and followed, with
                // the "f_Axis" preference on (default true). The cached event data from
                // MatchEventDataManager is stored on the match as well as drawn.
                boolean isShowAxis = SpUtil.getBoolean("f_Axis", true);
                if (footballMatch.isPlaying() && footballMatch.focus == 1 && isShowAxis) {
                    MatchEventBean bean = MatchEventDataManager.getInstance().get(footballMatch.matchId);
                    footballMatch.matchEventBean = bean;
                    scoreListEventLayout.setVisibility(View.VISIBLE);
                    scoreListEventLayout.setScoreEvent(footballMatch.hostTeamLogo, footballMatch.guestTeamLogo, footballMatch.matchId, footballMatch.timePlayed, bean);
                } else {
                    scoreListEventLayout.setVisibility(View.GONE);
                }
            }
            // The status label is computed from time, status, status code and minutes played. It
            // is stored on the match because the viewType 1 branch reads statusLable to decide
            // whether to show the flicker clock.
            String lable = ConstantStatusCode.getSCString(footballMatch.matchTime, footballMatch.status, footballMatch.statusCode, (int) footballMatch.timePlayed, 1);
            footballMatch.statusLable = lable;
            helper.setText(R.id.hisfrLvModeTv, lable);
            // A fast-click guard drops repeated taps. The optional item callback runs first, then
            // corner kicks are stored through MatchAdapterHelper before match detail opens.
            helper.getView(R.id.adapterRoot).setOnClickListener(v -> {
                if (ClickQuitUtil.isFastClick()) return;
                if (customDialogInterface != null) {
                    customDialogInterface.onItemClick(item, position);
                }
                MatchAdapterHelper.putCornerKicks(footballMatch);
                RouterIntent.startMatchDetailActivity(mContext, footballMatch.matchId, 1);
            });

            String leftScoreText = "";
            String rightScoreText = "";
            // Statuses 1 and 4 show no score, which makes the middle text "VS". Any other status
            // shows both scores, with zero or negative values shown as "0", so host 2 and guest 0
            // give "2" and "0".
            if (dataType == 1 || dataType == 4) {
                leftScoreText = "";
                rightScoreText = "";
            } else {
                if (footballMatch.hostTeamScore > 0) {
                    leftScoreText = footballMatch.hostTeamScore + "";
                } else {
                    leftScoreText = "0";
                }

                if (footballMatch.guestTeamScore > 0) {
                    rightScoreText = footballMatch.guestTeamScore + "";
                } else {
                    rightScoreText = "0";
                }
            }

            // "VS" is unselected and "-" is selected, so the separator's selected state tracks
            // whether scores are shown.
            if (TextUtils.isEmpty(leftScoreText) && TextUtils.isEmpty(rightScoreText)) {
                helper.setText(R.id.tx_vs, "VS");
                helper.getView(R.id.tx_vs).setSelected(false);
            } else {
                helper.setText(R.id.tx_vs, "-");
                helper.getView(R.id.tx_vs).setSelected(true);
            }
            TextView tvHomeScore = helper.getView(R.id.hisfrMatchScoreLeftTv);
            TextView tvAwayScore = helper.getView(R.id.hisfrMatchScoreRightTv);
            // Only pushed score updates for matches in status 2 animate. The previous score is
            // read from the text still on the view, so this check must run before the new text is
            // written below; a side animates only when its new score is higher, as when "1" is
            // replaced by a host score of 2.
            if (footballMatch.isScorePush && 2 == footballMatch.getStatus()) {
                int lastHostScore = StringParser.toInt(tvHomeScore.getText().toString(), 0);
                if (footballMatch.hostTeamScore > lastHostScore) {
                    RelativeLayout layoutHomeTeamName = helper.getView(R.id.layout_team_name_left);
                    if (layoutHomeTeamName != null) {
                        MatchAdapterHelper.goalAnim(layoutHomeTeamName, footballMatch);
                    }
                }
                int lastAwayScore = StringParser.toInt(tvAwayScore.getText().toString(), 0);
                if (footballMatch.guestTeamScore > lastAwayScore) {
                    RelativeLayout layoutAwayTeamName = helper.getView(R.id.layout_team_name_right);
                    if (layoutAwayTeamName != null) {
                        MatchAdapterHelper.goalAnim(layoutAwayTeamName, footballMatch);
                    }
                }
            }
            helper.setText(R.id.hisfrMatchScoreLeftTv, leftScoreText);
            helper.setText(R.id.hisfrMatchScoreRightTv, rightScoreText);

            // Scores are red for statuses 2 and 3 and use the skin's grey otherwise. The status
            // label is red only for status 2.
            if (dataType == 2 || dataType == 3) {
                tvHomeScore.setTextColor(SkinCompatResources.getColor(mContext, R.color.color_f26161));
                tvAwayScore.setTextColor(SkinCompatResources.getColor(mContext, R.color.color_f26161));
            } else {
                tvHomeScore.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9ba7bd_66ffffff));
                tvAwayScore.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9ba7bd_66ffffff));
            }

            if (dataType == 2) {
                helper.setTextColor(R.id.hisfrLvModeTv, AppUtils.getColor(R.color.color_f26161));
            } else {
                TextView hisfrLvModeTv = helper.getView(R.id.hisfrLvModeTv);
                // From API 23 the label takes a skin style through setTextAppearance. Older
                // versions get the skin color set directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    hisfrLvModeTv.setTextAppearance(R.style.skin_text_color_9ba7bd_66ffffff);
                } else {
                    helper.setTextColor(R.id.hisfrLvModeTv, SkinCompatResources.getColor(context, R.color.skin_9ba7bd_66ffffff));
                }
            }
            if (viewType == 1) {
                // The flicker clock is shown only when the status label computed above reads as a
                // time.
                boolean show = MatchAdapterHelper.isTime(footballMatch.statusLable);
                helper.setGone(R.id.tvScoreTag, show);
                FlickerClock flickerClock = helper.getView(R.id.tvScoreTag);
                flickerClock.show(show);
            } else if (viewType == 2) {
                try {
                    // On layout 2 the grade text shows odds only when both football index mode and
                    // list odds are enabled. Otherwise it is cleared, and any exception is only
                    // printed.
                    if (MatchFootballConfig.isZhiShuFootball()) {
                        helper.setText(R.id.hisfrMatchGradeTv, MatchConfig.isShowListOdd() ? MatchAdapterHelper.getOdds(footballMatch.odds) : "");
                    } else {
                        helper.setText(R.id.hisfrMatchGradeTv, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // All layouts except 2 use the grade text for the half-time and corner line, so it
            // overwrites anything written there earlier in this bind.
            if (viewType != 2) {
                // 显示半场角球比分
                setMatchHalfCornerScore(helper, footballMatch);
            }
            MatchScheduleTodayStatsResponseItemBean stats = footballMatch.penalty;
            // Red and yellow counts come from the penalty stats when present and the red/yellow
            // setting is on. Otherwise all four card views are reset to 0 so a recycled row shows
            // no stale cards.
            if (stats != null && Constants.ScoreSetConstant.Companion.getMatch_redyellow_show()) {
                MatchAdapterHelper.setRedCard(helper, R.id.hostTeamRedTv, stats.getHostRed(), footballMatch);
                MatchAdapterHelper.setCards(helper, R.id.hostTeamYellowTv, stats.getHostYellow());
                MatchAdapterHelper.setRedCard(helper, R.id.guestTeamRedTv, stats.getGuestRed(), footballMatch);
                MatchAdapterHelper.setCards(helper, R.id.guestTeamYellowTv, stats.getGuestYellow());
            } else {
                MatchAdapterHelper.setCards(helper, R.id.hostTeamRedTv, 0);
                MatchAdapterHelper.setCards(helper, R.id.hostTeamYellowTv, 0);
                MatchAdapterHelper.setCards(helper, R.id.guestTeamRedTv, 0);
                MatchAdapterHelper.setCards(helper, R.id.guestTeamYellowTv, 0);
            }
        }
    }

    /**
     * Resolves a team name for the current language setting through Utils.getName with name type
     * 1. It passes the host name variants when isHomeTeam is true and the guest-side arguments
     * otherwise.
     */
    private String getNameOrEnName(MatchScheduleListItemBean matchInfo, boolean isHomeTeam, int sportStatus) {
        if (isHomeTeam) {
            return Utils.getName(Constants.ScoreSetConstant.Companion.getMatch_language(), matchInfo.hostTeamName, matchInfo.tcHostTeamName, matchInfo.enHostTeamName, 1, sportStatus);
        }
        return Utils.getName(Constants.ScoreSetConstant.Companion.getMatch_language(), matchInfo.guestTeamName, matchInfo.getTcLeagueName(), matchInfo.enGuestTeamName, 1, sportStatus);
    }

    /**
     * Clears the name and rank first so a recycled view never keeps another match's text. It
     * prefers the full host name when non-empty, adds the rank in brackets only when
     * "f_matchRankShow" is on and a rank exists, then sizes the name through setTeamName.
     */
    private void showHostTeamName(final MatchScheduleScoreBean data, BaseViewHolder helper) {
        if (data == null || data.getMatch() == null) return;
        final MatchScheduleListItemBean matchInfo = data.getMatch();
        TextView tvHomeName = helper.getView(R.id.hisfrMatchTeamLeftTv);
        ImageView ivFtHomeGradient = helper.getView(R.id.ivFtHomeGradient);
        TextView tvHomeRank = helper.getView(R.id.tvHomeRank);
        tvHomeName.setText("");
        tvHomeRank.setText("");
        if (matchInfo == null) {
            tvHomeName.setText("");
            return;
        }
        float maxWidth = DisplayUtil.dp2px(126);
        String hostTeamName = !TextUtils.isEmpty(matchInfo.hostTeamFullName) ? matchInfo.hostTeamFullName : matchInfo.hostTeamName;
        String teamName = Utils.getName(Constants.ScoreSetConstant.Companion.getMatch_language(), hostTeamName, matchInfo.tcHostTeamName, matchInfo.enHostTeamName, 1, sportStatus);
        boolean isShowRank = SpUtil.getBoolean("f_matchRankShow", false);
        if (isShowRank && matchInfo.hostTeamRank != null && !matchInfo.hostTeamRank.isEmpty()) {
            tvHomeRank.setText("[" + matchInfo.hostTeamRank + "]");
        }
        setTeamName(tvHomeName, teamName, ivFtHomeGradient);
    }

    private void showGuestTeamName(final MatchScheduleScoreBean data, BaseViewHolder helper) {
        if (data == null || data.getMatch() == null) return;
        final MatchScheduleListItemBean matchInfo = data.getMatch();
        TextView tvAwayName = helper.getView(R.id.hisfrMatchTeamRightTv);
        ImageView ivFtAwayGradient = helper.getView(R.id.ivFtAwayGradient);
        TextView tvAwayRank = helper.getView(R.id.tvAwayRank);
        tvAwayName.setText("");
        tvAwayRank.setText("");
        // The gradient image is hidden before binding. setTeamName also leaves it GONE.
        ivFtAwayGradient.setVisibility(View.INVISIBLE);
        if (matchInfo == null) {
            tvAwayName.setText("");
            return;
        }
        // Uses the same rules as the host side: the full name if present, then language choice,
        // the optional bracketed rank, and sizing.
        String guestTeamName = !TextUtils.isEmpty(matchInfo.guestTeamFullName) ? matchInfo.guestTeamFullName : matchInfo.guestTeamName;
        String teamName = Utils.getName(Constants.ScoreSetConstant.Companion.getMatch_language(), guestTeamName, matchInfo.tcGuestTeamName, matchInfo.enGuestTeamName, 1, sportStatus);
        boolean isShowRank = SpUtil.getBoolean("f_matchRankShow", false);
        if (isShowRank && matchInfo.guestTeamRank != null && !matchInfo.guestTeamRank.isEmpty()) {
            tvAwayRank.setText("[" + matchInfo.guestTeamRank + "]");
        }
        setTeamName(tvAwayName, teamName, ivFtAwayGradient);
    }

    /**
     * Names of seven characters or fewer are shown as given. Longer names are measured with the
     * shared paint; when the width differs from maxLength by more than 5 pixels, the text is
     * replaced by fixName's result. The gradient image ends up GONE on every path.
     */
    private void setTeamName(TextView teamNameTv, String teamName, ImageView gradientIv) {
        teamNameTv.setText(teamName);
        if (!TextUtils.isEmpty(teamName) && teamName.length() > 7) {
            float w = paint.measureText(teamName);
            if (maxLength > 0 && w > 0 && Math.abs(maxLength - w) > 5) {
                gradientIv.setVisibility(View.GONE);
                teamNameTv.setText(fixName(paint, maxLength, teamName));
            } else {
                gradientIv.setVisibility(View.GONE);
            }
        } else {
            gradientIv.setVisibility(View.GONE);
        }
    }

    /**
     * Trims a name toward maxLength pixels. It starts with the prefix that SubStringUtil.subString
     * gives for 7 and returns it if it is already within 5 pixels of maxLength or wider. Otherwise
     * it adds characters from index 7 onward, one at a time, and returns the text before the first
     * character that reaches the limit; names that never reach it come back whole. Example:
     * maxLength 98, prefix 70 and 14 per character gives 84 after index 7 (kept), then 98 after
     * index 8, so the 8-character text is returned.
     */
    private String fixName(android.graphics.Paint paint, int maxLength, String name) {
        if (paint == null || TextUtils.isEmpty(name)) {
            return name;
        }
        if (name.length() > 7) {
            String test = SubStringUtil.subString(name, 7);
            float w = paint.measureText(test);
            if (Math.abs(w - maxLength) <= 5 || w > maxLength) {
                return test;
            }
            try {
                for (int i = 7; i < name.length(); i++) {
                    // Each character's width is measured on its own and added to the running
                    // total, so w is an estimate of the combined text width.
                    String c = "" + name.charAt(i);
                    w += paint.measureText(c);
                    if (Math.abs(w - maxLength) <= 5 || w > maxLength) {
                        return test;
                    }
                    test = test + c;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return name;
    }

    /**
     * Fills the grade text with half-time and corner scores. The line shows only when status is at
     * least 1, the status code is 1, 2 or at least 20, and the code is not 41. Example: code 10
     * clears the text, and code 25 with status 2 shows it. Corners come from the penalty stats
     * when present, else from the match fields.
     */
    private void setMatchHalfCornerScore(BaseViewHolder helper, MatchScheduleListItemBean matchInfo) {
        MatchScheduleTodayStatsResponseItemBean score = matchInfo.penalty;
        int statusCode = matchInfo.statusCode;
        int status = matchInfo.status;
        boolean isShowCornerScoreBoard = true;
        if (statusCode != 2
                && statusCode != 1) {
            if (statusCode < 20) {
                isShowCornerScoreBoard = false;
            }
        }
        if (status < 1) {
            isShowCornerScoreBoard = false;
        }
        if (statusCode == 41) {
            isShowCornerScoreBoard = false;
        }
        int hostCorner;
        int guestCorner;
        if (score != null) {
            hostCorner = score.getHostCorner();
            guestCorner = score.getGuestCorner();
        } else {
            hostCorner = matchInfo.hostCorner;
            guestCorner = matchInfo.guestCorner;
        }
        String scoreStr = "";
        if (isShowCornerScoreBoard) {
            scoreStr = "半" + matchInfo.hostHalfScore + "-" + matchInfo.guestHalfScore + " 角" + hostCorner + "-" + guestCorner;
        }
        helper.setText(R.id.hisfrMatchGradeTv, scoreStr);
    }

    /**
     * Compact-layout variant that splits the line in two. The half-time score needs status at
     * least 1 and a status code of 2 or at least 20; codes 1 and 41 are not treated specially
     * here. The corner score is always written to rightText, and convert decides whether rightText
     * is visible.
     */
    private void setMatchHalfCornerScore2(BaseViewHolder helper, MatchScheduleListItemBean matchInfo) {
        MatchScheduleTodayStatsResponseItemBean score = matchInfo.penalty;
        int statusCode = matchInfo.statusCode;
        int status = matchInfo.status;
        boolean isShowCornerScoreBoard = true;
        if (statusCode != 2) {
            if (statusCode < 20) {
                isShowCornerScoreBoard = false;
            }
        }
        if (status < 1) {
            isShowCornerScoreBoard = false;
        }
        int hostCorner;
        int guestCorner;
        // The penalty stats take priority over the match's own corner fields, as in
        // setMatchHalfCornerScore.
        if (score != null) {
            hostCorner = score.getHostCorner();
            guestCorner = score.getGuestCorner();
        } else {
            hostCorner = matchInfo.hostCorner;
            guestCorner = matchInfo.guestCorner;
        }
        String scoreStr = "";
        if (isShowCornerScoreBoard) {
            scoreStr = "半" + matchInfo.hostHalfScore + "-" + matchInfo.guestHalfScore;
        }
        helper.setText(R.id.leftText, scoreStr);
        // Written unconditionally, so waiting matches get a corner line too; convert hides
        // rightText for them.
        helper.setText(R.id.rightText, "角" + hostCorner + "-" + guestCorner);
    }

}
