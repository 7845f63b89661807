/*
 * Keeps the state of a post-publishing screen and publishes it to a circle: either up to nine
 * images or a single video, plus the input text. Media arrive from the album picker, camera photo
 * capture or the video picker and are turned into CommunityImageVideoItem entries; every change
 * goes through checkAdapterData, which refreshes the grid and the screen's buttons. A draft is
 * kept in two places: text, paths and the video flag in SpUtil, and the item list serialized to a
 * file on external storage that setInitData reads back. Publishing checks the text, uploads files
 * one by one, then posts the collected URLs; isPosting blocks a second submit while this runs.
 */
package com.galvarel.app.live.vm;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorPublish;
import com.galvarel.app.base.baselib.data.live.data.entity.CommunityImageVideoItem;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.FileProvider7;
import com.galvarel.app.base.baselib.utils.ListUtil;
import com.galvarel.app.base.baselib.utils.utils.CheckInspectionManager;
import com.galvarel.app.base.baselib.utils.utils.MediaUtils;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.data.bean.InspectionType;
import com.galvarel.app.base.common.dialog.CommonDialog;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.score.data.FileDataBean;
import com.galvarel.app.base.wrap.AlbumVideoCall;
import com.galvarel.app.base.wrap.AlbumVideoWrap;
import com.galvarel.app.live.R;
import com.galvarel.app.live.ui.activity.AnchorPublishActivity;
import com.galvarel.app.live.ui.adapter.AnchorPublishAdapter;
import com.zalmebex.sncomponent.loglib.Logan;
import com.zhihu.matisse.CaptureMode;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PathUtils;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * The view model also handles child clicks from its own adapter, which it registers in the
 * constructor. setActivity must be called before media, permission or publish methods run, because
 * checkAdapterData, checkPermission and commit use the activity without a null check.
 */
