/*
 * Shows and edits the signed-in user's profile. It fills the name, phone, bio and avatar rows from
 * the user cached in LoginManager, or from a server fetch, and opens an edit screen for each row.
 * Changing the avatar is a chain: getUserAddress picks either a separate editor or a camera/album
 * picker, onActivityResult feeds photoBack, and photoBack starts a crop, then uploads the cropped
 * file and saves its URL to the profile. The fields userInfo, img and imgFile carry state between
 * these steps, and LiveEventBus observers refresh the rows when updates are posted.
 */
package com.galvarel.app.user.ui.account.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.event.PhotoCameraUserIconBean;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.FileProvider7;
import com.galvarel.app.base.baselib.utils.PhotoUtils;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.dialog.CommonDialog;
import com.galvarel.app.base.common.dialog.RecyclerViewDialog;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.DigitUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.common.widget.DialogInterface;
import com.galvarel.app.base.common.widget.SuperTextView;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.FileDataBean;
import com.galvarel.app.user.data.LiveDetailEntityV2;
import com.galvarel.app.user.data.UpdateUserInfo;
import com.galvarel.app.user.data.UserHttpApi;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountInfoActivity extends SystemBarActivity {
	private CommonTitleBar commonTitleBar;
	private SuperTextView stvAccountIcon;
	private SuperTextView stvAccountName, stvAccountInfo, stvAccountPhone, stvAccountPass,stvUnregister,
            stvAnchorNotice;
	/**
	 * Holds the logout request's disposable.
	 */
	private CompositeDisposable compositeDisposable = new CompositeDisposable();
	private UserHttpApi userHttpApi = new UserHttpApi();
	/**
	 * Set only by setUserDataInfo, from loadingData's result or from the KEY_UpdateUserInfo
	 * observer. processClick ignores every click while it is null.
	 */
	private UserInfo userInfo;
	/**
	 * Path of the crop output, returned by startUCrop in photoBack cases 1 and 2 and read back in
	 * case 3 once the crop finishes.
	 */
	private String img = "";
	/**
	 * Camera output file created in openCamera, later replaced by the cropped file. updateUserInfo
	 * shows it locally when it still exists.
	 */
	private File imgFile = null;
	List<String> userList = new ArrayList<>();
	RecyclerViewDialog dialog = null;
	private ImageView ivUserIcon;
	private RelativeLayout rlAccountIcon;
	/**
	 * "1" means a password has already been set. It picks the change-password or set-password
	 * label and is passed on to AccountResetPwdActivity.
	 */
	private String modifyPwd;
	/**
	 * Masked mobile number built by showAlterPw and passed to the password screen.
	 */
	private String encryPhone;
	/**
	 * Latest anchor notice text, filled from intent extras, the server or the KEY_ANCHOR_NOTICE
	 * event, and passed to AnchorNoticeActivity.
	 */
	private String mTempDesc;

	@Override
	protected CommonTitleBar getCommonTitleBar() {
		return commonTitleBar;
	}


	@Override
	public int getLayoutId() {
		return R.layout.activity_account_info;
	}

	@Override
	protected void initView() {
		commonTitleBar = findViewById(R.id.commonTitleBar);
		commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
			@Override
			public void onClicked(View v, int action, String extra) {
				// Action 2 closes the screen. Other title bar actions are ignored.
				if (action == 2) {
					finish();
				}
			}
		});
		rlAccountIcon = findViewById(R.id.rlAccountIcon);
		stvAccountIcon = findViewById(R.id.stvAccountIcon);
		stvAccountName = findViewById(R.id.stvAccountName);
		stvAccountInfo = findViewById(R.id.stvAccountInfo);
		stvAccountPhone = findViewById(R.id.stvAccountPhone);
		stvAccountPass = findViewById(R.id.stvAccountPass);
		stvUnregister = findViewById(R.id.stvUnregister);
		ivUserIcon = findViewById(R.id.ivUserIcon);
        stvAnchorNotice = findViewById(R.id.stvAnchorNotice);
        stvAnchorNotice.setLeftString(AppUtils.getString(R.string.user_title_anchor_notice));
		// This local shadows the field, so initView only reads modifyPwd and leaves the field
		// null.
		UserInfo userInfo = LoginManager.getUserInfo();
		if (userInfo != null) {
			modifyPwd = userInfo.getModifyPwd();
		}
		stvAccountPass.setLeftString(AppUtils.getString(("1".equals(modifyPwd))? R.string.user_change_account_pass : R.string.user_setting_account_pass));
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void bindEvent() {
		rlAccountIcon.setOnClickListener(this);
		stvAccountIcon.setOnClickListener(this);
		stvAccountName.setOnClickListener(this);
		stvAccountInfo.setOnClickListener(this);
		stvAccountPhone.setOnClickListener(this);
		stvAccountPass.setOnClickListener(this);
		stvUnregister.setOnClickListener(this);
        stvAnchorNotice.setOnClickListener(this);
		// The logout button is wired straight to processClick, so it is still ignored until
		// userInfo is loaded.
		findViewById(R.id.tv_user_exit_login).setOnClickListener(this::processClick);
		// Fired after profile edits elsewhere, and by sendUserAvatarSuccess here. Either way the
		// rows are re-read from LoginManager's cached user, not from the event's payload.
		LiveEventBus.get("KEY_UpdateUserInfo", UpdateUserInfo.class).observe(this, new Observer<UpdateUserInfo>() {
			@Override
			public void onChanged(UpdateUserInfo updateUserInfo) {
				userInfo = LoginManager.getUserInfo();
				if (userInfo != null) {
					// Type 6 means a password was just set: the cached user and modifyPwd are
					// flipped to "1" so the row reads as change-password from now on.
					if (updateUserInfo.getType() == 6) {
						userInfo.setModifyPwd("1");
						modifyPwd = "1";
						stvAccountPass.setLeftString(AppUtils.getString(R.string.user_change_account_pass));
					}
					setUserDataInfo(userInfo);
				}
			}
		});

		// Keeps the notice row and mTempDesc in step with edits posted from the anchor notice
		// screen. Null posts are ignored.
		LiveEventBus.get("KEY_ANCHOR_NOTICE", String.class)
				.observe(
						this,
						s -> {
							if (s != null) {
								stvAnchorNotice.setRightString(s);
								if (stvAnchorNotice.getRightTextView() != null) {
									stvAnchorNotice.getRightTextView().setSingleLine(true);
									stvAnchorNotice
											.getRightTextView()
											.setEllipsize(TextUtils.TruncateAt.END);
								}
								mTempDesc = s;
							}
						});

	}

	@Override
	protected void initData() {
		loadingData();
	}

	/**
	 * 各种点击事件
	 *
	 * @param view
	 */
	@Override
	protected void processClick(View view) {
		// Clicks are dropped until setUserDataInfo has run, because each target screen needs the
		// user object.
		if (userInfo == null) {
			return;
		}
		if (view.getId() == R.id.stvAccountIcon || view.getId() == R.id.rlAccountIcon) {

			getUserAddress();

		} else if (view.getId() == R.id.stvAccountName) {
			AccountSetNameActivity.startActivity(this, userInfo);

		} else if (view.getId() == R.id.stvAccountInfo) {
			AccountSetBriefActivity.startActivity(this, userInfo);

		} else if (view.getId() == R.id.stvAccountPhone) {
			AccountSetPhoneActivityNew.startActivity(this, userInfo);

		} else if (view.getId() == R.id.stvAccountPass) {
			AccountResetPwdActivity.startActivity(this, userInfo, encryPhone, modifyPwd);

		} else if (view.getId() == R.id.tv_user_exit_login) {
			showExitLoginDialog();
        }else if (view.getId() == R.id.stvAnchorNotice) {
            AnchorNoticeActivity.startActivity(this,userInfo, mTempDesc);
		} else if (view.getId() == R.id.stvUnregister) {
			startActivity(new Intent(this, UnregisterActivity.class));
		}
	}

	private void showAlterPw() {
		// Expects a non-null mobile. It runs only from setUserDataInfo, after the field is set.
		int phoneSize = userInfo.getMobile().length();
		// 中间几位用*号遮蔽
		int quyu = (phoneSize - 4) % 2;
		int cutNum = (phoneSize - 4) / 2;
		encryPhone = userInfo.getMobile();
		if (phoneSize >= 8) {
			encryPhone =
					userInfo.getMobile().substring(0, cutNum)
							+ "****"
							+ userInfo.getMobile().substring(phoneSize - cutNum, phoneSize);
			// For 11 digits: quyu = 7 % 2 = 1, so cutNum becomes (11 - 5) / 2 = 3, giving the
			// first 3, then "*****", then the last 3, which is 11 characters. For 10 digits, 3 +
			// "****" + 3 is kept.
			if (quyu != 0) {
				cutNum = (phoneSize - 5) / 2;
				encryPhone =
						userInfo.getMobile().substring(0, cutNum)
								+ "*****"
								+ userInfo.getMobile().substring(phoneSize - cutNum, phoneSize);
			}
		}
	}

	/** 显示退出登录提示弹窗 */
	private void showExitLoginDialog() {
		final CommonDialog commonDialog =
				new CommonDialog(this, "", AppUtils.getString(R.string.user_sure_exit_login));
		// Both buttons dismiss the dialog, and only "sure" goes on to log out.
		commonDialog.setSureOrCancelListener(
				new CommonDialog.SureOrCancelListener() {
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
		// The sure-button label is set after show().
		commonDialog.setSureText(AppUtils.getString(R.string.user_sure));
	}

	void appLoginOut() {
		// The server call's result is ignored. Local logout runs at once without waiting for the
		// reply.
		compositeDisposable.add(
				userHttpApi.appLoginOut(
						new LifecycleCallback<UserInfo>(this) {
							@Override
							public void onSuccess(UserInfo data) {}

							@Override
							public void onFailed(int errCode, String errMsg) {}
						}));
		appLoginOutSuccess();
	}

	private void appLoginOutSuccess() {
		// 清除当前用户的本地收藏
		if (LoginManager.getUid() != 0) {
			FollowedRepository.clearFollowed4UserAll("" + LoginManager.getUid());
			LoginManager.setUserInfo(null);
		}
		LoginManager.logout();
		// Other screens react to these two events. Then this screen closes.
		LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(true);
		LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent());
		finish();
	}

	// 加载数据
	private void loadingData() {
		UserInfo userInfo = LoginManager.getUserInfo();
		// A cached user is shown at once. Otherwise a blocking loading dialog covers the fetch,
		// and each callback checks isFinishing before touching views.
		if (userInfo != null) {
			setUserDataInfo(userInfo);
			updateUserIcon(userInfo);
		} else {
			showDialogLoading(AppUtils.getString(R.string.user_hard_loading));
			userHttpApi.getUserInfo(
					new LifecycleCallback<UserInfo>(this) {
						@Override
						public void onSuccess(UserInfo data) {
							if (!isFinishing()) {
								hideDialogLoading();
								setUserDataInfo(data);
								updateUserIcon(data);
							}
						}

						@Override
						public void onFailed(int errCode, String errMsg) {
							if (!isFinishing()) {
								hideDialogLoading();
								showToastMsgShort(errMsg);
							}
						}
					});
		}
		// This uses the local userInfo, not the field, and falls back to LoginManager when no
		// user is cached. The field is filled only by setUserDataInfo.
		userList.add(String.valueOf(userInfo != null ? userInfo.getUid() : LoginManager.getUid()));

        String anchorId = getIntent().getStringExtra("anchorId");
        boolean isAnchor = getIntent().getBooleanExtra("isAnchor", false);
        String roomDesc = getIntent().getStringExtra("roomDesc");

        // The notice row shows only when the starter passes isAnchor. A non-empty roomDesc extra
        // is used directly, and an empty one triggers a server lookup.
        if (isAnchor) {
            stvAnchorNotice.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(roomDesc)) {
                getAnchorNotice(anchorId, userInfo != null ? userInfo.getUid() : LoginManager.getUid());
            } else {
				mTempDesc = roomDesc;
                stvAnchorNotice.setRightString(roomDesc);
                if (stvAnchorNotice.getRightTextView() != null) {
                    stvAnchorNotice.getRightTextView().setSingleLine(true);
                    stvAnchorNotice.getRightTextView().setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        } else {
            stvAnchorNotice.setVisibility(View.GONE);
        }
	}

    private void getAnchorNotice(String anchorId, long userId) {

        userHttpApi.getLiveDetailV2(
                anchorId,
                userId,
                new LifecycleCallback<LiveDetailEntityV2>(this) {
                    @Override
                    public void onSuccess(LiveDetailEntityV2 data) {
                        if (data != null) {
                            String roomDesc = data.getSystemDesc();
                            String tempDesc = roomDesc;
                            // An empty or null system description leaves the row as it is.
                            // Failures are silent too.
                            if (!TextUtils.isEmpty(tempDesc)) {
								mTempDesc = tempDesc;
                                stvAnchorNotice.setRightString(tempDesc);
                                if (stvAnchorNotice.getRightTextView() != null) {
                                    stvAnchorNotice.getRightTextView().setSingleLine(true);
                                    stvAnchorNotice
                                            .getRightTextView()
                                            .setEllipsize(TextUtils.TruncateAt.END);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {

                    }
                });
    }


    /**
     * A null user is skipped, so the avatar keeps whatever was shown before.
     */
    public void updateUserIcon(UserInfo data) {
		if (data != null) {
			ImgLoadUtil.loadWrapAvatar(mContext, data.getImg(), ivUserIcon);
		}
	}

	public void setUserDataInfo(UserInfo data) {
		userInfo = data;
		// 设置信息
		LoginManager.setUserInfo(data);
		stvAccountName.setRightString(data.getNickName());
		String mobile = data.getMobile();
		// DigitUtil.hidePhone builds the phone row's masked text. showAlterPw separately builds
		// encryPhone for the password screen.
		stvAccountPhone.setRightString(DigitUtil.hidePhone(mobile));
		stvAccountName.getRightTextView().setSingleLine(true);
		stvAccountName.getRightTextView().setEllipsize(TextUtils.TruncateAt.END);
		// An empty bio shows a prompt string instead of the text.
		if (!TextUtils.isEmpty(data.getPersonalDesc())) {
			stvAccountInfo.setRightString(data.getPersonalDesc());
			if (stvAccountInfo.getRightTextView() != null) {
				stvAccountInfo.getRightTextView().setSingleLine(true);
				stvAccountInfo.getRightTextView().setEllipsize(TextUtils.TruncateAt.END);
			}
		} else {
			stvAccountInfo.setRightString(
					AppUtils.getString(R.string.user_fast_introduce_yourself));
		}
		// Must run after the field is set, because showAlterPw reads userInfo.
		showAlterPw();
	}

	/** 相机或相册弹窗 */
	private void showPhotoCameraPop() {
		List<String> list = new ArrayList<>();
		list.add(getString(R.string.user_setting_camera));
		list.add(getString(R.string.user_setting_photo));

		// Position 0 opens the camera and position 1 opens the album.
		dialog = new RecyclerViewDialog(mContext, list);
		dialog.setDialogInterface(
				new DialogInterface<String>() {
					@Override
					public void onItemClick(String o, int position) {
						dialog.dismiss();
						switch (position) {
							case 0:
								openCamera();
								break;
							case 1:
								// A result of 0 is PERMISSION_GRANTED. Without storage access,
								// permission is requested with code 1002 and the album is not
								// opened, so the user has to pick again.
								if (ContextCompat.checkSelfPermission(
										AccountInfoActivity.this,
										"android.permission.WRITE_EXTERNAL_STORAGE")
										!= 0) {
									ActivityCompat.requestPermissions(
											AccountInfoActivity.this,
											new String[] {
												"android.permission.WRITE_EXTERNAL_STORAGE",
                                                "android.permission.READ_EXTERNAL_STORAGE"},
											1002);
								} else {
									// The album result comes back to onActivityResult with request
									// code 2001.
									PhotoUtils.INSTANCE.goPhotoAlbum(
											AccountInfoActivity.this, 2001);
								}
								break;
						}
					}
				});
		dialog.show();
	}

	private void openCamera() {
		// Camera permission is checked first with code 1000, then storage with code 1002. Each
		// missing permission ends the attempt after the request.
		if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA")
				!= 0) {
			ActivityCompat.requestPermissions(
					this, new String[] {"android.permission.CAMERA"}, 1000);
		} else {
			if (ContextCompat.checkSelfPermission(
							this, "android.permission.WRITE_EXTERNAL_STORAGE")
					!= 0) {
				ActivityCompat.requestPermissions(
						this,
						new String[] {
							"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
                        },
						1002);
			} else { // 有调用相机内存卡权限
				// With no external storage, nothing happens and no camera is opened.
				if (PhotoUtils.INSTANCE.isExistSDCard()) {
					File fileDir = new File(PhotoUtils.INSTANCE.getRootPath());
					if (!fileDir.exists()) {
						fileDir.mkdir();
					}
					// A timestamped name keeps each capture in its own file. The field is read
					// back in photoBack case 2 after the camera returns code 2000.
					imgFile = new File(fileDir, System.currentTimeMillis() + ".png");
					Uri imageUri =
							FileProvider7.INSTANCE.getUriForFile(
									AccountInfoActivity.this, imgFile);
					PhotoUtils.INSTANCE.goPhoneCamera(
							AccountInfoActivity.this, imageUri, 2000);
				}
			}
		}
	}

	/**
	 * The type field selects the stage: 1 is album and 2 is camera, and both start a crop that
	 * returns code 2002. Type 3 is the crop result, and it uploads the file at img only if that
	 * file exists.
	 */
	void photoBack(PhotoCameraUserIconBean data) {
		String pathStr = "";
		switch (data.photo_or_camera) {
			case 1:// 相册
				pathStr = data.pathStr;
				img =
						PhotoUtils.INSTANCE.startUCrop(
								this, pathStr, 2002);
				break;
			case 2:// 相机
				// Uses imgFile from openCamera, because the camera writes to that file rather than
				// returning a path.
				pathStr = imgFile.getAbsolutePath();
				img =
						PhotoUtils.INSTANCE.startUCrop(
								this, pathStr, 2002);
				break;
			case 3:
				// Replaces imgFile with the cropped file, so updateUserInfo later loads the
				// cropped image locally.
				imgFile = new File(img);
				if (imgFile.exists()) { // 裁剪后回来
					uploadAvatar(imgFile);
				}
				break;
		}
	}

	private void uploadAvatar(File imgFile) {
		// Without a network, a toast is shown and no loading dialog is opened.
		if (!NetWorkUtils.isNetConnected()) {
			ToastUtils.showToast(R.string.app_recycler_error);
			return;
		}
		showDialogLoading(AppUtils.getString(R.string.user_uploading));
		if (!LoginManager.isLogin()) {
			return;
		}
		userHttpApi.uploadFile(
				imgFile,
				"1",
				new LifecycleCallback<FileDataBean>(this) {
					@Override
					public void onSuccess(FileDataBean data) {
						if (!isFinishing()) {
							hideDialogLoading();
							// The loading dialog is hidden here, and updateUserInfo hides it again
							// when it finishes.
							updateUserInfo(data.getImgUrl());
						}
					}

					@Override
					public void onFailed(int errCode, String errMsg) {
						if (!isFinishing()) {
							hideDialogLoading();
							showToastMsgShort(errMsg);
						}
					}
				});
	}

	void updateUserInfo(String imgUrl) {
		HashMap<String, String> params = new HashMap<>();
		// Only the headImg key is sent, so other profile fields are left alone.
		params.put("headImg", imgUrl);
		userHttpApi.updateUserData(
				params,
				new LifecycleCallback<String>(this) {
					@Override
					public void onSuccess(String data) {
						if (!isFinishing()) {
							hideDialogLoading();
							// Prefers the local cropped file, which is already on the device.
							// Otherwise it loads the uploaded URL.
							if (imgFile != null && imgFile.exists()) {
								ImgLoadUtil.loadOrigin(
										mContext,
										imgFile,
										ivUserIcon,
										R.drawable.ic_user_default);
							} else {
								ImgLoadUtil.loadWrapAvatar(mContext, imgUrl, ivUserIcon);
							}
							// The cached user is updated before the event is posted, so the
							// KEY_UpdateUserInfo observer re-reads a user that already has the new
							// image.
							if (userInfo != null) {
								userInfo.setImg(imgUrl);
								LoginManager.setUserInfo(userInfo);
							}
							showToastMsgShort(
									getString(R.string.user_setting_user_success)); // 更新用户信息成功
							sendUserAvatarSuccess(imgUrl);
						}
					}

					@Override
					public void onFailed(int errCode, String errMsg) {
						if (!isFinishing()) {
							hideDialogLoading();
							showToastMsgShort(errMsg);
						}
					}
				});
	}

	//通知其他地方用户头像
	void sendUserAvatarSuccess(String imgUrl) {
		LiveEventBus.get("KEY_UpdateUserInfo")
				.post(new UpdateUserInfo(4, "", "", "", imgUrl, ""));
		LiveEventBus.get("KEY_UserUpdateAvatar").post(imgUrl);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is checked only for the camera, so a cancelled crop still reaches photoBack.
		// Exceptions from the photo flow are only logged.
		try {
			// Album picks arrive with code 2001 and carry the image URI in data. The path is
			// resolved before photoBack starts the crop.
			if (requestCode == 2001) { // 相册
				if (data == null) {
					return;
				}
				Uri imgUri = data.getData();
				String pathStr =
						PhotoUtils.INSTANCE.getImageAbsolutePath(AccountInfoActivity.this, imgUri);
				photoBack(new PhotoCameraUserIconBean(1, imgUri, pathStr));

			} else if (requestCode == 2000) { // 相机
				if (resultCode != RESULT_OK) {
					return;
				}
				photoBack(new PhotoCameraUserIconBean(2, null, ""));

			} else if (requestCode == 2002) {
				photoBack(new PhotoCameraUserIconBean(3, null, ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//获取是否上传
	private void getUserAddress() {
		// Disables the icon row until the server replies, which blocks repeat requests. Both
		// callbacks re-enable it.
		stvAccountIcon.setEnabled(false);
		userHttpApi.getUserAddress(
				new LifecycleCallback<String>(this) {
					@Override
					public void onSuccess(String data) {
						stvAccountIcon.setEnabled(true);
						// Only the exact string "true" opens the camera/album picker. Anything
						// else, including empty, goes to AlterUserIconActivity.
						if (TextUtils.isEmpty(data) || !data.equals("true")) {
							//直接跳转去图像编辑
							AlterUserIconActivity.toAlterUserIconActivity(AccountInfoActivity.this);
						} else {
							showPhotoCameraPop();
						}
					}

					@Override
					public void onFailed(int errCode, String errMsg) {
						// Falls back to a generic connection-failure message when the server gives
						// no error text.
						showToastMsgShort(
								TextUtils.isEmpty(errMsg)
										? AppUtils.getString(R.string.user_net_error_connect_fail)
										: errMsg);
						stvAccountIcon.setEnabled(true);
					}
				});
	}
}
