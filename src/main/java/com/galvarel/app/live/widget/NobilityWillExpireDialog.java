/*
 * A centered, full-width dialog whose body text is built from three string resources, with the
 * user name inserted twice and every part tinted the same dark color. The close icon just
 * dismisses. The check button dismisses and then calls goToVip on the listener given to the
 * constructor. Outside touches do not close the dialog.
 */
package com.galvarel.app.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.live.R;

public class NobilityWillExpireDialog extends Dialog {

    private ImageView ivClose;
    private TextView tvContent;
    private TextView tvCheck;
    private String userName;
    private String nobilityType;
    private ClickCheckListener clickCheckListener;

    /**
     * clickCheckListener is called without a null check, so it must be non-null if the check
     * button can be tapped.
     */
    public NobilityWillExpireDialog(@NonNull Context context, String nobilityType,
                                    String userName, ClickCheckListener clickCheckListener) {
        super(context, R.style.common_dialog);
        this.nobilityType = nobilityType;
        this.userName = userName;
        this.clickCheckListener = clickCheckListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nobility_will_expire);
        // Errors in window setup or initView are printed and swallowed; the dialog still appears,
        // possibly without text or handlers.
        try {
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            // 设置窗口宽度为充满全屏
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // 将属性设置给窗体
            window.setAttributes(params);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 界面初始化相关
     */
    private void initView() {
        // 界面元素绑定
        ivClose = findViewById(R.id.iv_close_nobility);
        tvContent = findViewById(R.id.tv_content_nobility);
        tvCheck = findViewById(R.id.tv_check_nobility);
        // 数据加载
        ivClose.setOnClickListener(v -> dismiss());
        // The dialog is dismissed before goToVip runs, so it is already closing when the listener
        // starts its navigation.
        tvCheck.setOnClickListener(v -> {
            dismiss();
            clickCheckListener.goToVip();
        });
        // The color is resolved once and reused for every segment, so the whole sentence renders
        // in one color.
        @ColorInt int contentColor = ContextCompat.getColor(getContext(), R.color.color_222222);
        // Segments are appended in this fixed order: head text, name, open text, name again,
        // recharge text. They form one Spannable set on tvContent.
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        contentBuilder.append(TextTinter.tint(AppUtils.getString(R.string.nobility_content_head), contentColor));
        contentBuilder.append(TextTinter.tint(userName, contentColor));
        contentBuilder.append(TextTinter.tint(AppUtils.getString(R.string.nobility_content_open), contentColor));
        contentBuilder.append(TextTinter.tint(userName, contentColor));
        contentBuilder.append(TextTinter.tint(AppUtils.getString(R.string.nobility_content_recharge), contentColor));
        tvContent.setText(contentBuilder);
    }

    public interface ClickCheckListener {
        void goToVip();
    }
}
