/*
 * Empty base type that bounds the bean parameter of the item template classes.
 */
package com.galvarel.app.base.common.base.template;

public class TemplateBean {
}
