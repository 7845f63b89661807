package com.galvarel.app.base.baselib.widget.excelpanel;

public class ExcelPanel {
}
