/*
 * Drives a verification form: it requests an SMS code, loads the existing verification record and
 * submits the form after its photos are uploaded. Results reach observers through three
 * LiveDataWrap fields: phoneCode for the code request, authGet for the loaded record, and
 * autSubmit for every upload and submit outcome. Submission is a chain: submitAuthFormData uploads
 * the ID photo when no ID URL is set, uploadFiles uploads the remaining images, and only then
 * saveMaterialAuth or updateMaterialAuth posts the record, chosen by the bean's submit type. Each
 * network call is handed to onScopeStart from BaseViewModel.
 */
package com.galvarel.app.news.material.model.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.news.information.ui.auth.data.PhoneCodeGetEvent;
import com.galvarel.app.news.information.ui.auth.data.SpecialAuthSubmitBean;
import com.galvarel.app.news.information.ui.auth.data.SpecialReviewBean;
import com.galvarel.app.news.information.ui.home.bean.FileDataBean;
import com.galvarel.app.news.information.ui.profile.http.ProfileHttp;
import com.galvarel.app.news.material.model.api.MaterialApi;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class MaterialAuthVM extends BaseViewModel {
    ProfileHttp http;
    MaterialApi materialApi;
    public LiveDataWrap<PhoneCodeGetEvent> phoneCode;
    public LiveDataWrap<SpecialReviewBean> authGet;
    public LiveDataWrap<SpecialAuthSubmitBean> autSubmit;
    /**
     * Number of successful uploads in the current uploadFiles batch; it is reset to 0 when a batch
     * starts, when it completes and after any failed upload.
     */
    private int count = 0;

    public MaterialAuthVM(@NonNull Application application) {
        super(application);
        http = new ProfileHttp();
        materialApi = new MaterialApi();
        phoneCode = new LiveDataWrap<>();
        authGet = new LiveDataWrap<>();
        autSubmit = new LiveDataWrap<>();
    }

    /**
     * The fixed type argument "4" is sent with the number and area code. Observers tell the
     * outcome apart by the event's first value: 0 on success, -1 on failure together with the
     * server's code and message.
     */
    public void sendAuthCode(String mobile, String areaCode) {
        onScopeStart(materialApi.getAuthCode(mobile, areaCode, "4", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                phoneCode.setData(new PhoneCodeGetEvent(0));
            }

            @Override
            public void onFailed(int code, String msg) {
                PhoneCodeGetEvent sendCode = new PhoneCodeGetEvent(-1);
                sendCode.setErrCode(code);
                sendCode.setErrMsg(msg);
                phoneCode.setData(sendCode);
            }
        }));
    }

    /**
     * The response is a JSON envelope in which only code 200 counts as success. Its "data" field
     * is parsed into SpecialReviewBean by Gson on a worker thread and posted on the UI thread.
     * Other codes are forwarded with the envelope's msg, while an empty body or a JSON exception
     * posts error -1 with a fixed message.
     */
    public void getMaterialAuth(int reviewStatus) {
        onScopeStart(materialApi.getMaterialAuth(reviewStatus, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        if (200 == jsonObject.optInt("code")) {
                            String json = jsonObject.optString("data");
                            if (json != null) {
                                RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<String, SpecialReviewBean>(json) {
                                    @Override
                                    public SpecialReviewBean doInThread(String s) {
                                        return new Gson().fromJson(json, SpecialReviewBean.class);
                                    }

                                    @Override
                                    public void doInUIThread(SpecialReviewBean specialReviewBean) {
                                        authGet.setData(specialReviewBean);
                                    }
                                });

                            } else {
                                authGet.setData(null);
                            }


                        } else {
                            authGet.setError(jsonObject.optInt("code"), jsonObject.optString("msg"));
                        }
                    } else {
                        authGet.setError(-1, "有料专家认证查询异常");
                    }

                } catch (Exception e) {
                    authGet.setError(-1, "有料专家认证查询异常");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                // A blank server message is replaced by a fixed text so observers always get
                // something to show.
                authGet.setError(code, TextUtils.isEmpty(msg) ? "有料专家认证查询" : msg);
            }
        }));
    }

    /**
     * The response handling is the same as in updateMaterialAuth: a 200 envelope code posts
     * SpecialAuthSubmitBean(0, ...) to autSubmit and anything else posts an error. Only the
     * MaterialApi endpoint differs.
     */
    private void saveMaterialAuth(SpecialReviewBean postData) {
        onScopeStart(materialApi.saveMaterialAuth(postData, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        if (200 == jsonObject.optInt("code")) {
                            autSubmit.setData(new SpecialAuthSubmitBean(0, "有料专家认证提交成功"));

                        } else {
                            autSubmit.setError(jsonObject.optInt("code"), jsonObject.optString("msg"));
                        }
                    } else {
                        autSubmit.setError(-1, "有料专家认证提交，服务器异常");
                    }

                } catch (Exception e) {
                    autSubmit.setError(-1, "有料专家认证提交，数据解析异常");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                autSubmit.setError(code, TextUtils.isEmpty(msg) ? "有料专家认证提交，服务器异常" : msg);
            }
        }));
    }

    private void updateMaterialAuth(SpecialReviewBean postData) {
        onScopeStart(materialApi.updateMaterialAuth(postData, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        if (200 == jsonObject.optInt("code")) {
                            autSubmit.setData(new SpecialAuthSubmitBean(0, "有料专家认证提交成功"));

                        } else {
                            autSubmit.setError(jsonObject.optInt("code"), jsonObject.optString("msg"));
                        }
                    } else {
                        autSubmit.setError(-1, "有料专家认证提交，服务器异常");
                    }

                } catch (Exception e) {
                    autSubmit.setError(-1, "有料专家认证提交，数据解析异常");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                autSubmit.setError(code, TextUtils.isEmpty(msg) ? "有料专家认证提交，服务器异常" : msg);
            }
        }));
    }

    /**
     * When the bean already has an ID URL, no ID upload is needed: an empty list submits at once,
     * otherwise every file is uploaded as an extra image. Without an ID URL at least one file is
     * required, otherwise error -1 is posted and nothing is sent.
     */
    public void submitAuthFormData(List<File> fileList, SpecialReviewBean postData) {
        if (!TextUtils.isEmpty(postData.getIdUrl())) {
            if (fileList.isEmpty()) {
                // Any submit type other than exactly "save", null included, takes the update path.
                if ("save".equals(postData.getSubmitType())) {
                    saveMaterialAuth(postData);
                } else {
                    updateMaterialAuth(postData);
                }
            } else {
                uploadFiles(fileList, "image", postData);

            }
            return;
        }
        if (null == fileList || fileList.size() == 0) {
            autSubmit.setError(-1, "未找到认证照片");
            return;
        }
        // The first file is the ID photo; the rest are uploaded afterwards as extra images
        File singleFile = fileList.remove(0);
        onScopeStart(http.uploadFile(singleFile, "image", new ApiCallback<FileDataBean>() {
            @Override
            public void onSuccess(FileDataBean data) {
                if (data != null) {
                    String imgUrl = data.getImgUrl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // The uploaded URL is stored on the bean first so that the later save or
                        // update request carries it.
                        postData.setIdUrl(imgUrl);
                        if (fileList.isEmpty()) {
                            if ("save".equals(postData.getSubmitType())) {
                                saveMaterialAuth(postData);
                            } else {
                                updateMaterialAuth(postData);
                            }
                        } else {
                            uploadFiles(fileList, "image", postData);

                        }
                    } else {
                        autSubmit.setError(-1, "照片上传失败");
                    }
                } else {
                    autSubmit.setError(-1, "照片上传失败");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                autSubmit.setError(code, TextUtils.isEmpty(msg) ? "照片上传请求服务器失败" : msg);
            }
        }));
    }

    // Uploads all files, then submits once every upload succeeded with the URLs comma-joined
    private void uploadFiles(List<File> files, String type, SpecialReviewBean postData) {
        count = 0;
        StringBuilder imageUrls = new StringBuilder();
        // Image URLs already on the bean are kept as a prefix, so new uploads extend them rather
        // than replace them; for example an existing "a" with uploads returning "b" and then "c"
        // ends as "a,b,c".
        if (!TextUtils.isEmpty(postData.getImgUrl())) {
            imageUrls.append(postData.getImgUrl()).append(",");
        }
        // The size is captured once, before any upload starts; the submit fires when count reaches
        // it.
        int length = files.size();
        for (File file : files) {
            onScopeStart(http.uploadFile(file, type, new ApiCallback<FileDataBean>() {
                @Override
                public void onSuccess(FileDataBean data) {
                    if (data != null) {
                        String imgUrl = data.getImgUrl();
                        if (!TextUtils.isEmpty(imgUrl)) {
                            count++;
                            // URLs are appended in the order the callbacks complete, not in list
                            // order. A comma follows every URL except the one that completes the
                            // batch: with two files, the first success gives count 1 and appends
                            // "url1,", and the second gives count 2, appends "url2" and submits.
                            imageUrls.append(imgUrl);
                            if (count >= length) {
                                postData.setImgUrl(imageUrls.toString());
                                if ("save".equals(postData.getSubmitType())) {
                                    saveMaterialAuth(postData);
                                } else {
                                    updateMaterialAuth(postData);
                                }
                                // Resetting after the submit keeps a late or repeated callback
                                // from counting on from the finished batch.
                                count = 0;
                            } else {
                                imageUrls.append(",");
                            }
                        } else {
                            autSubmit.setError(-1, "图片上传失败");
                            count = 0;
                        }
                    } else {
                        autSubmit.setError(-1, "图片上传失败");
                        count = 0;
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    // The server's code is dropped here and -1 is always posted, unlike the other
                    // failure handlers.
                    autSubmit.setError(-1, TextUtils.isEmpty(msg) ? "图片上传请求服务器失败" : msg);
                    count = 0;
                }
            }));

        }

    }
}
