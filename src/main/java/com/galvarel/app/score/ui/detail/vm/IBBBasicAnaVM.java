/*
 * Loads analysis data for one match and publishes each result to its own LiveDataWrap:
 * head-to-head history, each team's recent games, each team's features, and league standings.
 * setInfo must be called first, because every public loader reads the match and team ids from the
 * shared info field. Each success callback attaches info to the response. The history and recent
 * paths then run handleResult, which tallies wins, losses, draws, goals, handicap outcomes and
 * total outcomes from one team's point of view, and marks each match 1, -1 or 0. Every failure
 * with an empty message is given a shared connection-failure string instead.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.entity.AnalysisHistory;
import com.galvarel.app.base.baselib.api.entity.LeaguePoint;
import com.galvarel.app.base.baselib.api.entity.LeaguePointGroup;
import com.galvarel.app.base.baselib.api.entity.MatchTeamInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class IBBBasicAnaVM extends BaseViewModel {
	/**
	 * Protected, so subclasses issue their requests through this same api instance.
	 */
	protected MatchHttpApi api = new MatchHttpApi();
	public LiveDataWrap<AnalysisHistory> analysisHistoryLiveData = new LiveDataWrap<>();
	public LiveDataWrap<AnalysisHistory> hostRecentLiveData = new LiveDataWrap<>();
	public LiveDataWrap<AnalysisHistory> guestRecentLiveData = new LiveDataWrap<>();
	public LiveDataWrap<AnalysisHistory> hostFeatureLiveData = new LiveDataWrap<>();
	public LiveDataWrap<AnalysisHistory> guestFeatureLiveData = new LiveDataWrap<>();
	public LiveDataWrap<List<LeaguePoint>> successFBRankLiveData = new LiveDataWrap<>();
	/**
	 * Holds the match and team details set by setInfo. Every loader reads ids from it and every
	 * callback attaches it to the response, so it must be set before a loader runs.
	 */
	protected MatchTeamInfo info;

	public IBBBasicAnaVM(@NonNull Application application) {
		super(application);
	}

	/**
	 * 近期交战
	 * @param isSameTeam 是否主客场一样
	 * @param isSameSuccessId 是否同赛事
	 * @param size 多少比的数据
	 */
	public void getHistory(boolean isSameTeam, boolean isSameSuccessId, String size) {
		// Builds the request: fixed carries isSameTeam as "true" or "false", and leagueId is the
		// match's league id only when isSameSuccessId is set, otherwise an empty string.
		Map<String, String> params = new HashMap<>();
		params.put("matchId", info.getMatchId());
		params.put("fixed", String.valueOf(isSameTeam));
		params.put("size", size);
		if (isSameSuccessId) {
			params.put("leagueId", info.getLeagueId());
		} else {
			params.put("leagueId", "");
		}
		api.getBBHistory(params, new ScopeCallback<AnalysisHistory>(this) {
			@Override
			public void onSuccess(AnalysisHistory analysisHistory) {
				// A missing response or missing match list is turned into a failure with code 0,
				// so observers get an error rather than empty data.
				if (analysisHistory == null || analysisHistory.getMatches() == null) {
					onFailed(0, AppUtils.getString(R.string.score_net_exception_connect_fail));
					return;
				}
				// Team info must be attached before handleResult runs, because handleResult reads
				// it to pick the current team's name, id and logo; the tallies here are taken from
				// the host team's side.
				analysisHistory.setTeamInfo(info);
				analysisHistoryLiveData.setData(handleResult(analysisHistory, info.getHostTeamId()));
			}

			@Override
			public void onFailed(int code, String msg) {
				analysisHistoryLiveData.setError(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.score_net_exception_connect_fail) : msg);
			}
		});
	}

	/**
	 * 近期战绩----同样是主队/客队
	 * @param matchId 赛事id
	 * @param successId 联赛id
	 * @param teamId 球队id
	 * @param type 同样是主队/客队、主客所有数据（“host”、“guest”、“all”中选一个）
	 * @param size 多少场
	 * @param scopeCallback 返回
	 */
	private void getRecent(String matchId, String successId, String teamId, String type, String size, ScopeCallback<AnalysisHistory> scopeCallback) {
		// Shared by the host and guest recent paths; side is "all", "host" or "guest" as chosen by
		// the public wrappers, which all pass an empty leagueId.
		Map<String, String> params = new HashMap<>();
		params.put("matchId", matchId);
		params.put("teamId", teamId);
		params.put("side", type);
		params.put("leagueId", successId);
		params.put("size", size);
		api.getBBRecent(params, scopeCallback);
	}

	private void getHostRecents(String matchId, String successId, String teamId, String type, String size) {
		getRecent(matchId, successId, teamId, type, size, new ScopeCallback<AnalysisHistory>(this) {
			@Override
			public void onSuccess(AnalysisHistory analysisHistory) {
				// Unlike getHistory, only a null response fails here, with code Integer.MIN_VALUE;
				// a null match list passes through, and handleResult returns it unchanged.
				if (analysisHistory == null) {
					onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.score_net_exception_connect_fail));
					return;
				}
				analysisHistory.setTeamInfo(info);
				// Counts are taken from the host's side, using the id just attached from info.
				hostRecentLiveData.setData(handleResult(analysisHistory, analysisHistory.getTeamInfo().getHostTeamId()));
			}

			@Override
			public void onFailed(int code, String msg) {
				hostRecentLiveData.setError(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.score_net_exception_connect_fail) : msg);
			}
		});
	}

	private void getGuestRecents(String matchId, String successId, String teamId, String type, String size) {
		getRecent(matchId, successId, teamId, type, size, new ScopeCallback<AnalysisHistory>(this) {
			@Override
			public void onSuccess(AnalysisHistory analysisHistory) {
				if (analysisHistory == null) {
					onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.score_net_exception_connect_fail));
					return;
				}
				analysisHistory.setTeamInfo(info);
				// Counts are taken from the guest's side, using the id just attached from info.
				guestRecentLiveData.setData(handleResult(analysisHistory, analysisHistory.getTeamInfo().getGuestTeamId()));
			}

			@Override
			public void onFailed(int code, String msg) {
				guestRecentLiveData.setError(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.score_net_exception_connect_fail) : msg);
			}
		});
	}

	/**
	 * The four wrappers differ only in team and side: host paths use the host id with "all" or
	 * "host", and guest paths use the guest id with "all" or "guest".
	 */
	public void getAllHostRecents(String size) {
		getHostRecents(info.getMatchId(), "", info.getHostTeamId(), "all", size);
	}

	public void getAllGuestRecents(String size) {
		getGuestRecents(info.getMatchId(), "", info.getGuestTeamId(), "all", size);
	}

	public void getHostSameTeamRecents(String size) {
		getHostRecents(info.getMatchId(), "", info.getHostTeamId(), "host", size);
	}

	public void getGuestSameTeamRecents(String size) {
		getGuestRecents(info.getMatchId(), "", info.getGuestTeamId(), "guest", size);
	}

	public void getHostFeatures() {
		getFeatures(info.getMatchId(), info.getHostTeamId(), new ScopeCallback<AnalysisHistory>(this) {
			@Override
			public void onSuccess(AnalysisHistory analysisHistory) {
				if (analysisHistory == null) {
					onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.score_net_exception_connect_fail));
					return;
				}
				// Feature data skips handleResult, so the current team fields are filled here
				// directly from info's host team; getGuestFeatures does the same with the guest
				// team.
				analysisHistory.setTeamInfo(info);
				analysisHistory.setCurrTeamName(analysisHistory.getTeamInfo().getHostTeamName());
				analysisHistory.setCurrTeamLogo(analysisHistory.getTeamInfo().getHostTeamLogo());
				analysisHistory.setCurrTeamId(analysisHistory.getTeamInfo().getHostTeamId());
				hostFeatureLiveData.setData(analysisHistory);
			}

			@Override
			public void onFailed(int code, String msg) {
				hostFeatureLiveData.setError(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.score_net_exception_connect_fail) : msg);
			}
		});
	}

	public void getGuestFeatures() {
		getFeatures(info.getMatchId(), info.getGuestTeamId(), new ScopeCallback<AnalysisHistory>(this) {
			@Override
			public void onSuccess(AnalysisHistory analysisHistory) {
				if (analysisHistory == null) {
					onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.score_net_exception_connect_fail));
					return;
				}
				analysisHistory.setTeamInfo(info);
				analysisHistory.setCurrTeamName(analysisHistory.getTeamInfo().getGuestTeamName());
				analysisHistory.setCurrTeamLogo(analysisHistory.getTeamInfo().getGuestTeamLogo());
				analysisHistory.setCurrTeamId(analysisHistory.getTeamInfo().getGuestTeamId());
				guestFeatureLiveData.setData(analysisHistory);
			}

			@Override
			public void onFailed(int code, String msg) {
				guestFeatureLiveData.setError(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.score_net_exception_connect_fail) : msg);
			}
		});
	}

	/**
	 * 球队一般规律
	 * @param matchId 赛事id
	 * @param teamId 球队id
	 * @param scopeCallback 回调
	 */
	private void getFeatures(String matchId, String teamId, ScopeCallback<AnalysisHistory> scopeCallback) {
		Map<String, String> params = new HashMap<>();
		params.put("matchId", matchId);
		params.put("teamId", teamId);
		// This loader uses getFBFeature, while history, recent and rank use the BB endpoints.
		api.getFBFeature(params, scopeCallback);
	}

	/**
	 * 分析一般规律
	 * @param analysisHistory 元数据
	 * @param currTeamId 球队id
	 * @return 带有计算结果的数据
	 */
	private AnalysisHistory handleResult(AnalysisHistory analysisHistory, String currTeamId) {
		// Null, list-less or empty data is returned untouched, so no counters and no current team
		// fields are set on it.
		if (analysisHistory == null || analysisHistory.getMatches() == null || analysisHistory.getMatches().isEmpty()) {
			return analysisHistory;
		}
		List<MatchTeamInfo> matches = analysisHistory.getMatches();

		// Despite the host prefix, every counter accumulates from currTeamId's point of view,
		// whichever side that team played on.
		int hostWinNum = 0;
		int hostLoseNum = 0;
		int hostDrawNum = 0;
		int hostWinScore = 0;
		int hostLoseScore = 0;
		int hostPKWinNum = 0;
		int hostPKLoseNum = 0;
		int hostPKDrawNum = 0;
		int hostSizeWinNum = 0;
		int hostSizeLoseNum = 0;
		int hostSizeDrawNum = 0;
		for (MatchTeamInfo iterator : matches) {
			String hostTeamId = iterator.getHostTeamId();
			String teamId = iterator.getGuestTeamId();
			// Scores that fail to parse, including null, count as 0.
			int hscore = string2Integer(iterator.getHostTeamScore());
			int gscore = string2Integer(iterator.getGuestTeamScore());
			MatchTeamInfo.WanfaBean pk = null;
			MatchTeamInfo.WanfaBean size = null;
			// The handicap line comes from the rate detail's _$1 entry and the total line from
			// _$3; if either is absent, that tally is skipped for the match.
			if (iterator.getRateDetail() != null) {
				pk = iterator.getRateDetail().get_$1();
				size = iterator.getRateDetail().get_$3();
			}
			// When currTeamId played at home, its goals are the home score. For example, 98-90
			// adds 98 scored, 90 conceded, one win and result 1.
			if (currTeamId.equals(hostTeamId)) {
				hostWinScore += hscore;
				hostLoseScore += gscore;
				if (hscore > gscore) {
					hostWinNum++;
					iterator.setResult(1);
				} else if (hscore < gscore) {
					hostLoseNum++;
					iterator.setResult(-1);
				} else {
					hostDrawNum++;
					iterator.setResult(0);
				}
			} else if (currTeamId.equals(teamId)) {
				hostWinScore += gscore;
				hostLoseScore += hscore;
				if (hscore > gscore) {
					hostLoseNum++;
					iterator.setResult(-1);
				} else if (hscore < gscore) {
					hostWinNum++;
					iterator.setResult(1);
				} else {
					hostDrawNum++;
					iterator.setResult(0);
				}
			}
			if (pk != null) {
				try {
					String handicap = pk.getOvalue0();
					// An empty or unparseable handicap becomes Float.MIN_VALUE, the smallest
					// positive float, so a level score then gives a diff just above 0 and counts
					// as a home cover.
					float handicapFloat = toFloat(handicap);
					// The handicap is added to the home margin. For example, 90-95 with +7.5 gives
					// a diff of 2.5, which counts as a win when currTeamId is the home team and a
					// loss otherwise. A diff of exactly 0 is a draw either way, and a match with
					// neither team matching lands in the away branches.
					float diff = hscore - gscore + handicapFloat;
					if (diff > 0) {
						if (currTeamId.equals(iterator.getHostTeamId())) {
							hostPKWinNum++;
						} else {
							hostPKLoseNum++;
						}
					} else if (diff < 0){
						if (currTeamId.equals(iterator.getHostTeamId())) {
							hostPKLoseNum++;
						} else {
							hostPKWinNum++;
						}
					} else {
						hostPKDrawNum++;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (size != null) {
				try {
					String sizeNum = size.getOvalue0();
					float sizeNumFloat = toFloat(sizeNum);
					// Total goals are compared with the line. For example, 100-95 against 190.5
					// gives a diff of 4.5, which counts as a win when currTeamId is the home team
					// and a loss otherwise; a total below the line reverses this, and an exact
					// match is a draw.
					float diff = hscore + gscore - sizeNumFloat;
					if (diff > 0) {
						if (currTeamId.equals(iterator.getHostTeamId())) {
							hostSizeWinNum++;
						} else {
							hostSizeLoseNum++;
						}
					} else if (diff < 0){
						if (currTeamId.equals(iterator.getHostTeamId())) {
							hostSizeLoseNum++;
						} else {
							hostSizeWinNum++;
						}
					} else {
						hostSizeDrawNum++;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Goal and result totals are stored as strings, while the handicap and total counts are
		// stored as ints.
		analysisHistory.setHostWinScore(String.valueOf(hostWinScore));
		analysisHistory.setHostLoseScore(String.valueOf(hostLoseScore));
		analysisHistory.setHostWinNum(String.valueOf(hostWinNum));
		analysisHistory.setHostLoseNum(String.valueOf(hostLoseNum));
		analysisHistory.setHostDrawNum(String.valueOf(hostDrawNum));
		analysisHistory.setHostPKWinNum(hostPKWinNum);
		analysisHistory.setHostPKLoseNum(hostPKLoseNum);
		analysisHistory.setHostPKDrawNum(hostPKDrawNum);
		analysisHistory.setHostSizeWinNum(hostSizeWinNum);
		analysisHistory.setHostSizeLoseNum(hostSizeLoseNum);
		analysisHistory.setHostSizeDrawNum(hostSizeDrawNum);
		// If currTeamId is the guest's id, the guest's name, id and logo become the current team;
		// any other id picks the host's.
		if (analysisHistory.getTeamInfo().getGuestTeamId().equals(currTeamId)) {
			analysisHistory.setCurrTeamName(analysisHistory.getTeamInfo().getGuestTeamName());
			analysisHistory.setCurrTeamId(analysisHistory.getTeamInfo().getGuestTeamId());
			analysisHistory.setCurrTeamLogo(analysisHistory.getTeamInfo().getGuestTeamLogo());
		} else {
			analysisHistory.setCurrTeamName(analysisHistory.getTeamInfo().getHostTeamName());
			analysisHistory.setCurrTeamId(analysisHistory.getTeamInfo().getHostTeamId());
			analysisHistory.setCurrTeamLogo(analysisHistory.getTeamInfo().getHostTeamLogo());
		}
		return analysisHistory;
	}

	/**
	 * Returns 0 for null or non-numeric text such as "" or "-".
	 */
	private int string2Integer(String string) {
		try {
			return Integer.parseInt(string);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Empty text and text Float.valueOf cannot parse both return Float.MIN_VALUE, a tiny positive
	 * number rather than a negative one.
	 */
	private float toFloat(String num) {
		try {
			if (TextUtils.isEmpty(num)) {
				return Float.MIN_VALUE;
			}
			return Float.valueOf(num);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Float.MIN_VALUE;
	}

	public void setInfo(MatchTeamInfo info) {
		this.info = info;
	}

	/**
	 * isSameTeam picks which ranking data is searched: the separate host and guest lists, or the
	 * combined list.
	 */
	public void getRank(boolean isSameTeam) {
		Map<String, String> params = new HashMap<>();
		params.put("matchId", info.getMatchId());
		api.getBBRank(params, new ScopeCallback<LeaguePointGroup>(this) {
			@Override
			public void onSuccess(LeaguePointGroup leaguePointGroup) {
				if (leaguePointGroup == null) {
					onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.score_net_exception_connect_fail));
					return;
				}
				List<LeaguePoint> list = new ArrayList<>();
				LeaguePoint hostRank = null;
				LeaguePoint guestRank = null;
				if (isSameTeam) {
					List<LeaguePoint> hostR = leaguePointGroup.getHost();
					List<LeaguePoint> guestR = leaguePointGroup.getGuest();
					if (hostR != null) {
						// In each split list only the first non-null entry whose team id equals
						// info's team id is taken.
						for (LeaguePoint iterator : hostR) {
							if (iterator != null && info.getHostTeamId().equals(iterator.getTeamId())) {
								hostRank = iterator;
								hostRank.setCurrTeamName(info.getHostTeamName());
								break;
							}
						}
					}
					if (guestR != null) {
						for (LeaguePoint iterator : guestR) {
							if (iterator != null && info.getGuestTeamId().equals(iterator.getTeamId())) {
								guestRank = iterator;
								guestRank.setCurrTeamName(info.getGuestTeamName());
								break;
							}
						}
					}
				} else {
					List<LeaguePoint> all = leaguePointGroup.getAll();
					if (all != null && !all.isEmpty()) {
						String hostTeamId = info.getHostTeamId();
						String guestTeamId = info.getGuestTeamId();
						// The combined list is scanned to the end, so a later entry with the same
						// team id replaces an earlier one.
						for (LeaguePoint iterator : all) {
							if (iterator != null) {
								if (hostTeamId.equals(iterator.getTeamId())) {
									hostRank = iterator;
									hostRank.setCurrTeamName(info.getHostTeamName());
								} else if (guestTeamId.equals(iterator.getTeamId())) {
									guestRank = iterator;
									guestRank.setCurrTeamName(info.getGuestTeamName());
								}
							}
						}
					}
				}
				// The published list puts the guest first, then the host, and holds zero, one or
				// two entries depending on which teams were found. An empty list is published as
				// data, not as an error.
				if (guestRank != null) {
					list.add(guestRank);
				}
				if (hostRank != null) {
					list.add(hostRank);
				}
				successFBRankLiveData.setData(list);
			}

			@Override
			public void onFailed(int code, String msg) {
				successFBRankLiveData.setError(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.score_net_exception_connect_fail) : msg);
			}
		});
	}
}
