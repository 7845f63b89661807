package com.galvarel.app.base.common.widget.multiview;

import java.io.Serializable;

/**
 * One picture of a nine-grid: the thumbnail url shown in the grid.
 */
public class ImageInfo implements Serializable {
    public String thumbnailUrl;
}
