/*
 * Fetches data for one football match's detail screen through MatchHttpApi and publishes each
 * result to its own observable holder. Every load method follows the same path: it builds a
 * ScopeCallback bound to this view model, passes it to an api request, and hands the returned
 * request to onScopeStart. The callback then writes either the success data or the error code and
 * message into the matching holder. The load methods share no state besides matchHttpApi and the
 * holders, and each one writes to only its own holder.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.data.FootballMatchEventProgress;
import com.galvarel.app.base.baselib.api.data.FootballMatchEventProgressBarBean;
import com.galvarel.app.base.baselib.api.data.MatchPhraseBean;
import com.galvarel.app.base.baselib.api.data.TeamDataTracking;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.im.entity.EventPhraseBean;
import com.galvarel.app.base.common.im.entity.FootballStatisticsSoccer;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.score.data.MatchItemBean;

import java.util.List;

/**
 * 足球赛事详情，vm层
 */
public class FootballMatchOutsVM extends BaseViewModel {
	/**
	 * One api instance serves every request this view model starts.
	 */
	private MatchHttpApi matchHttpApi = new MatchHttpApi();

	/**
	 * Private, so outside code reaches it only through getMatchEventProgressBar;
	 * matchContrastSoccer and matchEvent are exposed the same way through their getters.
	 */
	private LiveDataWrap<List<FootballMatchEventProgressBarBean>> matchEventProgressBar = new LiveDataWrap<>();

	public LiveDataWrap<FootballMatchEventProgress> matchEventProgressBar1 = new LiveDataWrap<>();

	public LiveDataWrap<MatchItemBean> matchPlaceInfo = new LiveDataWrap<>();

	private LiveDataWrap<FootballStatisticsSoccer> matchContrastSoccer = new LiveDataWrap<>();

	private LiveDataWrap<List<EventPhraseBean>> matchEvent = new LiveDataWrap<>();

	public LiveDataWrap<List<MatchPhraseBean>> matchPhrase = new LiveDataWrap<>();

	public LiveDataWrap<List<MatchPhraseBean>> matchPhraseIncrease = new LiveDataWrap<>();

	/**
	 * These two are plain MutableLiveData rather than LiveDataWrap, so they carry no error state,
	 * and a failed tracking request leaves them unchanged.
	 */
	public MutableLiveData<TeamDataTracking> bindTeamDataTracking = new MutableLiveData<>();

	public MutableLiveData<TeamDataTracking> bindTeamDataTrackingCollection = new MutableLiveData<>();

	public FootballMatchOutsVM(@NonNull Application application) {
		super(application);
	}

	public LiveDataWrap<List<FootballMatchEventProgressBarBean>> getMatchEventProgressBar() {
		return matchEventProgressBar;
	}

	public LiveDataWrap<FootballStatisticsSoccer> getMatchContrastSoccer() {
		return matchContrastSoccer;
	}

	/**
	 * Exposes the matchEvent holder under a different name than the field.
	 */
	public LiveDataWrap<List<EventPhraseBean>> getLiveEvent() {
		return matchEvent;
	}

	public void loadMatchEventProgressBar(int matchId) {
		onScopeStart(matchHttpApi.getMatchEventProgressBar(matchId, new ScopeCallback<List<FootballMatchEventProgressBarBean>>(this) {
			@Override
			public void onSuccess(List<FootballMatchEventProgressBarBean> footballMatchEventProgressBarBeans) {
				matchEventProgressBar.setData(footballMatchEventProgressBarBeans);
			}

			@Override
			public void onFailed(int code, String msg) {
				matchEventProgressBar.setError(code, msg);
			}
		}));
	}

	public void loadMatchEventProgressBar1(int matchId) {
		onScopeStart(matchHttpApi.getMatchEventProgressBar1(matchId, new ScopeCallback<FootballMatchEventProgress>(this) {
			@Override
			public void onSuccess(FootballMatchEventProgress footballMatchEventProgress) {
				matchEventProgressBar1.setData(footballMatchEventProgress);
			}

			@Override
			public void onFailed(int code, String msg) {
				matchEventProgressBar1.setError(code, msg);
			}
		}));
	}

