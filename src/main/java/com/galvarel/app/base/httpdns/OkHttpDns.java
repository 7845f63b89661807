package com.galvarel.app.base.httpdns;

public class OkHttpDns {
}
