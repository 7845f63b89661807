package com.galvarel.app.base.baselib.widget.dialog;

public class BFDialogLoading {
}
