package com.galvarel.app.base.baselib.data.live.data;

public class VideoType {
}
