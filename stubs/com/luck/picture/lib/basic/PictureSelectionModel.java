// Stand-in for PictureSelector's PictureSelectionModel: instead of the library's own gallery
// screen, the system's content picker is asked for images or videos; the picked files within the
// count and size limits come back as LocalMedia.
package com.luck.picture.lib.basic;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionModel {

    private static final int REQUEST_CODE = 909;

    private final FragmentActivity activity;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int maxVideoSelectNum = 1;
    private long maxFileSize;
    private int selectionMode = SelectModeConfig.MULTIPLE;

    PictureSelectionModel(FragmentActivity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    /**
     * The engine is ignored because the system picker draws its own thumbnails, whereas the
     * library uses this engine to load them.
     */
    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * Ignored in this stub, while the library requires at least this many picks before the user
     * can confirm.
     */
    public PictureSelectionModel setMinSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel setImageSpanCount(int spanCount) {
        return this;
    }

    public PictureSelectionModel setMaxVideoSelectNum(int maxVideoSelectNum) {
        this.maxVideoSelectNum = maxVideoSelectNum;
        return this;
    }

    public PictureSelectionModel setMinVideoSelectNum(int minVideoSelectNum) {
        return this;
    }

    /**
     * Files larger than this many bytes are left out of the result; 0 for no limit.
     */
    public PictureSelectionModel setSelectMaxFileSize(long fileSize) {
        maxFileSize = fileSize;
        return this;
    }

    public PictureSelectionModel isWithSelectVideoImage(boolean isWithSelectVideoImage) {
        return this;
    }

    public PictureSelectionModel setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        ResultFragment fragment = new ResultFragment();
        fragment.model = this;
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "PictureSelector").commitNow();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Every mime type other than video, TYPE_ALL included, asks the system picker for images
        // only, whereas the library's TYPE_ALL offers both.
        intent.setType(mimeType == SelectMimeType.TYPE_VIDEO ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == SelectModeConfig.MULTIPLE && maxCount() > 1);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    private int maxCount() {
        return mimeType == SelectMimeType.TYPE_VIDEO ? maxVideoSelectNum : maxSelectNum;
    }

    private ArrayList<LocalMedia> toMedia(@Nullable Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        ContentResolver resolver = activity.getContentResolver();
        for (Uri uri : uris) {
            // Picks beyond the limit are dropped silently here, whereas the library's gallery
            // stops the user from selecting more.
            if (result.size() >= maxCount()) break;
            String realPath = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : null;
            long size = 0;
            String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE};
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        realPath = cursor.getString(0);
                        size = cursor.getLong(1);
                    }
                } catch (RuntimeException ignored) {
                    // a provider without these columns
                }
            }
            if (maxFileSize > 0 && size > maxFileSize) continue;
            long id = 0;
            try {
                id = ContentUris.parseId(uri);
            } catch (RuntimeException ignored) {
                // not a media-store row
            }
            // Duration is always 0 in this stub, whereas the library fills it in for videos.
            result.add(new LocalMedia(id, uri.toString(), realPath, resolver.getType(uri), size, 0));
        }
        return result;
    }

    public static class ResultFragment extends Fragment {

        PictureSelectionModel model;
        OnResultCallbackListener<LocalMedia> listener;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (model == null) {
                // Re-created after a process death: the request is gone.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE || model == null) return;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode == FragmentActivity.RESULT_OK) {
                listener.onResult(model.toMedia(data));
            } else {
                listener.onCancel();
            }
        }
    }
}
