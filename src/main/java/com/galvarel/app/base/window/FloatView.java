package com.galvarel.app.base.window;

public class FloatView {
}
