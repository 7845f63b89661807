/*
 * Manages the app's theme skins: one skin package downloaded from the network and one bundled dark
 * skin. setSkin saves a SkinInfo as JSON and makes it current. checkSkinDownload then applies the
 * skin file if a valid copy is already on disk, or downloads it first. A download is kept only
 * after a size check, and its size and URL are then stored so that hasDownalod can check the file
 * later. The skinInfo field supplies the skin name, id, type and URL that the path, file-name and
 * preference-key methods use. A separate day, night or system mode decides between the default
 * theme and the dark skin at startup.
 */
package com.galvarel.app.base.skin;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.bfw.util.ToastUtils;
import com.github.zalsabex.support.SkinCompatManager;
import com.github.zalsabex.support.utils.SkinPreference;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.LifecycleDownloadCallback;
import com.galvarel.app.base.common.update.UpdateApi;
import com.galvarel.app.base.common.utils.AndroidSpUtils;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.common.utils.SpUtil;
import com.zalmebex.sncomponent.loglib.Logan;

import java.io.File;
import java.io.IOException;

import rxhttp.wrapper.entity.Progress;

public class SkinUpdateManager {

    /**
     * Preference key for the JSON of the last skin set. The saved copy carries the user's isOpen
     * choice.
     */
    public final String KEY_SKININFO = "SKININFO";
    /**
     * Static and not final. Holds the mode code, which is stored through AndroidSpUtils, not
     * SpUtil like the other keys.
     */
    public static String KEY_SKIN_MODE_TYPE = "KEY_SKIN_MODE_TYPE";
    /**
     * Prefix only: the full key is this plus the skin name, so each skin name keeps exactly one
     * remembered URL.
     */
    private final String KEY_SKIN_URL = "KEY_SKIN_URL";

    private final UpdateApi api = new UpdateApi();
    /**
     * Current skin. It stays null until setSkin or checkSkinForIntoApp assigns it. While it is
     * null, the path and key methods return empty strings and downloads do nothing.
     */
    private SkinInfo skinInfo;
    /**
     * Blocks a second download while one is running. It is set before the request and cleared in
     * both callbacks, and also when no save path can be built.
     */
    private boolean isDownloading;
    private static SkinUpdateManager instance = null;
    /**
     * Name of the bundled dark skin passed to loadSkin. isDarkSkin compares the library's current
     * skin name against it.
     */
    private String localSKinName = "SkinDark-debug.apk";


    public static synchronized SkinUpdateManager getInstance() {
        if (instance == null) {
            instance = new SkinUpdateManager();
        }
        return instance;
    }


    //从网络获取皮肤包列表
    public void httpSkinListInfo(LifecycleCallback callback) {
        api.getSkinListInfo(callback);
    }

    /**
     * Writes 0 to "switchIconType" and marks the skin closed both in memory and in the saved copy.
     * The saved JSON is rewritten only if it was open. The local variable shadows the field, so
     * the field is reached through this.
     */
    public void changeSkinToDefault() {
        SpUtil.put("switchIconType", 0);
        SkinInfo skinInfo = getSaveSkinInfo();
        if (this.skinInfo != null) {
            this.skinInfo.isOpen = false;
        }
        if (skinInfo != null) {
            if (skinInfo.isOpen) {
                skinInfo.isOpen = false;
                SpUtil.put(KEY_SKININFO, JsonUtil.toJsonStr(skinInfo));
            }
        }
        SkinCompatManager.getInstance().restoreDefaultTheme();
    }


    /**
     * Does nothing without a current skin. If a download is already running, it returns at once
     * and can show a toast.
     */
    private void downSkinFile(boolean isToast) {
        if (skinInfo == null) {
            return;
        }
        if (isDownloading) {
            if (isToast) {
                ToastUtils.showToast("皮肤包正在下载中");
            }
            return;
        }
        isDownloading = true;
        String savePath = getFileSavePath();
        if (TextUtils.isEmpty(savePath)) {
            isDownloading = false;
            return;
        }
        // This File object is reused in onSuccess to measure what was written.
        File file = new File(savePath);
        // An old file is deleted so that the size check below measures only the new download.
        if (file.exists()) {
            //重新下载
            file.delete();
        }
        api.download(skinInfo.skinUrl, savePath, new LifecycleDownloadCallback<String>(null) {
            // Filled only by a progress report of exactly 100. If no such report arrives,
            // totalSize stays 0 and the success check fails, so nothing is recorded or applied.
            long totalSize = 0;

            @Override
            public void progress(Progress progress) {
                if (progress == null) {
                    return;
                }
                if (progress.getProgress() == 100) {
                    totalSize = progress.getTotalSize();
                }
            }

            @Override
            public void onSuccess(String path) {
                isDownloading = false;
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                if (file.exists()) {
                    long currentSize = file.length();
                    // Accepts files over 100 KiB (102400 bytes) whose length equals the reported
                    // total. For example, 204800 bytes written against a total of 204800 passes,
                    // while 204000 against 204800 is ignored.
                    if (currentSize >
                            1024 * 100 && currentSize == totalSize) {
                        // hasDownalod later needs both the size under getSPKey and the URL under
                        // the skin-name key to accept this file.
                        String key = getSPKey();
                        SpUtil.put(key, currentSize);
                        SpUtil.put(KEY_SKIN_URL + skinInfo.skinName, skinInfo.skinUrl);
                        applySkin();
                    }
                }


            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                isDownloading = false;
            }
        });

    }

