package com.galvarel.app.base.material.entity;

public class MaterialLineChatViewData {
}
