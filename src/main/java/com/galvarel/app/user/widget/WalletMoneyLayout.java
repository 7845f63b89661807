/*
 * A compound view that pairs a row of preset amounts with a free-amount input. setData passes the
 * presets to ChooseMoneyLayout as "value,¥ value" strings, preselects the first one and installs
 * an internal listener. Picking a preset clears the typed amount and forwards the raw preset
 * string to the listener set with setOnChangeMoneyListener. That listener is read at click time,
 * so it can be set before or after setData.
 */
package com.galvarel.app.user.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.galvarel.app.user.R;

public class WalletMoneyLayout extends LinearLayout {
    private ChooseMoneyLayout mChooseMoneyLayout;
    private EditText mCommonEditText;
    private ChooseMoneyLayout.onChoseMoneyListener<String> mOnChoseMoneyListener;
    private String[] data;

    public WalletMoneyLayout(Context context) {
        super(context);
        initView();
    }

    public WalletMoneyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WalletMoneyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with this as the root, so the layout's children become children of this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_money_layout, this);
        mChooseMoneyLayout = view.findViewById(R.id.money_chose_money);
        mCommonEditText = view.findViewById(R.id.cetInputMoney);
        mCommonEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A lone leading "0" is wiped as soon as it is typed; the check runs only at
                // length 1, so "10" is kept and typing "0" leaves the field empty.
                if (!TextUtils.isEmpty(editable) && editable.length() == 1 && editable.toString().startsWith("0")) {
                    editable.clear();
                }
            }
        });
    }

    public void setData(String[] data) {
        this.data = data;
        mChooseMoneyLayout.setMoneyData(composeData(data));
        mChooseMoneyLayout.setDefaultPositon(0);
        setDefaultOnChoseMoneyListener();

    }

    public String getText() {
        // Empty right after a preset is chosen, because choosing clears the input.
        return mCommonEditText.getText().toString().trim();
    }

    public void setOnChangeMoneyListener(ChooseMoneyLayout.onChoseMoneyListener<String> onChoseMoneyListener) {
        this.mOnChoseMoneyListener = onChoseMoneyListener;
    }

    public EditText getCommonEditText() {
        return mCommonEditText;
    }

    /**
     * Builds one display string per preset, e.g. "100" becomes "100,¥ 100".
     */
    private String[] composeData(String[] data) {
        String[] strs = new String[data.length];
        for (int i = 0; i < data.length; i++) {
            strs[i] = data[i] + ",¥ " + data[i];
        }
        return strs;
    }

    private void setDefaultOnChoseMoneyListener(){
        mChooseMoneyLayout.setOnChoseMoneyListener(new ChooseMoneyLayout.onChoseMoneyListener() {
            @Override
            public void chooseMoney(int position, boolean isCheck, Object moneyNum) {
                mCommonEditText.setText("");
                if (mOnChoseMoneyListener != null) {
                    // Forwards data[position], the plain preset, not the composed display string;
                    // the positions match because composeData keeps the order.
                    mOnChoseMoneyListener.chooseMoney(position,isCheck,data[position]);
                }
            }
        });
    }
}
