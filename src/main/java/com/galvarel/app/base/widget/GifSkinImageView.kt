/*
 * A GIF-capable image view that also follows the app's skin switching. Its constructor builds one
 * helper for the background and one for the image, each of which reads the XML attributes.
 * Background and image resource changes are routed through those helpers. applySkin asks both
 * helpers to reapply their resources.
 */
package com.galvarel.app.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import com.github.zalsabex.support.widget.SkinCompatSupportable
import com.github.zalsabex.supportappcompat.widget.SkinCompatBackgroundHelper
import com.github.zalsabex.supportappcompat.widget.SkinCompatImageHelper
import pl.droidsonroids.gif.GifImageView

class GifSkinImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr : Int = 0
) : GifImageView(context, attrs, defStyleAttr), SkinCompatSupportable {
    /**
     * Overrides can run from the superclass constructor before init assigns these, so every use is
     * null-guarded.
     */
    private var mBackgroundTintHelper: SkinCompatBackgroundHelper? = null
    private var mImageHelper: SkinCompatImageHelper? = null

    init {
        initView(context, attrs, defStyleAttr)
    }

    /**
     * Called from init, so the helpers exist once construction finishes.
     */
    fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        mBackgroundTintHelper = SkinCompatBackgroundHelper(this).apply {
            loadFromAttributes(attrs, defStyleAttr)
        }
        mImageHelper = SkinCompatImageHelper(this).apply {
            loadFromAttributes(attrs, defStyleAttr)
        }
    }

    /**
     * The helper is updated after super, so it can follow the resource just applied.
     */
    override fun setBackgroundResource(@DrawableRes resId: Int) {
        super.setBackgroundResource(resId)
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper!!.onSetBackgroundResource(resId)
        }
    }

    /**
     * The resource goes only through the image helper; while it is still null, the call does
     * nothing.
     */
    override fun setImageResource(@DrawableRes resId: Int) {
        mImageHelper?.setImageResource(resId)
    }

    /**
     * Reapplies background first, then image, each only if its helper was created.
     */
    override fun applySkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper!!.applySkin()
        }
        if (mImageHelper != null) {
            mImageHelper!!.applySkin()
        }
    }
}
