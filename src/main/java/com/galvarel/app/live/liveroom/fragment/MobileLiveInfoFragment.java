/*
 * Shows the anchor header of a mobile live room: name, hot value, avatar and a scrolling notice
 * line. newInstance stores the room params in the fragment arguments, and initVM reads them back
 * and gets MobileLiveInfoVM. initView looks up the views, bindEvent observes the notice and hot
 * LiveData, and initData fills the views from the params and starts the notice request and the
 * timer. The timer started in initData is stopped in onDestroyView, so its life follows the
 * fragment's view.
 */
package com.galvarel.app.live.liveroom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvarel.app.base.baselib.data.live.NoticeBean;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorHotNum;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.launcher.ParamsUtil;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.liveroom.vm.MobileLiveInfoVM;

public class MobileLiveInfoFragment extends BaseRefreshFragment {


    private MobileLiveInfoVM mPresenter;
    private TextView tvName;
    private TextView tvHot;
    private TextView tvNotice;
    private ImageView ivPhoto;
    private ViewGroup layoutContainer;
    private LiveRoomParams params;

    public static MobileLiveInfoFragment newInstance(LiveRoomParams params) {
        MobileLiveInfoFragment fragment = new MobileLiveInfoFragment();
        Bundle bundle = new Bundle();
        // The key "params" must match what initVM reads back through ParamsUtil; the object is
        // stored as a Serializable, so LiveRoomParams has to stay serializable.
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(MobileLiveInfoVM.class);
        params = ParamsUtil.getSerializable(getArguments(), LiveRoomParams.class);
        // Missing or unreadable arguments fall back to an empty LiveRoomParams, so initData can
        // call its getters without a null check.
        if (params == null) {
            params = new LiveRoomParams();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mobile_live_info_layout;
    }

    @Override
    protected boolean disableDispatchEvent() {
        return false;
    }

    @Override
    protected void initView() {
        tvName = findViewById(R.id.tv_name);
        tvHot = findViewById(R.id.tv_hot);
        tvNotice = findViewById(R.id.tv_notice);
        ivPhoto = findViewById(R.id.iv_photo);
        layoutContainer = findViewById(R.id.layout_container);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Only the top padding changes: it is set to the status bar height from getStatusHeight,
        // replacing the layout's top value while keeping its left, right and bottom padding.
        layoutContainer.setPadding(layoutContainer.getPaddingLeft(), getStatusHeight(), layoutContainer.getPaddingRight(), layoutContainer.getPaddingBottom());
    }

    @Override
    protected void bindEvent() {
        mPresenter.noticeData.observe(this, new Observer<LiveDataResult<NoticeBean>>() {
            @Override
            public void onChanged(LiveDataResult<NoticeBean> result) {
                // Failed results and notices whose text is empty leave the notice view as it was,
                // keeping any earlier text and click listener.
                if (result.isSuccessed()) {
                    NoticeBean noticeBean = result.getData();
                    String string = DefaultV.stringV(noticeBean.getValue());
                    if (!TextUtils.isEmpty(string)) {
                        // The URL is captured per notice, so each new notice installs a fresh
                        // listener with its own target.
                        String url = noticeBean.getRedirectUrl();
                        tvNotice.setText(string);
                        tvNotice.setOnClickListener(new View.OnClickListener() {
                            // Each new listener starts with lastTime 0, so its first tap always
                            // passes the one-second check.
                            private long lastTime = 0;

                            @Override
                            public void onClick(View v) {
                                // Taps less than 1000 ms apart are dropped: a tap at 5000 ms sets
                                // lastTime to 5000, one at 5800 (gap 800) is ignored, and one at
                                // 6100 (gap 1100) goes through. An empty URL still updates
                                // lastTime but opens nothing.
                                if (System.currentTimeMillis() - lastTime < 1000) return;
                                lastTime = System.currentTimeMillis();
                                if (!TextUtils.isEmpty(url)) {
                                    WebActivity.start(getContext(), url, "", true, 1);
                                }
                            }
                        });
                        tvNotice.setSelected(true);
                    }
                }
            }
        });
        mPresenter.qzData.observe(this, new Observer<LiveDataResult<AnchorHotNum>>() {
            @Override
            public void onChanged(LiveDataResult<AnchorHotNum> result) {
                if (result.isSuccessed()) {
                    AnchorHotNum anchorHot = result.getData();
                    // Replaces the hot value that initData first took from the params.
                    tvHot.setText(anchorHot.getAnchorHot());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Needs params from initVM and the views from initView, so both must have run before this.
        tvName.setText(SubStringUtil.subStringWithEnd(params.getAnchorName(), 7));
        tvHot.setText(params.getAnchorHot());
        ImgLoadUtil.loadWrapAvatar(mContext, params.getAnchorHeadUrl(), ivPhoto);
        mPresenter.getLiveNotice();
        // The timer is keyed by the room record id and runs until onDestroyView calls stopTimer.
        mPresenter.startTimer(params.getRoomRecordId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.stopTimer();
    }
}
