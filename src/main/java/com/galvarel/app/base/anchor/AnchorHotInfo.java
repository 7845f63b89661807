package com.galvarel.app.base.anchor;

public class AnchorHotInfo {
}
