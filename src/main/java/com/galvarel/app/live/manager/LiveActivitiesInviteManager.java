/*
 * Drives the invite-activity dialog in a live room. A view model taken from the activity loads the
 * invite list, and an observer copies each result into a local list and pushes it into the dialog.
 * The dialog's detail, share and per-row receive buttons call back into this class. Receiving a
 * reward disables the button and asks the view model to claim it; on success the row becomes
 * status "2" and a change event is posted on the event bus. After onDestroy, late list results are
 * ignored.
 */
package com.galvarel.app.live.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveActivitiesInvite;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.common.api.H5UrlConstant;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.sharesdk.ShareSdkParamBean;
import com.galvarel.app.base.common.sharesdk.ShareSdkUtils;
import com.galvarel.app.live.R;
import com.galvarel.app.live.vm.LiveActivitiesInviteVM;
import com.galvarel.app.live.widget.LiveActivitiesInviteDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveActivitiesInviteManager implements ILiveActivitiesManager {

	private FragmentActivity activity;

	private LiveActivitiesInviteDialog dialog;
	private LiveActivitiesInviteVM presenter;

	/**
	 * Rows last handed to the dialog. Each list result replaces this list rather than changing it,
	 * and it is never left null.
	 */
	private List<LiveActivitiesInvite> list = new ArrayList<>();
	/**
	 * Set by onDestroy; list results that arrive afterwards are dropped, so the dialog is not
	 * refreshed after teardown.
	 */
	private boolean isDestroy = false;

	public LiveActivitiesInviteManager(FragmentActivity activity, CommonBannerInfo data) {
		this.activity = activity;
		presenter = AppUtils.getViewModel(activity, LiveActivitiesInviteVM.class);
		// Must run before init, because share() later reads the link from the activities data
		// stored here.
		presenter.setActivities(data);
		dialog = new LiveActivitiesInviteDialog(activity);

		init();
	}

	private void init() {
		presenter.getDataList();
		// The observer is tied to the activity lifecycle. A failed result or null data gives the
		// dialog an empty list instead of the previous rows.
		presenter.listData.observe(activity, new Observer<LiveDataResult<List<LiveActivitiesInvite>>>() {
			@Override
			public void onChanged(LiveDataResult<List<LiveActivitiesInvite>> result) {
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
				refreshAdapter();
			}
		});

		dialog.setOnDetailClickListener(new LiveActivitiesInviteDialog.OnDetailClickListener() {
			@Override
			public void onClick() {
				detail();

			}
		});

		dialog.setOnShareClickListener(new LiveActivitiesInviteDialog.OnShareClickListener() {
			@Override
			public void onClick() {
				share();

			}
		});

		dialog.setOnItemChildClickListener(new LiveActivitiesInviteDialog.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				try {
					int id = view.getId();
					// Only the receive button is handled, and a row can be claimed only while its
					// status is "1".
					if (R.id.tvReceive == id) {
						final LiveActivitiesInvite data =
							(LiveActivitiesInvite) adapter.getData().get(position);
						if (data != null && "1".equals(data.getStatus())) {
							// Disabled until the request returns so repeated taps do not send
							// duplicate claims; both callbacks enable it again.
							view.setEnabled(false);
							presenter.getDataReceive(data.getActivityId(), data.getId(), new LifecycleCallback<String>(activity) {
								@Override
								public void onSuccess(String data1) {
									view.setEnabled(true);
									ToastUtils.showToast("领取成功");
									((LiveActivitiesInvite) adapter.getData().get(position)).setStatus("2");
									adapter.notifyItemChanged(position);

									// The empty Intent only signals that invite data changed;
									// observers of this key decide what to do.
									LiveEventBus.get("KEY_LIVE_ACTIVITIES_INVITE_DATA_CHANGE_", Intent.class).post(new Intent());
								}

								@Override
								public void onFailed(int errCode, String errMsg) {
									view.setEnabled(true);
									// Falls back to a fixed network-error message when the server
									// sends none.
									ToastUtils.showToast(TextUtils.isEmpty(errMsg) ? "网络出了小差，连接失败~" : errMsg);
								}
							});
						}
					}
				} catch (Exception e) {
					// Any exception, such as a failed cast or an out-of-range position, is printed
					// and the click is ignored.
					e.printStackTrace();
				}
			}
		});
	}

	private void detail() {
		if (activity == null || activity.isFinishing()) {
			return;
		}

		WebActivity.start(activity, H5UrlConstant.getShareActivityDetailUrl(), "活动详情", true, -1);
	}

	private void share() {
		if (activity == null || activity.isFinishing()) {
			return;
		}

		// Users who are not logged in are sent to the login screen instead of sharing.
		if (!LoginManager.isLogin()) {
			ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(activity);
			return;
		}

		ShareSdkUtils.showShare(activity,
			new ShareSdkParamBean(
				"\"看高清英超，上风速体育,\" +\n" +
					" \"最全高清赛事，就上风速体育,\" +\n"
					+ "\"免费高清赛事，专家推单分析,\" +\n"
					+ " \"看英超，分红包，撩主播\"",
				presenter.getActivities().getLink(),
				"\"看高清英超，上风速体育,\" +\n" +
					" \"最全高清赛事，就上风速体育,\" +\n"
					+ "\"免费高清赛事，专家推单分析,\" +\n"
					+ " \"看英超，分红包，撩主播\"",
				"",
				presenter.getActivities().getLink(),
				"0",
				"5"
			));
	}

	private void refreshAdapter() {
		if (dialog != null) {
			dialog.setInviteData(list);
		}
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onShow() {
		if (dialog != null) {
			dialog.show();
			refreshAdapter();
			presenter.getDataList();
		}
	}

	@Override
	public void onDestroy() {
		// Set before dismissing so any list result still in flight is ignored.
		isDestroy = true;
		dismiss();
	}

	@Override
	public void onScreenStateChanged(boolean isLandscape) {
		// Only landscape dismisses; a return to portrait does not reopen the dialog.
		if (isLandscape) {
			dismiss();
		}
	}

	@Override
	public void onLoginStateChanged(boolean isLogin) {
		// Only a login triggers a reload; a logout leaves the current list in place.
		if (isLogin) {
			presenter.getDataList();
		}
	}
}
