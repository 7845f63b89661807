/*
 * Builds a report form: a grid of report types fetched from the server, a text box, and a grid of
 * up to five album photos followed by an "add" tile. Tapping types fills typeId, typing and type
 * choices together enable the send button, and sending validates the form before any network work
 * starts. With real photos, each file is uploaded on its own, countImgs tallies the results into
 * images, and only a fully successful batch is submitted with the uid, type ids and trimmed text.
 * A successful submit resets all of this shared state through clear(). initView must have found
 * the views before bindEvent or initData touch them.
 */
package com.galvarel.app.user.widget;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.base.utils.SizeFilterWithTextAndLetter;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.glide.utils.ImageUtils;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.RecyclerViewLayoutManagerUtil;
import com.galvarel.app.base.wrap.AlbumVideoCall;
import com.galvarel.app.base.wrap.AlbumVideoWrap;
import com.galvarel.app.user.R;
import com.galvarel.app.user.base.KeyboardChangeListener;
import com.galvarel.app.user.data.CatalogListBean;
import com.galvarel.app.user.data.FileDataBean;
import com.galvarel.app.user.data.ReportPhotoBean;
import com.galvarel.app.user.data.SendReportBean;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.ui.account.adapter.ReportPhotoAdapter;
import com.galvarel.app.user.ui.report.ReportTypeAdapter;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is both the click listener for the send button and the keyboard listener registered
 * in bindEvent.
 */
public class ReportFragment extends BaseRefreshFragment implements KeyboardChangeListener.KeyboardListener {
    private Button btSendReport;
    private LinearLayout containerLayout;
    private EditText etReportContent;
    private ViewGroup layoutHint;
    private KeyboardChangeListener mKeyboardChangeListener;
    private PlaceholderView matchPlaceholder;
    private RelativeLayout rlReportContent;
    private RecyclerView rvReportPhoto;
    private RecyclerView rvReportType;
    private ScrollView svLayout;
    private TextView tvReportContent;
    private TextView tvReportType;
    /**
     * Used for the catalog load, every photo upload and the final submit.
     */
    private UserHttpApi userHttpApi = new UserHttpApi();

    /**
     * Holds the picked photos in order plus one trailing entry with an empty path and null Uri,
     * which the photo grid shows as the add tile; the list is never left without that entry.
     */
    private List<ReportPhotoBean> listPhotoData = new ArrayList<>();

    /**
     * Server image URLs gathered from successful uploads and sent with the report; it is emptied
     * before each upload batch and after a successful submit.
     */
    private List<String> images = new ArrayList<>();
    private ReportTypeAdapter reportTypeAdapter = new ReportTypeAdapter();
    private ReportPhotoAdapter reportPhotoAdapter = new ReportPhotoAdapter();

    private boolean etReportMobileIsFocus = false;
    /**
     * Ids of the currently selected report types, added on select and removed on deselect, so its
     * size is the number of selected types.
     */
    private List<Long> typeId = new ArrayList<>();

    /**
     * count, successCount and errorMsg together describe the upload batch in progress and are
     * zeroed when a batch starts, when it ends and in clear().
     */
    private int count = 0;
    private int successCount = 0;
    private String errorMsg = "";

    private int keyboardHeight = 0;

    private Handler mHandler = new Handler();

