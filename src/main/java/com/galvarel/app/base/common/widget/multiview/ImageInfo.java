package com.galvarel.app.base.common.widget.multiview;

public class ImageInfo {
}
