// Stand-in for Matisse's CaptureMode: whether the camera takes a photo or a video.
package com.zhihu.matisse;

public enum CaptureMode {
    Image, Video
}
