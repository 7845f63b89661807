package com.galvarel.app.base.information.widget;

public class SingleImageView {
}
