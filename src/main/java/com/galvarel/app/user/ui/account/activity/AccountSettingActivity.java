/*
 * Settings screen that loads stored preferences into its switches, wires their listeners, and
 * shows and clears the on-disk cache. initView restores switch states and starts a background
 * cache-size scan. That scan fills cacheLength and imageCacheFileDir, which the clear-cache dialog
 * and clearCache read later. While floating-window permission is missing, onResume starts a
 * Handler loop that re-checks the warning row, and onDestroy stops it and clears the Rx
 * subscriptions. Logging out sends the request, then clears local login state straight away
 * without waiting for the reply.
 */
package com.galvarel.app.user.ui.account.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import capture.utils.SchedulersUtils;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.FileUtils;
import com.galvarel.app.base.baselib.utils.NotificationSwitchUtil;
import com.galvarel.app.base.baselib.utils.StorageUtil;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.baseapp.AccountConstants;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.dialog.CommonDialog;
import com.galvarel.app.base.common.glide.utils.ImageUtils;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.manager.levitation.FloatWindowManager;
import com.galvarel.app.base.common.update.UpdateManager;
import com.galvarel.app.base.common.utils.AndroidSpUtils;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.hook.HookUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.base.skin.SkinInfo;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.domain.provider.TYDomainProviderSDK;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.ui.login.UserLoginActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 设置页面
 */
public class AccountSettingActivity extends SystemBarActivity {

	private UserHttpApi userHttpApi = new UserHttpApi();
	private CommonTitleBar commonTitleBar;

	/** 声音提示 */
	private CheckBox cbTouchSound;
	/** 震动提示 */
	private CheckBox cbTouchShock;
	private TextView tvCacheSize;
	private View fasClearData;
	private View stvAboutUsFL;
	private CheckBox stvDartStyle;
	private CheckBox stvIsAutoPlayInWifi;
	private CompositeDisposable compositeDisposable = new CompositeDisposable();

	private View progressBar_CheckUpdate;
	private CheckBox cb_setting_skin;

	private FrameLayout fl_skin;
	private TextView tv_skin;
	private CheckBox floatPlayCb;
	private TextView openFloatTv;
	private LinearLayout floatWarnLl;
	/**
	 * Counts runs of runnable. It is never reset, so once it reaches 4 each later post runs only
	 * once.
	 */
	private int num = 0;
	private Handler handler = new Handler();
	/**
	 * Refreshes the permission warning and reposts itself every 500 ms while num is below 4.
	 * Started from onResume with 800 ms delay and num 0, it runs five times: num 0 to 3 repost,
	 * and the run at 4 does not. The handler null check stops reposting after onDestroy.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			changeFloatWarnLl();
			if (handler != null && num < 4) {
				handler.postDelayed(this, 500);
			}
			num++;
		}
	};
	/**
	 * Set by loadCacheSize on a background thread. clearCache skips it while it is still null.
	 */
	private File imageCacheFileDir = null;
	private View setChooseSkin;
	/**
	 * Stays 0 until the cache scan reports a size, and showClearDataDialog treats 0 as nothing to
	 * clear.
	 */
	private long cacheLength = 0L;

	@Override
	public int getLayoutId() {
		return R.layout.user_activity_account_setting;
	}

