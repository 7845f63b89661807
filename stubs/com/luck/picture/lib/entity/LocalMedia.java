// Stand-in for PictureSelector's LocalMedia: one picked file: media-store id, uri (path), file
// path, MIME type, size and duration.
package com.luck.picture.lib.entity;

/**
 * Immutable here: the constructor fixes every value, while the library's LocalMedia has setters
 * and more fields, such as width and height.
 */
public class LocalMedia {

    private final long id;
    private final String path;
    private final String realPath;
    private final String mimeType;
    private final long size;
    private final long duration;

    public LocalMedia(long id, String path, String realPath, String mimeType, long size, long duration) {
        this.id = id;
        this.path = path;
        this.realPath = realPath;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getRealPath() {
        return realPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }
}
