/*
 * Shows a fixed set of bullet-comment rules as one styled block of text. initView looks up the
 * title bar and the rule TextView, and initData builds the text from a plain intro, eight numbered
 * rules and a plain closing paragraph. Each numbered rule passes through getSpannableString, which
 * makes the whole item bold and gives it the skin colour. initData writes into tvRule, so it
 * relies on initView having assigned that field first. Title-bar actions 1 and 2 close the screen.
 */
package com.galvarel.app.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.user.R;

public class DqLiveRuleActivity extends SystemBarActivity {

    private CommonTitleBar commonTitleBar;
    private TextView tvRule;
    /**
     * Opens this screen from any Context with no extras; what it shows depends only on the text
     * built in initData.
     */
    public static void toActivity(Context context) {
        Intent intent = new Intent(context, DqLiveRuleActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_live_rule_layout;
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return commonTitleBar;
    }

    @Override
    protected void initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar);
        tvRule = findViewById(R.id.tv_rule_content);
    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action values 1 and 2 finish the activity; any other value reported by the
                // bar is ignored.
                if (action == 2
                        || action == 1) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("    为维护良好的弹幕氛围，让观众有更好的观看体验，我们将对弹幕内容作出如下规定， 望大家严格遵守，共创和谐文明的直播氛围。\n");
        // Each rule carries a newline at both ends before styling, so consecutive rules are
        // separated by a blank line, and the newlines fall inside the bold and colour spans.
        spannableStringBuilder.append(getSpannableString("\n" + "1、严禁发送广告类弹幕；" + "\n"));
        spannableStringBuilder.append(getSpannableString("\n" + "2、严禁发送涉政、反动言论类弹幕；" + "\n"));
        spannableStringBuilder.append(getSpannableString("\n" + "3、严禁发送引战、人身攻击、嘲讽特定人群或者地域歧视类弹幕；" + "\n"));
        spannableStringBuilder.append(getSpannableString("\n" + "4、严禁利用特殊文字、符号等恶意刷屏；" + "\n"));
        spannableStringBuilder.append(getSpannableString("\n" + "5、严禁发送恶意抹黑平台及宣传其他平台或主播类弹幕；" + "\n"));
        spannableStringBuilder.append(getSpannableString("\n" + "6、严禁假冒示例平台官方工作人员发送弹幕；" + "\n"));
        spannableStringBuilder.append(getSpannableString("\n" + "7、严禁宣传淫秽色情及其他违反相关法律法规规定内容的弹幕；" + "\n"));
        spannableStringBuilder.append(getSpannableString("\n" + "8、严禁通过弹幕传播国家、网站及重要人物的不实信息和新闻。" + "\n"));
        // The closing paragraph is appended as a plain String with no spans, so like the intro it
        // renders in the TextView's default style.
        spannableStringBuilder.append("\n对于违反上诉规定的弹幕内容，管理员将根据情节严重对账号进行封禁处理，望大家相互监督，积极举报，共同建立一个纯净文明的直播平台。");
        tvRule.setText(spannableStringBuilder);
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * Both spans cover the whole input, from 0 to content.length(). With SPAN_EXCLUSIVE_EXCLUSIVE,
     * text later inserted at either edge of a span is not styled.
     */
    private SpannableString getSpannableString(String content) {
        SpannableString spannableString = new SpannableString(content);
        //加粗
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(SkinCompatResources.getColor(this,
                R.color.skin_2C2A29_E5FFFFFF));
        spannableString.setSpan(colorSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