	@Override
	protected void initView() {
		commonTitleBar = (CommonTitleBar) findViewById(R.id.commonTitleBar);
		fasClearData = findViewById(R.id.fasClearData);
		tvCacheSize = (TextView) findViewById(R.id.tvCacheSize);
		stvAboutUsFL = findViewById(R.id.stvAboutUsFL);
		progressBar_CheckUpdate = findViewById(R.id.progressBar_CheckUpdate);
		stvDartStyle = (CheckBox) findViewById(R.id.stvDartStyle);
		stvIsAutoPlayInWifi = (CheckBox) findViewById(R.id.stvIsAutoPlayInWifi);
		stvDartStyle.setChecked(AccountConstants.AccountSetConstant.IS_DARK_STYLE);
		stvIsAutoPlayInWifi.setChecked(true);
		fl_skin = findView(R.id.fl_skin);
		tv_skin = findView(R.id.tv_skin);
		cb_setting_skin = findView(R.id.cb_setting_skin);
		floatPlayCb = findView(R.id.cb_setting_float_play);
		openFloatTv = findView(R.id.tv_setting_open_float_permission);
		floatWarnLl = findView(R.id.ll_setting_float_warn);
		setChooseSkin = findView(R.id.set_choose_skin);
		// Defaults to on when nothing is stored. floatPlayCb saves through a click listener, not a
		// checked-change listener, so this restore writes nothing back.
		floatPlayCb.setChecked(SpUtil.getBoolean("SP_FLOAT_WINDOW_SWITCH", true));

		cbTouchSound = (CheckBox) findViewById(R.id.cbTouchSound);
		cbTouchShock = (CheckBox) findViewById(R.id.cbTouchShock);

		boolean loginState = LoginManager.isLogin();
		findViewById(R.id.tv_user_exit_login).setVisibility(loginState ? View.VISIBLE : View.GONE);

		// Sound and vibration feedback are kept mutually exclusive: checking either one unchecks
		// the other.
		cbTouchSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AndroidSpUtils.put("KEY_TOUCH_SOUND", isChecked);
				if (isChecked) {
					cbTouchShock.setChecked(false);
				}
			}
		});
		cbTouchShock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				VibratorManager.INSTANCE.setTouchShock(isChecked);
				if (isChecked) {
					cbTouchSound.setChecked(false);
				}
			}
		});

		// Both listeners are attached before these restores, so they run. If both stored values
		// are true, checking sound second unchecks shock, and shock's listener then turns
		// vibration off.
		cbTouchShock.setChecked(AndroidSpUtils.getBoolean("KEY_TOUCH_SHOCK", false));
		cbTouchSound.setChecked(AndroidSpUtils.getBoolean("KEY_TOUCH_SOUND", false));

		HookUtil.hookViewOnCheckedChangeListener(cbTouchSound);
		HookUtil.hookViewOnCheckedChangeListener(cbTouchShock);
		HookUtil.hookViewOnCheckedChangeListener(floatPlayCb);
		HookUtil.hookViewOnCheckedChangeListener(cb_setting_skin);

		getCacheSize();
		initSkinSetting();
	}

	/**
	 * Only a saved skin with a non-empty type hides fl_skin and shows the skin's name and on/off
	 * state. Otherwise the layout's defaults stay.
	 */
	@SuppressLint("SetTextI18n")
	private void initSkinSetting() {
		SkinInfo skinInfo = SkinUpdateManager.getInstance().getSaveSkinInfo();
		if (skinInfo != null && !TextUtils.isEmpty(skinInfo.skinType)) {
			fl_skin.setVisibility(View.GONE);
			tv_skin.setText(skinInfo.showName + "");
			cb_setting_skin.setChecked(skinInfo.isOpen);
		}
	}

	@Override
	protected void bindEvent() {
		fasClearData.setOnClickListener(this);
		stvAboutUsFL.setOnClickListener(this);
		// Replaced by the lambda set further down, since a view keeps only its last click
		// listener.
		setChooseSkin.setOnClickListener(this);
		findViewById(R.id.stvToNotice).setOnClickListener(this::processClick);
		findViewById(R.id.stv_check_updata).setOnClickListener(this::processClick);

		commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
			@Override
			public void onClicked(View v, int action, String title) {
				if (action == 2) {
					finish();
				}
			}
		});
		//点击支付密码设置按钮
		findViewById(R.id.set_spend_password).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!LoginManager.isLogin()) {
					startActivity(new Intent(getContext(), UserLoginActivity.class));
					return;
				}
				SpendPwActivity.goActivity(AccountSettingActivity.this);
			}
		});
		// Both switches only show a toast. Their checked state is neither stored nor applied.
		stvIsAutoPlayInWifi.setOnCheckedChangeListener((buttonView, isChecked) -> {
			ToastUtils.showToast(AppUtils.getString(R.string.user_jin_qin_qidai));
		});
		stvDartStyle.setOnCheckedChangeListener((buttonView, isChecked) -> {
			ToastUtils.showToast(AppUtils.getString(R.string.user_jin_qin_qidai));
		});

		openFloatTv.setOnClickListener(v -> {
			if (!FloatWindowManager.getInstance().checkPermission(getBaseContext())) {
				FloatWindowManager.getInstance().applyPermission(this);
			} else {
				floatWarnLl.setVisibility(View.GONE);
			}
		});

		// Saves the new state. Turning it off while a floating window is showing also closes and
		// clears that window.
		floatPlayCb.setOnClickListener(v -> {
			SpUtil.put("SP_FLOAT_WINDOW_SWITCH", floatPlayCb.isChecked());
			if (!floatPlayCb.isChecked() && FloatWindowManager.getInstance().isFloatShowing()) {
				FloatWindowManager.getInstance().dismissWindow();
				FloatWindowManager.getInstance().clear();
			}
		});

		// Saves the user's choice. Enabling checks for a skin download, and disabling reverts to
		// the default skin.
		cb_setting_skin.setOnCheckedChangeListener((buttonView, isChecked) -> {
			SkinUpdateManager.getInstance().saveSkinSwitchByUser(isChecked);
			if (isChecked) {
				SkinUpdateManager.getInstance().checkSkinDownload(true);
			} else {
				SkinUpdateManager.getInstance().changeSkinToDefault();
			}
		});

		findViewById(R.id.tv_user_exit_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExitLoginDialog();
			}
		});
		setChooseSkin.setOnClickListener(v -> {
			SkinManagerActivity.Companion.goActivity(this);
		});
		HookUtil.hookViewOnclickListener(findViewById(R.id.tv_user_exit_login));

	}

	@Override
	public CommonTitleBar getCommonTitleBar() {
		return commonTitleBar;
	}

	private void showExitLoginDialog() {
		final CommonDialog commonDialog = new CommonDialog(this, "", AppUtils.getString(R.string.user_sure_exit_login));
		commonDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
			@Override
			public void cancel() {
				if (commonDialog != null) {
					commonDialog.dismiss();
				}
			}

			@Override
			public void sure() {
				if (commonDialog != null) {
					commonDialog.dismiss();
					appLoginOut();
				}
			}
		});
		commonDialog.show();
		commonDialog.setSureText(AppUtils.getString(R.string.user_sure));
	}

	@Override
	protected void initData() {
		changeFloatWarnLl();
	}

	@Override
	protected void processClick(View v) {
		if (R.id.stvToNotice == v.getId()) {
			NotificationSwitchUtil.toSettings(this);
		} else if (R.id.fasClearData == v.getId()) {
			showClearDataDialog();
		} else if (R.id.stvAboutUsFL == v.getId()) {
			AboutUsActivity.startActivity(this);
		} else if (R.id.stv_check_updata == v.getId()) {
			// The button stays disabled with the spinner shown until a callback arrives. Every
			// callback path hides the spinner and re-enables it, so repeated checks cannot
			// overlap.
			v.setEnabled(false);
			progressBar_CheckUpdate.setVisibility(View.VISIBLE);
			// A true result means the installed version is already the newest, so only that case
			// shows a toast.
			UpdateManager.getInstance().check(0, new LifecycleCallback<Boolean>(this) {
				@Override
				public void onSuccess(Boolean data) {
					if (data != null && data) {
						progressBar_CheckUpdate.setVisibility(View.GONE);
						ToastUtils.showToast(AccountSettingActivity.this.getApplicationContext(),
								AppUtils.getString(R.string.user_current_is_newest_version), Toast.LENGTH_SHORT);
						v.setEnabled(true);
					} else {
						progressBar_CheckUpdate.setVisibility(View.GONE);
						v.setEnabled(true);
					}
				}

				@Override
				public void onFailed(int error, String msg) {
					progressBar_CheckUpdate.setVisibility(View.GONE);
					ToastUtils.showToast(AccountSettingActivity.this.getApplicationContext(), AppUtils.getString(R.string.user_please_save_net_is_good), Toast.LENGTH_SHORT);
					v.setEnabled(true);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		changeFloatWarnLl();
		// Returning from the permission screen is handled here. The removeCallbacks call keeps
		// repeated resumes from stacking loops, and the 800 ms delay gives the system time to
		// report a newly granted permission.
		if (handler != null && !FloatWindowManager.getInstance().checkPermission(getBaseContext())) {
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 800);
		}
	}

	@Override
	protected void onDestroy() {
		// Disposes any pending cache-size scan so it cannot write to views after destruction.
		// Nulling handler also ends the runnable's repost chain.
		compositeDisposable.clear();
		if (handler != null) {
			handler.removeCallbacks(runnable);
			handler = null;
		}
		super.onDestroy();
	}

	/**
	 * 清除缓存提示框
	 */
	private void showClearDataDialog() {
		// The size is still unknown or zero, so a "cache cleared" toast is shown instead of the
		// dialog.
		if (cacheLength <= 0) {
			ToastUtils.showToast(getString(R.string.user_cache_clear));
			return;
		}

		final CommonDialog dialog = new CommonDialog(this, getString(R.string.user_clear_cache), getString(R.string.user_current_cache_footprint) + tvCacheSize.getText());
		dialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
			@Override
			public void cancel() {
				if (dialog != null) {
					dialog.dismiss();
				}
			}

			@Override
			public void sure() {
				if (dialog != null) {
					dialog.dismiss();
					clearCache();
				}
			}
		});
		dialog.show();
		dialog.setSureText(AppUtils.getString(R.string.user_confirm));
	}

	private void clearCache() {
		// Deletes every directory on a worker thread, then updates the screen on the UI thread.
		RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<String, Void>("") {
			@Override
			public Void doInThread(String data) {
				try {
					//删除图片缓存目录
					if (imageCacheFileDir != null) {
						FileUtils.INSTANCE.deleteDir(imageCacheFileDir);
					}
					//删除存储根目录
					FileUtils.INSTANCE.deleteDir(StorageUtil.getInstance().getRootDir());
					//删除外部缓存目录
					try {
						// Has its own try so that a failure here still lets the domain cache be
						// cleared.
						File file = getExternalCacheDir();
						FileUtils.INSTANCE.deleteDir(file);
					} catch (Exception e) {
						e.printStackTrace();
					}
					//清除域名缓存
					TYDomainProviderSDK.clearCache();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			public void doInUIThread(Void data) {
				// The task may finish after the user has left, and touching views then is skipped.
				if (isFinishing() || isDestroyed()) {
					return;
				}
				// The shown size and cacheLength are reset without rescanning. A second tap then
				// gets the "cleared" toast.
				tvCacheSize.setText("0.00K");
				cacheLength = 0L;
				ToastUtils.showToast(AccountSettingActivity.this.getString(R.string.user_cache_clear));
			}
		});
	}

	/**
	 * 获取缓存大小
	 */
	private void getCacheSize() {
		// Scans off the main thread and delivers the size on the main thread. The subscription is
		// held in compositeDisposable so onDestroy can dispose it.
		compositeDisposable.add(loadCacheSize()
				.subscribeOn(SchedulersUtils.getScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						cacheLength = aLong;
						tvCacheSize.setText(FileUtils.INSTANCE.getFileSize(aLong));
					}
				}));

	}

	private Observable<Long> loadCacheSize() {
		// Emits one value, the image cache size plus the storage root size, and never completes.
		// For example, 3 MB plus 2 MB shows as 5 MB. The external cache dir that clearCache also
		// deletes is not counted.
		return Observable.create(new ObservableOnSubscribe<Long>() {
			@Override
			public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
				//图片缓存目录
				imageCacheFileDir = ImageUtils.getImageCacheDir(AccountSettingActivity.this);
				long imageCacheDirLength = FileUtils.INSTANCE.getDirLength(imageCacheFileDir);
				//存储根目录
				long rootCacheDirLength = FileUtils.INSTANCE.getDirLength(StorageUtil.getInstance().getRootDir());
				emitter.onNext(imageCacheDirLength + rootCacheDirLength);
			}
		});
	}

	/**
	 * Both reply callbacks are empty. appLoginOutSuccess runs straight after the request is
	 * issued, whatever the server answers.
	 */
	void appLoginOut() {
		compositeDisposable.add(userHttpApi.appLoginOut(new LifecycleCallback<UserInfo>(this) {
			@Override
			public void onSuccess(UserInfo userInfo) {

			}

			@Override
			public void onFailed(int errCode, String msg) {

			}
		}));
		appLoginOutSuccess();
	}

	/**
	 * Clears followed data only for a non-zero uid, then always logs out, broadcasts the logout on
	 * two bus keys and closes the screen.
	 */
	private void appLoginOutSuccess() {
		if (LoginManager.getUid() != 0) {
			FollowedRepository.clearFollowed4UserAll(LoginManager.getUid() + "");
			LoginManager.setUserInfo(null);
		}
		LoginManager.logout();
		LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(true);
		LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent());
		finish();
	}

	/**
	 * Shows the warning row only while floating-window permission is missing.
	 */
	private void changeFloatWarnLl() {
		if (FloatWindowManager.getInstance().checkPermission(getBaseContext())) {
			floatWarnLl.setVisibility(View.GONE);
		} else {
			floatWarnLl.setVisibility(View.VISIBLE);
		}
	}
}