public class AnchorPublishVM extends BaseViewModel implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Keys for the draft values stored in SpUtil; showSaveDialog writes them and clearData resets
     * them.
     */
    public static final String ANCHOR_IMAGE_VIDEO_ITEMS_JSON = "anchorImageVideoItemsJson";
    public static final String ANCHOR_INPUT_TEXT_CONTENT = "anchorInputTextContent";
    public static final String ANCHOR_IS_VIDEO = "AnchorisVideo";
    public static final String ANCHOR_DRAFT_BOX_HAS_DATA = "anchordraftBoxHasData";
    /**
     * File that holds the Java-serialized imageVideoItems list of a saved draft, next to the
     * package-named folder on external storage.
     */
    private static final String IMAGE_VIDEO_SELECTED_FILE_PATH =
            Environment.getExternalStorageDirectory() + "/" + AppUtils.getPackageName() + "/anchor_imageVideo";
    /**
     * Request codes for activity results and permission requests; checkPermission uses the three
     * PERMISSION codes to decide what to open once access is granted.
     */
    public static final int REQUEST_CODE_CAPTURE_IMAGE = 0x123;
    public static final int REQUEST_CODE_IMAGE = 0x1234;
    public static final int REQUEST_CODE_PERMISSION_CAPTURE_VIDEO = 0x111;
    public static final int REQUEST_CODE_PERMISSION_CAPTURE_IMAGE = 0x1111;
    public static final int REQUEST_CODE_PERMISSION_IMAGE = 0x2222;
    public static final int REQUEST_CODE_CAPTURE_VIDEO = 0x12;

    /**
     * Client for the upload and post requests used by pushFile and post.
     */
    private LiveHttpApi httpApi = new LiveHttpApi();
    private List<String> mPermissionList = new ArrayList<>();
    /**
     * Permissions checked before opening the camera or the album; when any of them is missing, all
     * of them are requested together.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,

    };
    private AnchorPublishActivity activity;
    private AnchorPublishAdapter mAdapter;
    /**
     * Local file paths of the chosen media. Image uploads consume this list from the front, so
     * after uploads it holds only the paths not yet sent.
     */
    private List<String> paths = new ArrayList<>();
    /**
     * Remote image URLs collected one per successful upload, in upload order, and sent as
     * postImgLists.
     */
    private List<String> imageUrls = new LinkedList<>();
    /**
     * Picker items. Delete-by-position assumes they share indices with paths and imageVideoItems.
     */
    private List<Item> itemSelected = new ArrayList<>();
    /**
     * Items shown in the grid and saved in the draft file; checkAdapterData copies this list into
     * the adapter.
     */
    private List<CommunityImageVideoItem> imageVideoItems = new ArrayList<>();
    /**
     * Target file of the last camera photo; addCapturePhoto reads its id and size, so
     * openCaptureImage must have run first.
     */
    private File mImageFile;
    /**
     * Chooses the publish path in commit: true uploads cover and video, false uploads the images
     * in paths.
     */
    private boolean isVideo;
    private File videoFaceFile;
    private String videoPath;
    private boolean hasData = false;
    /**
     * Set in commit and cleared on each failure path, so repeated taps send only one request
     * chain.
     */
    private boolean isPosting;
    private View.OnClickListener addImageListener = null;
    /**
     * Set to true after the album returns a non-empty image selection, so the screen can enable
     * its confirm button.
     */
    public MutableLiveData<Boolean> lDSureBtnStatus = new MutableLiveData<>();

    public void setActivity(AnchorPublishActivity activity) {
        this.activity = activity;
    }

    public void setAddImageListener(View.OnClickListener addImageListener) {
        this.addImageListener = addImageListener;
    }

    /**
     * Creates the grid adapter once and makes this view model its child-click listener, so add and
     * delete taps reach onItemChildClick.
     */
    public AnchorPublishVM(@NonNull Application application) {
        super(application);
        mAdapter = new AnchorPublishAdapter();
        mAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Empties the four media lists; adapter contents and draft storage stay as they are.
     */
    public void onDestroy() {
        itemSelected.clear();
        imageVideoItems.clear();
        paths.clear();
        imageUrls.clear();
    }

    public AnchorPublishAdapter getAdapter() {
        return mAdapter;
    }


    public File getImageFile() {
        return mImageFile;
    }

    /**
     * Starts an empty grid that holds only the add entry.
     */
    public void initData() {
        mAdapter.getData().clear();
        //前提是第一次进入这页就要有这加号的图标
        mAdapter.addAdd();
    }

    /**
     * Restores a draft: the media list comes from the serialized file, not from the paths
     * argument, which only replaces the path list (null becomes an empty list).
     */
    public void setInitData(List<String> paths, boolean isVideo, AnchorPublishActivity activity) {
        this.paths = paths;
        if (paths == null) {
            this.paths = new ArrayList<>();
        }
        this.isVideo = isVideo;
        mAdapter.getData().clear();
        // readImageVideo returns an empty list when the file is missing or unreadable, so a screen
        // with no draft falls through to checkAdapterData and shows only the add entry.
        imageVideoItems = readImageVideo();
        itemSelected = getItems(imageVideoItems);
        // For a video draft only the first stored item is used: the loop breaks after one pass and
        // starts loading its cover.
        if (isVideo && !imageVideoItems.isEmpty()) {
            //视频
            for (CommunityImageVideoItem item : imageVideoItems) {
                hasData = true;
                initVideoFacePath(item, activity);
                break;
            }
        } else {
            checkAdapterData();
        }
    }


    /**
     * Writes the whole imageVideoItems list with Java serialization, creating the parent folder
     * first; I/O errors are only printed, so a failed save leaves the earlier file or none.
     */
    private void saveImageVideo() {

        ObjectOutputStream oos = null;
        try {
            File file = new File(IMAGE_VIDEO_SELECTED_FILE_PATH);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // FileOutputStream truncates any earlier draft file, so the file always holds only the
            // latest list.
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(imageVideoItems);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the draft list back, returning an empty list, never null, when the file is missing,
     * corrupt, holds a rejected class or deserializes to null.
     */
    @SuppressWarnings("unchecked")
    private List<CommunityImageVideoItem> readImageVideo() {

        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(IMAGE_VIDEO_SELECTED_FILE_PATH));
            // resolveClass is overridden so every class named in the stream must pass isDraftClass
            // before it is loaded; any other class stops the read with InvalidClassException.
            ois = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    // The check runs on each class descriptor in the stream, including the list
                    // class and every field type of the stored items.
                    if (!isDraftClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in draft");
                    }
                    return super.resolveClass(desc);
                }
            };
            List<CommunityImageVideoItem> list = (List<CommunityImageVideoItem>) ois.readObject();
            if (list == null) {
                return new ArrayList<>();
            }
            return list;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Decides which class names a draft file may contain: names under java.lang, java.util,
     * com.galvarel or com.zhihu.matisse, java.io.File, and arrays of those or of primitives.
     */
    private static boolean isDraftClass(String name) {
        // Array names carry one '[' per dimension. For "[Ljava.util.ArrayList;" start is 2 and
        // element is "Ljava.util.ArrayList;"; for a plain name lastIndexOf gives -1, so start is 0
        // and the full name is kept.
        int start = name.lastIndexOf('[') + 1;
        String element = name.substring(start);
        if (start > 0) {
            if (element.length() == 1) {
                return true;
            }
            // An object array element looks like "Lname;"; stripping the L and ; turns
            // "Ljava.util.ArrayList;" into "java.util.ArrayList" for the prefix check. A
            // one-letter element such as "I" in "[I" is a primitive array and passes above.
            if (element.startsWith("L") && element.endsWith(";")) {
                element = element.substring(1, element.length() - 1);
            }
        }
        return element.startsWith("java.lang.")
                || element.startsWith("java.util.")
                || element.equals("java.io.File")
                || element.startsWith("com.galvarel.")
                || element.startsWith("com.zhihu.matisse.");
    }

    /**
     * Rebuilds the picker item list from restored draft entries, keeping their order so positions
     * match imageVideoItems.
     */
    private List<Item> getItems(List<CommunityImageVideoItem> imageItems) {
        List<Item> items = new ArrayList<>();
        for (CommunityImageVideoItem item : imageItems) {
            items.add(item.getItem());
        }
        return items;
    }

    /**
     * 相机录像
     */
    public void addCaptureVideo(String path) {
        // A null path resets the cover file and only shows an error toast; the media lists and the
        // grid stay unchanged.
        if (path == null) {
            videoFaceFile = null;
            if (activity != null) {
                activity.showToastMsgShort("视频出错");
            }
            return;
        }
        isVideo = true;
        hasData = true;
        paths.add(path);
        // The video entry starts with zero id, size and duration and type code 1002; its file path
        // is set right after, and the cover is filled in asynchronously.
        CommunityImageVideoItem item = new CommunityImageVideoItem(0L,
                MimeType.MP4.toString(), 0L,
                0L, 1002);
        item.filePath = path;
        imageVideoItems.add(item);
        // Adds the item to the grid only once the cover is ready, because initVideoFacePath calls
        // checkAdapterData from its callback.
        initVideoFacePath(item, activity);
    }

    /**
     * 相机拍照
     */
    public void addCapturePhoto(String path, AnchorPublishActivity activity) {
        // Needs mImageFile from the preceding openCaptureImage call; the photo's id and size are
        // read from that file.
        hasData = true;
        isVideo = false;
        paths.add(path);
        // The add entry is removed first so the rebuilt grid does not keep a stale one;
        // checkAdapterData adds it back if there is room.
        mAdapter.removeAdd();
        // The new Item's id comes from inserting the photo into the media store via
        // PhotoMetadataUtils, giving it a content URI like album picks.
        Item item = new Item(PhotoMetadataUtils.getInsertImageId(activity, mImageFile),
                MimeType.JPEG.toString(),
                mImageFile.length(),
                0);
        itemSelected.add(item);
        // The whole display list is rebuilt from itemSelected, so a camera photo is appended after
        // the album picks already chosen.
        imageVideoItems = initImageItems(itemSelected);
        checkAdapterData();
    }

    /**
     * 相册选择
     */
    public void setItemSelected(List<Item> itemSelected, List<String> paths, boolean isVideo) {

        // Replaces the current selection with an album result; both lists are cleared before the
        // new items are copied in.
        this.isVideo = isVideo;

        hasData = true;
        if (itemSelected == null) {
            itemSelected = new ArrayList<>();
        }
        // The incoming list is copied instead of stored, so later changes to the caller's list do
        // not affect this selection.
        this.itemSelected.clear();
        imageVideoItems.clear();
        this.itemSelected.addAll(itemSelected);

        // For video each path is added like a camera recording, so each one starts its own cover
        // load and adapter refresh.
        if (isVideo) {
            for (String path : paths) {
                addCaptureVideo(path);
            }
        } else {
            this.paths.clear();
            if (paths != null) {
                this.paths.addAll(paths);
            }
            //图片更新
            imageVideoItems = initImageItems(itemSelected);
            checkAdapterData();
        }
    }

    /**
     * Wraps each picker Item into a display item with type code 1001, resolving the file path from
     * its content URI through the current activity.
     */
    private List<CommunityImageVideoItem> initImageItems(List<Item> items) {
        List<CommunityImageVideoItem> imageVideoItems = new ArrayList<>();
        if (items != null) {
            for (Item item : items) {
                CommunityImageVideoItem imageVideoItem = new CommunityImageVideoItem(item.id,
                        item.mimeType, item.size, item.duration,
                        1001);
                // filePath can be null when PathUtils cannot resolve the URI; the upload itself
                // uses the separate paths list.
                imageVideoItem.filePath = PathUtils.getPath(activity, item.getContentUri());
                imageVideoItems.add(imageVideoItem);
            }
        }
        return imageVideoItems;
    }

    /**
     * 视频封面
     */
    private void initVideoFacePath(CommunityImageVideoItem item,
            AnchorPublishActivity activity) {
        // Without an item or activity, only the cover file is cleared and no loading dialog is
        // shown.
        if (item != null && activity != null) {
            // A restored draft that already has a cover is used at once, so videoPath and the
            // cover are set before the new thumbnail arrives.
            if (item.filePath != null && item.faceFile != null) {
                videoFaceFile = item.faceFile;
                videoPath = item.filePath;
            }
            activity.showDialogLoading("视频加载中");
            // The cover is always regenerated from the video file; the callback stores it on the
            // item as well, so a later draft save keeps it, and then refreshes the grid.
            MediaUtils.getImageForVideo(item.filePath, file -> {
                activity.hideDialogLoading();
                hasData = true;
                isVideo = true;
                videoPath = item.filePath;
                videoFaceFile = file;
                item.faceFile = file;
                checkAdapterData();
            });
        } else {
            videoFaceFile = null;
        }
    }

    /**
     * Counts only the typed text as content; if reading it throws, the method returns true, so the
     * caller treats the screen as having content.
     */
    public boolean isHasData(AnchorPublishActivity activity) {
        try {
            return activity.getInputText().trim().length() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Asks whether to keep a draft before leaving: cancel discards it, confirm stores it, and both
     * finish the activity.
     */
    public void showSaveDialog(AnchorPublishActivity activity) {
        CommonDialog dialog = new CommonDialog(activity, "", "是否将当前内容保存为草稿？");
        dialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (dialog == null) {
                    return;
                }
                dialog.dismiss();
                // Cancel clears the draft keys, so the next visit does not see the draft flag set.
                clearData();
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void sure() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (dialog == null) {
                    return;
                }
                dialog.dismiss();
                // Paths and text go to SpUtil as JSON and strings, while the full items go to the
                // serialized file because they hold more than paths.
                SpUtil.put(ANCHOR_DRAFT_BOX_HAS_DATA, true);
                SpUtil.put(ANCHOR_INPUT_TEXT_CONTENT, activity.getInputText());
                SpUtil.put(ANCHOR_IMAGE_VIDEO_ITEMS_JSON, new Gson().toJson(paths));
                //单独保存imageVideoItems
                saveImageVideo();
                SpUtil.put(ANCHOR_IS_VIDEO, isVideo);
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        dialog.show();
        dialog.setSureText("确定");
    }

    /**
     * Copies imageVideoItems into the adapter, then fixes the add entry and state flags by item
     * count before the activity refreshes its buttons.
     */
    private void checkAdapterData() {
        mAdapter.replaceData(imageVideoItems);
        // An empty list means no media: every media field is reset and the add entry is shown
        // alone.
        if (mAdapter.getItemCount() == 0) {
            isVideo = false;
            videoFaceFile = null;
            videoPath = null;
            mImageFile = null;
            hasData = false;
            mAdapter.addAdd();
        } else if (mAdapter.getItemCount() == 1 && mAdapter.hasAdd()) {
            isVideo = false;
            videoFaceFile = null;
            videoPath = null;
            mImageFile = null;
            hasData = false;
        } else if (mAdapter.getItemCount() < 9 && !isVideo && !mAdapter.hasAdd()) {
            hasData = true;
            isVideo = false;
            mAdapter.addAdd();
        }
        // Called last so the buttons reflect the flags just set.
        activity.checkRightEnable();
        activity.checkBtEnable();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (R.id.image_add == id) {
            if (addImageListener != null) {
                addImageListener.onClick(view);
            }
            // Even when the external listener handles the tap, the gallery still opens once the
            // permissions are held.
            checkPermission(REQUEST_CODE_PERMISSION_IMAGE);
        } else if (R.id.image_del == id) {
            // Each list is bounds-checked on its own because they can differ in length; a captured
            // video, for example, has a path and an item but no picker Item.
            if (paths.size() > position) {
                paths.remove(position);
            }
            if (itemSelected.size() > position) {
                itemSelected.remove(position);
            }
            if (imageVideoItems.size() > position) {
                imageVideoItems.remove(position);
            }
            checkAdapterData();
        }
    }

    /**
     * Lists the permissions not granted. If any is missing, all are requested with the given code;
     * otherwise the matching action opens at once.
     */
    public void checkPermission(int requestCode) {
        mPermissionList.clear();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        if (mPermissionList.size() > 0) {
            // The code passed here comes back in the activity's permission result, which lets the
            // same action be retried there.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            // REQUEST_CODE_PERMISSION_CAPTURE_VIDEO opens the album's video picker, not the camera
            // recorder.
            if (requestCode == REQUEST_CODE_PERMISSION_CAPTURE_VIDEO) {
                openVideo();
            } else if (requestCode == REQUEST_CODE_PERMISSION_CAPTURE_IMAGE) {
                openCaptureImage();
            } else if (requestCode == REQUEST_CODE_PERMISSION_IMAGE) {
                openGallery();
            }
        }
    }

    /**
     * Starts the system video recorder; the result arrives in the activity under
     * REQUEST_CODE_CAPTURE_VIDEO.
     */
    public void openCaptureVideo() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Limits the recording to 50 * 1024 * 1024 = 52,428,800 bytes and 15 seconds, the duration
        // extra being in seconds.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 50 * 1024 * 1024);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        activity.startActivityForResult(intent, REQUEST_CODE_CAPTURE_VIDEO);
    }

    /**
     * Creates the target file first so the camera writes the full-size photo there via
     * EXTRA_OUTPUT; addCapturePhoto reads that same file afterwards.
     */
    public void openCaptureImage() {
        if (activity == null) {
            return;
        }
        // mImageFile is replaced on every call, so only the latest capture target is remembered.
        mImageFile = createImageFile();

        Uri photoURI = FileProvider7.INSTANCE.getUriForFile(activity, mImageFile);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The intent starts only when some app can handle it; otherwise nothing happens and no
        // result comes back.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            activity.startActivityForResult(takePictureIntent, REQUEST_CODE_CAPTURE_IMAGE);
        }
    }

    /**
     * Treats the keyboard as open when the visible window bottom is more than 100 dp above the
     * view bottom; at density 3.0 a 400 px gap is over the 300 px limit and counts as open.
     */
    public boolean isKeyboardShown(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // r.bottom is where the visible frame ends, so the gap is the height the keyboard covers.
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > 100 * dm.density;
    }

    /**
     * 创建图片文件
     */
    private File createImageFile() {
        // Returns null without an activity or when the temp file cannot be created.
        if (activity == null) {
            return null;
        }
        // Name prefix JPEG_ plus a yyyyMMdd_HHmmss stamp; createTempFile adds a unique part and
        // the .jpg suffix, so captures in the same second still get separate files in the app's
        // pictures folder.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = activity
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,
                    ".jpg",
                    storageDir
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }


    /**
     * Opens the shared album picker for images or videos with a selection limit; the result goes
     * back through the same add methods that camera captures use.
     */
    private void open(int type, int maxNum, CaptureMode captureMode) {
        AlbumVideoWrap.openAlbumOrVideo(activity, maxNum, type, new AlbumVideoCall() {
            @Override
            public void callBack(ArrayList<String> pathList,
                    ArrayList<Uri> selectUriList, List<Item> itemSelected) {
                if (type == AlbumVideoWrap.Type_Image) {
                    // The image branch passes the current isVideo flag, not the picker type, along
                    // with the picked items and paths.
                    setItemSelected(itemSelected, pathList, isVideo);
                    lDSureBtnStatus.postValue(!ListUtil.isEmpty(pathList));
                } else {
                    // For videos only the first returned path is used, matching the limit of 1 set
                    // by openVideo.
                    if (!ListUtil.isEmpty(pathList)) {
                        addCaptureVideo(pathList.get(0));
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Allows up to nine images, the same cap checkAdapterData uses when adding the add entry.
     */
    public void openGallery() {
        open(AlbumVideoWrap.Type_Image, 9, CaptureMode.Image);
    }

    private void openVideo() {
        open(AlbumVideoWrap.Type_Video, 1, CaptureMode.Video);
    }


    /**
     * With inspection off the post is committed right away; otherwise the text is checked first
     * and committed only if the check comes back clean.
     */
    public void post(long circleId, boolean isCloseInsWords, String content, EditText editText) {
        if (isCloseInsWords) {
            commit(circleId, content);
        } else {
            checkContent(circleId, content, editText, activity);
        }
    }

    private void checkContent(long circleId, String content, EditText editText,
            AppCompatActivity activity) {
        // onSuccess receives the text with its flagged words marked and only writes it into the
        // edit text without publishing; onEmpty with result 200 publishes.
        CheckInspectionManager.getInstance()
                .checkInspection(2, content, InspectionType.CMS_POST, activity,
                        new CheckInspectionManager.InsCallBack() {
                            @Override
                            public void onSuccess(SpannableString string) {
                                try {
                                    setHighText(editText, string);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onEmpty(int result) {
                                if (200 == result) {
                                    commit(circleId, content);
                                }
                            }
                        });
    }

    private void setHighText(EditText editText, SpannableString string) {
        editText.setText(string);
    }

    /**
     * Shows the loading dialog and picks the video or image upload chain; each failure path in
     * those chains hides the dialog and clears isPosting.
     */
    private void commit(long circleId, String content) {
        Logan.e("isPosting:" + isPosting);
        // A second call while a request chain is running returns without doing anything.
        if (isPosting) {
            return;
        }
        isPosting = true;
        activity.showDialogLoading();
        if (isVideo) {
            checkVideoUpload(circleId, content);
        } else {
            checkImagesUpload(circleId, content);
        }
    }

    private void checkVideoUpload(long circleId, String content) {
        File bb = new File(videoPath);
        //如果视频大于50M？
        if (new File(videoPath).exists() && new File(videoPath).length() > (50 * 1024 * 1024)) {
            activity.showToastMsgShort("视频大于50M");
            activity.hideDialogLoading();
            isPosting = false;
            return;
        }

        // The cover is uploaded first with image type 1, then the video with image type 0; the
        // post is sent only after both URLs are known, and the first null URL ends the chain.
        AnchorPublish community = new AnchorPublish();
        community.content = content;
        community.circleId = circleId;
        // A missing cover makes pushFile report null at once, so the post stops with the cover
        // error toast.
        pushFile(videoFaceFile, "video", 1, coverUrl -> {
            if (coverUrl == null) {
                activity.showToastMsgShort("封面图片上传失败");
                activity.hideDialogLoading();
                isPosting = false;
                return;
            }
            community.imgUrl = coverUrl;
            pushFile(new File(videoPath), "video", 0, videoUrl -> {
                if (videoUrl == null) {
                    activity.showToastMsgShort("视频上传失败");
                    activity.hideDialogLoading();
                    isPosting = false;
                    return;
                }
                community.videoUrl = videoUrl;
                post(community);
            });
        });
    }

    /**
     * Uploads images one at a time by calling itself after each success: the first path is sent,
     * its URL added to imageUrls and the path removed, until paths is empty and the post is sent.
     */
    private void checkImagesUpload(long circleId, String content) {
        if (paths == null || paths.isEmpty()) {
            AnchorPublish community = new AnchorPublish();
            community.content = content;
            community.postImgLists = imageUrls;
            community.circleId = circleId;
            post(community);
            return;
        }
        // After a failure, uploaded paths are already removed and their URLs kept, so a later
        // commit continues from the first path that failed.
        String path = paths.get(0);
        pushFile(new File(path), "image", 1, url -> {
            if (url == null) {
                activity.showToastMsgShort("图片上传失败");
                activity.hideDialogLoading();
                isPosting = false;
                return;
            }
            // URLs are added in the order paths were taken, so postImgLists keeps the order the
            // images were chosen in.
            imageUrls.add(url);
            paths.remove(0);
            checkImagesUpload(circleId, content);
        });
    }

    /**
     * Adds the logged-in user id and sends the post; success clears the draft and closes the
     * screen, failure clears isPosting so the user can retry.
     */
    private void post(AnchorPublish anchorPublish) {
        anchorPublish.userId = String.valueOf(LoginManager.getUid());
        // ScopeCallback is created with this view model as its scope.
        httpApi.anchorPost(anchorPublish, new ScopeCallback<CommunityPost>(this) {

            @Override
            public void onSuccess(CommunityPost data) {
                // The draft keys are cleared before the screen closes, so a published post is not
                // offered again as a draft.
                clearData();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                    activity.hideDialogLoading();
                    activity.showToastMsgShort("发布成功");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Only failure clears isPosting; on success the screen finishes instead.
                isPosting = false;
                if (activity != null && !activity.isFinishing()) {
                    activity.hideDialogLoading();
                    activity.showToastMsgShort(message);
                }
            }
        });
    }

    /**
     * Uploads one file and passes its remote URL, or null for a null file or a failed request, to
     * the listener.
     */
    private void pushFile(File file, String fileType, int imageType, UploadListener listener) {
        // A null file is reported at once, with no request sent.
        if (file == null) {
            listener.result(null);
            return;
        }
        httpApi.uploadFile(file, fileType, imageType, new ScopeCallback<FileDataBean>(this) {
            @Override
            public void onSuccess(FileDataBean data) {
                if (data != null) {
                    listener.result(data.imgUrl);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                listener.result(null);
            }
        });
    }

    /**
     * Callback for pushFile; a null value means the upload did not produce a URL.
     */
    interface UploadListener {

        void result(String vModel);
    }

    /**
     * 清空数据
     */
    private void clearData() {
        // Resets the draft flag and removes the stored text, paths and video flag, then clears the
        // picker items in memory.
        SpUtil.put(ANCHOR_DRAFT_BOX_HAS_DATA, false);
        SpUtil.remove(ANCHOR_INPUT_TEXT_CONTENT);
        SpUtil.remove(ANCHOR_IMAGE_VIDEO_ITEMS_JSON);
        SpUtil.remove(ANCHOR_IS_VIDEO);
        itemSelected.clear();
    }

    /**
     * True when a video path is set or any display item remains, whatever the text holds.
     */
    public boolean isHasVideoOrimg() {
        return !TextUtils.isEmpty(videoPath) || imageVideoItems.size() != 0;
    }
}
