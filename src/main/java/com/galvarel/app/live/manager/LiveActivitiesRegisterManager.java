/*
 * Runs the login-gift dialog in a live room. A view model loads the gift list. The list observer
 * reads the RegisterTag attached to each request: a first load only records that the gifts were
 * offered, and later loads open the dialog. Claims go through the view model, and its result
 * observer updates the matching gift, posts event-bus signals and informs the dialog. Event-bus
 * keys link instances: a claim makes the others reload, a has-shown flag is shared, and
 * orientation events hide the dialog in landscape and restore it in portrait.
 */
package com.galvarel.app.live.manager;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.data.live.data.itemdata.LoginGift;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.information.data.LoginParams;
import com.galvarel.app.live.vm.LiveActivitesRegisterVM;
import com.galvarel.app.live.vm.LiveActivitesRegisterVM.RegisterTag;
import com.galvarel.app.live.widget.AnchorRegisterGiftDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveActivitiesRegisterManager implements ILiveActivitiesManager {

	private FragmentActivity activity;

	private AnchorRegisterGiftDialog dialog;
	private LiveActivitesRegisterVM presenter;

	private List<LoginGift> list = new ArrayList<>();
	private boolean isDestroy = false;
	private String anchorId;
	/**
	 * Only when this is true can the first load set hasShow and post the has-shown event.
	 */
	private boolean isFirstInit;
	/**
	 * Also set by the has-shown event, so once one instance sets it, the others skip the
	 * first-load handling.
	 */
	public boolean hasShow;
	/**
	 * Records that the dialog should open on the return to portrait. It is set when the dialog was
	 * hidden or requested while the screen was in landscape.
	 */
	private boolean isLandScapeSHow = false;

	public LiveActivitiesRegisterManager(FragmentActivity activity,
																			 String anchorId,
																			 CommonBannerInfo data,
																			 boolean isFirstInit) {
		this.activity = activity;
		presenter = AppUtils.getViewModel(activity, LiveActivitesRegisterVM.class);
		this.anchorId = anchorId;
		this.isFirstInit = isFirstInit;
		dialog = new AnchorRegisterGiftDialog(activity);

		if (data != null) {
			presenter.setActivities(data);
		}

		init();
	}

	private void init() {
		// The first request has isFirst set, so its result takes the first-load branch and never
		// opens the dialog directly.
		final RegisterTag registerTag = new RegisterTag(true);
		registerTag.isFirst = true;
		presenter.getLoginGiftList(registerTag);
		dialog.setOnGetBtClickListener(new AnchorRegisterGiftDialog.OnGetBtClickListener() {
			@Override
			public void OnClick(LoginGift data) {
				// Status 0 can be claimed, status 2 shows a tip instead, and other statuses do
				// nothing. Users who are not logged in go to login first.
				if (presenter.isLogin()) {
					if (data == null) {
						return;
					}

					if (data.getStatus() == 0) {
						presenter.getLoginGift(data.getActivityId(), data.getPrizeType());
					} else if (data.getStatus() == 2) {
						dialog.showRegisterOtherTip();
					}

				} else {
					toLoginWithChannel();
				}
			}
		});

		presenter.listData.observe(activity, new Observer<LiveDataResult<List<LoginGift>>>() {
			@Override
			public void onChanged(LiveDataResult<List<LoginGift>> result) {
				if (isDestroy || result == null || activity == null || activity.isFinishing()) {
					return;
				}

				if (result.isSuccessed()) {
					list = result.getData();
					if (list == null) {
						list = new ArrayList<>();
					}
				} else {
					list = new ArrayList<>();
				}

				// Results without a RegisterTag only update the list.
				if (result.getTag() != null && result.getTag() instanceof RegisterTag) {
					RegisterTag registerTag = (RegisterTag) result.getTag();
					if (registerTag.enableShow) {
						if (registerTag.isFirst) {
							// Example: with isFirstInit true and hasShow false, a logged-out user
							// sets hasShow at once. A logged-in user sets it only when
							// presenter.isReceive(list) returns true, after the gifts are
							// preloaded.
							if (isFirstInit && !hasShow) {
								if (!LoginManager.isLogin()) {
									hasShow = true;
									// Posting lets every instance observing this key set its own
									// hasShow.
									LiveEventBus.get("KEY_LIVE_ACTIVITYS_REGISTER_HAS_SHOW_", Boolean.class).post(true);
								} else if (presenter.isReceive(list)) {
									presenter.preloadGift(list);
									hasShow = true;
									LiveEventBus.get("KEY_LIVE_ACTIVITYS_REGISTER_HAS_SHOW_", Boolean.class).post(true);
								}
							}
						} else {
							// Results that are not a first load open the dialog through
							// showDialog(), which waits while the screen is not in portrait.
							showDialog();
						}
					}
				}
			}
		});

		presenter.getResultData.observe(activity, new Observer<LiveDataResult<String>>() {
			@Override
			public void onChanged(LiveDataResult<String> result) {
				if (isDestroy || result == null || activity == null || activity.isFinishing()) {
					return;
				}

				if (result.isSuccessed()) {
					// Sends this instance's hashCode so the data-change observer below can skip
					// the instance that made the claim.
					LiveEventBus.get("KEY_LIVE_ACTIVITYS_REGISTER_DATA_CHANGE_", Integer.class).post(LiveActivitiesRegisterManager.this.hashCode());

					// The tag holds the claimed prize type, and only the first gift with that type
					// is set to status 1.
					Object tag = result.getTag();
					String type = "";
					if (tag != null && tag instanceof String) {
						type = (String) tag;
					}

					if (!TextUtils.isEmpty(type) && list != null && !list.isEmpty()) {
						LoginGift data = null;
						for (LoginGift da : list) {
							if (da != null && type.equals(da.getPrizeType())) {
								da.setStatus(1);
								data = da;
								break;
							}
						}

						if (data != null) {
							// Example: reward "1" on prize type "1" posts the QZ key, while "1" on
							// type "2" or "2" on type "3" posts the broadcast key. Any other pair
							// posts nothing, and the dialog is informed in every case.
							String rewardInfo = result.getData();
							rewardInfo = DefaultV.stringV(rewardInfo);
							if (rewardInfo.equals("1") && data.getPrizeType().equals("1")) {
								LiveEventBus.get("KEY_LIVE_ACTIVITYS_GET_QZ_", Boolean.class).post(true);
							} else if(rewardInfo.equals("1")&&data.getPrizeType().equals("2")){
								LiveEventBus.get("KEY_LIVE_ACTIVITYS_GET_BROADCAST_", Boolean.class).post(true);
							} else if(rewardInfo.equals("2")&&data.getPrizeType().equals("3")){
								LiveEventBus.get("KEY_LIVE_ACTIVITYS_GET_BROADCAST_", Boolean.class).post(true);
							}

							dialog.onGetGiftSuccess(data, list, rewardInfo);
						}
					}
				} else {
					ToastUtils.showToast(DefaultV.stringV(result.getErrorMsg()));
				}
			}
		});

		//其他实例领取后刷新数据
		LiveEventBus.get("KEY_LIVE_ACTIVITYS_REGISTER_DATA_CHANGE_", Integer.class).observe(activity, new Observer<Integer>() {
			@Override
			public void onChanged(Integer param) {
				if (isDestroy) {
					return;
				}

				// An instance ignores its own claim. Other instances close their dialog and reload
				// the list with a RegisterTag built from false.
				if (param != null && LiveActivitiesRegisterManager.this.hashCode() != param) {
					dismiss();
					presenter.getLoginGiftList(new RegisterTag(false));
				}
			}
		});

		LiveEventBus.get("KEY_LIVE_ACTIVITYS_REGISTER_HAS_SHOW_", Boolean.class).observe(activity, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean param) {
				if (isDestroy) {
					return;
				}

				hasShow = true;
			}
		});

		// The key includes the activity's hashCode, so only orientation events for this activity
		// reach this observer.
		LiveEventBus.get("KEY_LIVE_DETAIL_ORIENTATION_CHANGED_" + activity.hashCode(), Boolean.class).observe(activity, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean isLandscape) {
				if (isDestroy) {
					return;
				}

				if (isLandscape) {//横屏
					// Only a dialog that was actually showing is marked for restoring.
					if (dialog != null && dialog.isShowing()) {
						dismiss();
						isLandScapeSHow = true;
					}
				} else {
					if (isLandScapeSHow) {
						showDialog();
					}
					// Cleared on every portrait event so a later rotation does not reopen a dialog
					// that was already handled.
					isLandScapeSHow = false;
				}
			}
		});
	}

	public void showDialog() {
		Resources resource = activity.getResources();
		// Outside portrait the request is stored in isLandScapeSHow, and the orientation observer
		// carries it out on the return to portrait.
		if (resource.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			isLandScapeSHow = true;
			return;
		}

		showDialog(false);
	}

	public void showDialog(boolean isRequstNewData) {
		// Any open dialog is closed first so it reopens with current data.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}

		// true forces a reload through the list observer; false reuses the cached list when it has
		// entries.
		if (isRequstNewData) {
			presenter.getLoginGiftList(new RegisterTag(true));
		} else {
			// With no cached gifts, they are loaded and the list observer shows them once they arrive.
			if (list == null || list.isEmpty()) {
				presenter.getLoginGiftList(new RegisterTag(true));
			} else {
				dialog.showRegisterFromLive(list);
			}
		}

	}

	private void toLoginWithChannel() {
		LoginParams params = new LoginParams();
		// Channel type "1" and the anchor id go to the login screen as a serializable params
		// object, and 3002 is the request code returned to the activity's result.
		params.setChannelType("1");
		params.setAnchorId(anchorId);
		ARouter.getInstance().build("/USER/LoginRegisterActivity")
			.withSerializable("params", params)
			.navigation(activity, 3002);
	}

	@Override
	public void onShow() {
		showDialog();
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		// Set first so observers that fire during or after teardown return early.
		isDestroy = true;
		dismiss();
	}

	@Override
	public void onScreenStateChanged(boolean isLandscape) {
		// Landscape only dismisses here. Unlike the orientation observer, this path does not set
		// isLandScapeSHow, so the dialog is not restored later.
		if (isLandscape) {
			dismiss();
		}
	}

	@Override
	public void onLoginStateChanged(boolean isLogin) {
		if (isLogin) {
			// After login, a dialog already on screen is reloaded from the server; a hidden dialog
			// stays closed.
			if (dialog != null && dialog.isShowing()) {
				showDialog(true);
			}
		}
	}
}
