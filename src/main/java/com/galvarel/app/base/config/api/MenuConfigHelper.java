/*
 * Decides whether menu features are shown, using a remote switch list kept in two alternating MMKV
 * stores. init runs initFile, which makes one store active (the one isShow reads) and the other
 * the scratch store, then fetches the list. handleOnSuccess clears the scratch store, writes each
 * menu as JSON under its id and records the scratch name under SP_KEY_TEMP. The fetched data
 * becomes active only at the next initFile call, from init or from updateConfigFile after a
 * success in this process. isShow caches parsed menus in a static map of weak references, which
 * initFile empties.
 */
package com.galvarel.app.base.config.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.config.ConfigId;
import com.zalmebex.sncomponent.loglib.Logan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuConfigHelper {

    /**
     * Every key and store name includes the channel and version name, so values saved under
     * another channel or version are not read.
     */
    private static final String SP_KEY_NEW = "sp_key_new_" + AppUtils.getQtxChannel() + "_" + AppUtils.getVersionName();

    /**
     * Holds the scratch store name after a successful fetch; initFile consumes it and resets it to
     * empty.
     */
    private static final String SP_KEY_TEMP = "sp_ke_temp——" + AppUtils.getQtxChannel() + "_" + AppUtils.getVersionName();

    //两个文件名
    private static final String FILE_NAE_01 = "file_name_01_" + AppUtils.getQtxChannel() + "_" + AppUtils.getVersionName();

    private static final String FILE_NAE_02 = "file_name_02_" + AppUtils.getQtxChannel() + "_" + AppUtils.getVersionName();

    /**
     * Flag saved on disk that a fetch has succeeded at some time; unlike isLoadSuccess it survives
     * restarts, and this class only ever sets it to true.
     */
    private static final String SP_KEY_HAS_LOAD_SUCCESS = "sp_key_new_has_load_success" + AppUtils.getQtxChannel() + "_" + AppUtils.getVersionName();

    /**
     * Single listener: onFinish after a handled response, onFailed on a request failure or an
     * exception while handling it.
     */
    private OnLoadStatusListener loadStatusListener;

    private static MenuConfigHelper instance;

    /**
     * Held only in memory and set by handleOnSuccess; updateConfigFile swaps stores only when it
     * is true.
     */
    private boolean isLoadSuccess;

    public static MenuConfigHelper getInstance() {
        if (instance == null) {
            synchronized (MenuConfigHelper.class) {
                if (instance == null) {
                    instance = new MenuConfigHelper();
                }
            }
        }
        return instance;
    }

    private MenuConfigHelper() {
    }

    private Gson gson = new Gson();

    /**
     * 功能开关接口
     */
    private MenuConfigApi menuConfigApi = new MenuConfigApi();

    //////////远程加载//////////
    private void initRemote() {
        menuConfigApi.getMenuSwitch(new ApiCallback<String>() {
            @Override
            public void onSuccess(String res) {
                handleOnSuccess(res);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed request leaves both stores and keys unchanged, so isShow keeps using
                // the current active store.
                if (loadStatusListener != null) {
                    loadStatusListener.onFailed();
                }
            }
        });
    }

    private void handleOnSuccess(String res) {
        try {
            TempConfigFile configFile = TempConfigFile.getInstance();
            if (configFile != null) {
                // The scratch store is wiped first so menus missing from the new response do not
                // survive; if clear returns false nothing is written or recorded, yet onFinish
                // still fires below.
                boolean isClear = configFile.clear();
                if (isClear) {
                    // An empty body or "{}" still counts as success: the scratch store stays
                    // empty, so after the swap every isShow lookup misses and returns true.
                    if (!TextUtils.isEmpty(res) && !"{}".equals(res)) {
                        MenuConfig data = gson.fromJson(res, MenuConfig.class);
                        // If parsing yields null, no key is set and onFinish is still called.
                        if (data != null) {
                            List<Menu> menusGroup = new ArrayList<>();
                            //添加启动页配置
                            String isViewPicture = data.getIsViewPicture();
                            if (!TextUtils.isEmpty(isViewPicture)) {
                                Menu menu = new Menu();
                                menu.setId(ConfigId.getwelcome());
                                menu.setIsView(isViewPicture);
                                menusGroup.add(menu);
                            }
                            List<Menu> array = data.getList();
                            if (array != null && !array.isEmpty()) {
                                menusGroup.addAll(array);
                            }
                            if (!menusGroup.isEmpty()) {
                                for (Menu bean : menusGroup) {
                                    if (bean != null) {
                                        // Entries with the same id overwrite each other and the
                                        // last one wins; the welcome entry goes in first, so a
                                        // listed menu with that id replaces it.
                                        configFile.putString(bean.getId(), gson.toJson(bean));
                                    }
                                }
                            }

                            // Only the name is recorded here; the active store is not switched
                            // until initFile runs.
                            SpUtil.put(SP_KEY_TEMP, configFile.getFileName());
                            SpUtil.put(SP_KEY_HAS_LOAD_SUCCESS, true);
                            isLoadSuccess = true;
                        }
                    } else {
                        SpUtil.put(SP_KEY_TEMP, configFile.getFileName());
                        isLoadSuccess = true;
                        SpUtil.put(SP_KEY_HAS_LOAD_SUCCESS, true);
                    }
                }

                if (loadStatusListener != null) {
                    loadStatusListener.onFinish();
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An exception thrown before SP_KEY_TEMP is written lands here, so a partly filled scratch
        // store is never activated.
        if (loadStatusListener != null) {
            loadStatusListener.onFailed();
        }
    }

    //////////远程加载END//////////

    public void init() {
        // initFile must run before initRemote so TempConfigFile points at the scratch store that
        // handleOnSuccess clears and fills.
        try {
            Logan.e("menuConfig","init");
            initFile();
            initRemote();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activates freshly fetched data without a restart; does nothing unless a fetch succeeded in
     * this process.
     */
    public void updateConfigFile() {
        Logan.e("menuConfig","updateConfigFile/isLoadSuccess:" + isLoadSuccess);
        if (isLoadSuccess) {
            initFile();
        }
    }

    public void initFile() {
        String newFile = SpUtil.getString(SP_KEY_NEW);
        String tempFile = SpUtil.getString(SP_KEY_TEMP);

        Logan.e("menuConfig","newFile_old=" + (newFile == null ? "null" : newFile));
        Logan.e("menuConfig","tempFile_old=" + (tempFile == null ? "null" : tempFile));
        // Example: on first run both keys are empty, so store 01 becomes active and 02 the
        // scratch; after a fetch SP_KEY_TEMP holds 02, so the next call makes 02 active, empties
        // SP_KEY_TEMP and picks 01 as the scratch.
        if (!TextUtils.isEmpty(tempFile)) {
            SpUtil.put(SP_KEY_TEMP, "");
            SpUtil.put(SP_KEY_NEW, tempFile);
        } else if (TextUtils.isEmpty(newFile)) {
            SpUtil.put(SP_KEY_NEW, FILE_NAE_01);
        }

        // Re-read after the writes; the scratch store is 02 when 01 is active and 01 otherwise.
        newFile = SpUtil.getString(SP_KEY_NEW);
        if (FILE_NAE_01.equals(newFile)) {
            tempFile = FILE_NAE_02;
        } else {
            tempFile = FILE_NAE_01;
        }
        Logan.e("menuConfig","newFile_new=" + (newFile == null ? "null" : newFile));
        Logan.e("menuConfig","tempFile_new=" + (tempFile == null ? "null" : tempFile));

        NewConfigFile.getInstance().init(newFile);
        TempConfigFile.getInstance().init(tempFile);
        // Cached menus came from the previous active store, so they are dropped.
        map.clear();
    }

    /**
     * 是否已成功加载过配置
     */
    public boolean hasConfigFile() {
        return SpUtil.getBoolean(SP_KEY_HAS_LOAD_SUCCESS, false);
    }

    /**
     * 当前文件是否已初始化
     */
    public boolean isInitFile() {
        return NewConfigFile.getInstance().isInit();
    }

    /**
     * 是否显示该功能
     * true:显示否则不显示
     */
    public boolean isShow(String id) {
        // A full APK shows every feature whatever the config says.
        if (ChannelApkManager.getInstance().isFullApk()) {
            return true;
        }

        if (!TextUtils.isEmpty(id)) {
            Menu menu = null;
            if (map != null) {
                WeakReference<Menu> weakReference = map.get(id);
                if (weakReference != null) {
                    menu = weakReference.get();
                }
            }

            // A miss or a collected weak reference falls back to reading and parsing the JSON from
            // the active store, then caches the result.
            if (menu == null) {
                NewConfigFile configFile = NewConfigFile.getInstance();
                if (configFile != null) {
                    String item = configFile.getString(id);
                    try {
                        if (!TextUtils.isEmpty(item)) {
                            menu = gson.fromJson(item, Menu.class);
                            if (menu != null) {
                                if (map == null) {
                                    map = new HashMap<>();
                                }
                                map.put(id, new WeakReference<>(menu));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Only an isView of exactly "1" shows the feature; an empty id, a missing entry or
            // unparsable JSON falls through to true, so features are shown by default.
            if (menu != null) {
                return "1".equals(menu.getIsView());
            }
        }
        return true;
    }

    //弱引用对象
    private static Map<String, WeakReference<Menu>> map = new HashMap<>();

    public void setLoadStatusListener(OnLoadStatusListener loadStatusListener) {
        this.loadStatusListener = loadStatusListener;
    }

    /**
     * Callbacks for the remote load only; the file-swap methods never call them.
     */
    public interface OnLoadStatusListener {
        void onFinish();

        void onFailed();
    }
}