	public void loadMatchContrastSoccer(int matchId) {
		onScopeStart(matchHttpApi.getMatchContrastSoccer(matchId, new ScopeCallback<FootballStatisticsSoccer>(this) {
			@Override
			public void onSuccess(FootballStatisticsSoccer footballStatisticsSoccer) {
				matchContrastSoccer.setData(footballStatisticsSoccer);
			}

			@Override
			public void onFailed(int code, String msg) {
				matchContrastSoccer.setError(code, msg);
			}
		}));
	}

	/**
	 * Sends the tracking request with the flag false; loadDataTrackingCollection makes the same
	 * call with true. Each publishes to its own holder, so the two results never overwrite each
	 * other.
	 */
	public void loadDataTracking(List<Integer> list) {
		onScopeStart(matchHttpApi.getFootballDataTracking(false, list, new ScopeCallback<TeamDataTracking>(this) {
			@Override
			public void onSuccess(TeamDataTracking teamDataTracking) {
				// A null result is dropped, so observers keep the last value instead of receiving
				// null.
				if (teamDataTracking != null) {
					bindTeamDataTracking.setValue(teamDataTracking);
				}
			}

			// Failures are swallowed: no error is published and the previous value stays.
			@Override
			public void onFailed(int code, String msg) {

			}
		}));
	}

	public void loadDataTrackingCollection(List<Integer> list) {
		onScopeStart(matchHttpApi.getFootballDataTracking(true, list, new ScopeCallback<TeamDataTracking>(this) {
			@Override
			public void onSuccess(TeamDataTracking teamDataTracking) {
				if (teamDataTracking != null) {
					bindTeamDataTrackingCollection.setValue(teamDataTracking);
				}
			}

			@Override
			public void onFailed(int code, String msg) {

			}
		}));
	}

	public void loadMatchEvent(int matchId) {
		onScopeStart(matchHttpApi.getMatchEvent(matchId, new ScopeCallback<List<EventPhraseBean>>(this) {
			@Override
			public void onSuccess(List<EventPhraseBean> eventPhraseBeans) {
				if (eventPhraseBeans != null) {
					int size = eventPhraseBeans.size();
					// A list holding exactly one entry whose type id is 0 is emptied before
					// publishing. For example, [typeId 0] becomes [], while [typeId 0, typeId 3]
					// is kept whole, and a null list is passed on as it is.
					if (1 == size && eventPhraseBeans.get(0).getTypeId() == 0) {
						eventPhraseBeans.remove(0);
					}
				}
				matchEvent.setData(eventPhraseBeans);
			}

			@Override
			public void onFailed(int code, String msg) {
				matchEvent.setError(code, msg);
			}
		}));
	}

	public void loadMatchPhrase(int matchId) {
		// Always passes the fixed arguments 1 and 20 along with the match id.
		onScopeStart(matchHttpApi.getMatchPhraseV8(matchId, 1, 20, new ScopeCallback<List<MatchPhraseBean>>(this) {
			@Override
			public void onSuccess(List<MatchPhraseBean> matchPhraseBeans) {
				matchPhrase.setData(matchPhraseBeans);
			}

			@Override
			public void onFailed(int code, String msg) {
				matchPhrase.setError(code, msg);
			}
		}));
	}

	/**
	 * Results go to matchPhraseIncrease, kept apart from matchPhrase, so a fetch keyed by txtId
	 * does not replace what loadMatchPhrase published.
	 */
	public void loadMatchPhraseIncrease(int matchId, int txtId) {
		onScopeStart(matchHttpApi.getMatchPhraseIncrease(matchId, txtId, new ScopeCallback<List<MatchPhraseBean>>(this) {
			@Override
			public void onSuccess(List<MatchPhraseBean> matchPhraseBeans) {
				matchPhraseIncrease.setData(matchPhraseBeans);
			}

			@Override
			public void onFailed(int code, String msg) {
				matchPhraseIncrease.setError(code, msg);
			}
		}));
	}

	/**
	 * Takes the match id as a String, unlike the other loaders, and passes it straight to
	 * getMatchPlayPlaceInfo.
	 */
	public void loadMatchPlaceInfo(String matchSId) {
		onScopeStart(matchHttpApi.getMatchPlayPlaceInfo(matchSId, new ScopeCallback<MatchItemBean>(this) {
			@Override
			public void onSuccess(MatchItemBean s) {
				matchPlaceInfo.setData(s);
			}

			@Override
			public void onFailed(int code, String msg) {
				matchPlaceInfo.setError(code, msg);
			}
		}));
	}

}
