/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.galvarel.app.news.material.model.entity;

public class ProBean {
}
