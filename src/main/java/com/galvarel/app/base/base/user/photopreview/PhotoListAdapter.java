package com.galvarel.app.base.base.user.photopreview;

public class PhotoListAdapter {
}
