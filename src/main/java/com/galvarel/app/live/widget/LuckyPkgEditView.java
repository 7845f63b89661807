/*
 * Collects a red packet's amount, count, kind and audience and hands them to a LuckyPkgManager
 * listener. Each input's text watcher strips leading zeros and runs the limit checks, which report
 * problems as toasts. The send button runs both checks again before building LuckyPkgParams. The
 * audience choice is stored as a Boolean tag on tvType, and a toggle on layoutType opens or closes
 * the option list. reSetStatus restores the empty, closed, live-room state; it runs on creation
 * and when show is asked to reset.
 */
package com.galvarel.app.live.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.data.live.data.entity.LuckyPkgParams;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.live.R;
import com.galvarel.app.live.manager.LuckyPkgManager;

public class LuckyPkgEditView extends FrameLayout {

    private EditText etMount;
    private EditText etNum;
    private ImageView ivClose;
    private TextView tvSubType;
    private ViewGroup layoutType;
    private ImageView ivType;
    private ViewGroup layoutSelectType;
    private TextView tvType;
    private ViewGroup layoutTypeLive;
    private ImageView ivTypeLive;
    private ViewGroup layoutTypeFans;
    private ImageView ivTypeFans;
    private TextView tvSend;
    /**
     * Receives 0 from the close icon, and 4 with LuckyPkgParams from the send button.
     */
    private LuckyPkgManager.OnViewClickListener clickListener;
    private TextView tvTypeLive;
    private TextView tvTypeFans;

    public LuckyPkgEditView(@NonNull Context context) {
        super(context);
        initView(context);
        bindEvent();
    }

