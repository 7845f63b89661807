/*
 * A bottom-sheet dialog that shares a ShareSdkParamBean through a ShareProvider. It offers ids 1
 * to 5 plus a system-share entry in a five-column grid. On construction it asks ShareUrlProvider
 * for a short url. When one arrives, it is written into the bean, so later share calls send the
 * short url. The shareUrlReady flag gates ids 1 to 5: while it is false, a tap shows a retry toast
 * and requests the url again instead of sharing. A successful share is also counted through
 * StatisticShareNumManager.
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

import java.util.ArrayList;
import java.util.List;

public class InfoShareDialog extends Dialog {

  private Context context;
  private InfoShareAdapter adapter;
  private TextView tvCancel;
  private ShareProvider provider;
  private ShareSdkParamBean bean;

  /**
   * Starts true, so a bean with no url type or id, for which no request is made, can share at
   * once. getShareUrl sets it false while a request is pending, and only a non-empty short url
   * sets it true again.
   */
  private boolean shareUrlReady = true;//分享链接是否准备就绪

  public InfoShareDialog(@NonNull Activity context, ShareSdkParamBean bean) {
    super(context, R.style.common_dialog);
    this.context = context;
    this.bean = bean;
    // The subclass adds counting after the provider's own success handling. The captured
    // constructor parameter is the same object as this.bean. Exceptions from counting are printed
    // so that they do not escape the success callback.
    this.provider = new ShareProvider(context) {
      @Override
      public void shareSuccess() {
        super.shareSuccess();
        try {
          if (bean != null) {
            StatisticShareNumManager.getInstance().statisticShareNum(bean.getUrlType(), bean.getId());
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }


    };
    // Requested in the constructor, before onCreate, so the url can load while the dialog is being
    // shown.
    getShareUrl();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.dialog_share_info);
    // Any exception from window setup or initView is printed and swallowed; initView runs last.
    try {
      Window window = getWindow();
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.gravity = Gravity.BOTTOM;
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      window.setAttributes(lp);
      window.setBackgroundDrawableResource(R.color.transparent_66);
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
          // Ids 6 and 7 have cases here, but getShareList only adds 1 to 5 and 11.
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
            case 6: //面对面分享
              ToastUtils.showToast(BaseCommonConstant.The_Function_Is_Developing);
              dismiss();
              break;
            case 7:
              // Copies the bean's url. That is the short url once getShareUrl has succeeded;
              // otherwise it is whatever url the bean was constructed with.
              ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
              ClipData mClipData = ClipData.newPlainText("Label", this.bean.getUrl());
              cm.setPrimaryClip(mClipData);
              ToastUtils.showToast(BaseCommonConstant.Had_Copy);
              dismiss();
              break;
            case 11://系统分享
              // Uses the bean as it is. Because this id is not gated, the url may not be the short
              // one yet.
              SystemShareManager.getInstance().share(context, this.bean);
              break;
            default:
              testShare();
              break;
          }
        }
      }
      // Reached after every item tap except the gated early return.
      dismiss();
    });
    tvCancel.setOnClickListener(v -> dismiss());
  }

  private void testShare() {
  }

  private List<InfoShareBean> getShareList() {
    List<InfoShareBean> shareList = new ArrayList<>();
    // Example: ids 1 to 5 and then 11 give six items, a full row of five plus one item on the
    // second row.
    for (int i = 1; i <= 5; i++) {
      InfoShareBean bean = new InfoShareBean();
      bean.setId(i);
      shareList.add(bean);
    }
    InfoShareBean moreBean = new InfoShareBean();
    moreBean.setId(11);
    shareList.add(moreBean);
    return shareList;
  }

  /**
   * Does nothing when the bean, its url type or its id is missing, and then leaves shareUrlReady
   * unchanged.
   */
  private void getShareUrl() {
    if (bean != null) {
      String type = bean.getUrlType();
      String id = bean.getId();
      if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)) {
        shareUrlReady = false;
        // The callback writes into the same bean the share calls read. Whether a tap sends the
        // short url therefore depends on whether this callback has arrived first.
        new ShareUrlProvider().getShareUrl(type, id, new OnUICallback<ShareUrlData>() {
          @Override
          public void onUISuccess(ShareUrlData data) {
            shareUrlReady = false;
            if (data != null) {
              String shareUrl = data.getShortUrl();
              // An empty short url keeps the flag false, so ids 1 to 5 keep showing the retry
              // toast.
              if (!TextUtils.isEmpty(shareUrl)) {
                bean.setUrl(shareUrl);
                shareUrlReady = true;
              }
            }
          }

          @Override
          public void onUIFailed(int errCode, String errMsg) {
            // A failure keeps the gate closed; the next tap on ids 1 to 5 starts a new request.
            shareUrlReady = false;
          }
        });
      }
    }
  }

}
