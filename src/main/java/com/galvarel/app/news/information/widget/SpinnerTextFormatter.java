/*
 * Turns a spinner item of type T into the text to display.
 */
package com.galvarel.app.news.information.widget;

import android.text.Spannable;

public interface SpinnerTextFormatter<T> {

    Spannable format(T item);

}
