package com.galvarel.app.base.common.glide.progress;

public class ProgressInfo {
}
