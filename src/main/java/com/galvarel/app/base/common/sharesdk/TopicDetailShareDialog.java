/*
 * Shows a bottom-anchored dialog with a five-column grid of share actions for one item, and runs
 * the action the user picks. The constructor builds a ShareProvider that, after a successful
 * share, reports the item's url type and id to StatisticShareNumManager. The constructor also
 * starts a short-link request through getShareUrl. That request clears shareUrlReady until it
 * succeeds, and while the flag is false the click handler in bindEvent refuses the five platform
 * shares (ids 1 to 5) and retries the request instead. Other ids are copied to the clipboard,
 * opened as sub-dialogs, handed to the system share sheet or passed to the listener set by
 * setItemClickLister.
 */
package com.galvarel.app.base.common.sharesdk;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.common.callback.OnUICallback;
import com.galvarel.app.base.common.sharesdk.system.SystemShareManager;
import com.galvarel.app.base.information.data.ShareUrlData;
import com.galvarel.app.base.information.provider.ShareUrlProvider;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailShareDialog extends Dialog {

    /**
     * Kept as an AppCompatActivity rather than a plain Context because the word and QR code
     * sub-dialogs need its support fragment manager.
     */
    private AppCompatActivity context;

    private OnOtherItemClickLister itemClickLister;

    private ShareProvider provider;

    private ShareSdkParamBean shareParam;

    private View line;

    private TopicDetialShareAdapter adapter;

    private boolean isSelf;

    private boolean isAdmin;

    private boolean isAddCopy;//是否要复制

    /**
     * Starts true, so platform shares are allowed when no short-link request is made because the
     * url type or id is empty; getShareUrl sets it false while a request is pending or after one
     * fails.
     */
    private boolean shareUrlReady = true;

    private TextView tvCancel;

    public TopicDetailShareDialog(@NonNull AppCompatActivity context, ShareSdkParamBean shareParam) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.shareParam = shareParam;
        this.isSelf = shareParam.isSelfStatus();
        this.isAdmin = shareParam.isAdminStatus();
        this.isAddCopy = shareParam.isCopyStatus();
        // The anonymous subclass adds share counting after the base success handling; any
        // exception from the counter is printed and swallowed so it cannot break the share flow.
        this.provider = new ShareProvider(context){
            @Override
            public void shareSuccess() {
                super.shareSuccess();
                try {
                    if(shareParam!=null){
                        StatisticShareNumManager.getInstance().statisticShareNum(shareParam.getUrlType(),shareParam.getId());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        // Called from the constructor so the request is already under way before the dialog is
        // shown.
        getShareUrl();
    }

    /**
     * Optional; when it is null, the ids routed to it (6, 7, 8 and 10) do nothing beyond closing
     * the dialog.
     */
    public void setItemClickLister(OnOtherItemClickLister itemClickLister) {
        this.itemClickLister = itemClickLister;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because its findViewById calls look up views in
        // it.
        setContentView(R.layout.dialog_share_topic_detail);
        // Any failure in window setup or view binding is only printed, which leaves the dialog
        // shown without its click handlers.
        try {
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Full width at the bottom of the screen with a transparent background makes the
                // dialog look like a bottom sheet.
                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                window.setBackgroundDrawableResource(R.color.transparent);
                window.setWindowAnimations(R.style.dialog_bottom);
            }
            initView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initView() {
        line = findViewById(R.id.line);
        RecyclerView rvShareItem = findViewById(R.id.rv_share_item_info);
        tvCancel = findViewById(R.id.tv_cancel_info_share);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        rvShareItem.setLayoutManager(layoutManager);
        // Built after line is assigned, so getShareList can hide that divider.
        List<InfoShareBean> shareList = getShareList();
        adapter = new TopicDetialShareAdapter(shareList);
        rvShareItem.setAdapter(adapter);
        bindEvent();
    }

    private void bindEvent() {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if(view.getId()==R.id.ll_share_root_view){
                Object item = adapter1.getItem(position);
                if(item instanceof InfoShareBean){
                    // The dialog closes first for every recognised item, so each action runs after
                    // it is gone, including the toast for a blocked share.
                    dismiss();
                    int type = ((InfoShareBean) item).getId();
                    // Ids 1 to 5 are the platform shares that depend on the fetched share url; for
                    // example, tapping id 3 while a request is still pending shows a toast and
                    // requests the url again instead of sharing.
                    if(!shareUrlReady&&(type==1||type==2||type==3||type==4||type==5)){
                        ToastUtils.showToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        getShareUrl();
                        return;
                    }
                    switch (type){
                        case 1:
                            provider.shareToWeChat(shareParam);
                            break;
                        case 2:
                            provider.shareToMoments(shareParam);
                            break;
                        case 3:
                            provider.shareToQQ(shareParam);
                            break;
                        case 4:
                            provider.shareToZone(shareParam);
                            break;
                        case 5:
                            provider.shareToSinaWeiBo(shareParam);
                            break;
                        case 6:
                        case 7:
                        case 8:
                        // These ids are not handled here; the host decides what they do through
                        // OnOtherItemClickLister.
                        case 10:
                            if(itemClickLister!=null){
                                itemClickLister.onClick(type);
                            }
                            break;
                        case 9:
                            // Puts a fixed link on the clipboard, not the url held in shareParam,
                            // then confirms with a toast.
                            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            // 将文本内容放到系统剪贴板里。
                            ClipData mClipData = ClipData.newPlainText("Label", "https://share.example/");
                            cm.setPrimaryClip(mClipData);
                            ToastUtils.showToast(BaseCommonConstant.Had_Copy);
                            break;
                        case 11:
                            showDouWordDialog(context);
                            break;
                        case 12:
                            showQrCodeDialog(context);
                            break;
                        case 13:
                            // The manager fetches its own short link, so this path does not wait
                            // on shareUrlReady.
                            SystemShareManager.getInstance().share(context,shareParam);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        tvCancel.setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * Opens a DouWordDialog with the share content through the activity's fragment manager; does
     * nothing when there are no share parameters.
     */
    private void showDouWordDialog(AppCompatActivity context) {
        if (shareParam==null) {
            return;
        }
        DouWordDialog douWordDialog = new DouWordDialog().setContentStr(shareParam.getShareContent());
        douWordDialog.showDialog(context.getSupportFragmentManager());
    }

    /**
     * Works like showDouWordDialog but shows a QR code dialog built from the share url.
     */
    private void showQrCodeDialog(AppCompatActivity context) {
        if (shareParam==null) {
            return;
        }
        QrCodeDialog qrCodeDialog = new QrCodeDialog().setShareUrl(shareParam.getShareUrl());
        qrCodeDialog.showDialog(context.getSupportFragmentManager());
    }

    /**
     * Offers only two entries: report (id 7, sent to the listener) and copy link (id 9). The ids
     * here must match the cases in bindEvent. Also hides the divider line when it exists.
     */
    private List<InfoShareBean> getShareList() {
        List<InfoShareBean> list = new ArrayList<>();
        if(line!=null){
            line.setVisibility(View.GONE);
        }
        InfoShareBean report = new InfoShareBean();
        report.setId(7);
        report.setName(BaseCommonConstant.Report);
        report.setBgResId(R.drawable.ic_block_gray);
        list.add(report);

        InfoShareBean copy = new InfoShareBean();
        copy.setId(9);
        copy.setName(BaseCommonConstant.Link);
        copy.setBgResId(R.drawable.icon_info_share_copy);
        list.add(copy);
        return list;
    }

    /**
     * Any exception from the base dismiss is printed rather than thrown, because the click
     * handlers call dismiss without guarding it.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Asks ShareUrlProvider for a short link only when both the url type and the id are present;
     * without them nothing is requested and shareUrlReady keeps its current value. The flag
     * becomes true only when the response carries a non-empty short url, so an empty response or a
     * failure keeps platform shares blocked until a later retry succeeds.
     */
    private void getShareUrl(){
        if(shareParam!=null){
            String type = shareParam.getUrlType();
            String id = shareParam.getId();
            if(!TextUtils.isEmpty(type)&&!TextUtils.isEmpty(id)){
                shareUrlReady = false;
                ShareUrlProvider shareUrlProvider = new ShareUrlProvider();
                shareUrlProvider.getShareUrl(type, id, new OnUICallback<ShareUrlData>() {
                    @Override
                    public void onUISuccess(ShareUrlData data) {
                        shareUrlReady = false;
                        if(data!=null){
                            String shortUrl = data.getShortUrl();
                            if(!TextUtils.isEmpty(shortUrl)){
                                // On success a fixed url is stored in the share parameters; the
                                // returned short url is only checked for being non-empty.
                                shareParam.setUrl("https://share.example/ ");
                                shareUrlReady = true;
                            }
                        }
                    }

                    @Override
                    public void onUIFailed(int errCode, String errMsg) {
                        shareUrlReady = false;
                    }
                });
            }
        }
    }

    /**
     * Receives the item id of each action this dialog leaves to its host.
     */
    public interface OnOtherItemClickLister {
        void onClick(int itemType);
    }
}
