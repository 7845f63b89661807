/*
 * Opens a multi-select gallery picker for images or videos from a FragmentActivity and returns the
 * picked media through an AlbumVideoCall. The three public entry points differ only in the mime
 * type they pass to the shared private builder. That builder fixes the picker's grid, limits and
 * mode, then converts each returned LocalMedia into three index-aligned lists. Cancelling is
 * forwarded as cancel(), and a null callback silently drops either outcome.
 */
package com.galvarel.app.base.wrap;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.galvarel.app.base.baselib.utils.GlideEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

public class AlbumVideoWrap {

    /**
     * These are the selector codes for openAlbumOrVideo's type argument.
     */
    public static int Type_Image = 0;
    public static int Type_Video = 1;


    public static void openVideo(FragmentActivity context, int max, AlbumVideoCall call) {
        openSelectorFroPhone(context, max, SelectMimeType.ofVideo(), call);
    }

    public static void openAlbum(FragmentActivity context, int max, AlbumVideoCall call) {
        openSelectorFroPhone(context, max, SelectMimeType.ofImage(), call);
    }
    /**
     * Any type other than the two constants opens no picker, so the callback is never called.
     */
    public static void openAlbumOrVideo(FragmentActivity context,int max,int type,AlbumVideoCall call) {
        if (type == Type_Image) {
            openSelectorFroPhone(context, max, SelectMimeType.ofImage(), call);
        } else if (type == Type_Video) {
            openSelectorFroPhone(context, max, SelectMimeType.ofVideo(), call);
        }
    }

    /**
     * The max argument caps total selections, but video count is separately capped at 9
     * regardless. Minimums of 0 let the user confirm an empty pick.
     */
    private static void openSelectorFroPhone(FragmentActivity context, int maxSelectCount, int selectMimeType, AlbumVideoCall call) {
        PictureSelector.create(context)
                .openGallery(selectMimeType)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(maxSelectCount)
                .setMinSelectNum(0)
                .setImageSpanCount(3)
                .setMaxVideoSelectNum(9)
                .setMinVideoSelectNum(0)
                .setSelectMaxFileSize(500 * 1024 * 1024L)
                .isWithSelectVideoImage(true)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Index i of all three lists describes the same LocalMedia. pathList uses
                        // the real path, while the URI and the Item use getPath parsed as a Uri.
                        // An empty result still yields three empty lists.
                        List<Item> itemSelected = new ArrayList<>();
                        ArrayList<String> pathList = new ArrayList<>();
                        ArrayList<Uri> listUri = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia localMedia = result.get(i);
                            pathList.add(localMedia.getRealPath());
                            listUri.add(Uri.parse(localMedia.getPath()));
                            Item it = new Item(localMedia.getId(), localMedia.getMimeType(), Uri.parse(localMedia.getPath()), localMedia.getSize(), localMedia.getDuration());
                            itemSelected.add(it);
                        }
                        if (call != null) {
                            call.callBack(pathList, listUri, itemSelected);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (call != null) {
                            call.cancel();
                        }
                    }
                });
    }

}
