// Stand-in for Matisse's MimeType: the media types the app names, each printing as its MIME string.
package com.zhihu.matisse;

public enum MimeType {

    JPEG("image/jpeg"),
    MP4("video/mp4");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
