/*
 * Lets the user edit a personal description of at most MaxNum characters and save it to the
 * server. The text watcher caps the field and refreshes the count label, and submit validation
 * writes its messages into the inline error label rather than a toast. A successful save updates
 * the cached user in LoginManager, posts an update event and closes the screen.
 */
package com.galvarel.app.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UpdateUserInfo;
import com.galvarel.app.user.data.UserHttpApi;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountSetBriefActivity extends SystemBarActivity {
    private Button btSend;
    private CommonTitleBar commonTitleBar;
    private UserHttpApi userHttpApi = new UserHttpApi();
    private EditText cetBriefName;
    private TextView tvNum;
    private TextView tvNotAlter;
    private String strSetNewName = "";
    private String personalDesc = "";
    /**
     * Counted in chars (String length), both by the watcher's cap and by the submit check.
     */
    private static final int MaxNum = 100;//设置总共的简介

    public static void startActivity(Activity activity, UserInfo info) {
        Intent starter = new Intent(activity, AccountSetBriefActivity.class);
        starter.putExtra("info", info);
        activity.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_set_brief;
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return commonTitleBar;
    }

    @Override
    protected void initView() {
        btSend = findViewById(R.id.btSend);
        cetBriefName = findViewById(R.id.cetBriefName);
        tvNum = findViewById(R.id.tvNum);
        tvNotAlter = findViewById(R.id.tv_no_alter);
        commonTitleBar = findViewById(R.id.commonTitleBar);
        cetBriefName.addTextChangedListener(mTextWatcher);
    }


    @Override
    protected void bindEvent() {
        btSend.setOnClickListener(this);
        commonTitleBar.setListener((view, action, extra) -> {
            if (action == 2) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        UserInfo userInfo = getIntent().getParcelableExtra("info");
        if (userInfo != null) {
            String mBrief = userInfo.getPersonalDesc();
            if (!TextUtils.isEmpty(mBrief)) {
                cetBriefName.setText(mBrief);
                cetBriefName.setSelection(cetBriefName.getText().length());
            }
            // Keeps the starting text so an unchanged save can be rejected; it may be null here
            // and is turned into "" at click time.
            personalDesc = mBrief;
        }
        // setText above already fired the watcher; this line also covers the case of no starting
        // text, showing "0/100".
        tvNum.setText(getInputCount() + "/" + MaxNum);
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.btSend) {
            VibratorManager.INSTANCE.optGlobeVibrator();
            // Rules are checked in order: blank after trim, then longer than MaxNum, then equal to
            // the saved text. The first rule that fails writes its message and stops, so "   " is
            // rejected as empty before any comparison.
            strSetNewName = cetBriefName.getText().toString();
            strSetNewName = DefaultV.stringV(strSetNewName);
            if (strSetNewName.trim().length() == 0) {
                sendUserPersonalDescFailed("简介不能为空");
                return;
            }
            if (strSetNewName.length() > MaxNum) {
                sendUserPersonalDescFailed("简介不能超过" + MaxNum + "字");
                return;
            }
            if (TextUtils.isEmpty(personalDesc))
                personalDesc = "";
            if (personalDesc.equals(strSetNewName)) {
                sendUserPersonalDescFailed("请修改个人简介，再保存");
                return;
            }
            sendUserPersonalDesc(strSetNewName);
        }
    }

    public void sendUserPersonalDescSuccess() {
        showToastMsgShort(getString(R.string.user_setting_user_success));
        // The saved text becomes the new baseline, so saving the same text again is rejected.
        personalDesc = strSetNewName;
        UserInfo info = LoginManager.getUserInfo();
        if (info != null) {
            info.setPersonalDesc(personalDesc);
            LoginManager.setUserInfo(info);
        }
        // Event type 7 carries the new description in its last field.
        LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(7, "", "", "", "", strSetNewName));
        finish();
    }

    public void sendUserPersonalDescFailed(String error) {
        tvNotAlter.setText("*" + error);
    }

    public void sendUserPersonalDesc(String strBrief) {
        showDialogLoading("保存中…");
        Map<String, String> params = new HashMap<>();
        params.put("personalDesc", strBrief);
        userHttpApi.updateUserData(params, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                // Skipped if the screen is closing; a late response then neither hides the dialog
                // nor updates the cached user.
                if (!isFinishing()) {
                    hideDialogLoading();
                    sendUserPersonalDescSuccess();
                }
            }

            @Override
            public void onFailed(int code, String err) {
                if (!isFinishing()) {
                    hideDialogLoading();
                    sendUserPersonalDescFailed(err);
                }
            }
        });
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit clears the inline error. The button is enabled for any non-empty text, so
            // whitespace-only text enables it and is then rejected at submit.
            tvNotAlter.setText("");
            btSend.setEnabled(!TextUtils.isEmpty(s));
            if (TextUtils.isEmpty(s)) {
                btSend.setAlpha(0.5f);
            } else {
                btSend.setAlpha(1f);
            }
            editStart = cetBriefName.getSelectionStart();
            editEnd = cetBriefName.getSelectionEnd();
            // The watcher is detached while trimming because each delete on the Editable would
            // otherwise call this method again.
            cetBriefName.removeTextChangedListener(mTextWatcher);
            // Deletes the character just before the cursor until the length reaches MaxNum. For
            // example, pasting 5 characters into 98 gives 103, so three deletions remove the last
            // three pasted characters when the cursor sits after the paste.
            while (s.length() > MaxNum) {
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            cetBriefName.addTextChangedListener(mTextWatcher);
            setLeftCount();
        }
    };

    /**
     * Matches one character in the CJK ideograph range U+4E00 to U+9FA5.
     */
    static String regEx = "[\\u4e00-\\u9fa5]";
    static Pattern chinesePattern = Pattern.compile(regEx);

    private void setLeftCount() {
        long number = getInputCount();
        // number - (number - getInputCount()) reduces to the current count, so 37 characters show
        // "37/100".
        tvNum.setText(number - (number - getInputCount()) + "/" + MaxNum);
    }

    /**
     * Characters with codes 1 to 126 count as 1, and all others, including 0 and 127, count as 2,
     * so "ab中" gives 4. The sum is always whole, so round returns it unchanged.
     */
    public static long calculateLength(CharSequence cs) {
        double len = 0;
        for (int i = 0; i < cs.length(); i++) {
            int tmp = (int) cs.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 1;
            } else {
                len += 2;
            }
        }
        return Math.round(len);
    }

    /**
     * The pattern has no groups, so groupCount is 0 and the inner loop runs once per match; each
     * ideograph adds 1, so "a中文b" gives 2.
     */
    private static int getChineseCount(String str) {
        Matcher m = chinesePattern.matcher(str);
        int count = 0;
        while (m.find()) {
            for (int i = 0; i <= m.groupCount(); i++) {
                count = count + 1;
            }
        }
        return count;
    }

    /**
     * 获取当前输入框字数
     */
    private long getInputCount() {
        // Returns 0 before the field is bound or when its text is null.
        if (null != cetBriefName && null != cetBriefName.getText()) {
            return cetBriefName.getText().length();
        } else {
            return 0;
        }
    }
}