    /**
     * The last album selection, passed to the photo adapter together with listPhotoData whenever
     * the grid is refilled.
     */
    private List<Item> selectedItems = new ArrayList<>();

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        onSoftKeyBoardVisible(isShow, keyboardHeight);
    }

    /**
     * Only the hidden case is handled: padding on the scroll view goes back to zero, and the
     * reported height is not used.
     */
    private void onSoftKeyBoardVisible(boolean visible, int keyboardHeight) {
        if (!visible) {
            svLayout.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_report;
    }

    /**
     * The placeholder shows loading until the callback either fills the type grid or switches the
     * placeholder to an empty or error state.
     */
    private void getCatalogList() {
        matchPlaceholder.showLoading();
        userHttpApi.getCatalogList(
                new LifecycleCallback<CatalogListBean>(this) {
                    @Override
                    public void onSuccess(CatalogListBean data) {
                        hideDialogLoading();
                        setReportTypeData(data);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        hideDialogLoading();
                        showLoadError(errCode, errMsg);
                    }
                });
    }

    /**
     * A failure that still carries code 200 or 100200 is shown as an empty page rather than an
     * error page with the message.
     */
    private void showLoadError(int code, String msg) {
        if (code == 200 || code == 100200) {
            matchPlaceholder.showEmpty("");
        } else {
            matchPlaceholder.showError(msg);
        }
    }

    // Called once per finished upload; submits the report when every upload succeeded.
    private void countImgs(int length, boolean isSuccess) {
        count++;
        if (isSuccess) {
            ++successCount;
        }
        // Example with three files where the second fails: the calls give count 1, 2, 3 and
        // successCount 1, 1, 2, so at count 3 the check 2 >= 3 is false, errorMsg is toasted and
        // no report is sent.
        if (count >= length) {
            if (successCount >= length) {
                uploadReportImgs(false);
            } else {
                ToastUtils.showToast(errorMsg);
                hideDialogLoading();
            }
            // Zeroing here lets the next send start a fresh tally even if a batch failed.
            count = 0;
            errorMsg = "";
            successCount = 0;
        }
    }

    /**
     * Every file upload starts at once, and length is captured so that each callback compares
     * against the size of this batch.
     */
    void uploadReportImgs(List<File> fileList) {
        count = 0;
        errorMsg = "";
        successCount = 0;
        final int length = fileList.size();
        for (File file : fileList) {
            userHttpApi.uploadFile(file, "image",
                    new LifecycleCallback<FileDataBean>(this) {
                        @Override
                        public void onSuccess(FileDataBean data) {
                            // URLs are appended as each success callback runs, so their order
                            // follows callback order rather than the order of fileList.
                            getImages().add(data.getImgUrl());
                            countImgs(length, true);
                        }

                        @Override
                        public void onFailed(int errCode, String errMsg) {
                            // Keeps the server message when there is one, otherwise a fixed text,
                            // so the toast shown when the batch ends is never empty.
                            errorMsg = !TextUtils.isEmpty(errMsg) ? errMsg : "请求服务失败";
                            countImgs(length, false);
                            showToastMsgShort(errorMsg);
                        }
                    });
        }
    }

    /**
     * With true, the photos are uploaded first and sending follows from countImgs; with false,
     * which countImgs passes after all uploads succeed, the report is sent at once using the
     * collected URLs.
     */
    private void uploadReportImgs(boolean isSendReportDetails) {
        showDialogLoading("提交中…");
        // Because of the trailing add tile, a size of at least 2 means at least one real photo:
        // one picked photo gives size 2 and triggers uploads, while no photos gives size 1 and a
        // direct submit with no URLs.
        if (isSendReportDetails && (listPhotoData.size() >= 2)) {
            getImages().clear();
            List<File> listFile = new ArrayList<>();
            for (ReportPhotoBean photoBean : listPhotoData) {
                // Skips the add tile, whose path is empty, so only real files are uploaded.
                if (!TextUtils.isEmpty(photoBean.getReportPhotoPaths())) {
                    listFile.add(
                            new File(
                                    photoBean.getReportPhotoPaths()));
                }
            }
            if (listFile.size() > 0) {
                uploadReportImgs(listFile);
            } else {
                sendReportDetails();
            }
        } else {
            sendReportDetails();
        }
    }

    /**
     * Returns the form to its starting state after a successful submit: no URLs, only the add
     * tile, no selected types, empty text and zeroed counters.
     */
    private void clear() {
        if (images != null) {
            images.clear();
        }
        if (listPhotoData != null) {
            listPhotoData.clear();
            // Re-adds the add tile, keeping the rule that listPhotoData always ends with it.
            listPhotoData.add(
                    new ReportPhotoBean("", null, false));
            reportPhotoAdapter.setNewData(listPhotoData, selectedItems);
        }
        if (reportTypeAdapter.getData() != null && reportTypeAdapter.getData().size() > 0) {
            reportTypeAdapter.clearSelectedStatus();
            typeId.clear();
            changeBtnColor();
        }
        // Clearing the text also runs the text watcher, which shows the hint again and disables
        // the send button.
        etReportContent.setText("");
        count = 0;
        errorMsg = "";
        successCount = 0;
    }

    @Override
    protected void initView() {
        this.svLayout = (ScrollView) findViewById(R.id.svLayout);
        this.containerLayout = (LinearLayout) findViewById(R.id.containerLayout);
        this.matchPlaceholder = (PlaceholderView) findViewById(R.id.matchPlaceholder);
        this.rvReportType = (RecyclerView) findViewById(R.id.rvReportType);
        this.btSendReport = (Button) findViewById(R.id.btSendReport);
        this.rvReportPhoto = (RecyclerView) findViewById(R.id.rvReportPhoto);
        this.etReportContent = (EditText) findViewById(R.id.etReportContent);
        this.tvReportContent = (TextView) findViewById(R.id.tvReportContent);
        this.rlReportContent = (RelativeLayout) findViewById(R.id.rlReportContent);
        this.tvReportType = (TextView) findViewById(R.id.tvReportType);
        this.layoutHint = (ViewGroup) findViewById(R.id.layout_hint);
        // The same filter is set again in bindEvent; setFilters replaces the array, so only one
        // filter stays on the field.
        etReportContent.setFilters(new InputFilter[]{new SizeFilterWithTextAndLetter(400, 200)});
        etReportContent.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                        Editable editable = etReportContent.getText();

                        // The hint overlay is shown only while the field is empty; any character,
                        // even a space, hides it.
                        if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                            layoutHint.setVisibility(View.GONE);
                        } else {
                            layoutHint.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Re-checks the send button after every edit, so it follows both the text
                        // and the type selection.
                        changeBtnColor();
                    }
                });
    }

    private List<String> getImages() {
        return this.images;
    }

    private void sendReportDetails() {
        // The text is trimmed here, while the enable check in changeBtnColor uses the untrimmed
        // text.
        SendReportBean mSendReportBean = new SendReportBean(LoginManager.getUid(), typeId, etReportContent.getText().toString().trim(),
                getImages());
        sendReportDetails(mSendReportBean);
    }

    /**
     * On either result the loading dialog is closed; the form is only reset on success, so after a
     * failure the user can send again with the same input.
     */
    private void sendReportDetails(SendReportBean mSendReportBean) {
        userHttpApi.sendReportDetails(mSendReportBean,
                new LifecycleCallback<String>(this) {
                    @Override
                    public void onSuccess(String data) {
                        hideDialogLoading();
                        showToastMsgShort(
                                getString(R.string.user_setting_authentication_submit_successfully));
                        clear();
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        hideDialogLoading();
                        if (TextUtils.isEmpty(errMsg)) {
                            showToastMsgShort(getString(R.string.user_setting_authentication_submit_fail));
                        } else {
                            showToastMsgShort(errMsg);
                        }
                    }
                });
    }

    /**
     * Sets up the three-column photo grid with only the add tile, and must run once, because each
     * call appends another add tile.
     */
    private void setReportPhotoData() {

        rvReportPhoto.setLayoutManager(RecyclerViewLayoutManagerUtil.getGridLayoutManager(getContext(), 3));
        rvReportPhoto.setAdapter(reportPhotoAdapter);

        listPhotoData.add(new ReportPhotoBean("", null, false));
        reportPhotoAdapter.setNewData(listPhotoData, selectedItems);

        reportPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                boolean hasPermission = ImageUtils.checkPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                if (!hasPermission) {
                    showToastMsgShort("请检测权限");
                    return;
                }
                // Only the last tile opens the album, and only while fewer than five photos are
                // shown: with three photos the size is 4 and the tap opens the album, but with
                // five photos the size is 6 and the tap does nothing.
                if (position == listPhotoData.size() - 1 && listPhotoData.size() < 6) {
                    // The album allows up to five picks, and its result replaces the whole photo
                    // list rather than adding to it.
                    AlbumVideoWrap.openAlbum(getActivity(), 5, new AlbumVideoCall() {
                        @Override
                        public void callBack(ArrayList<String> imgPaths, ArrayList<Uri> imgUris, List<Item> itemSelected) {
                            openCaptureCallback(imgPaths, imgUris, itemSelected);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }
        });
    }

    @Override
    protected void bindEvent() {
        // Reapplies the same length filter that initView installs.
        etReportContent.setFilters(new InputFilter[]{new SizeFilterWithTextAndLetter(400, 200)});
        // Retrying after a load error reloads the type catalog, and the success path then hides
        // the placeholder.
        matchPlaceholder.setPageErrorRetryListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        matchPlaceholder.showLoading();
                        getCatalogList();
                    }
                });
        // The fragment itself is the listener; processClick handles the send button's id.
        btSendReport.setOnClickListener(this);
        // The listener created here is released in onDestroy, so bindEvent must have run before
        // the fragment is destroyed.
        mKeyboardChangeListener = KeyboardChangeListener.create(getActivity());
        mKeyboardChangeListener.setKeyboardListener(this);
        etReportContent.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        // The parent ScrollView is kept from taking the gesture while a finger is
                        // on the field, so the text box can scroll its own content. Returning false
                        // still lets the EditText handle the touch.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }

                        return false;
                    }
                });
    }

    @Override
    protected void initData() {
        // Starts the catalog request and builds the photo grid right away; the grid does not wait
        // for the catalog to arrive.
        getCatalogList();
        setReportPhotoData();
    }

    @Override
    protected void processClick(View view) {
        int id = view.getId();
        if (id == R.id.btSendReport) {

            // Nothing is uploaded or sent unless checkData passes, which guards against uploading
            // photos for a form that would then be rejected.
            if (checkData()) {
                uploadReportImgs(true);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The picked photos become the whole new photo list, followed by the add tile.
     */
    private void openCaptureCallback(ArrayList<String> imgPaths, ArrayList<Uri> imgUris, List<Item> selectedItems) {
        ReportFragment.this.selectedItems = selectedItems;
        listPhotoData.clear();
        // Walks by the Uri count and reads paths at the same index, so both lists from the album
        // must be the same size.
        for (int i = 0; i < imgUris.size(); i++) {
            listPhotoData.add(
                    new ReportPhotoBean(imgPaths.get(i), imgUris.get(i), false));
        }
        listPhotoData.add(
                new ReportPhotoBean("", null, false));
        reportPhotoAdapter.setNewData(listPhotoData, selectedItems);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the keyboard listener created in bindEvent after the base class has been
        // destroyed.
        mKeyboardChangeListener.destroy();
    }


    /**
     * Passes a result to the given fragment and then, depth first, to every non-null child
     * fragment, giving each one only the low 16 bits of the request code.
     */
    private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data) {
        frag.onActivityResult(requestCode & 0xffff, resultCode, data);
        List<Fragment> frags = frag.getChildFragmentManager().getFragments();
        if (frags != null) {
            for (Fragment f : frags) {
                if (f != null) {
                    handleResult(f, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * An empty or null catalog shows an error page; otherwise the form is revealed and the records
     * are appended to the type grid. Exceptions are printed and do not reach the caller.
     */
    protected void setReportTypeData(final CatalogListBean data) {
        try {
            if (data == null || data.getRecords() == null || data.getRecords().size() == 0) {
                matchPlaceholder.showError("数据请求异常");
            } else {
                containerLayout.setVisibility(View.VISIBLE);
                matchPlaceholder.setVisibility(View.GONE);
                rvReportType.setLayoutManager(RecyclerViewLayoutManagerUtil.getGridLayoutManager(getContext(), 3));
                rvReportType.setAdapter(reportTypeAdapter);
                reportTypeAdapter.addData(data.getRecords());
                reportTypeAdapter.setOnItemClickListener(
                        new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Reads from the same records list that was handed to the adapter,
                                // so the position maps straight to the tapped item.
                                CatalogListBean.CatalogListItemBean typeItem = data.getRecords().get(position);
                                boolean isStatus = typeItem.isStatus();
                                typeItem.setStatus(!isStatus);
                                if (typeItem.isStatus()) {
                                    // Boxing to Long makes remove pick the remove(Object)
                                    // overload, so the id value is removed instead of an element
                                    // at that index.
                                    typeId.add(Long.valueOf(typeItem.getId()));
                                } else {
                                    typeId.remove(Long.valueOf(typeItem.getId()));
                                }
                                reportTypeAdapter.notifyItemChanged(position);
                                changeBtnColor();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The button is enabled only when the text is not empty and at least one type is selected;
     * whitespace-only text still enables it, and checkData rejects it later.
     */
    public void changeBtnColor() {
        if (!TextUtils.isEmpty(etReportContent.getText().toString()) && typeId.size() != 0) {
            btSendReport.setEnabled(true);
        } else {
            btSendReport.setEnabled(false);
        }
    }

    /**
     * Checks run in order (a type is chosen, the trimmed text is not empty, the text has at most
     * 400 characters), and the first failure shows its toast and returns false.
     */
    private boolean checkData() {
        if (typeId.size() == 0) {
            showToastMsgShort("请选择问题类型");
            return false;
        }

        if ((etReportContent == null) || (etReportContent.getText() == null) || (TextUtils
                .isEmpty(etReportContent.getText().toString().trim()))) {
            showToastMsgShort("请填写反馈内容");
            return false;
        }

        // 400 matches the first argument given to the input filter on this field.
        if ((etReportContent == null) || (etReportContent.getText().length() > 400)) {
            showToastMsgShort("反馈内容过长");
            return false;
        }

        return true;
    }
}
