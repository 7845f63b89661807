/*
 * Settings screen for simulating a weak network, backed entirely by the WeakNetworkManager
 * singleton rather than by fields of its own. onCreate activates the manager according to the
 * capture switch, and updateUIState then copies its mode and numbers into the views. Each radio
 * change or keystroke writes straight back to the manager. The radio group picks the mode
 * (timeout, speed limit or disconnected), while three number fields supply the timeout and the
 * request and response speeds.
 */
package capture.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import capture.RxHttpConstant;
import capture.rpc.WeakNetworkManager;
import rxhttp.DefaultConfig;

import com.rxhttp.R;

public class SettingInfoActivity extends AppCompatActivity implements TextWatcher {

    private View mWeakNetworkOptionView;
    private View mTimeoutOptionView;
    private View mSpeedLimitView;
    private EditText mTimeoutValueView;

    private EditText mRequestSpeedView;
    private EditText mResponseSpeedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weak_network);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.left_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back icon simply closes the screen, since every change was already
                // written to the manager as it was made.
                finish();
            }
        });
        setSupportActionBar(toolbar);
        setTitle(RxHttpConstant.Param_Set);


        RadioGroup weakNetworkOptionGroup = findViewById(R.id.weak_network_option);
        // The listener is registered before updateUIState runs, so the setChecked call there fires
        // this callback when the checked state changes. That shows the matching sub-panel and
        // writes the same mode back to the manager.
        weakNetworkOptionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.timeout == checkedId) {
                    showTimeoutOptionView();
                } else if (R.id.speed_limit == checkedId) {
                    showSpeedLimitOptionView();
                } else {
                    showOffNetworkOptionView();
                }
            }
        });

        mWeakNetworkOptionView = findViewById(R.id.weak_network_layout);
        mTimeoutOptionView = findViewById(R.id.layout_timeout_option);
        mSpeedLimitView = findViewById(R.id.layout_speed_limit);
        mTimeoutValueView = findViewById(R.id.value_timeout);
        // One TextWatcher, this activity, serves all three fields, so an edit to any one of them
        // re-sends all three values together.
        mTimeoutValueView.addTextChangedListener(this);

        mRequestSpeedView = findViewById(R.id.request_speed);
        mRequestSpeedView.addTextChangedListener(this);
        mResponseSpeedView = findViewById(R.id.response_speed);
        mResponseSpeedView.addTextChangedListener(this);

        // The weak network is simulated only while capture is open.
        WeakNetworkManager.get().setActive(DefaultConfig.isOpenCapture());
        // Runs after setActive, so isActive reflects the current capture setting.
        updateUIState();
    }

    /**
     * 更新UI显示
     */
    private void updateUIState() {
        boolean isActive = WeakNetworkManager.get().isActive();
        // When inactive, the whole option area is hidden and no radio button or hint is set.
        mWeakNetworkOptionView.setVisibility(isActive ? View.VISIBLE : View.GONE);

        if (isActive) {
            int type = WeakNetworkManager.get().getType();
            int optionId;
            // 1: 超时, 2: 限速, 其他: 断网
            switch (type) {
                case 1:
                    optionId = R.id.timeout;
                    break;
                case 2:
                    optionId = R.id.speed_limit;
                    break;
                default:
                    optionId = R.id.off_network;
                    break;
            }
            RadioButton optionView = findViewById(optionId);
            optionView.setChecked(true);

            // Current values are shown as hints, not as text, so the fields start out empty.
            mTimeoutValueView.setHint(String.valueOf(WeakNetworkManager.get().getTimeOutMillis()));
            mRequestSpeedView.setHint(String.valueOf(WeakNetworkManager.get().getRequestSpeed()));
            mResponseSpeedView.setHint(String.valueOf(WeakNetworkManager.get().getResponseSpeed()));
        }
    }

    /**
     * 切换到超时选项视图
     */
    private void showTimeoutOptionView() {
        mTimeoutOptionView.setVisibility(View.VISIBLE);
        mSpeedLimitView.setVisibility(View.GONE);
        // The codes 1, 2 and 0 must match the mapping in updateUIState so that a reopened screen
        // selects the same button.
        WeakNetworkManager.get().setType(1);
    }

    /**
     * 切换到限速选项视图
     */
    private void showSpeedLimitOptionView() {
        mSpeedLimitView.setVisibility(View.VISIBLE);
        mTimeoutOptionView.setVisibility(View.GONE);
        WeakNetworkManager.get().setType(2);
    }

    /**
     * 切换到断网选项视图
     */
    private void showOffNetworkOptionView() {
        mSpeedLimitView.setVisibility(View.GONE);
        mTimeoutOptionView.setVisibility(View.GONE);
        WeakNetworkManager.get().setType(0);
    }


    /**
     * Reads a field as a long. Empty text gives 0, and so does text that fails to parse, such as
     * "abc" or a number too big for a long, after the stack trace is printed. For example "1500"
     * gives 1500.
     */
    private long getLongValue(EditText editText) {
        long value = 0;
        try {
            Editable editable = editText.getText();
            if (TextUtils.isEmpty(editable)) {
                return 0;
            }
            value = Long.parseLong(editable.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return value;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every keystroke, so typing "300" sends 3, then 30, then 300. A field still
        // empty at that moment is sent as 0.
        long timeout = getLongValue(mTimeoutValueView);
        long requestSpeed = getLongValue(mRequestSpeedView);
        long responseSpeed = getLongValue(mResponseSpeedView);
        WeakNetworkManager.get().setParameter(timeout, requestSpeed, responseSpeed);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


}
