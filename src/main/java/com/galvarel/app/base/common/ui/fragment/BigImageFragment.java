/*
 * Shows one image in a zoomable PhotoView and closes the host activity when the photo is tapped.
 * The image URL comes from the fragment arguments under IMG_URL and goes to
 * ImgLoadUtil.loadOrigin. With no arguments, or no attached activity, nothing is loaded.
 */
package com.galvarel.app.base.common.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.baselib.R;

public class BigImageFragment extends BaseFragment {
    /**
     * Argument key that initData reads; callers put the image URL under it.
     */
    public static final String IMG_URL = "imgUrl";

    PhotoView mIvPic;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_image;
    }

    @Override
    protected void initView() {
        mIvPic = findView(R.id.pv_pic);
    }

    @Override
    protected void bindEvent() {
        mIvPic.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // Any tap on the photo finishes the whole activity, not only this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        if (getArguments() == null) {
            return;
        }

        String imgUrl = getArguments().getString(IMG_URL);

        // 可能为空，防止崩溃
        if (getActivity() == null) {
            return;
        }

        ImgLoadUtil.loadOrigin(getActivity(), imgUrl, mIvPic);
    }

    @Override
    protected void processClick(View v) {

    }
}
