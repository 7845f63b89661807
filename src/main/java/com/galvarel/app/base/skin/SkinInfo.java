package com.galvarel.app.base.skin;

public class SkinInfo {
}
