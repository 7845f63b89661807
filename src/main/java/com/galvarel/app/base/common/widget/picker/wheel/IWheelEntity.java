package com.galvarel.app.base.common.widget.picker.wheel;

/**
 * An entry of a wheel that tells the text to show for it.
 */
public interface IWheelEntity {
    String getWheelText();
}
