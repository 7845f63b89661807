/*
 * Lets a logged-in user compose a post of text plus images or one video, restoring any saved draft
 * from SpUtil on open. The activity owns the views and the soft-keyboard state. AnchorPublishVM
 * owns the media list and adapter, permission checks, posting and the save-draft dialog, and gets
 * this activity through setActivity. initView reads mPresenter, so it relies on initVM having run.
 * initData creates the keyboard layout listener that onResume attaches and onPause and onDestroy
 * remove. Text edits and activity results call checkRightEnable to recompute whether publishing is
 * allowed.
 */
package com.galvarel.app.live.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.baselib.data.EmojiDataProvider;
import com.galvarel.app.base.baselib.data.live.data.entity.CommunityImageVideoItem;
import com.galvarel.app.base.baselib.utils.SoftInputUtils;
import com.galvarel.app.base.baselib.utils.utils.softkey.KPSwitchFSPanelLinearLayout;
import com.galvarel.app.base.baselib.utils.utils.softkey.KeyboardUtil;
import com.galvarel.app.base.baselib.utils.utils.softkey.StatusBarHeightUtil;
import com.galvarel.app.base.baselib.widget.chat.EmojiLayout;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.utils.UriUtils;
import com.galvarel.app.live.R;
import com.galvarel.app.live.ui.adapter.AnchorPublishAdapter;
import com.galvarel.app.live.vm.AnchorPublishVM;
import com.galvarel.app.live.widget.GridSpacingItemDecoration;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.List;
import java.util.Timer;

@Route(path = "/LIVE/AnchorPublishActivity")
public class AnchorPublishActivity extends BaseRefreshActivity {
    private EditText mEdit;
    private TextView mCount;
    private RecyclerView mRecyclerImagesVideo;
    private EmojiLayout mEmojiLayout;
    /**
     * Emoji strings that isEndWithEmoji compares against the last two characters of the text.
     */
    private List<String> emojis = EmojiDataProvider.providerEmoji();
    private ImageView imgEmoji;
    private ImageView ivGallery;
    private ImageView ivVideo;
    private TextView btnSure;
    private ConstraintLayout layoutCommunityRoot;
    private View titleLayout;
    private View decorRootView;
    //判断是否是因为软键盘的出现而改变了布局的变量
    private boolean mIsShowSoftKeyBoard;
    //软键盘未弹出时，底部功能布局的高度
    private int emojiLayoutDefaultHeight;
    /**
     * Stays false in this class and is forwarded as-is to mPresenter.post.
     */
    private boolean isCloseInsWords = false;

    //因软键盘弹起而改变布局需要用到的工具的变量
    private KeyboardOnGlobalChangeListener keyboardOnGlobalChangeListener;

    private AnchorPublishAdapter adapter;
    private AnchorPublishVM mPresenter;
    private KPSwitchFSPanelLinearLayout emojiRootView;
    /**
     * Target circle read from the launch intent in initData; -1 when the extra is absent or the
     * no-circle start path was used.
     */
    private long circleId;

    /**
     * Logged-in users open the screen with circleId -1; otherwise the login route opens with
     * request code 3000, which needs context to be an Activity or the cast fails.
     */
    public static void start(Context context) {
        if (isLogin()) {
            start(context, -1);
        } else {
            toLogin((Activity) context);
        }
    }

