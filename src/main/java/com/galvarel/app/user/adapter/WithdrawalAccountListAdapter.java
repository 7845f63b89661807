/*
 * Renders saved withdrawal accounts as cards in two layouts chosen by bankType. "1" fills the
 * ali-pay account and name lines with the ic_bg_zfb background and logo. Any other value fills the
 * bank name, holder name and masked card number, with a background and logo looked up by bank name
 * in BankConfigUtils. The holder name is masked by StringUtils in both layouts, and taps on
 * tv_un_band reach the adapter's item-child click listener.
 */
package com.galvarel.app.user.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.helper.span.TextSpanHelper;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.WithdrawalAccount;
import com.galvarel.app.user.utils.BankConfigUtils;

import java.util.ArrayList;

public class WithdrawalAccountListAdapter extends BaseQuickAdapter<WithdrawalAccount, BaseViewHolder> {

    public WithdrawalAccountListAdapter() {
        // Starts with an empty list, so accounts are supplied later through the base adapter.
        super(R.layout.item_withdrawal_account, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalAccount item, int pos) {
        ViewGroup layoutBg = (ViewGroup) helper.getView(R.id.layout_bg);
        ImageView ivLogo = (ImageView) helper.getView(R.id.iv_logo);
        ViewGroup layoutBankName = (ViewGroup) helper.getView(R.id.layout_bank_name);
        TextView tvBankName = (TextView)helper.getView(R.id.tv_bank_name);
        TextView tvBankAccountName = (TextView) helper.getView(R.id.tv_bank_account_name);
        TextView tvBankAccountNum = (TextView)helper.getView(R.id.tv_bank_account_num);
        tvBankAccountNum.setTypeface(TextSpanHelper.getNewNumberFontTypeface());
        TextView tvAliPayAccountNum = (TextView) helper.getView(R.id.tv_ali_pay_account_num);
        TextView tvAliPayAccountName = (TextView)helper.getView(R.id.tv_ali_pay_account_name);
        helper.addOnClickListener(R.id.tv_un_band);

        // Every optional view is hidden first and the chosen branch shows only its own, because a
        // recycled row may still show views from the other account type.
        layoutBankName.setVisibility(View.GONE);
        tvBankAccountNum.setVisibility(View.GONE);
        tvAliPayAccountNum.setVisibility(View.GONE);
        tvAliPayAccountName.setVisibility(View.GONE);
        String bankType = item.getBankType();
        String name = StringUtils.getAliPayAccountNameAsterisk(item.getName());
        // "1".equals also accepts a null bankType, which then falls into the bank layout.
        if ("1".equals(bankType)) {
            tvAliPayAccountNum.setVisibility(View.VISIBLE);
            tvAliPayAccountName.setVisibility(View.VISIBLE);
            String account = item.getAccount();
            tvAliPayAccountNum.setText(AppUtils.getString(R.string.user_alipay_account) + StringUtils.getAliPayAccountAsterisk(account));
            tvAliPayAccountName.setText(AppUtils.getString(R.string.user_username) + name);
            layoutBg.setBackgroundResource(R.drawable.ic_bg_zfb);
            ivLogo.setImageResource(R.drawable.ic_logo_zfb);
        } else {
            layoutBankName.setVisibility(View.VISIBLE);
            tvBankAccountNum.setVisibility(View.VISIBLE);
            tvBankName.setText(item.getBankName());
            tvBankAccountName.setText(name);
            tvBankAccountNum.setText(StringUtils.getBankAsterisk(item.getAccount(), true, 4, 4, 4));
            layoutBg.setBackgroundResource(BankConfigUtils.getBankBgImg(item.getBankName()));
            ivLogo.setImageResource(BankConfigUtils.getBankLogoImg(item.getBankName()));
        }
    }
}
