/*
 * Full-screen dialog that shows a QR code for a link and offers three actions. The copy icon
 * copies the link to the clipboard, a long press asks to save the code image, and the cancel icon
 * closes the dialog. setCodeUrl must be called before the dialog is shown, because onCreate
 * schedules the QR rendering from url. Saving writes the bitmap as a PNG on a worker thread
 * through RxScheduler, then reports the result on the main thread.
 */
package com.galvarel.app.base.mission;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bfw.util.ToastUtils;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.galvarel.app.base.common.baserx.OnRxMainListener;
import com.galvarel.app.base.common.baserx.OnRxSubListener;
import com.galvarel.app.base.common.baserx.RxScheduler;
import com.galvarel.app.base.common.dialog.CommonDialog;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.baselib.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;

public class MissionAddFriendDialog extends Dialog {
    private String url;
    private ImageView ivCode;
    private ImageView ivCopy2;
    private ImageView ivCancel;
    private CommonDialog commonDialog;
    /**
     * Holds the generated QR bitmap so that a later save can write it out. It stays null until the
     * posted render has run.
     */
    private Bitmap bitmapCode;

    public MissionAddFriendDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * Setup runs inside a try, so an exception in any step is printed and the dialog still opens,
     * possibly without handlers or a code image.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mission_add_friend);
        try {
            setCanceledOnTouchOutside(true);
            //获取dialog的window属性
            Window dialogWindow = this.getWindow();
            //获取window的布局属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            // MATCH_PARENT for both width and height makes the dialog window cover the whole
            // screen.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);

            // initView must come first, because initEvent uses commonDialog and the image views,
            // and initData uses ivCode.
            initView();
            initEvent();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Posting defers the work until after layout, so the width and height read here are
        // measured sizes rather than the zeros they would be during onCreate.
        ivCode.post(() -> {
            // The QR code is rendered at exactly the view's pixel size, with no logo, since the
            // last argument is null.
            this.bitmapCode = CodeUtils.createImage(url, ivCode.getWidth(), ivCode.getHeight(), null);
            ivCode.setImageBitmap(bitmapCode);
        });
    }

    private void initEvent() {
        commonDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
            }

            @Override
            public void sure() {
                // The save runs asynchronously, so both dialogs close right away and the success
                // or failure toast appears afterwards.
                saveImageBase64();
                if (commonDialog != null) {
                    commonDialog.dismiss();
                    dismiss();
                }
            }
        });

        findViewById(R.id.rl_dialog_mission_layout).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                commonDialog.show();
                commonDialog.setSureText("保存");
                commonDialog.setCancelText("取消");
                // Returning false leaves the long press unconsumed, so other handlers still
                // receive it.
                return false;
            }
        });

        ivCopy2.setOnClickListener(new View.OnClickListener() {     //复制到剪贴板
            @Override
            public void onClick(View v) {
                copySuccess();
            }
        });

        ivCancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
    }

    private void initView() {
        ivCode = findViewById(R.id.iv_mission_code);
        ivCopy2 = findViewById(R.id.iv_mission_copy_2);
        ivCancel = findViewById(R.id.iv_mission_cancel);
        commonDialog = new CommonDialog(getContext(), "保存图片", "是否保存二维码?");
    }

    /**
     * Puts the current url on the clipboard and shows a toast that uses a custom layout.
     */
    private void copySuccess() {
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(url);
        String toastText = "链接已复制成功\n去微信分享给好友吧～";
        ToastUtils.showToastCurrent(getContext(), toastText, R.layout.toast_mission_layout, 0);
    }

    /**
     * Calling this before the QR bitmap exists yields an empty path, which the main-thread step
     * reports as a failed save.
     */
    public void saveImageBase64() {
        RxScheduler.execute(
                new OnRxSubListener<String>() {
                    @Override
                    public String onSubThread() {
                        try {
                            if (bitmapCode == null) {
                                return "";
                            }

                            // A path is returned on success. The first argument is passed as given
                            // to FileUtil.
                            return FileUtil.saveBitmapInPNG("douqiu", bitmapCode);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An empty string is the failure signal for both the missing-bitmap case
                        // and any exception.
                        return "";
                    }
                },
                new OnRxMainListener<String>() {
                    @Override
                    public void onMainThread(@NonNull String s) {
                        if (TextUtils.isEmpty(s)) {
                            ToastUtils.showToast("保存失败");
                        } else {
                            ToastUtils.showToast("保存成功");
                            // Broadcasting a media scan for the saved file makes it show up in the
                            // device gallery.
                            Uri fileUri = Uri.fromFile(new File(s));
                            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                        }
                    }
                }
        );
    }

    public void setCodeUrl(String url) {
        this.url = url;
    }

}
