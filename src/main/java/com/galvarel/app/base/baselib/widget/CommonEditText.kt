/*
 * Skinnable text field that uses its right compound drawable as either a clear button or a
 * password show/hide toggle. The constructors read the ce_ attributes in initAttributeSet, and
 * then init chooses the icon and registers the view as its own focus listener and text watcher.
 * setClearIconVisible is the single point where the icon is shown or hidden. The focus and text
 * callbacks call it so the icon tracks focus and non-empty text. A touch that ends over the icon
 * runs rightIconClick, and showError turns the text red until the next focused edit.
 */
package com.galvarel.app.base.baselib.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes

import com.github.zalsabex.support.content.res.SkinCompatResources
import com.github.zalsabex.supportappcompat.widget.SkinCompatEditText
import com.galvarel.app.baselib.R

open class CommonEditText : SkinCompatEditText, View.OnFocusChangeListener, TextWatcher {
    private var onRightIconClick: OnRightIconClickListener? = null

    /**
     * Holds the text colour saved by showError, which is restored on the next focused edit. A
     * value of 0 means nothing is saved, so a saved colour that equals 0 is never restored.
     */
    protected var color = 0

    /**
     * Mirrors the latest focus state from onFocusChange. onTextChanged only updates the icon while
     * this is true.
     */
    protected var hasFocus = false
    /**
     * Kept even while hidden so setClearIconVisible can put it back. It must have bounds set
     * because it is shown with setCompoundDrawables.
     */
    protected var mRightIconDrawable: Drawable? = null

    /**
     * True when the icon is a show/hide toggle. Turning it on forces isDelete off, so a tap does
     * not both clear the text and toggle it.
     */
    protected var isPasswordVisible = false
    protected var isDelete = true

    protected var isVisible = true
    protected var needDividePhone = false

