package com.galvarel.app.base.utils;

public class ExpiryMap<K, V> {
}
