/*
 * Provides a lazily created singleton that decides on and performs sharing through the system
 * share sheet. init asks the server for a flag, and the string "1" turns system sharing on;
 * isSystemShare returns that flag, which stays false until init succeeds and is left unchanged
 * after a failure. share fetches a short link for the item's url type and id and, when a non-empty
 * one arrives, passes the title and link to SystemShareUtil.shareText; a failed request shows its
 * error message as a toast.
 */
package com.galvarel.app.base.common.sharesdk.system;

import android.content.Context;
import android.text.TextUtils;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.OnUICallback;
import com.galvarel.app.base.common.sharesdk.ShareSdkParamBean;
import com.galvarel.app.base.config.api.ChannelApkManager;
import com.galvarel.app.base.information.data.ShareUrlData;
import com.galvarel.app.base.information.provider.ShareUrlProvider;

public class SystemShareManager {

    private static SystemShareManager instance;

    private ShareUrlProvider shareProvider;

    private boolean isSystemShare = false;

    private SystemShareManager(){
        shareProvider = new ShareUrlProvider();
    }

    /**
     * Double-checked creation: the second null test inside the lock stops two threads that both
     * saw null from building two instances.
     */
    public static SystemShareManager getInstance(){
        if(instance == null){
            synchronized (ChannelApkManager.class){
                if(instance == null){
                    instance = new SystemShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before isSystemShare is read for the server value to apply; the request is
     * asynchronous, so the flag changes only when the server answers.
     */
    public void init(){
        shareProvider.getSystemShare(new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                isSystemShare = "1".equals(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    public boolean isSystemShare() {
        return isSystemShare;
    }

    /**
     * Does nothing when the bean is null or when its url type or id is empty.
     */
    public void share(final Context context, final ShareSdkParamBean shareBean){
        if(shareBean!=null){
            String type = shareBean.getUrlType();
            String id = shareBean.getId();
            if(!TextUtils.isEmpty(type)&&!TextUtils.isEmpty(id)){
                shareProvider.getShareUrl(type, id, new OnUICallback<ShareUrlData>() {
                    @Override
                    public void onUISuccess(ShareUrlData data) {
                        if(data!=null){
                            String shortUrl = data.getShortUrl();
                            if(!TextUtils.isEmpty(shortUrl)){
                                SystemShareUtil.shareText(context, BaseCommonConstant.Share_To, shareBean.getTitle(), shortUrl);
                                return;
                            }
                        }
                        // A missing or empty short url is reported as a failure with code -1 and a
                        // connection-failure message.
                        this.onFailed(-1, BaseCommonConstant.Net_Had_Error_Connect_Fail);
                    }

                    @Override
                    public void onUIFailed(int errCode, String errMsg) {
                        ToastUtils.showToast(errMsg);
                    }
                });
            }
        }
    }
}