    /**
     * 分割线样式
     */
    protected val defaultDivideSymbol = "-"
    protected var mDivide = defaultDivideSymbol
    protected val groupCoords = ArrayList<Int>()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributeSet(attrs)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttributeSet(attrs)
        init()
    }

    protected open fun initAttributeSet(
        attrs: AttributeSet?
    ) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CommonEditText)
        mRightIconDrawable = ta.getDrawable(R.styleable.CommonEditText_ce_right_icon)
        isDelete = ta.getBoolean(R.styleable.CommonEditText_ce_right_isDelete, true)
        isPasswordVisible =
            ta.getBoolean(R.styleable.CommonEditText_ce_right_isPasswordVisible, false)
        needDividePhone = ta.getBoolean(R.styleable.CommonEditText_ce_right_needDividePhone, false)

        if (isPasswordVisible) {
            isDelete = false
        }
        ta.recycle()
    }

    /**
     * Enabling the toggle also disables clearing and re-applies the current visibility. Passing
     * false changes only the flag and leaves isDelete and the transformation as they are.
     */
    fun setIsPasswordVisible(
        isPasswordVisible: Boolean
    ) {
        this.isPasswordVisible = isPasswordVisible
        if (isPasswordVisible) {
            isDelete = false
            setTxtVisible(isVisible)
        }
    }

    /**
     * 控制是否明文
     */
    fun setTxtVisible(
        function: Boolean
    ) {
        isVisible = function
        setPasswordState()
    }

    /**
     * 设置密码状态
     */
    open fun setPasswordState() {
        // Does nothing unless the toggle is enabled. For example, isVisible true selects af_bb and
        // plain text, while false selects ae_bb and masked text.
        if (isPasswordVisible) {
            if (isVisible) {
                mRightIconDrawable = SkinCompatResources.getDrawable(
                    context,
                    R.mipmap.af_bb
                )
                transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                mRightIconDrawable = SkinCompatResources.getDrawable(
                    context,
                    R.mipmap.ae_bb
                )
                transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Bounds are required because setClearIconVisible uses setCompoundDrawables, which
            // does not size the drawable itself.
            mRightIconDrawable!!.setBounds(
                0,
                0,
                mRightIconDrawable!!.intrinsicWidth,
                mRightIconDrawable!!.intrinsicHeight
            )
            setClearIconVisible(true)
        }
    }

    /**
     * In delete mode the new icon stays hidden until the field is focused with text; otherwise it
     * is shown at once. If the resource lookup throws, the previous icon and state are kept.
     */
    fun setRightIcon(
        @DrawableRes del: Int
    ) {
        try {
            mRightIconDrawable = resources.getDrawable(del)
            mRightIconDrawable!!.setBounds(
                0,
                0,
                mRightIconDrawable!!.intrinsicWidth,
                mRightIconDrawable!!.intrinsicHeight
            )
            if (isDelete) {
                setClearIconVisible(false)
            } else {
                setClearIconVisible(true)
            }
            addTextChangedListener(this)
        } catch (e: Exception) {
        }
    }

    protected open fun init() {
        // The layout preview skips all setup, so no icon or listeners are installed there.
        if (isInEditMode) {
            return
        }
        //XXX:应该判断不同的键盘类型，是否进行分割
        if (needDividePhone) {
            initPhoneGroupCoord()
        }
        // Runs first so that password mode already has its toggle icon and transformation before
        // the fallbacks below.
        setPasswordState()
        if (mRightIconDrawable == null && isPasswordVisible) {
            mRightIconDrawable = SkinCompatResources.getDrawable(context, R.mipmap.af_bb)
        }
        // Falls back to any right drawable already set on the view, such as one declared in the
        // layout.
        if (mRightIconDrawable == null) {
            mRightIconDrawable = compoundDrawables[2]
        }
        // Only delete mode gets the default clear icon. A field with neither mode and no drawable
        // keeps a null icon, so setClearIconVisible shows nothing.
        if (mRightIconDrawable == null && isDelete) {
            mRightIconDrawable = SkinCompatResources.getDrawable(
                context,
                R.mipmap.ad_bb
            )
            mRightIconDrawable!!.setBounds(
                0,
                0,
                mRightIconDrawable!!.intrinsicWidth,
                mRightIconDrawable!!.intrinsicHeight
            )
        }
        // Starts with the icon hidden, including the toggle shown by setPasswordState.
        // onFocusChange brings it back once the field is focused with text.
        setClearIconVisible(false)
        onFocusChangeListener = this
        addTextChangedListener(this)
    }

    override fun onTouchEvent(
        event: MotionEvent
    ): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // Reacts only while the icon is visible, so a hidden icon's area behaves like
                // ordinary text.
                if (compoundDrawables[2] != null) {
                    // The hit zone is the strip between the text area and the right padding.
                    // Example: width 300, paddingRight 10, and a 24 px icon with 6 px drawable
                    // padding give totalPaddingRight 40, so x must lie between 260 and 290.
                    val touchable = event.x > width - totalPaddingRight && event.x < width - paddingRight
                    if (touchable) {
                        rightIconClick()
                    }
                }
            }
        }
        // The event still goes to the superclass, so normal text-field touch handling runs after
        // the icon action.
        return super.onTouchEvent(event)
    }

    protected fun rightIconClick() {
        if (isDelete) {
            // Clearing triggers onTextChanged, which hides the icon while the field is focused.
            setText("")
        }
        if (isPasswordVisible) {
            isVisible = !isVisible
            setPasswordState()
        }
        if (onRightIconClick != null) {
            onRightIconClick!!.onRightClick()
        }
    }

    /**
     * Subclasses must call this. It records focus and shows the icon only when the field is
     * focused and holds text.
     */
    @CallSuper
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        this.hasFocus = hasFocus
        if (hasFocus && text != null) {
            setClearIconVisible(text!!.length > 0)
        } else {
            setClearIconVisible(false)
        }
    }

    protected fun setClearIconVisible(
        visible: Boolean
    ) {
        // Only the right slot changes; the other three compound drawables are passed back
        // unchanged.
        val right = if (visible) mRightIconDrawable else null
        setCompoundDrawables(
            compoundDrawables[0],
            compoundDrawables[1],
            right,
            compoundDrawables[3]
        )
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
        if (hasFocus) {
            // The first focused edit after showError restores the saved colour and empties the
            // slot.
            if (color != 0) {
                setTextColor(color)
                color = 0
            }
            setClearIconVisible(s.isNotEmpty())
        }
    }

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) = Unit

    override fun afterTextChanged(s: Editable) {}

    /**
     * Open so subclasses can choose other group positions. It appends to groupCoords without
     * clearing it first.
     */
    protected open fun initPhoneGroupCoord() {
        groupCoords.add(3)
        groupCoords.add(8)
    }


    fun showError() {
        // Saves the original colour only once, so repeated errors before an edit do not store red
        // as the original.
        if (color == 0) {
            color = currentTextColor
        }
        startAnimation(shakeAnimation(5))
        setTextColor(Color.RED)
    }

    /**
     * 晃动动画
     *
     * @param counts 1秒钟晃动多少下
     */
    private fun shakeAnimation(
        counts: Int
    ): Animation {
        // CycleInterpolator outputs a sine wave from -1 to 1, so the 0 to 10 px translation swings
        // between -10 and 10 px. With counts 5 over 1000 ms that gives five swings of 200 ms each.
        val translateAnimation: Animation = TranslateAnimation(0f, 10f, 0f, 0f)
        translateAnimation.interpolator = CycleInterpolator(counts.toFloat())
        translateAnimation.duration = 1000
        return translateAnimation
    }

    fun setOnRightIconClickListener(
        onRightIconClick: OnRightIconClickListener
    ) {
        // Only one listener is kept; a later call replaces it.
        this.onRightIconClick = onRightIconClick
    }

    interface OnRightIconClickListener {
        fun onRightClick()
    }
}
