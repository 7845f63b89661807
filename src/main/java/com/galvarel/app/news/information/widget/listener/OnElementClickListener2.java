/*
 * Declares a generic single-method callback that receives an item, a string, two ints and a string
 * list.
 */
package com.galvarel.app.news.information.widget.listener;

import java.util.List;

public interface OnElementClickListener2<T> {

    void onElementClick(T item, String remarkArray, int entity, int selectIndex, List<String> remarks);

}
