/*
 * Lets the user edit an anchor notice of at most 50 characters and save it through UserHttpApi.
 * startActivity passes the current text as the "AnchorDesc" extra, and initData puts that text in
 * the field and keeps it in personalDesc so that an unchanged save can be refused. The text
 * watcher caps input at MaxNum and keeps the send button and counter in step with the field.
 * processClick validates the text before sendUserPersonalDesc saves it, posts it on
 * "KEY_ANCHOR_NOTICE" and closes the screen.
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
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.utils.UserLoginUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnchorNoticeActivity extends SystemBarActivity {

    private Button btSend;
    private EditText cetBriefName;
    private TextView tvNum;
    private CommonTitleBar commonTitleBar;

    private UserHttpApi userHttpApi = new UserHttpApi();
    /**
     * Text read from the field on the latest send tap; it is overwritten on every tap.
     */
    private String strSetNewName = "";
    /**
     * Text the screen opened with. It is compared against the field so that saving identical text
     * is refused, and it stays empty when no description was passed.
     */
    private String personalDesc = "";
    /**
     * Upper bound on characters, counted as UTF-16 chars; processClick and the counter text use
     * the literal 50 for the same limit.
     */
    private static final int MaxNum = 50;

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
            // Empty text disables the button and dims it to half opacity; any text enables it at
            // full opacity.
            btSend.setEnabled(!TextUtils.isEmpty(s));
            if (TextUtils.isEmpty(s)) {
                btSend.setAlpha(0.5f);
            } else {
                btSend.setAlpha(1f);
            }
            editStart = cetBriefName.getSelectionStart();
            editEnd = cetBriefName.getSelectionEnd();
            // The listener is detached while trimming so that each delete does not re-enter
            // afterTextChanged, and it is reattached once the length is within the cap.
            cetBriefName.removeTextChangedListener(mTextWatcher);
            // Over-long text is trimmed one char at a time from just before the cursor, which
            // removes the most recently typed or pasted chars. For example, pasting 3 chars at
            // position 10 into 50 gives length 53 with the cursor at 13, and three passes delete
            // indices 12, 11 and 10.
            while (s.length() > MaxNum) {
                // With the cursor at the very start there is nothing before it to delete, so
                // everything past MaxNum is cut in one step instead.
                if (editStart < 1) {
                    s.delete(MaxNum, s.length());
                    break;
                }
                try {
                    s.delete(editStart - 1, editEnd);
                    editStart -= 1;
                    editEnd -= 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cetBriefName.addTextChangedListener(mTextWatcher);
            setLeftCount();
        }
    };

    /**
     * Matches a single char in the range U+4E00 to U+9FA5; it is compiled once and used by
     * getChineseCount.
     */
    static String regEx = "[\\u4e00-\\u9fa5]";
    static Pattern chineseCharPattern = Pattern.compile(regEx);

    /**
     * initData reads both extras back under the same keys.
     */
    public static void startActivity(Activity activity, UserInfo info, String mTempDesc) {
        Intent intent = new Intent(activity, AnchorNoticeActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("AnchorDesc", mTempDesc);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_anchor_set_notice;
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
        commonTitleBar = findViewById(R.id.commonTitleBar);
        cetBriefName.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void bindEvent() {
        btSend.setOnClickListener(this);
        // Title bar action 2 closes the screen without saving.
        commonTitleBar.setListener((v, action, extra) -> {
            if (action == 2) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        UserInfo parcelableExtra = getIntent().getParcelableExtra("info");
        String anchorDesc = getIntent().getStringExtra("AnchorDesc");
        // With no description, the field stays empty and shows a hint instead.
        if (!TextUtils.isEmpty(anchorDesc)) {
            personalDesc = anchorDesc;
            cetBriefName.setText(anchorDesc);
            // Puts the cursor at the end, which is also where the watcher would trim from.
            cetBriefName.setSelection(cetBriefName.getText().length());
        } else {
            cetBriefName.setHint("请填写公告信息");
        }
        tvNum.setText(getInputCount() + "/50");
    }

    @Override
    protected void processClick(View view) {
        if (view.getId() == com.galvarel.app.user.R.id.btSend) {
            VibratorManager.INSTANCE.optGlobeVibrator();
            strSetNewName = cetBriefName.getText().toString();
            if (strSetNewName == null) {
                strSetNewName = "";
            }
            int strLenth = strSetNewName.length();
            // Text made only of whitespace is treated the same as empty.
            if (strLenth == 0 || strSetNewName.trim().length() == 0) {
                showToastMsgShort(getString(R.string.user_setting_set_new_notice_empty_toast));
                return;
            }
            // Lengths outside 2 to 50 are rejected. Because the watcher already caps input at 50,
            // this in practice catches one-char input.
            if (strLenth > 50 || strLenth < 2) {
                showToastMsgShort(getString(R.string.user_setting_set_new_notice_toast));
                return;
            }
            // A null personalDesc becomes "" so that the equals call below always has a receiver.
            if (TextUtils.isEmpty(personalDesc)) {
                personalDesc = "";
            }
            // Saving the same text the screen opened with is refused with a toast.
            if (personalDesc.equals(strSetNewName)) {
                showToastMsgShort("请修改公告信息，再保存");
                return;
            }
            sendUserPersonalDesc(strSetNewName);
        }
    }

    public void sendUserPersonalDescSuccess() {
        showToastMsgShort(getString(R.string.user_setting_user_notice_success));
        finish();
    }

    public void sendUserPersonalDescFailed(String msg) {

        UserLoginUtils.Companion.newInstance()
                .showLoginError(getLayouInflater(), msg, com.galvarel.app.user.R.mipmap.aw_dc);
    }

    /**
     * The parameter shadows the personalDesc field, so the field keeps the opening text. The
     * loading dialog stays up until one of the callbacks hides it.
     */
    public void sendUserPersonalDesc(String personalDesc) {
        showDialogLoading("保存中…");
        userHttpApi.updateAnthorNotice(personalDesc, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                // Once the activity is finishing, the callback does nothing, so no dialog or toast
                // is touched on a closing screen.
                if (isFinishing()) {
                    return;
                }
                hideDialogLoading();
                // The post happens before finishing, so observers of "KEY_ANCHOR_NOTICE" receive
                // the saved text.
                LiveEventBus.get("KEY_ANCHOR_NOTICE").post(personalDesc);
                sendUserPersonalDescSuccess();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (isFinishing()) {
                    return;
                }
                hideDialogLoading();
                sendUserPersonalDescFailed(errMsg);
            }
        });
    }

    /**
     * MaxNum - (MaxNum - n) reduces to n, so the counter shows the chars used; 12 chars, for
     * example, give "12/50".
     */
    private void setLeftCount() {
        tvNum.setText((MaxNum - (MaxNum - getInputCount())) + "/50");
    }

    /**
     * Counts each char with code 1 to 126 as 1 and every other char as 2, so "ab" plus one char
     * from the pattern's range gives 4. The sum is always whole, so rounding leaves it unchanged.
     */
    public static long calculateLength(CharSequence cs) {
        double len = 0;
        for (int i = 0; i < cs.length(); i++) {
            int tmp = cs.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 1;
            } else {
                len += 2;
            }
        }
        return Math.round(len);
    }

    //统计中文字数
    private static int getChineseCount(String str) {

        int count = 0;

        // Each find() matches one char. The inner loop runs groupCount()+1 times, which is once
        // here because the pattern has no groups, so count ends up as the number of matched chars.
        Matcher m = chineseCharPattern.matcher(str);

        while (m.find()) {

            for (int i = 0; i <= m.groupCount(); i++) {

                count = count + 1;

            }

        }

        return count;

    }

    //输入字数
    private long getInputCount() {

        // Length in UTF-16 chars, the same measure the watcher caps.
        return cetBriefName.getText().toString().length();

    }
}
