/*
 * Edit text built on CommonEditText that picks a right-side icon drawable and a text
 * transformation from password flags it inherits. Each constructor reads the attribute set when
 * one is given, then runs init. Init sets the password state, falls back through several sources
 * for the icon, and registers the view as its own focus listener and text watcher. The focus and
 * text callbacks then refresh the clear icon's visibility.
 */
package com.galvarel.app.base.baselib.widget

import android.content.Context
import android.graphics.Rect
import android.text.method.HideReturnsTransformationMethod
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.view.View

import com.galvarel.app.baselib.R

open class PasswordEditText : CommonEditText {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initAttributeSet(attrs)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributeSet(attrs)
        init()
    }

    override fun init() {
        // In the layout editor preview, init returns before loading any resource or registering
        // any listener.
        if (isInEditMode()) {
            return
        }
        if (needDividePhone) {
            initPhoneGroupCoord()
        }
        setPasswordState()
        // Icon fallback order: af_bb when password visibility applies, then the right compound
        // drawable (index 2 of left, top, right, bottom), then ad_bb when isDelete is set. Only
        // that last branch sets bounds here.
        if (mRightIconDrawable == null && isPasswordVisible) {
            mRightIconDrawable = getResources().getDrawable(R.mipmap.af_bb)
        }
        if (mRightIconDrawable == null) {
            mRightIconDrawable = compoundDrawables[2]
        }
        if (mRightIconDrawable == null && isDelete) {
            mRightIconDrawable = resources.getDrawable(R.mipmap.ad_bb)
            mRightIconDrawable!!.setBounds(0, 0, mRightIconDrawable!!.intrinsicWidth, mRightIconDrawable!!.intrinsicHeight)
        }
        setClearIconVisible(true)
        // These two registrations are what drive onFocusChange and onTextChanged below.
        onFocusChangeListener = this
        addTextChangedListener(this)
    }

    override fun setPasswordState() {
        // Does nothing unless isPasswordVisible is set. isVisible then chooses between the af_bb
        // icon with readable text and the ae_bb icon with masked text.
        // HideReturnsTransformationMethod only hides carriage returns.
        if (isPasswordVisible) {
            if (isVisible) {
                mRightIconDrawable = resources.getDrawable(R.mipmap.af_bb)
                transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                mRightIconDrawable = resources.getDrawable(R.mipmap.ae_bb)
                // Wraps the text in PasswordCharSequence on every transformation request and
                // ignores focus changes.
                transformationMethod = object : TransformationMethod {
                    override fun getTransformation(source: CharSequence?, view: View?): CharSequence {
                        return PasswordCharSequence(source)
                    }

                    override fun onFocusChanged(view: View?, sourceText: CharSequence?, focused: Boolean,
                                                direction: Int, previouslyFocusedRect: Rect?) {
                    }
                }
            }
            // Bounds match the drawable's intrinsic size so it can be drawn as a compound
            // drawable.
            mRightIconDrawable!!.setBounds(0, 0, mRightIconDrawable!!.intrinsicWidth, mRightIconDrawable!!.intrinsicHeight)
            setClearIconVisible(true)
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        super.onFocusChange(v, hasFocus)
        // The stored flag gates onTextChanged, so text edits update the icon only while the view
        // has focus.
        this.hasFocus = hasFocus
        if (hasFocus && text != null) {
            setClearIconVisible(text!!.length > 0)
        } else {
            setClearIconVisible(false)
        }
        setClearIconVisible(true)
    }

    override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (hasFocus) {
            setClearIconVisible(s.length > 0)
            setClearIconVisible(true)
        }
    }

}
