/*
 * Base for dialog fragments. Subclasses supply the layout id and the init hooks, and flags set
 * through the public setters decide the window's size, gravity, dimming and cancel behaviour.
 * onViewCreated runs the hooks in a fixed order, with initDialog applying the cancel flag.
 * onActivityCreated then applies the size, gravity and dim flags to the window. Setters therefore
 * take effect only if called before those steps run. Dismissal is reported to an optional
 * listener.
 */
package com.galvarel.app.match.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.CustomDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.galvarel.app.base.common.utils.ClassUtil;

public abstract class BaseDialogFragment extends CustomDialogFragment implements View.OnClickListener {
    private View contentView;
    private AppCompatActivity mActivity;
    /**
     * 弹窗消失事件
     */
    private OnBaseDialogDismissListener dismissListener;
    /**
     * 是否显示背景
     */
    private boolean isShowBackground = true;
    /**
     * 宽是否充满全屏
     */
    private boolean isWidthScreen = true;
    /**
     * 高是否充满全屏
     */
    private boolean isHeightScreen = false;
    /**
     * 宽高是否充满全屏
     */
    private boolean isFullScreen = false;
    /**
     * 是否在最底部
     */
    private boolean isBottom = false;
    /**
     * 弹窗是否可以cancel
     */
    private boolean isCancelable = true;

    /**
     * mActivity stays null unless the host is an AppCompatActivity. getViewModel needs it to be
     * set.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            mActivity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 keeps the default dialog theme but drops the title area.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView is kept so findView can search it. The view is not attached here because the
        // fragment attaches it itself.
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returns early when no dialog or window exists, leaving the default size.
        if (getDialog() == null || getDialog().getWindow() == null) return;
        Window window = getDialog().getWindow();
        // Both dimensions start as WRAP_CONTENT. With the default flags (width on, height off) the
        // result is MATCH_PARENT by WRAP_CONTENT. isFullScreen forces both to MATCH_PARENT
        // whatever the other two flags say.
        int width = WindowManager.LayoutParams.WRAP_CONTENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (isWidthScreen) {
            width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (isHeightScreen) {
            height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (isFullScreen) {
            width = WindowManager.LayoutParams.MATCH_PARENT;
            height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (isBottom) {
            window.setGravity(Gravity.BOTTOM);
        }
        // A dimAmount of 0 removes the dark backdrop behind the dialog.
        if (!isShowBackground) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0;
            window.setAttributes(params);
        }
        window.setLayout(width, height);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initDialog and initData so views exist when they are used.
        // setListener runs last, after data and bindings are in place.
        initVM();
        initView();
        initDialog();
        initData();
        observeEvent();
        bindVM();
        setListener();
    }

    protected abstract void setListener();

    protected void initVM() {
    }

    protected void observeEvent() {
    }

    protected void bindVM() {
    }

    protected abstract void initData();

    protected abstract void initView();

    protected abstract int getLayoutId();

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener runs after the base dismissal has been handled, whether the dialog was
        // dismissed or cancelled.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * 获取依附的ACTIVITY
     */
    protected AppCompatActivity getHostActivity() {
        return mActivity;
    }

    /**
     * 获取VIEW
     */
    @SuppressWarnings("unchecked")
    protected <E extends View> E findView(@IdRes int id) {
        // Returns null before onCreateView has run. The cast is unchecked, so a wrong type fails
        // at the caller's assignment.
        if (contentView == null) return null;
        return (E) contentView.findViewById(id);
    }

    /**
     * 初始化VIEWMODEL
     */
    protected <T extends ViewModel> T getViewModel(Class<T> cls) {
        // The ViewModel is scoped to this fragment and built by an AndroidViewModelFactory bound
        // to the host's Application. This throws if the host is not an AppCompatActivity.
        return new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getHostActivity().getApplication())).get(cls);
    }

    /**
     * 设置弹窗消失回调
     */
    public void setOnDismissListener(OnBaseDialogDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * 显示弹窗
     */
    public void showDialog(FragmentManager fragmentManager) {
        try {
            // Any exception from show is printed and swallowed, so this call may show nothing
            // without telling the caller.
            show(fragmentManager, ClassUtil.getClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断弹窗是否可见
     */
    public boolean isShowing() {
        // Reports false until the dialog has been created.
        if (getDialog() == null) return false;
        return getDialog().isShowing();
    }

    /**
     * 是否显示背景
     */
    public void showBackground(boolean b) {
        isShowBackground = b;
    }

    /**
     * 设置是否占满窗口宽
     */
    public void setWidthScreen(boolean b) {
        isWidthScreen = b;
    }

    /**
     * 设置是否占满窗口高
     */
    public void setHeightScreen(boolean b) {
        isHeightScreen = b;
    }

    /**
     * 设置是否占满窗口宽高
     */
    public void setFullScreen(boolean b) {
        isFullScreen = b;
    }

    /**
     * 设置是否底部展示
     */
    public void setBottom(boolean b) {
        isBottom = b;
    }

    /**
     * 设置点击空白是否能cancel，默认为true
     */
    @Override
    public void setCancelable(boolean b) {
        // Only records the flag. initDialog later applies it both to back-key cancel and to
        // outside-touch cancel.
        isCancelable = b;
    }

    /**
     * 常规弹窗设置
     */
    protected void initDialog() {
        if (getDialog() == null) return;
        getDialog().setCancelable(isCancelable);
        getDialog().setCanceledOnTouchOutside(isCancelable);
        if (getDialog().getWindow() != null) {
            // The transparent window background lets the layout's own background and shape show
            // instead of the default frame.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!isCancelable) {
            // Returning true for the back key consumes it, so back cannot close a non-cancelable
            // dialog. Other keys return false and pass through.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
    }

    /**
     * 弹窗消失接口
     */
    public interface OnBaseDialogDismissListener {
        void onDismiss();
    }
}
