/*
 * Lets the user pick a new avatar from a list of image URLs sent by the server. initData shows the
 * current avatar from LoginManager, then fetches the list and marks the entry equal to that avatar
 * as selected. Tapping an entry moves the selection flag, previews it in the large image through
 * loadHeader, which also records it as currentUrl, and enables the confirm text. Confirming sends
 * currentUrl as "headImg". On success it updates the cached user info, posts two bus events and
 * finishes. Tapping the large image opens a gallery route showing only currentUrl.
 */
package com.galvarel.app.user.ui.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.common.widget.STCircleImageView;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UpdateUserInfo;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.data.UserIconData;
import com.galvarel.app.user.ui.account.adapter.UserIconListAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlterUserIconActivity extends SystemBarActivity {

    private CommonTitleBar commonTitleBar;
    private STCircleImageView stcIcon;
    /**
     * Used only to fetch the icon list; the update goes through userHttpApi.
     */
    private UserHttpApi httpApi = new UserHttpApi();
    private UserIconListAdapter adapter = new UserIconListAdapter(new ArrayList<UserIconData>());
    private TextView tvCenter;
    /**
     * Position in adapterList of the selected entry; -1 means nothing is selected yet.
     */
    private int currentIndex = -1;
    /**
     * Holds the per-URL selection flags. The item click handler edits these entries and then
     * refreshes the adapter.
     */
    private List<UserIconData> adapterList = new ArrayList<>();
    /**
     * defIconUrl is the avatar the user had when the screen opened. currentUrl is whatever
     * loadHeader last showed, and it is the value sent on confirm.
     */
    private String defIconUrl,currentUrl;

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return commonTitleBar;
    }

    private UserHttpApi userHttpApi = new UserHttpApi();

    public static void toAlterUserIconActivity(Activity activity){
        Intent intent = new Intent(activity, AlterUserIconActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void initImmersionBar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.alter_user_icon_activity;
    }

    @Override
    protected void initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar);
        // On the dark skin the back arrow is swapped for a white one.
        if(SkinUpdateManager.getInstance().isDarkSkin()){
            commonTitleBar.setLeftImageResource(getResources().getDrawable(R.drawable.ic_back_white));
        }
        stcIcon = findViewById(R.id.stc_alter_user_icon);
        RecyclerView rvIconList = findViewById(R.id.rv_alter_user_icon_list);
        rvIconList.setAdapter(adapter);
        tvCenter = findViewById(R.id.tv_center_alter_user_icon);
    }

    @Override
    protected void bindEvent() {
        stcIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing to show until loadHeader has stored a non-empty URL.
                if(mContext==null||TextUtils.isEmpty(currentUrl)){
                    return;
                }
                List<String> images = new ArrayList<>();
                images.add(currentUrl);
                toImageBrowser(mContext,images,0);
            }
        });
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if(action == 2)
                    finish();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(!tvCenter.isEnabled())
                    tvCenter.setEnabled(true);
                // Clears the old flag only when the old index is still inside the adapter data,
                // which guards against a list that shrank.
                if(currentIndex != -1 && adapter.getData().size() > currentIndex){
                    adapterList.get(currentIndex).setClick(false);
                }
                // Example: with entry 2 selected, tapping entry 5 clears 2, sets 5, redraws the
                // whole list and previews entry 5's URL.
                currentIndex = position;
                adapterList.get(currentIndex).setClick(true);
                adapter.notifyDataSetChanged();
                loadHeader(adapterList.get(currentIndex).getStrImage());
            }
        });

        tvCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current preview URL, which is still the starting avatar if nothing has
                // been picked yet.
                if(!TextUtils.isEmpty(currentUrl))
                    updateUserInfo(currentUrl);
            }
        });
    }

    @Override
    protected void initData() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if(userInfo!=null){
            defIconUrl = userInfo.getImg();
            loadHeader(defIconUrl);
        }
        httpApi.getUserIconList(new LifecycleCallback<List<String>>(this) {
            @Override
            public void onSuccess(List<String> data) {
                adapterList.clear();
                for(int i=0;i<data.size();i++){
                    String item = data.get(i);
                    UserIconData itemData = new UserIconData();
                    // Compares by exact string. If the same URL appears more than once, every copy
                    // is flagged and currentIndex ends on the last one.
                    if(!TextUtils.isEmpty(defIconUrl)&&defIconUrl.equals(item)){
                        itemData.setClick(true);
                        currentIndex = i;
                    }else{
                        itemData.setClick(false);
                    }
                    itemData.setStrImage(item);
                    adapterList.add(itemData);
                }
                adapter.setNewData(adapterList);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // An empty server message is replaced by the generic connection-failure text. The
                // toast is skipped while the screen is finishing.
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = AppUtils.getString(R.string.user_net_error_connect_fail);
                }
                if (!isFinishing()) {
                    showToastMsgShort(errMsg);
                }
            }
        });
    }

    private void loadHeader(String loadIcon) {
        // currentUrl changes before the image finishes loading, so a click on the preview or on
        // confirm uses the new URL right away. The image is drawn at 98dp square.
        currentUrl = loadIcon;
        ImgLoadUtil.loadWrapAvatar(mContext, loadIcon, stcIcon,
                (int) AppUtils.getDimension(R.dimen.dp_98),
                (int) AppUtils.getDimension(R.dimen.dp_98));
    }

    @Override
    protected void processClick(View view) {

    }

    private void updateUserInfo(final String imgUrl){
        HashMap<String, String> params = new HashMap<>();
        params.put("headImg", imgUrl);
        userHttpApi.updateUserData(params, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                // The cache update, toast, events and finish all run only while the screen is
                // still active. If it is already finishing, the server change is not reflected
                // locally here.
                if (!isFinishing()) {
                    hideDialogLoading();
                    UserInfo userInfo = LoginManager.getUserInfo();
                    if(userInfo != null){
                        userInfo.setImg(imgUrl);
                        LoginManager.setUserInfo(userInfo);
                    }
                    showToastMsgShort(getString(R.string.user_setting_user_success));
                    /**
                     * 刷新一下相关界面的数据 mine
                     */
                    LiveEventBus.get("KEY_UpdateUserInfo")
                            .post(new UpdateUserInfo(
                                    4,
                                    "",
                                    "",
                                    "",
                                    imgUrl,
                                    ""));
                    // A second event carries only the new URL for listeners that only care about
                    // the avatar.
                    LiveEventBus.get("KEY_UserUpdateAvatar").post(imgUrl);
                    finish();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = AppUtils.getString(R.string.user_net_error_connect_fail);
                }
                if (!isFinishing()) {
                    hideDialogLoading();
                    showToastMsgShort(errMsg);
                }
            }
        });
    }

    private void toImageBrowser(Context context, List<String> peerList, int position) {
        // Opens the gallery route with the single image at position 0 and sharing hidden. The cast
        // to ArrayList holds because the only caller builds an ArrayList.
        ARouter.getInstance().build("/INFORMATION/InformationGalleryActivity")
                .withStringArrayList("IMG_ARRAY", (ArrayList<String>) peerList)
                .withInt("IMG_INDEX", position)
                .withBoolean("HIDDEN_SHARE",true)
                .navigation(context);
    }
}
