package com.galvarel.app.base.hook;

public class HookUtil {
}
