package com.galvarel.app.base.hook;

public class HookedClickListenerProxy {
}
