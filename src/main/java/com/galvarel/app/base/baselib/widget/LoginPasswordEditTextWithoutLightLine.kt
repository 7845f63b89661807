/*
 * Password field built on CommonEditText that keeps its right icon visible and uses its own
 * show/hide images. It overrides init, setPasswordState and the focus and text callbacks, and each
 * override ends by showing the icon. As a result, the icon does not follow focus or text the way
 * it does in the superclass. Hidden text goes through a custom TransformationMethod that wraps the
 * source in PasswordCharSequence.
 */
package com.galvarel.app.base.baselib.widget

import android.content.Context
import android.graphics.Rect
import android.text.method.HideReturnsTransformationMethod
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.view.View

import com.galvarel.app.baselib.R

open class LoginPasswordEditTextWithoutLightLine : CommonEditText {
    constructor(
        context: Context
    ) : super(context) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initAttributeSet(attrs)
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initAttributeSet(attrs)
        init()
    }

    /**
     * Follows the same steps as the superclass init, but loads through resources.getDrawable and
     * ends by showing the icon instead of hiding it.
     */
    override fun init() {
        if (isInEditMode) return

        if (needDividePhone) {
            initPhoneGroupCoord()
        }

        setPasswordState()
        //XXX:如果密码图片实在不存在，就默认选择这个

        if (mRightIconDrawable == null && isPasswordVisible) {
            // Backup image for password mode when setPasswordState left no icon.
            mRightIconDrawable = resources.getDrawable(
                R.mipmap.ic_see
            )
        }

        //初始化mRightIconDrawable
        if (mRightIconDrawable == null) {
            mRightIconDrawable = compoundDrawables[2]
        }

        if (mRightIconDrawable == null && isDelete) {
            mRightIconDrawable = resources.getDrawable(
                R.mipmap.ad_bb
            )
            mRightIconDrawable!!.setBounds(
                0,
                0,
                mRightIconDrawable!!.intrinsicWidth,
                mRightIconDrawable!!.intrinsicHeight
            )
        }

        setClearIconVisible(true)
        onFocusChangeListener = this
        addTextChangedListener(this)
    }

    /**
     * isVisible true pairs ic_see with plain text. False pairs ic_hide with a new transformation
     * object whose getTransformation wraps the source in PasswordCharSequence and whose focus
     * callback does nothing.
     */
    override fun setPasswordState() {
        if (isPasswordVisible) {
            if (isVisible) {
                mRightIconDrawable = resources.getDrawable(
                    R.mipmap.ic_see
                )
                transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                mRightIconDrawable = resources.getDrawable(
                    R.mipmap.ic_hide
                )
                transformationMethod = object : TransformationMethod {
                    override fun onFocusChanged(
                        view: View?,
                        sourceText: CharSequence?,
                        focused: Boolean,
                        direction: Int,
                        previouslyFocusedRect: Rect?
                    ) {
                    }

                    override fun getTransformation(
                        source: CharSequence?,
                        view: View?
                    ): CharSequence {
                        return PasswordCharSequence(source)
                    }
                }
            }
            mRightIconDrawable!!.setBounds(
                0,
                0,
                mRightIconDrawable!!.intrinsicWidth,
                mRightIconDrawable!!.intrinsicHeight
            )
            setClearIconVisible(true)
        }
    }

    override fun onFocusChange(
        v: View,
        hasFocus: Boolean
    ) {
        // Required by @CallSuper. The superclass stores hasFocus and sets the icon from focus and
        // text, which the lines below repeat.
        super.onFocusChange(v, hasFocus)
        this.hasFocus = hasFocus
        if (hasFocus && text != null) {
            setClearIconVisible(text!!.isNotEmpty())
        } else {
            setClearIconVisible(false)
        }
        // This final call wins, so after any focus change the icon is shown even when the field is
        // empty or unfocused.
        setClearIconVisible(true)
    }

    /**
     * Does not call the superclass, so edits here do not restore the colour saved by showError.
     */
    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
        if (hasFocus) {
            setClearIconVisible(s.isNotEmpty())
            // Overrides the line above, leaving the icon shown while focused whatever the text
            // length.
            setClearIconVisible(true)
        }
    }
}
