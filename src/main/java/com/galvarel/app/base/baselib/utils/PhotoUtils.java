/*
 * Builds the intents for picking from the album, shooting with the camera and cropping. Each has
 * an Activity and a Fragment variant, so the result reaches that caller's onActivityResult under
 * the given request code. Crop starts return the output path chosen before launch, which callers
 * keep so they can read the cropped file. getImageAbsolutePath turns an album uri into a file path
 * by its scheme and document authority, asking getDataColumn for the media data column.
 */
package com.galvarel.app.base.baselib.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;

/** Album, camera and crop intents for picking a user picture; results come back to onActivityResult. */
public final class PhotoUtils {
    public static final PhotoUtils INSTANCE = new PhotoUtils();

    private PhotoUtils() {
    }

    public boolean isExistSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Folder for camera shots and crop output. */
    public String getRootPath() {
        File dir = AppUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable, and then internal
        // files are used instead.
        return (dir != null ? dir : AppUtils.getContext().getFilesDir()).getAbsolutePath();
    }

    private Intent albumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits ACTION_PICK to the external image collection, so the data in the result is a
        // media content uri.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    public void goPhotoAlbum(Activity activity, int requestCode) {
        activity.startActivityForResult(albumIntent(), requestCode);
    }

    public void goPhotoAlbumForFragment(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(albumIntent(), requestCode);
    }

    private Intent cameraIntent(Uri imageUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The grant flags let the camera app write the shot into the caller's imageUri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        return intent;
    }

    public void goPhoneCamera(Activity activity, Uri imageUri, int requestCode) {
        activity.startActivityForResult(cameraIntent(imageUri), requestCode);
    }

    public void goPhoneCameraForFragment(Fragment fragment, Activity activity, Uri imageUri, int requestCode) {
        fragment.startActivityForResult(cameraIntent(imageUri), requestCode);
    }

    /** Square crop intent of the picture at path; writes the result to the returned path. */
    private Intent cropIntent(Context context, String path, String outPath) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The source goes through FileProvider7, which gives a content uri from API 24 on, while
        // the output is a plain file uri.
        intent.setDataAndType(FileProvider7.INSTANCE.getUriForFile(context, new File(path)), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // With a 1:1 aspect the crop is scaled to a square of 300 by 300 pixels.
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // return-data false keeps the bitmap out of the result intent; the picture is written to
        // EXTRA_OUTPUT instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath)));
        intent.putExtra("outputFormat", "PNG");
        return intent;
    }

    public String startUCrop(Activity activity, String path, int requestCode) {
        // The timestamp gives each crop file its own name, crop_ followed by the millis and .png,
        // under getRootPath.
        String outPath = getRootPath() + "/crop_" + System.currentTimeMillis() + ".png";
        activity.startActivityForResult(cropIntent(activity, path, outPath), requestCode);
        return outPath;
    }

    public String startUCropForFragment(Fragment fragment, Activity activity, String path, int requestCode) {
        String outPath = getRootPath() + "/crop_" + System.currentTimeMillis() + ".png";
        fragment.startActivityForResult(cropIntent(activity, path, outPath), requestCode);
        return outPath;
    }

    /** The file path behind a picked image uri (file, media store or document uri). */
    public String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already holds the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form type:id; for example "primary:DCIM/a.jpg" gives split[1]
            // = "DCIM/a.jpg".
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // The path part is appended to the primary external storage root.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Download ids of the form raw:/path carry the path directly after the
                // four-character prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // Otherwise the id is a number appended to the public downloads uri; an id
                    // that is not a number gives null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // For media documents split[1] is the row id, matched against _ID in the external
                // images collection.
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        // Any other content uri is queried directly for its data column.
        return getDataColumn(context, uri, null, null);
    }

    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor on every path; a null cursor or an empty result
        // gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }
}
