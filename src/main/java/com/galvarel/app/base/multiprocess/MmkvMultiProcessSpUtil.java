package com.galvarel.app.base.multiprocess;

public class MmkvMultiProcessSpUtil {
}
