package com.galvarel.app.base.common.data.entity;

public class NewsEntity {
}
