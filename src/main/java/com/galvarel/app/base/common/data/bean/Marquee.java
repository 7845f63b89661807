package com.galvarel.app.base.common.data.bean;

/**
 * One marquee notice; no field of it is read yet.
 */
public class Marquee {
}