    /**
     * Skips the login check; initData reads the "circleId" extra back.
     */
    public static void start(Context context, long circleId) {
        Intent intent = new Intent(context, AnchorPublishActivity.class);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_anchor_publish;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(getStatusBarColor())
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    protected boolean isTouchHideSoftInput() {
        return true;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(AnchorPublishVM.class);
        mPresenter.setActivity(this);
    }

    @Override
    protected void initView() {
        // Any broadcast with this action makes the receiver start video capture through the view
        // model; it is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("event_start_capture_video");
        registerReceiver(receiver, intentFilter);
        StatusBarHeightUtil.getStateBarHeight(F(R.id.statusbar_new), getStatusHeight());
        layoutCommunityRoot = ((ConstraintLayout) findViewById(R.id.layout_root_community));
        layoutCommunityRoot.setOnClickListener(this);
        titleLayout = findViewById(R.id.titleLayout_new);
        mCount = ((TextView) findViewById(R.id.tv_count));
        mEdit = ((EditText) findViewById(R.id.et_community_content));

        mRecyclerImagesVideo = ((RecyclerView) findViewById(R.id.recycler_images_video));
        // Three columns, the same span count given to the spacing decoration on the next line.
        mRecyclerImagesVideo.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerImagesVideo.addItemDecoration(new GridSpacingItemDecoration(3, 6, false));
        // The adapter is owned by the view model; this class only displays it and reads its items
        // in checkBtEnable.
        adapter = mPresenter.getAdapter();
        mRecyclerImagesVideo.setAdapter(adapter);
        // The content frame that the view model measures to decide whether the keyboard is up.
        decorRootView = getWindow().getDecorView().findViewById(android.R.id.content);

        imgEmoji = findViewById(R.id.iv_emoji);
        ivGallery = findViewById(R.id.iv_gallery);
        ivVideo = findViewById(R.id.iv_video);
        imgEmoji.setOnClickListener(this);
        ivGallery.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        emojiRootView = findViewById(R.id.emoji_root_view);
        mEmojiLayout = findViewById(R.id.emoji_info_publish);
        // Posted so it runs after layout, when getHeight is no longer 0; this height is restored
        // to the panel when the keyboard hides.
        mEmojiLayout.post(() -> emojiLayoutDefaultHeight = mEmojiLayout.getHeight());
        TextView tv_title = (TextView) findViewById(R.id.title_bar_title);
        tv_title.setText("发布动态");
        btnSure = findViewById(R.id.title_bar_sure);
        SoftInputUtils.addFilterView(imgEmoji);
        autoShowSoftKey();
    }

    /**
     * Focuses the editor, then shows the keyboard 200 ms later on a Timer thread; cancelling
     * inside run ends the timer after its single use, and a finishing activity is skipped.
     */
    private void autoShowSoftKey() {
        mEdit.setFocusable(true);
        mEdit.requestFocus();
        Timer timer = new java.util.Timer();
        timer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (isFinishing()) return;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEdit, 0);
            }
        }, 200);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void bindEvent() {
        // Enabled when the view model reports true or any text exists, even whitespace-only text.
        mPresenter.lDSureBtnStatus.observe(this, aBoolean -> {
            boolean enable = aBoolean || getInputText().length() > 0;
            btnSure.setEnabled(enable);
        });
        bindAdapterItemClick();

        // Touching the editor brings the emoji panel root back; returning false lets the EditText
        // still handle the touch for focus and cursor placement.
        mEdit.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (emojiRootView.getVisibility() == View.GONE) {
                    emojiRootView.setVisibility(View.VISIBLE);
                }
            }
            return false;
        });

        // Touching the media grid hides the panel; returning false keeps the grid's own item
        // clicks working.
        mRecyclerImagesVideo.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (emojiRootView.getVisibility() == View.VISIBLE) {
                    emojiRootView.setVisibility(View.GONE);
                }
            }
            return false;
        });

        // Same choice as onBackPressed, but without hiding the emoji panel first.
        findViewById(R.id.title_bar_back).setOnClickListener(v -> {
            if (mPresenter.isHasData(this)) {
                mPresenter.showSaveDialog(this);
            } else {
                finish();
            }
        });

        btnSure.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Over-limit text blocks posting with a toast, using the same 5000 limit as the
                // text watcher.
                if (mEdit.getText().length() > 5000) {
                    showToastMsgShort("字数超5000，请调整后重试");
                    return;
                }

                mPresenter.post(circleId, isCloseInsWords, getInputText(), mEdit);
            }
        });

        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter appears only past 5000 and shows the overflow as a negative number,
                // e.g. 5003 characters shows "-3".
                if (s.length() > 5000) {
                    mCount.setVisibility(View.VISIBLE);
                    mCount.setText("" + (5000 - s.length()));
                } else {
                    mCount.setVisibility(View.INVISIBLE);
                }
                checkRightEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Lets the emoji panel insert into this editor.
        mEmojiLayout.bindEditText(mEdit);
    }

    private void bindAdapterItemClick() {
        // Tapping the add-media tile hides the emoji panel.
        mPresenter.setAddImageListener(view -> {
            if (emojiRootView.getVisibility() == View.VISIBLE){
                emojiRootView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // Defaults to -1 when the extra is missing.
            circleId = getIntent().getLongExtra("circleId", -1);
        }
        mPresenter.initData();

        // Restores the draft only when the flag is set; an empty text or JSON string means nothing
        // was saved for that part.
        boolean hasData = SpUtil.getBoolean("anchordraftBoxHasData");
        if (hasData) {
            String content = SpUtil.getString("anchorInputTextContent", "");
            if (!TextUtils.isEmpty(content)) {
                mEdit.setText(content);
                // Puts the cursor after the restored text.
                mEdit.setSelection(content.length());
            }

            boolean isVideo = SpUtil.getBoolean("AnchorisVideo");
            String itemsJson = SpUtil.getString("anchorImageVideoItemsJson", "");
            if (!TextUtils.isEmpty(itemsJson)) {
                // The JSON is a string array, e.g. ["a.jpg","b.jpg"] gives two paths, handed with
                // the saved video flag to setInitData.
                List<String> paths = new Gson().fromJson(itemsJson, new TypeToken<List<String>>(){}.getType());
                if (paths != null && !paths.isEmpty()) {
                    mPresenter.setInitData(paths, isVideo, this);
                }
            }
        }

        // Created here and added to the view tree in onResume.
        keyboardOnGlobalChangeListener = new KeyboardOnGlobalChangeListener();
        checkRightEnable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added on each resume and removed on each pause, so keyboard tracking runs only while the
        // screen is in front.
        decorRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardOnGlobalChangeListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Also hides the keyboard if it is open.
        removeOnGlobalLayoutListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        removeOnGlobalLayoutListener();
        // Pairs with registerReceiver in initView.
        unregisterReceiver(receiver);
    }

    /**
     * Shared by onPause and onDestroy: detaches the keyboard listener when it exists and hides the
     * keyboard if it is shown.
     */
    private void removeOnGlobalLayoutListener() {
        if (keyboardOnGlobalChangeListener != null) {
            decorRootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardOnGlobalChangeListener);
        }

        if (mIsShowSoftKeyBoard) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
        }
    }

    @Override
    protected void processClick(View view) {
        // Hides the keyboard when it is open and otherwise forces it up, flips the button's
        // selected state, and always leaves the panel root visible.
        if (view.getId() == R.id.iv_emoji) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mIsShowSoftKeyBoard) {
                imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
            } else {
                imm.showSoftInput(mEdit, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
            imgEmoji.setSelected(!imgEmoji.isSelected());
            emojiRootView.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.iv_gallery) {
            // 8738 is also the code that onRequestPermissionsResult answers by opening the
            // gallery.
            mPresenter.checkPermission(8738);
        } else if (view.getId() == R.id.iv_video) {
            // 273 is the request code passed for the video button.
            mPresenter.checkPermission(273);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.openCaptureVideo();
        }
    };

    //软键盘显示与隐藏的监听类
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Runs on every layout pass but acts only when the keyboard state flips. When the keyboard
         * shows, the panel takes the keyboard's height; when it hides, the panel returns to
         * emojiLayoutDefaultHeight. The button is selected while the keyboard is hidden.
         */
        @Override
        public void onGlobalLayout() {
            boolean keyboardShown = mPresenter.isKeyboardShown(decorRootView);
            // Without this early return, each setLayoutParams below would request another layout
            // and re-enter here.
            if (keyboardShown == mIsShowSoftKeyBoard) {
                return;
            }
            imgEmoji.setSelected(!keyboardShown);

            if (keyboardShown) {
                if (mEmojiLayout.getVisibility() == View.VISIBLE) {
                    mEmojiLayout.setVisibility(View.GONE);
                }
                mIsShowSoftKeyBoard = true;
            } else {
                mIsShowSoftKeyBoard = false;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEmojiLayout.getLayoutParams();
            if (keyboardShown) {
                KeyboardUtil.attach(AnchorPublishActivity.this, emojiRootView);
                int mKeyboardHeight = KeyboardUtil.getKeyboardHeight(AnchorPublishActivity.this);
                layoutParams.height = mKeyboardHeight;
            } else {
                layoutParams.height = emojiLayoutDefaultHeight;
            }
            mEmojiLayout.setLayoutParams(layoutParams);
            mEmojiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Untrimmed text; checkRightEnable trims, but the publish-length and observer checks use this
     * raw value.
     */
    public String getInputText() {
        return mEdit.getText().toString();
    }

    @Override
    public void onBackPressed() {
        // Hides the panel first, then either offers to save a draft or leaves.
        hideEmoji();
        if (mPresenter.isHasData(this)) {
            mPresenter.showSaveDialog(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Set when any result equals -1, PackageManager.PERMISSION_DENIED; an empty result array
        // runs no branch and shows no toast.
        boolean hasPermissionDismiss = false;//有权限没有通过
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult == -1) {
                    hasPermissionDismiss = true;
                }
            }
            if (requestCode == 8738) {
                if (!hasPermissionDismiss) {
                    mPresenter.openGallery();
                }
            } else if (requestCode == 4369) {
                if (!hasPermissionDismiss) {
                    mPresenter.openCaptureImage();
                }
            }
        }
        if (hasPermissionDismiss) {
            showToastMsgShort("未成功授权");
        }
    }
    /**
     * Needs trimmed text or view-model data, and also media via isHasVideoOrimg, so text "hi" with
     * no media leaves publishing disabled. Exceptions are printed and the button keeps its state.
     */
    public void checkRightEnable() {
        try {
            boolean isInput = mEdit.getText().toString().trim().length() > 0 || mPresenter.isHasData(this);
            btnSure.setEnabled(isInput && mPresenter.isHasVideoOrimg());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the gallery and video buttons from the first item's type. 1002 disables both. 1001
     * disables video and keeps gallery on below 9 items, or at exactly 9 only when the last item
     * is type 1003. Any other first type, a null first item or an empty list enables both.
     */
    public void checkBtEnable() {
        try {
            if (adapter.getData() != null && !adapter.getData().isEmpty()) {
                CommunityImageVideoItem first = adapter.getItem(0);
                if (first != null) {
                    if (first.getItemType() == 1002) {
                        ivVideo.setEnabled(false);
                        ivGallery.setEnabled(false);
                    } else if (first.getItemType() == 1001) {
                        ivVideo.setEnabled(false);
                        if (adapter.getData().size() < 9) {
                            ivGallery.setEnabled(true);
                        } else if (adapter.getData().size() == 9) {
                            CommunityImageVideoItem lastItem = adapter.getItem(adapter.getData().size() - 1);
                            if (lastItem.getItemType() == 1003) {
                                ivGallery.setEnabled(true);
                            } else {
                                ivGallery.setEnabled(false);
                            }
                        } else {
                            ivGallery.setEnabled(false);
                        }
                    } else {
                        ivVideo.setEnabled(true);
                        ivGallery.setEnabled(true);
                    }
                } else {
                    ivVideo.setEnabled(true);
                    ivGallery.setEnabled(true);
                }
            } else {
                ivVideo.setEnabled(true);
                ivGallery.setEnabled(true);
            }
            // Dims whichever button was disabled above.
            setImageViewTint(ivVideo);
            setImageViewTint(ivGallery);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refocuses the editor after every result, including cancelled ones.
        showInputTips(mEdit);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //图片或者视频选择回调
                case 4660:
                    if (data != null) {
                        List<Item> uris = Matisse.obtainItem(data);
                        List<String> paths = Matisse.obtainSelectPathResult(data);
                        boolean isVideo = false;
                        for (Item uri : uris) {
                            if (uri.isVideo()) {
                                isVideo = true;
                                break;
                            }
                        }
                        btnSure.setEnabled(paths.size() > 0 || getInputText().length() > 0);
                        mPresenter.setItemSelected(uris ,paths, isVideo);
                    }
                    break;
                case 291:
                    // The photo was written to the file the view model prepared before launching
                    // the camera, so the result intent is not read.
                    File imageFile = mPresenter.getImageFile();
                    mPresenter.addCapturePhoto(imageFile.getAbsolutePath(), this);
                    break;
                case 18:
                    if (data != null) {
                        //对于拍摄和获取的视频路径表示不一样的，调用概述数据的是Uri，需要转换一下
                        Uri uri = data.getData();
                        // The captured video comes back as a content Uri that UriUtils turns into
                        // a file path.
                        String path = UriUtils.getPath(mContext, uri);
                        mPresenter.addCaptureVideo(path);
                    }
                    break;
                default:
                    break;
            }
        }
        // Recomputed for every result code, cancelled ones included.
        checkRightEnable();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void hideEmoji() {
        emojiRootView.setVisibility(View.GONE);
    }

    /**
     * Compares the last two characters with the emoji list. Text shorter than two characters gives
     * a negative start, and null text fails too; both throw, are caught, and return false.
     */
    private boolean isEndWithEmoji(String content) {
        boolean isEndWithEmoji = false;
        try {
            String endChar = TextUtils.substring(content,
                    content.length() - 2, content.length());
            isEndWithEmoji = emojis.contains(endChar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEndWithEmoji;
    }

    /**
     * After 500 ms, refocuses the editor, toggles the keyboard (shows it if hidden, hides it if
     * shown) and makes the panel root visible.
     */
    private void showInputTips(final EditText et_text) {
        et_text.postDelayed(new Runnable() {
            @Override
            public void run() {
                et_text.setFocusable(true);
                et_text.setFocusableInTouchMode(true);
                et_text.requestFocus();
                InputMethodManager manager = ((InputMethodManager) et_text
                        .getContext().getSystemService(
                                Activity.INPUT_METHOD_SERVICE));
                // 显示或者隐藏键盘
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                emojiRootView.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    private void setImageViewTint(ImageView v) {
        if (v.isEnabled()) {
            v.setImageAlpha(255);
        } else {
            // Integer arithmetic gives 30 * 255 / 100 = 76, about 30% opacity for disabled icons.
            v.setImageAlpha(30 * 255 / 100);
        }
    }

    private static void toLogin(Activity activity) {
        ARouter.getInstance().build("/USER/LoginRegisterActivity")
                .navigation(activity, 3000);
    }

    /**
     * A user counts as logged in when LoginManager returns non-null user info.
     */
    private static boolean isLogin() {
        return LoginManager.getUserInfo() != null;
    }
}
