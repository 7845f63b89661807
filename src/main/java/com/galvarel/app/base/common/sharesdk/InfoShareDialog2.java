/*
 * A bottom-sheet dialog that shares a ShareSdkParamBean through a ShareProvider. Its grid offers
 * ids 1, 2, 5, 6, 7 and a system-share entry. Construction starts a short-url request through
 * ShareUrlProvider. A non-empty result is written into the bean and opens the shareUrlReady gate
 * that ids 1 to 5 must pass. Until then, those taps show a retry toast and request again. A
 * successful share posts an event on LiveEventBus and is counted through StatisticShareNumManager.
 * Every tap that passes the gate ends in the single dismiss after the switch.
 */
package com.galvarel.app.base.common.sharesdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.common.callback.OnUICallback;
import com.galvarel.app.base.common.sharesdk.system.SystemShareManager;
import com.galvarel.app.base.information.data.ShareUrlData;
import com.galvarel.app.base.information.provider.ShareUrlProvider;
import com.galvarel.app.baselib.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class InfoShareDialog2 extends Dialog {

    private Context context;
    private InfoShareAdapter adapter;
    private TextView tvCancel;
    private ShareProvider provider;
    private ShareSdkParamBean bean;

    /**
     * Starts true, so a bean without url type or id, which never triggers a request, can share at
     * once. Only a non-empty short url sets it back to true after a request starts.
     */
    private boolean shareUrlReady = true;//分享链接是否准备就绪

    public InfoShareDialog2(@NonNull Activity context, ShareSdkParamBean bean) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.bean = bean;
        // The event is posted before the try block, so subscribers to KEY_INVITE_SHARE_SUCCESS are
        // notified even if counting throws. Counting errors are printed and swallowed. The
        // captured bean is the same object as this.bean.
        this.provider = new ShareProvider(context) {
            @Override
            public void shareSuccess() {
                super.shareSuccess();
                LiveEventBus.get("KEY_INVITE_SHARE_SUCCESS", String.class).post("SUCCESS");
                try {
                    if (bean != null) {
                        StatisticShareNumManager.getInstance().statisticShareNum(bean.getUrlType(), bean.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        };
        // Requested in the constructor, so the url can load while the dialog is being shown.
        getShareUrl();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_share_info);
        // Any exception from window setup or initView is printed and swallowed; initView runs
        // last.
        try {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_bottom);
            this.initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initView() {
        RecyclerView rvShareItem = findViewById(R.id.rv_share_item_info);
        tvCancel = findViewById(R.id.tv_cancel_info_share);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        rvShareItem.setLayoutManager(gridLayoutManager);
        List<InfoShareBean> shareBeanList = getShareList();
        adapter = new InfoShareAdapter(shareBeanList);
        rvShareItem.setAdapter(adapter);
        bindEvent();

    }


    private void bindEvent() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The adapter registers ll_share_root_view on every item, so this check picks out item
            // taps.
            if (view.getId() == R.id.ll_share_root_view) {
                Object data = adapter.getItem(position);
                if (data instanceof InfoShareBean) {
                    InfoShareBean bean = (InfoShareBean) data;
                    int type = bean.getId();
                    // the third-party channels need the short url to be loaded
                    if ((!shareUrlReady) && (type == 1 || type == 2 || type == 3 || type == 4 || type == 5)) {
                        ToastUtils.showToast(BaseCommonConstant.Net_Had_Exception_Please_Try_Again);
                        getShareUrl();
                        return;
                    }
                    // Ids 3 and 4 keep their cases, but getShareList never adds them here.
                    switch (type) {
                        case 1:
                            provider.shareToWeChat(this.bean);
                            break;
                        case 2:
                            provider.shareToMoments(this.bean);
                            break;
                        case 3:
                            provider.shareToQQ(this.bean);
                            break;
                        case 4:
                            provider.shareToZone(this.bean);
                            break;
                        case 5:
                            provider.shareToSinaWeiBo(this.bean);
                            break;
                        // Only shows a toast; the dialog closes through the shared dismiss after
                        // the switch.
                        case 6: //面对面分享
                            ToastUtils.showToast(BaseCommonConstant.The_Function_Is_Developing);
                            break;
                        case 7:
                            // The clipboard gets the bean's current url. That is the short url
                            // only if the request has already succeeded; otherwise it is the url
                            // the bean arrived with.
                            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData mClipData = ClipData.newPlainText("Label", this.bean.getUrl());
                            cm.setPrimaryClip(mClipData);
                            ToastUtils.showToast(BaseCommonConstant.Had_Copy);
                            break;
                        case 11://系统分享
                            // Not gated by shareUrlReady, so the system share may use the bean's
                            // url before the short url arrives.
                            SystemShareManager.getInstance().share(context, this.bean);
                            break;
                        default:
                            break;
                    }
                }
            }
            // Reached for every child click except the gated early return, including taps on ids 6
            // and 7.
            dismiss();
        });
        tvCancel.setOnClickListener(v -> dismiss());
    }

    private List<InfoShareBean> getShareList() {
        List<InfoShareBean> shareList = new ArrayList<>();
        // Example: i runs from 1 to 7 and skips 3 and 4, giving 1, 2, 5, 6 and 7. Appending 11
        // makes six items: five in the first row and 11 alone in the second, which gets the
        // adapter's bottom margin.
        for (int i = 1; i <= 7; i++) {
            // QQ and QQ zone are not offered here
            if (i == 3 || i == 4) {
                continue;
            }
            InfoShareBean bean = new InfoShareBean();
            bean.setId(i);
            shareList.add(bean);
        }
        InfoShareBean bean = new InfoShareBean();
        bean.setId(11);
        shareList.add(bean);
        return shareList;
    }

    private void getShareUrl() {
        // Without a bean, url type or id, no request is made and shareUrlReady keeps its current
        // value.
        if (bean != null) {
            String type = bean.getUrlType();
            String id = bean.getId();
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)) {
                shareUrlReady = false;
                // The callback writes the short url into the same bean that the share calls read,
                // so it only affects taps made after it arrives.
                new ShareUrlProvider().getShareUrl(type, id, new OnUICallback<ShareUrlData>() {
                    @Override
                    public void onUISuccess(ShareUrlData data) {
                        shareUrlReady = false;
                        if (data != null) {
                            String shareUrl = data.getShortUrl();
                            // An empty short url leaves the flag false, so ids 1 to 5 keep showing
                            // the retry toast.
                            if (!TextUtils.isEmpty(shareUrl)) {
                                bean.setUrl(shareUrl);
                                shareUrlReady = true;
                            }
                        }
                    }

                    @Override
                    public void onUIFailed(int errCode, String errMsg) {
                        // A failure keeps the gate closed; the next gated tap starts a new
                        // request.
                        shareUrlReady = false;
                    }
                });
            }
        }
    }

}