    /**
     * A valid file on disk is applied at once. Otherwise downSkinFile starts a download, which
     * applies the skin itself after a successful size check.
     */
    public void checkSkinDownload(boolean isToast) {
        if (hasDownalod()) {
            applySkin();
        } else {
            downSkinFile(isToast);
        }
    }

    /**
     * Skips loading when the library already reports this skin's file name. Otherwise it loads the
     * skin and stores its skinType, parsed to an int, under "switchIconType", the same key
     * changeSkinToDefault resets to 0.
     */
    private void applySkin() {
        String skinName = SkinPreference.getInstance().getSkinName();
        if (skinName.equals(getSkinFileName())) {
            return;
        }
        SkinCompatManager.getInstance().loadSkin(getSkinFileName(), null, Integer.MAX_VALUE);
        SpUtil.put("switchIconType", StringParser.toInt(skinInfo.skinType));
    }

    /**
     * Builds the directory plus "/" plus "<skinName>.skin". It returns "" when the directory is
     * missing, when the resolved target falls outside it (for example, a name containing "../"),
     * or on any exception.
     */
    public String getFileSavePath() {
        try {
            String savePath = getSavePath();
            if (TextUtils.isEmpty(savePath)) {
                return "";
            }
            File target = new File(savePath, getSkinFileName());
            if (!isInsideDir(new File(savePath), target)) {
                return "";
            }
            return savePath + "/" + getSkinFileName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Canonical paths resolve ".." and links. Appending the separator stops a sibling such as
     * "skin2" from counting as inside "skin". An IOException is handled by the callers' catch
     * blocks.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(dirPath + File.separator);
    }

    public String getSkinFileName() {
        if (skinInfo == null) {
            return "";
        }
        return skinInfo.skinName + ".skin";

    }

    /**
     * The first getExternalFilesDir("skin") call serves only to check that the skin name stays
     * inside that base. The returned value is the "skin/<skinName>" subdirectory. If that call
     * returns null, the exception is caught and the method returns "".
     */
    public String getSavePath() {
        try {
            if (skinInfo == null) {
                return "";
            }

            File baseDir = AppUtils.getContext().getExternalFilesDir("skin");
            if (baseDir == null || !isInsideDir(baseDir, new File(baseDir, skinInfo.skinName))) {
                return "";
            }
            return AppUtils.getContext().getExternalFilesDir("skin/" + skinInfo.skinName).getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns true only when two things hold. First, any stored URL must match the current
     * skinUrl; an empty stored URL does not fail this step. Second, a positive size must be
     * recorded under getSPKey, and the file on disk must have exactly that length.
     */
    public boolean hasDownalod() {
        try {
            if (skinInfo == null) {
                return false;
            }
            //判断远程url与缓存的skinUrl是否一致
            String saveUrl = SpUtil.getString(KEY_SKIN_URL + skinInfo.skinName, "");
            if (!TextUtils.isEmpty(saveUrl)) {
                if (!saveUrl.equals(skinInfo.skinUrl)) {
                    //表示url有更新了，需要重新下载
                    return false;
                }
            }

            long saveSize = SpUtil.getLong(getSPKey(), 0);
            if (saveSize > 0) {
                String path = getFileSavePath();
                File file = new File(path);
                if (file.exists()) {
                    return file.length() == saveSize;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Joins name, id and type with no separator. For example, name "A", id 12 and type "1" give
     * "A121".
     */
    public String getSPKey() {
        try {
            if (skinInfo == null) {
                return "";
            }

            return skinInfo.skinName + skinInfo.id + skinInfo.skinType;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getCurrentSkinName() {
        return skinInfo == null ? "" : skinInfo.skinName;
    }

    /**
     * True for skinType "1", where isSkinESport checks "2". isSkinYiJia instead matches text in
     * showName and also requires isOpen.
     */
    public boolean isSkinWorld() {
        return skinInfo == null ? false : "1".equals(skinInfo.skinType);
    }


    public boolean isSkinYiJia() {
        return skinInfo == null ? false : (skinInfo.showName.contains("意甲") && skinInfo.isOpen);
    }

    public boolean isSkinESport() {
        return skinInfo == null ? false : "2".equals(skinInfo.skinType);
    }


    /**
     * 手动选择开关皮肤按钮，需要记录这次用户的操作
     */
    public void saveSkinSwitchByUser(boolean isOpen) {
        SkinInfo saveSkinInfo = getSaveSkinInfo();
        if (saveSkinInfo == null) {
            return;
        }
        saveSkinInfo.isOpen = isOpen;
        SpUtil.put(KEY_SKININFO, JsonUtil.toJsonStr(saveSkinInfo));
    }

    /**
     * Returns null when nothing is stored. Otherwise it parses the JSON again on each call, so any
     * change to the result has to be written back with SpUtil.
     */
    public SkinInfo getSaveSkinInfo() {
        String skinInfoStr = SpUtil.getString(KEY_SKININFO);
        if (TextUtils.isEmpty(skinInfoStr)) {
            return null;
        } else {
            return JsonUtil.jsonToObject(skinInfoStr, SkinInfo.class);
        }
    }

    /**
     * Marks the given skin open and makes it current. If the saved skin has the same id and is
     * still open, it stops there. Otherwise it saves this skin and checks the download without a
     * toast.
     */
    public void setSkin(SkinInfo skinInfo) {
        skinInfo.isOpen = true;
        this.skinInfo = skinInfo;
        SkinInfo saveSkinInfo = getSaveSkinInfo();
        if (saveSkinInfo != null) {
            if (saveSkinInfo.id == skinInfo.id) {
                //表示皮肤ID没有变化
                if (saveSkinInfo.isOpen) {
                    //用户没手动关闭皮肤，无需重新保存和下载
                    return;
                }
            }
        }
        SpUtil.put(KEY_SKININFO, JsonUtil.toJsonStr(skinInfo));
        checkSkinDownload(false);
    }

    /**
     * Used at startup. Only a saved skin whose isOpen is true becomes current and is loaded by its
     * file name.
     */
    public void checkSkinForIntoApp() {
        SkinInfo saveSkinInfo = getSaveSkinInfo();
        if (saveSkinInfo != null) {
            if (saveSkinInfo.isOpen) {
                skinInfo = saveSkinInfo;
                SkinCompatManager.getInstance().loadSkin(getSkinFileName(), null, Integer.MAX_VALUE);
            }
        }
    }


    /**
     * Returns at once if the dark skin is already active. Otherwise it loads the bundled file with
     * a listener that only logs each stage.
     */
    public void loadLocalSkin() {
        if (isDarkSkin()) {
            return;
        }
        SkinCompatManager.getInstance()
                .loadSkin(localSKinName, new SkinCompatManager.SkinLoaderListener() {
                    @Override
                    public void onStart() {
                        Logan.d("开始换肤");
                    }

                    @Override
                    public void onSuccess() {
                        Logan.d("开始换肤  onSuccess ");
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        Logan.d("开始换肤  onFailed " + errMsg);
                    }
                }, 0);
    }

    public boolean isDarkSkin() {
        String skinName = SkinPreference.getInstance().getSkinName();
        return localSKinName.equals(skinName);
    }

    /**
     * Maps the stored code through the companion's typeOfValue. When nothing is stored, the code
     * is DAY's.
     */
    public SkinModeType getSkinMode() {
        return SkinModeType.Companion.typeOfValue(getSkinModeCode());
    }

    public int getSkinModeCode() {
        return AndroidSpUtils.getInt(KEY_SKIN_MODE_TYPE, SkinModeType.DAY.getCode());
    }

    public void saveSkinModeByType(SkinModeType code) {
        AndroidSpUtils.put(KEY_SKIN_MODE_TYPE, code.getCode());
    }

    /**
     * DAY restores the default theme, NIGHT loads the dark skin, and SYSTEM follows the system
     * night flag. The context is read only in the SYSTEM case.
     */
    public void firstEntrySwitchSkin(Context context) {
        switch (getSkinMode()) {
            case DAY: {
                SkinCompatManager.getInstance().restoreDefaultTheme();
                break;
            }
            case NIGHT: {
                getInstance().loadLocalSkin();
                break;
            }
            case SYSTEM: {
                if (isSysNightMode(context)) {
                    getInstance().loadLocalSkin();
                } else {
                    SkinCompatManager.getInstance().restoreDefaultTheme();
                }
                break;
            }
        }
    }

    //判断系统是不是暗黑模式
    public boolean isSysNightMode(Context context) {
        // Masks uiMode to its night bits. Only UI_MODE_NIGHT_YES counts, so an undefined mode
        // counts as day.
        return (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
