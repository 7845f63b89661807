/*
 * Lets the user change their nickname on a screen opened with a UserInfo extra whose current
 * nickname is shown and remembered. Typing is capped by FormatUtil's byte length, and the send
 * button is dimmed while the field is empty. A server status request runs on open and again before
 * saving; if it returns a prompt with the update flag false, the editor is hidden and the prompt
 * shown. Otherwise a save request follows, and on success the cached login user is updated, an
 * update event is posted and the screen closes.
 */
package com.galvarel.app.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.CommonEditText;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.FormatUtil;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.common.widget.SuperTextView;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UpdateUserInfo;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.data.UserNameAlterData;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class AccountSetNameActivity extends SystemBarActivity {

  /**
   * Limit in the units returned by FormatUtil.getStringByteLength, enforced both while typing and
   * on submit.
   */
  private static final int MaxNum = 24;
  private Button btSend;
  private CommonEditText cetSetNewName;
  private View vNewNameLine;
  private CommonTitleBar commonTitleBar;
  private SuperTextView stvNickName;
  private TextView tvNoAlter;
  private UserHttpApi userHttpApi = new UserHttpApi();
  private String strSetNewName = "";
  private String initName = "";
  /**
   * Set true only after a status response that hid the editor; processClick then sends directly
   * instead of asking for the status again. Any status failure resets it to false.
   */
  private boolean hasClient = false;
  /**
   * Keeps the network error hint from showing when the first status request (started from
   * initData) fails; it is cleared after the first response of either kind.
   */
  private boolean isFirstClient = true;


  public static void startActivity(Activity activity, UserInfo info){
    Intent intent = new Intent(activity, AccountSetNameActivity.class);
    // initData reads the extra back under this same "info" key.
    intent.putExtra("info" ,info);
    activity.startActivity(intent);
  }
  @Override
  public int getLayoutId() {
    return R.layout.activity_account_set_name;
  }

  @Override
  public CommonTitleBar getCommonTitleBar() {
    return commonTitleBar;
  }

  @Override
  protected void initView() {
    btSend = findViewById(R.id.btSend);
    cetSetNewName = findViewById(R.id.cetSetNewName);
    vNewNameLine = findViewById(R.id.v_reset_new_name_line);
    tvNoAlter = findViewById(R.id.tv_no_alter);
    stvNickName = findViewById(R.id.stvNickName);
    stvNickName.getRightTextView().setSingleLine(true);
    stvNickName.getRightTextView().setEllipsize(TextUtils.TruncateAt.END);
    commonTitleBar = findViewById(R.id.commonTitleBar);
  }

  @Override
  protected void bindEvent() {
    btSend.setOnClickListener(this);
    commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
      @Override
      public void onClicked(View v, int action, String extra) {
        // Only title bar action code 2 is handled, by closing the screen.
        if (action == 2) {
          finish();
        }
      }
    });
    cetSetNewName.addTextChangedListener(mTextWatcher);
  }

  /**
   * Selection captured in afterTextChanged and moved left while over-long input is trimmed.
   */
  private int editStart;// 光标开始位置
  private int editEnd;// 光标结束位置

  private TextWatcher mTextWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable editable) {
      tvNoAlter.setText("");
      // Any edit also clears the previous hint and keeps the button enabled and fully opaque only
      // while text is present.
      btSend.setEnabled(!TextUtils.isEmpty(editable));
      if(TextUtils.isEmpty(editable)){
        btSend .setAlpha(0.5f);
      }else {
        btSend.setAlpha(1f);
      }
      editStart = cetSetNewName.getSelectionStart();
      editEnd = cetSetNewName.getSelectionEnd();
      // The watcher is detached during trimming so the deletes below do not re-enter
      // afterTextChanged, then reattached.
      cetSetNewName.removeTextChangedListener(mTextWatcher);
      // Removes the character before the selection, plus any selected text, until the length fits.
      // Example: with 24 ASCII characters and a 25th typed at the end, start and end are 25, so
      // delete(24, 25) drops the new character and the length is 24 again.
      while (FormatUtil.getStringByteLength(editable.toString()) > MaxNum) {
        editable.delete(editStart - 1, editEnd);
        editStart--;
        editEnd--;
      }
      cetSetNewName.addTextChangedListener(mTextWatcher);
    }
  };

  @Override
  protected void initData() {
    Intent intent = getIntent();
    // With no extra, initName stays empty, so the same-name check on submit cannot match.
    UserInfo userInfo = intent.getParcelableExtra("info");
    if (userInfo != null) {
      try {
        String nickName = userInfo.getNickName();
        initName = nickName;
        stvNickName.setRightString(nickName);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // isSave false: this first request only updates the screen and never sends a name.
    getNickNameStatus(false);
  }

  private void getNickNameStatus(final boolean isSave) {
    userHttpApi.getUserNameStatus(new LifecycleCallback<UserNameAlterData>(this) {
      @Override
      public void onSuccess(UserNameAlterData userNameAlterData) {
        isFirstClient = false;
        // Requires a non-null response, the update flag false and a non-empty prompt; any other
        // success continues to the save when isSave is true.
        if (null != userNameAlterData && !userNameAlterData.isUpdatedNickname() && !TextUtils.isEmpty(userNameAlterData.getUpdateNicknamePrompt())) {
          btSend.setVisibility(View.GONE);
          vNewNameLine.setVisibility(View.GONE);
          cetSetNewName.setVisibility(View.GONE);
          setHintText(userNameAlterData.getUpdateNicknamePrompt());
          hasClient = true;
        } else {
          if (isSave) {
            sendUserNickName(strSetNewName);
          }
        }
      }

      @Override
      public void onFailed(int code, String msg) {
        hasClient = false;
        // A hint is shown only when the server gave no message, the screen is still open and this
        // is not the first request.
        if (!isFinishing() && TextUtils.isEmpty(msg) && !isFirstClient) {
          String netErrorText = AppUtils.getString(R.string.user_net_error_connect_fail);
          setHintText("*" + netErrorText);
        }
        isFirstClient = false;
      }
    });
  }

  /**
   * Colours the hint in two parts when it has a full-width colon (text up to and including the
   * colon grey, the rest highlighted) or ends in a strictly valid yyyy/MM/dd value (prefix grey,
   * date highlighted). Otherwise, or if that parse fails, the whole text uses the error colour.
   */
  private void setHintText(String hintText) {
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    if (hintText.contains("：")) {
      int pointIndex = hintText.indexOf("：") + 1;
      spannableStringBuilder.append(TextTinter.tint(hintText.substring(0, pointIndex), ContextCompat.getColor(mContext, R.color.color_a5a5a5)));
      spannableStringBuilder.append(TextTinter.tint(hintText.substring(pointIndex), ContextCompat.getColor(mContext, R.color.color_6969f1)));
    } else if (hintText.length() > 10) {
      String strDate = hintText.substring(hintText.length() - 10);
      SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
      try {
        // Strict parsing rejects out-of-range months or days instead of rolling them over, so such
        // endings fall to the error colour.
        format.setLenient(false);
        format.parse(strDate);
        spannableStringBuilder.append(TextTinter.tint(hintText.substring(0, hintText.length() - 10), ContextCompat.getColor(mContext, R.color.color_a5a5a5)));
        spannableStringBuilder.append(TextTinter.tint(strDate, ContextCompat.getColor(mContext, R.color.color_6969f1)));
      } catch (Exception e) {
        spannableStringBuilder.append(TextTinter.tint(hintText, ContextCompat.getColor(mContext, R.color.color_ff5d5d)));
        e.printStackTrace();
      }
    } else {
      spannableStringBuilder.append(TextTinter.tint(hintText, ContextCompat.getColor(mContext, R.color.color_ff5d5d)));
    }
    tvNoAlter.setText(spannableStringBuilder);
  }

  @Override
  protected void processClick(View view) {
    if (view.getId() == R.id.btSend) {
      VibratorManager.INSTANCE.optGlobeVibrator();
      strSetNewName = cetSetNewName.getText().toString();
      // Checks run in order and stop at the first failure: allowed characters (hint), length 2 to
      // MaxNum (toast), then a name equal to the current one (hint).
      if (!FormatUtil.checkAccountMark(strSetNewName)) {
        setHintText(getString(R.string.user_setting_set_new_name_rule));
        return;
      }
      int strLenth = FormatUtil.getStringByteLength(strSetNewName);
      if (strLenth > MaxNum || strLenth < 2) {
        showToastMsgShort(getString(R.string.user_setting_set_new_name_toast));
        return;
      } else {
        if (initName.equals(strSetNewName)) {
          setHintText(AppUtils.getString(R.string.user_please_change_nickname));
          return;
        }
      }
      // Without a prior blocking status, the status is fetched with isSave true, and its success
      // callback sends strSetNewName only if the change is still allowed.
      if (hasClient) {
        sendUserNickName(strSetNewName);
      } else {
        getNickNameStatus(true);
      }
    }
  }

  public void sendUserNickNameSuccess() {
    showToastMsgShort(getString(R.string.user_setting_user_success));
    // Updating initName makes another submit of the same name fail the same-name check.
    initName = strSetNewName;
    UserInfo userInfo = LoginManager.getUserInfo();
    if (userInfo != null) {
      userInfo.setNickName(strSetNewName);
      LoginManager.setUserInfo(userInfo);
    }
    // Only the nickname field of the event is filled; the other string fields are posted empty.
    LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(1, "", "", strSetNewName, "", ""));
    finish();
  }

  public void sendUserNickName(final String nickName) {
    // The loading dialog is hidden in both callbacks, but only while the activity is not
    // finishing.
    showDialogLoading(AppUtils.getString(R.string.user_saving));
    Map<String,String> map = new HashMap<>();
    map.put("nickName", nickName);
    userHttpApi.updateUserData(map,new LifecycleCallback<String>(this) {
      @Override
      public void onSuccess(String userUpdateInfo) {
        if (!isFinishing()) {
          hideDialogLoading();
          sendUserNickNameSuccess();
        }
      }

      @Override
      public void onFailed(int i, String s) {
        String msg = s;
        // An empty server message falls back to the generic connection error, shown with a leading
        // asterisk.
        if (TextUtils.isEmpty(msg)) {
          msg = AppUtils.getString(R.string.user_net_error_connect_fail);
        }
        if (!isFinishing()) {
          hideDialogLoading();
          setHintText("*" + msg);
        }
      }
    });
  }

  /**
   * Counts each char from 1 to 126 as 1 and every other char, including 0 and 127, as 2. Example:
   * "ab" followed by one CJK character gives 1 + 1 + 2 = 4. Math.round only converts the
   * whole-number sum to long.
   */
  public static long calculateLength(CharSequence c) {
    double len = 0;
    for (int i = 0; i < c.length(); i++) {
      int tmp = c.charAt(i);
      if (tmp > 0 && tmp < 127) {
        len += 1;
      } else {
        len += 2;
      }
    }
    return Math.round(len);
  }
}
