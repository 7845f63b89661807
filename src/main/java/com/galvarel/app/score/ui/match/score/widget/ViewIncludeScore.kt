/*
 * Relative layout that inflates the score include layout into itself, attaching it as its child.
 * The one- and two-argument constructors both inflate the same layout.
 */
package com.galvarel.app.score.ui.match.score.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.galvarel.app.score.R

class ViewIncludeScore : RelativeLayout {
    constructor(context: Context?) : super(context) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        init(context)
    }
    private fun init(context: Context?){
        LayoutInflater.from(context).inflate(R.layout.view_include_score, this, true)
    }
}
