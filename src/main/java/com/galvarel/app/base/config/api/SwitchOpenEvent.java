/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package com.galvarel.app.base.config.api;

public class SwitchOpenEvent {
}
