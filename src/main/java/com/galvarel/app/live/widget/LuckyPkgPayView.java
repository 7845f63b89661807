/*
 * Shows a payment confirmation for a LuckyPkgParams: the amount to pay, the user's balance, and
 * one button that either confirms or leads to top-up. show stores the params and balance and works
 * out whether the balance covers the amount; resetStatus then redraws the texts from those fields.
 * The button sends code 6 with the stored params when the balance covers the amount, or 7 when it
 * does not, and back sends 5.
 */
package com.galvarel.app.live.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvarel.app.base.baselib.data.live.data.entity.LuckyPkgParams;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.live.R;
import com.galvarel.app.live.manager.LuckyPkgManager;

public class LuckyPkgPayView extends RelativeLayout {


    private LuckyPkgManager.OnViewClickListener clickListener;
    private Context mContext;
    private TextView tvBack;
    private TextView tvCome;
    private TextView tvPay;
    private TextView tvSurplus;
    /**
     * False until show runs, so the view starts in the insufficient-balance state.
     */
    private boolean isEnoughMount;

    private long payMount;
    private long totalMount;
    private LuckyPkgParams params;

    public LuckyPkgPayView(Context context) {
        this(context, null);
    }

    public LuckyPkgPayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyPkgPayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        bindClick();
    }

    private void bindClick() {
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(5);
                }
            }
        });
        tvCome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnoughMount) {
                    // 可以支付
                    if (clickListener != null) {
                        clickListener.onClick(6, params);
                    }
                } else {
                    // 去充值
                    if (clickListener != null) {
                        clickListener.onClick(7);
                    }
                }
            }
        });
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_red_packet_3, this, true);
        tvPay = findViewById(R.id.tv_pay_mount);
        tvSurplus = findViewById(R.id.tv_surplus_mount);
        tvCome = findViewById(R.id.tv_come_pay);
        tvBack = findViewById(R.id.tv_back);

        // Runs with the default fields, so until show is called the amount reads 0 and the button
        // shows the top-up text.
        resetStatus();

    }

    private void resetStatus() {
        tvPay.setText(payMount + "球钻");
        if (isEnoughMount) {
            tvSurplus.setText("余额: " + StringUtils.getBlance("" + totalMount) + "球钻");
            tvSurplus.setTextColor(Color.parseColor("#a2a2a2"));
            tvCome.setText("确认支付");
        } else {
            tvSurplus.setText("余额不足(余额" + StringUtils.getBlance("" + totalMount) + "球钻)");
            tvSurplus.setTextColor(Color.parseColor("#f5001e"));
            tvCome.setText("去充值");
        }
    }


    public void setOnViewClickListener(LuckyPkgManager.OnViewClickListener listener) {
        this.clickListener = listener;
    }

    public void show(LuckyPkgParams params,long myTotalMount) {
        // Null params are ignored, so the view keeps its previous contents and visibility.
        if (params == null) {
            return;
        }
        this.payMount = params.getMount();
        this.totalMount = myTotalMount;
        // The balance is compared with the amount times 100. With a mount of 5, a balance of 500
        // is enough and 499 is not. resetStatus still displays the unscaled mount.
        this.isEnoughMount = totalMount >= payMount * 100;
        this.params = params;
        resetStatus();
        setVisibility(VISIBLE);
    }
}
