/*
 * Text view that always reports itself as focused, through its isFocused override, whatever real
 * focus it has. Each constructor passes its arguments to the superclass and then calls an empty
 * init hook.
 */
package com.galvarel.app.base.baselib.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView : AppCompatTextView {
    constructor(context: Context) : super(context) { init() }

    constructor(context: Context, attributeSet: AttributeSet)
            : super(context, attributeSet) { init() }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int)
            : super(context, attributeSet, defStyleAttr) { init() }

    fun init() {}

    override fun isFocused(): Boolean { return true }
}