    public LuckyPkgEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        bindEvent();
    }

    public LuckyPkgEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        bindEvent();
    }

    private void initView(Context context) {
        // inflate attaches to this and returns this, so parent and this find the same children.
        View parent = LayoutInflater.from(context).inflate(R.layout.lucky_pkg_edite_layout, this);
        etMount = parent.findViewById(R.id.et_input_mount);
        etNum = parent.findViewById(R.id.et_input_num);
        ivClose = parent.findViewById(R.id.iv_close);
        tvSubType = parent.findViewById(R.id.tv_lucky_pkg_sub_type);
        layoutType = parent.findViewById(R.id.layout_lucky_pkg_type);
        ivType = parent.findViewById(R.id.iv_lucky_pkg_type);
        layoutSelectType = parent.findViewById(R.id.layout_select_lucky_pkg_type);
        tvType = parent.findViewById(R.id.tv_lucky_pkg_type);
        layoutTypeLive = parent.findViewById(R.id.layout_lucky_pkg_type_01);
        layoutTypeFans = parent.findViewById(R.id.layout_lucky_pkg_type_02);
        ivTypeLive = parent.findViewById(R.id.iv_lucky_pkg_type_live);
        tvTypeLive = findViewById(R.id.tv_luck_pkg_type_live);
        ivTypeFans = parent.findViewById(R.id.iv_lucky_pkg_type_fans);
        tvTypeFans = findViewById(R.id.tv_luck_pkg_type_fans);
        tvSend = parent.findViewById(R.id.tv_send);
        // Runs after every view is found, since it touches all of them.
        reSetStatus();
    }

    private void reSetStatus() {
        // Clearing fires the text watchers, but empty content skips both checks, so no toast
        // appears.
        etMount.getEditableText().clear();
        etNum.getEditableText().clear();
        etMount.setHint("0");
        etNum.setHint("0");

        tvSubType.setSelected(false);
        setSubTypeText(tvSubType);

        layoutType.setSelected(false);
        ivType.setRotation(0);
        layoutSelectType.setVisibility(GONE);
        // A false tag means the live-room option; setTypeText reads it through tvTypeIsSelected.
        tvType.setTag(false);
        setTypeText();

        etMount.clearFocus();
        etNum.clearFocus();
    }

    private void bindEvent() {
        etMount.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint shows 0 only while the field is empty and unfocused.
                if (hasFocus) {
                    etMount.setHint("");
                    return;
                }

                if (TextUtils.isEmpty(etMount.getText().toString())) {
                    etMount.setHint("0");
                }
            }
        });

        etMount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s. When regex changes the text, setText fires this
                // watcher again on the new text, so stripping repeats until regex returns the text
                // unchanged.
                String content = etMount.getText().toString();
                String fixContent = regex(content);
                if (!content.equals(fixContent)) {
                    etMount.setText(fixContent);
                }

                // With leading zeros gone and digit-only input, four characters reach at most
                // 9999. The 20000 limit can therefore only be crossed from five characters on.
                if (fixContent.length() >= 5) {
                    // 长度达到5则检查
                    checkMount();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etNum.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etNum.setHint("");
                    return;
                }

                if (TextUtils.isEmpty(etNum.getText().toString())) {
                    etNum.setHint("0");
                }
            }
        });

        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = etNum.getText().toString();
                String fixContent = regex(content);
                if (!content.equals(fixContent)) {
                    etNum.setText(fixContent);
                }

                // Runs on every non-empty count. checkNum also reads the amount, so the count
                // limit follows the amount already entered.
                if (fixContent.length() > 0) {
                    checkNum();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // This view does not hide itself here; it only notifies the listener with 0.
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(0);
                }
            }
        });

        tvSubType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state is the flag later sent as subType 1, and the label is rebuilt
                // to match it.
                tvSubType.setSelected(!tvSubType.isSelected());
                setSubTypeText(tvSubType);
            }
        });

        layoutType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle state drives both the arrow rotation and whether the option list is
                // visible.
                layoutType.setSelected(!layoutType.isSelected());
                if (layoutType.isSelected()) {
                    ivType.setRotation(180);
                    layoutSelectType.setVisibility(VISIBLE);
                } else {
                    ivType.setRotation(0);
                    layoutSelectType.setVisibility(GONE);
                }
            }
        });

        layoutTypeLive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tvType.setTag(false);
                setTypeText();
                // Toggles layoutType again; while the list is open, this closes it and turns the
                // arrow back.
                layoutType.performClick();
            }
        });

        layoutTypeFans.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true tag selects the fans option.
                tvType.setTag(true);
                setTypeText();
                layoutType.performClick();
            }
        });

        tvSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The count is checked only when the amount passes, so at most one toast appears
                // per tap. Nothing is built or sent when no listener is set.
                if (checkMount() && checkNum()) {
                    if (clickListener != null) {
                        LuckyPkgParams params = new LuckyPkgParams();
                        params.setMount(StringParser.toInt(etMount.getText().toString()));
                        params.setNum(StringParser.toInt(etNum.getText().toString()));
                        // subType is 1 when the toggle is selected and 0 otherwise. type is 1 for
                        // the fans option stored in tvType's tag.
                        params.setSubType(tvSubType.isSelected() ? 1 : 0);
                        params.setType(tvTypeIsSelected() ? 1 : 0);
                        clickListener.onClick(4, params);
                    }
                }
            }
        });
    }

    private void setSubTypeText(TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Each state names the current kind and offers the other, with the offered word tinted.
        if (textView.isSelected()) {
            builder.append("当前为运气红包，改为")
                    .append(TextTinter.tint("普通红包", Color.parseColor("#fde5af")));
        } else {
            builder.append("当前为普通红包，改为")
                    .append(TextTinter.tint("运气红包", Color.parseColor("#fde5af")));
        }
        textView.setText(builder);
    }

    private void setTypeText() {
        if (tvTypeIsSelected()) {
            tvType.setText("粉丝红包");
            ivTypeLive.setSelected(false);
            tvTypeLive.setSelected(false);
            ivTypeFans.setSelected(true);
            tvTypeFans.setSelected(true);
        } else {
            tvType.setText("直播间红包");
            ivTypeLive.setSelected(true);
            tvTypeLive.setSelected(true);
            ivTypeFans.setSelected(false);
            tvTypeFans.setSelected(false);
        }
    }

    /**
     * A missing tag, or one that is not a Boolean, counts as the live-room option.
     */
    private boolean tvTypeIsSelected() {
        return tvType.getTag() != null
                && tvType.getTag() instanceof Boolean
                && (boolean) tvType.getTag();
    }

    public void setOnViewClickListener(LuckyPkgManager.OnViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Without isReset, the previous inputs and choices are kept.
     */
    public void show(boolean isReset) {
        if (isReset) {
            reSetStatus();
        }

        setVisibility(VISIBLE);
    }

    /**
     * Returns an empty string for exactly 0, so the field never keeps a lone zero. Any other text
     * starting with 0 loses its first character.
     */
    private String regex(String content) {
        // 如果开头字符是0，则需要处理
        if (!TextUtils.isEmpty(content) && content.startsWith("0")) {
            if (content.equals("0")) {
                return "";
            }
            content = SubStringUtil.subString(content, 1, content.length());
            regex(content);
        }
        return content;
    }

    /**
     * Fails with a toast when the field is empty or the value is above 20000. For example, 20000
     * passes and 20001 fails.
     */
    private boolean checkMount() {
        String mount = etMount.getText().toString();
        if (TextUtils.isEmpty(mount)) {
            ToastUtils.showToast("请输入红包金额!");
            return false;
        }

        if (StringParser.toDouble(mount) > 20000) {
            ToastUtils.showToast("红包金额单次最高20000球钻");
            return false;
        }
        return true;
    }

    /**
     * The count cap depends on the amount: below 10 it is 100, and from 10 up it is 1000. For
     * amount 5, a count of 150 fails; for amount 10, 150 passes and 1001 fails.
     */
    private boolean checkNum() {
        String num = etNum.getText().toString();
        if (TextUtils.isEmpty(num)) {
            ToastUtils.showToast("请输入红包个数!");
            return false;
        }

        double n = StringParser.toDouble(num);
        double m = StringParser.toDouble(etMount.getText().toString());
        if (m < 10 && n > 100) {
            ToastUtils.showToast("红包总球钻小于10时，最多设置100个红包");
            return false;
        }

        if (m >= 10 && n > 1000) {
            ToastUtils.showToast("红包总球钻大于等于10时，最多设置1000个红包");
            return false;
        }

        return true;
    }
}
