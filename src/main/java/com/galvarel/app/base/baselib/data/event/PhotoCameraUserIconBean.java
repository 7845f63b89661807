/*
 * Keeps a photo-or-camera int, an image Uri and a path string in public fields that the
 * constructor sets and any holder may overwrite.
 */
package com.galvarel.app.base.baselib.data.event;

import android.net.Uri;

public class PhotoCameraUserIconBean {

    public int photo_or_camera = 0;
    public Uri imgUri;
    public String pathStr = "";

    public PhotoCameraUserIconBean(int photo_or_camera, Uri imgUri,String pathStr) {
        this.photo_or_camera = photo_or_camera;
        this.imgUri = imgUri;
        this.pathStr = pathStr;
    }

}
