/*
 * Holds a photo-or-camera int, an image Uri and a path string in public fields, all of which are
 * set by the constructor.
 */
package com.galvarel.app.base.baselib.data.event;

import android.net.Uri;

public class PhotoCameraUserAuthenticationBean {

    public int photo_or_camera = 0;
    public Uri imgUri;
    public String pathStr = "";

    public PhotoCameraUserAuthenticationBean(int photo_or_camera, Uri imgUri,String pathStr) {
        this.photo_or_camera = photo_or_camera;
        this.imgUri = imgUri;
        this.pathStr = pathStr;
    }

}
