package com.galvarel.app.base.base.user.bean;

public class AttentionResult {
}
