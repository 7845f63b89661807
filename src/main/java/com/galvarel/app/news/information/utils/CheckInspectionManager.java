/*
 * Sends text to the inspection endpoint through a single shared MaterialApi and reports matched
 * sensitive words back through one of two callback interfaces. Both methods show a loading dialog,
 * parse the JSON reply, and split its comma-separated "data" field into words. checkInspection
 * colours those words red inside the original text and passes back a SpannableString.
 * checkInspectionSingle passes back the plain word array. An empty reply, a null or empty "data"
 * field, or a parse error each end in onEmpty(200), and a transport failure passes its own code to
 * onEmpty.
 */
package com.galvarel.app.news.information.utils;

import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.widget.dialog.BFDialogLoading;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.data.bean.InspectionType;
import com.galvarel.app.base.common.utils.CommondUtil;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.api.MaterialApi;

import java.util.List;

import org.json.JSONObject;

public class CheckInspectionManager {

    /**
     * Created on the first getInstance call and then reused, so every caller shares the same
     * httpApi.
     */
    private static CheckInspectionManager instance;

    private MaterialApi httpApi = new MaterialApi();

    private CheckInspectionManager() {}

    public static CheckInspectionManager getInstance() {
        if (null == instance) {
            instance = new CheckInspectionManager();
        }
        return instance;
    }

    /**
     * @param type 1 时提示标题违规，其他提示内容违规
     * @param inspectionType 与 InspectionType 中的类型比较
     */
    public void checkInspection(final int type, final String text, final String inspectionType, final AppCompatActivity activity, final InsCallBack simpleList) {
        // The dialog is dismissed first in both onSuccess and onFailed, so every outcome closes
        // it, including the exception paths.
        BFDialogLoading loadingDialog = new BFDialogLoading(activity);
        loadingDialog.show();
        httpApi.inspection(inspectionType, text, new LifecycleCallback<String>(activity) {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject searchObj = new JSONObject(response);
                        boolean haveCode = searchObj.has("code");
                        // A non-200 code only toasts for types other than CMS_POST, HEADLINE_POST
                        // and MATERIAL_COMMENT, and then calls neither callback. For example, code
                        // 500 with CMS_POST falls through to reading "data", while code 500 with
                        // any other type just shows the server "msg" or the fixed default. A reply
                        // with no "code" key also goes to the else branch.
                        if (haveCode && searchObj.getInt("code") != 200 && !InspectionType.CMS_POST.equals(inspectionType) && !InspectionType.HEADLINE_POST.equals(inspectionType) && !InspectionType.MATERIAL_COMMENT.equals(inspectionType)) {
                            String msg = "发布的内容涉嫌广告嫌疑,请修改后重试";
                            if (searchObj.has("msg") && !TextUtils.isEmpty(searchObj.getString("msg"))) {
                                msg = searchObj.getString("msg");
                            }
                            ToastUtils.showToast(msg);
                        } else {
                            // If "data" is missing, get throws and the catch calls onEmpty(200). A
                            // JSON null prints as "null", which the next check treats as empty.
                            String searchWords = searchObj.get("data").toString();
                            if (TextUtils.isEmpty(searchWords) || "null".equalsIgnoreCase(searchWords)) {
                                simpleList.onEmpty(200);
                            } else {
                                // For example, "foo,bar" becomes ["foo", "bar"], which is copied
                                // into an array for the highlighter.
                                List<String> searchWorsList = CommondUtil.arrayToList(CommondUtil.splitBySign(searchWords, ","));
                                String[] searchWorsArr = new String[searchWorsList.size()];
                                for (int x = 0; x < searchWorsList.size(); x++) {
                                    searchWorsArr[x] = searchWorsList.get(x);
                                }
                                int color = activity.getResources().getColor(R.color.color_ff0000);
                                //命中的敏感词变色  searchWorsArr:敏感词汇集合
                                SpannableString searchContent = TextHighLightUtil.matcherSearchTitle(color, text, searchWorsArr);
                                Log.e("===z", "searchContent = " + searchContent);

                                // A type of 1 shows the title string resource, and any other value
                                // shows the content one.
                                if (type == 1) {
                                    ToastUtils.showToast(activity.getResources().getString(R.string.ins_title));
                                } else {
                                    ToastUtils.showToast(activity.getResources().getString(R.string.ins_content));
                                }
                                simpleList.onSuccess(searchContent);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from parsing, highlighting or the caller's own onSuccess
                        // lands here and ends in onEmpty(200). In the last case onEmpty comes
                        // after onSuccess.
                        try {
                            e.printStackTrace();
                            simpleList.onEmpty(200);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            simpleList.onEmpty(200);
                        }
                    }

                } else {
                    simpleList.onEmpty(200);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                loadingDialog.dismiss();
                // The failure code goes to the caller before the server message is toasted.
                simpleList.onEmpty(code);
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * @param inspectionType 与 InspectionType 中的类型比较
     */

    public void checkInspectionSingle(final String inspectionType, final String text, final AppCompatActivity activity, final InsSingleCallBack simpleList) {
        // Follows the same reply protocol as checkInspection but skips highlighting and always
        // toasts the content string.
        BFDialogLoading loadingDialog = new BFDialogLoading(activity);
        loadingDialog.show();
        httpApi.inspection(inspectionType, text, new LifecycleCallback<String>(activity) {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject searchObj = new JSONObject(response);
                        boolean haveCode = searchObj.has("code");
                        if (haveCode && searchObj.getInt("code") != 200 && !InspectionType.CMS_POST.equals(inspectionType) && !InspectionType.HEADLINE_POST.equals(inspectionType) && !InspectionType.MATERIAL_COMMENT.equals(inspectionType)) {
                            String msg = "发布的内容涉嫌广告嫌疑,请修改后重试";
                            if (searchObj.has("msg") && !TextUtils.isEmpty(searchObj.getString("msg"))) {
                                msg = searchObj.getString("msg");
                            }
                            ToastUtils.showToast(msg);
                        } else {
                            String searchWords = searchObj.get("data").toString();
                            if (TextUtils.isEmpty(searchWords) || "null".equalsIgnoreCase(searchWords)) {
                                simpleList.onEmpty(200);
                            } else {
                                List<String> searchWorsList = CommondUtil.arrayToList(CommondUtil.splitBySign(searchWords, ","));
                                String[] searchWorsArr = new String[searchWorsList.size()];
                                for (int x = 0; x < searchWorsList.size(); x++) {
                                    searchWorsArr[x] = searchWorsList.get(x);
                                }

                                ToastUtils.showToast(activity.getResources().getString(R.string.ins_content));

                                // Hands back the raw matched words, so the caller decides how to
                                // mark them.
                                simpleList.onSuccess(searchWorsArr);
                            }
                        }
                    } catch (Exception e) {
                        // As in checkInspection, any parse error here ends in onEmpty(200).
                        e.printStackTrace();
                        simpleList.onEmpty(200);
                    }

                } else {
                    simpleList.onEmpty(200);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                loadingDialog.dismiss();
                simpleList.onEmpty(code);
                ToastUtils.showToast(message);
            }
        });
    }


    /**
     * Receives the plain word list from checkInspectionSingle, or a code when nothing matched or
     * the request failed.
     */
    public interface InsSingleCallBack {
        void onEmpty(int code);

        void onSuccess(String[] searchWorsArr);
    }

    /**
     * Receives the highlighted text from checkInspection, or a code when nothing matched or the
     * request failed.
     */
    public interface InsCallBack {
        void onEmpty(int code);

        void onSuccess(SpannableString searchContent);
    }
}
