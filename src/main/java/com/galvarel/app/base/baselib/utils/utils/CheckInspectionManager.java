/*
 * Sends user text to a content-inspection API and reports the result to an InsCallBack while a
 * loading dialog is shown. A non-200 code blocks the post with a toast and no callback, unless the
 * type is one of three exempt inspection types. Otherwise a non-empty "data" list of flagged words
 * becomes a SpannableString with each match painted red, which goes to onSuccess. A pass or an
 * unreadable response ends in onEmpty(200), and a failed request ends in onEmpty with its error
 * code. The lazily created singleton keeps one LiveHttpApi.
 */
package com.galvarel.app.base.baselib.utils.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AppCompatActivity;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.widget.dialog.BFDialogLoading;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.data.bean.InspectionType;
import com.galvarel.app.baselib.R;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CheckInspectionManager {
    private static CheckInspectionManager instance;

    private CheckInspectionManager() {

    }

    public static CheckInspectionManager getInstance() {
        if (instance == null) {
            instance = new CheckInspectionManager();
        }
        return instance;
    }

    private LiveHttpApi httpApi = new LiveHttpApi();

    /**
     * Both onSuccess and onFailed dismiss the dialog first, so it is closed before any callback or
     * toast.
     */
    public void checkInspection(int coins, String text, String type, final AppCompatActivity activity, final InsCallBack callBack) {


        final BFDialogLoading dialogLoading = new BFDialogLoading(activity);
        dialogLoading.show();
        httpApi.inspection(type, text, new LifecycleCallback<String>(activity) {
            @Override
            public void onSuccess(String response) {
                dialogLoading.dismiss();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // In the next check, a non-200 code for CMS_POST, HEADLINE_POST or
                        // MATERIAL_COMMENT does not stop here. It falls through to the "data"
                        // handling like a 200.
                        JSONObject jsonObject = new JSONObject(response);
                        // 200为通过，其它全为不通过状态
                        if (jsonObject.has("code") && jsonObject.getInt("code") != 200
                                && !InspectionType.CMS_POST.equals(type) && !InspectionType.HEADLINE_POST.equals(type) && !InspectionType.MATERIAL_COMMENT.equals(type)) {
                            String msg = "发布的内容涉嫌广告嫌疑,请修改后重试";
                            if (jsonObject.has("msg") && !TextUtils.isEmpty(jsonObject.getString("msg"))) {
                                msg = jsonObject.getString("msg");
                            }
                            ToastUtils.showToast(msg);
                            return;
                        }

                        // Throws when "data" is absent. That lands in the catch below, which logs
                        // and reports 200 to callBack.
                        String data = jsonObject.get("data").toString();
                        // The literal "null" check covers a JSON null, whose toString is "null".
                        // For example, a data string "[ad,vx]" is stripped to "ad,vx" and split
                        // into the keywords "ad" and "vx".
                        if (!TextUtils.isEmpty(data) && !"null".equalsIgnoreCase(data)) {
                            List<String> strings = arrayToList(splitBySign(data, ","));
                            String[] strs = new String[strings.size()];
                            for (int i = 0; i < strings.size(); i++) {
                                strs[i] = strings.get(i);
                            }

                            int color = activity.getResources().getColor(R.color.color_ff0000);

                            SpannableString spannableString = matcherSearchTitle(color, text, strs);

                            ToastUtils.showToast("发布的内容涉嫌广告嫌疑,请修改后重试");
                            callBack.onSuccess(spannableString);

                        } else {
                            callBack.onEmpty(200);
                        }

                    } catch (Exception e) {

                        // Any parse error is reported as onEmpty(200), the same as a pass. If that
                        // first call throws, the inner catch calls onEmpty(200) once more.
                        try {
                            e.printStackTrace();
                            callBack.onEmpty(200);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            callBack.onEmpty(200);
                        }


                    }
                } else {
                    callBack.onEmpty(200);
                }
            }

            // Reports the error code to the callback before showing the server message as a toast.
            @Override
            public void onFailed(int errCode, String message) {
                dialogLoading.dismiss();
                callBack.onEmpty(errCode);
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Square brackets are removed only when a separator is given. An empty source returns null,
     * which arrayToList passes on as a null list.
     */
    private static String[] splitBySign(String source, String sign) {
        String[] strs = null;
        if (!TextUtils.isEmpty(sign)) {
            source = source.replace("[", "").replace("]", "");
        }

        if (!TextUtils.isEmpty(source)) {
            if (!TextUtils.isEmpty(sign)) {
                strs = source.split(sign);
            } else {
                strs = new String[]{source};
            }
        }


        return strs;
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the array. Null in gives null out.
     */
    private static <T> List<T> arrayToList(T[] array) {
        List<T> list = null;
        if (array != null) {
            list = Arrays.asList(array);
        }
        return list;
    }

    /**
     * onSuccess gets the text with the flagged words highlighted. onEmpty gets 200 when nothing
     * was flagged or the response could not be read, or the error code of a failed request.
     */
    public interface InsCallBack {
        void onSuccess(SpannableString spannableString);

        void onEmpty(int code);
    }


    /**
     * Each keyword is compiled as a regular expression, not matched literally, so characters such
     * as "." or "+" keep their regex meaning. A keyword that fails to compile ends the loop, and
     * the spans set so far are kept. Every match gets its own ForegroundColorSpan with exclusive
     * bounds.
     */
    private static SpannableString matcherSearchTitle(int color, String text, String[] keywords) {
        SpannableString spannableString = new SpannableString(text);

        try {
            for (int i = 0; i < keywords.length; i++) {
                Pattern pattern = Pattern.compile(keywords[i]);
                Matcher matcher = pattern.matcher(spannableString);
                int start;
                while (matcher.find()) {
                    start = matcher.start();
                    spannableString.setSpan(new ForegroundColorSpan(color), start, matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return spannableString;
    }


}
