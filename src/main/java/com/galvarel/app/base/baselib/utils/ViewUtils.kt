/*
 * Provides view and screen helpers that reach resources and system services through AppUtils and
 * the Context it returns, so callers need not pass a Context. The visibility helpers write to a
 * view only when its state actually changes. Real display metrics give the height-to-width ratio
 * that picks a splash image set. A navigation-bar height is reported only when both a device check
 * (a resource plus a system property) and a window check (flags plus decor-view insets) pass. The
 * one piece of mutable state is the timestamp behind isFastClick.
 */
package com.galvarel.app.base.baselib.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.chad.library.adapter.base.constant.BaseCommonConstant
import com.galvarel.app.baselib.R
import java.lang.reflect.Method
import kotlin.jvm.JvmStatic

object ViewUtils {

    /**
     * Shared by every caller of isFastClick, so taps on different views are debounced against each
     * other.
     */
    private var lastClickTime: Long = 0L

    fun doubleTouchSize(view: View) {
        val parentView = view.parent as ViewGroup
        // Posted to the parent so that the hit rect is read after layout, when the view's measured
        // size and position are set.
        parentView.post {
            val rect = Rect()
            view.getHitRect(rect)
            // Half the measured size is added on each side, which doubles both dimensions, e.g. a
            // 40x40 view gets an 80x80 touch area centred on it; a parent holds one TouchDelegate,
            // so a later call for another child of the same parent replaces this one.
            rect.top -= view.measuredHeight / 2
            rect.bottom += view.measuredHeight / 2
            rect.left -= view.measuredWidth / 2
            rect.right += view.measuredWidth / 2
            parentView.touchDelegate = TouchDelegate(rect, view)
        }
    }

    /*
        获得上下文函数
     */
    fun getContext(): Context =
        AppUtils.getContext()

    /*
        根据屏幕相关数据转换单位
     */
    @JvmStatic
    fun dp2px(dipValue: Int): Int {
        val scale = getContext().resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest value instead of truncating, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28px.
        return (dipValue * scale + 0.5f).toInt()
    }

    fun dp2px(dipValue: Float): Float {
        val scale = getContext().resources.displayMetrics.density
        return dipValue * scale
    }

    fun sp2px(spValue: Float): Float {
        val fontScale = getContext().resources.displayMetrics.scaledDensity
        return spValue * fontScale
    }

    /*
        注入字符串相关资源函数
     */
    fun getString(@StringRes id: Int): String =
        AppUtils.getString(id) ?: ""

    fun setText(view: TextView?, content: String) {
        if (view != null) {
            // An empty string hides the view with GONE instead of showing empty text; non-empty
            // content makes the view visible before the text is set.
            if (TextUtils.isEmpty(content)) {
                setGone(view)
            } else {
                setVisible(view)
                view.text = content
            }
        }
    }

    /*
        注入Drawable相关资源函数
     */
    fun getDrawable(@DrawableRes id: Int): Drawable? =
        AppUtils.getDrawable(id)

    fun getColor(@ColorRes id: Int): Int =
        ContextCompat.getColor(getContext(), id)

    /*
        注入view显隐函数
     */
    fun setVisible(view: View?) {
        if (view != null && view.visibility != View.VISIBLE) {
            setVisibility(view, View.VISIBLE)
        }
    }

    fun setGone(view: View?) {
        if (view != null && view.visibility != View.GONE) {
            setVisibility(view, View.GONE)
        }
    }

    /**
     * For VISIBLE and GONE the write happens only on a change; any other value, such as INVISIBLE,
     * is written unconditionally.
     */
    private fun setVisibility(view: View?, visibility: Int) {
        if (view != null) {
           when(visibility){
               View.VISIBLE -> {
                   if(view.visibility != View.VISIBLE){
                       view.visibility = visibility
                   }
               }
              View.GONE -> {
                  if(view.visibility != View.GONE){
                      view.visibility = visibility
                  }
              }
              else -> {
                  view.visibility = visibility
              }
           }
        }
    }

    fun isVisible(view: View?): Boolean {
        return view != null && view.visibility == View.VISIBLE
    }

    fun setVisible(view: View?, isVisible: Boolean) {
        if(isVisible){
            setVisible(view)
        }else{
            setGone(view)
        }
    }

    /*
        复制文本函数
     */
    fun copyText(text: String) {
        val clipboard =
            getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", text)
        clipboard.setPrimaryClip(clip)
    }

    /*
        根据屏幕方向判断是否竖屏
     */
    fun isPort() =
        getContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    /**
     * 获得屏幕高度
     */
    @JvmStatic
    val screenHeight: Int
        get() {
            val dm = DisplayMetrics()
            val windowMgr =
                getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // getRealMetrics reports the full display, including areas covered by system bars, so
            // the result can exceed the height the app can use.
            windowMgr.defaultDisplay.getRealMetrics(dm)
            return dm.heightPixels
        }

    /**
     * 获得屏幕宽度
     */
    @JvmStatic
    val screenWidth: Int
        get() {
            val dm = DisplayMetrics()
            val windowMgr =
                getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowMgr.defaultDisplay.getRealMetrics(dm)
            return dm.widthPixels
        }

    val screenRatio: Int
        get() {
            // Height per thousand units of width in integer math, e.g. 2340x1080 gives 2166.
            return screenHeight * 1000 / screenWidth
        }

    fun getSplashImage(): Array<Int> {
        val screenRatio = screenHeight * 1000 / screenWidth
        val arrays = arrayOf(
            Math.abs(screenRatio - 1675),
            Math.abs(screenRatio - 1777),
            Math.abs(screenRatio - 2000),
            Math.abs(screenRatio - 2166)
        )
        // indexOf returns the first minimum, so on a tie the lower index wins; index 1 has no
        // branch of its own and uses the else set, e.g. 1920x1080 gives 1777, distance 0 at index
        // 1, hence the 640 images.
        val index = arrays.indexOf(arrays.minOrNull())
        return when (index) {
            0 -> arrayOf(
                R.mipmap.img_intro_page_603_1,
                R.mipmap.img_intro_page_603_2,
                R.mipmap.img_intro_page_603_3_v2
            )
            2 -> arrayOf(
                R.mipmap.img_intro_page_720_1,
                R.mipmap.img_intro_page_720_2,
                R.mipmap.img_intro_page_720_3_v2
            )
            3 -> arrayOf(
                R.mipmap.img_intro_page_780_1,
                R.mipmap.img_intro_page_780_2,
                R.mipmap.img_intro_page_780_3_v2
            )
            else -> arrayOf(
                R.mipmap.img_intro_page_640_1,
                R.mipmap.img_intro_page_640_2,
                R.mipmap.img_intro_page_640_3_v2
            )
        }
    }

    /**
     * 获取状态栏高度
     */
    fun getStatusHeight(): Int {
        var statusBarHeight = -1
        //获取status_bar_height资源的ID
        val resourceId = getContext().resources
            .getIdentifier(
                BaseCommonConstant.Android_Status_Bar_Height,
                BaseCommonConstant.Android_Status_Bar_Type,
                BaseCommonConstant.Android_Status_Bar_Package
            )
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusBarHeight = getContext().resources.getDimensionPixelSize(resourceId)
        }
        // Returns -1 when the status bar dimension resource is not found.
        return statusBarHeight
    }

    /**
     * 获取底部导航栏高度
     */
    fun getNavigationBarHeight(window: Window?): Int {
        var navigationBarHeight = 0
        // The height is looked up only when the device has a navigation bar and the window
        // currently shows it; otherwise the result is 0.
        if (checkDeviceHasNavigationBar() && isSystemUiVisible(window)[1]) {
            val resources = getContext().resources
            val resourceId =
                resources.getIdentifier(
                    "navigation_bar_height",
                    BaseCommonConstant.Android_Status_Bar_Type,
                    BaseCommonConstant.Android_Status_Bar_Package
                )
            //获取NavigationBar的高度
            navigationBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        return navigationBarHeight
    }

    /**
     * 检测是否有底部导航栏
     */
    fun checkDeviceHasNavigationBar(): Boolean {
        var hasNavigationBar = false
        val rs = getContext().resources
        val id: Int = rs.getIdentifier(
            BaseCommonConstant.Android_Navigation_Bar,
            BaseCommonConstant.Android_Navigation_Bar_Type,
            BaseCommonConstant.Android_Navigation_Bar_Package
        )
        if (id > 0) {
            // Starts from the platform boolean resource, if it exists, and then lets a system
            // property override it.
            hasNavigationBar = rs.getBoolean(id)
        }
        try {
            val systemPropertiesClass =
                Class.forName(BaseCommonConstant.Android_Os_System_Properties)
            val m: Method =
                systemPropertiesClass.getMethod(BaseCommonConstant.Android_Get, String::class.java)
            // Invoked through reflection on a class and method named by constants; "1" forces
            // false, "0" forces true, and any other value keeps the resource result. Any
            // exception, including a missing class or a null result failing the String cast,
            // leaves the value unchanged.
            val navBarOverride =
                m.invoke(systemPropertiesClass, BaseCommonConstant.Android_Hw_Mainkeys) as String
            if ("1" == navBarOverride) {
                hasNavigationBar = false
            } else if ("0" == navBarOverride) {
                hasNavigationBar = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return hasNavigationBar
    }

    //判断是否有NavationBar
    fun isSystemUiVisible(window: Window?): BooleanArray {
        // Index 0 means the status bar is visible and index 1 means the navigation bar is visible;
        // a null window reports both as true.
        val result = booleanArrayOf(true, true)
        if (window == null) {
            return result
        }
        val attributes = window.attributes
        if (attributes != null) {
            result[0] =
                attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != WindowManager.LayoutParams.FLAG_FULLSCREEN
            val decorView1 = window.decorView as ViewGroup
            // Infix or/and bind tighter than ==, so this reads ((decor visibility or window
            // visibility) and HIDE_NAVIGATION) == 0, and the window must also draw system bar
            // backgrounds.
            result[1] =
                decorView1.windowSystemUiVisibility or attributes.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == 0
                        && attributes.flags and WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS != 0
        }
        //最终该值主导判断标准
        val decorViewObj = window.decorView
        val clazz: Class<*> = decorViewObj.javaClass
        var mLastBottomInset = 0
        var mLastRightInset = 0
        var mLastLeftInset = 0
        try {
            // getDeclaredField searches only the decor view's runtime class, not its superclasses;
            // a missing field or an access failure prints the trace and leaves the inset at 0.
            val mLastBottomInsetField =
                clazz.getDeclaredField(BaseCommonConstant.Android_LastBottomInset)
            mLastBottomInsetField.isAccessible = true
            mLastBottomInset = mLastBottomInsetField.getInt(decorViewObj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val mLastRightInsetField =
                clazz.getDeclaredField(BaseCommonConstant.Android_LastRightInset)
            mLastRightInsetField.isAccessible = true
            mLastRightInset = mLastRightInsetField.getInt(decorViewObj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val mLastLeftInsetField =
                clazz.getDeclaredField(BaseCommonConstant.Android_LastLeftInset)
            mLastLeftInsetField.isAccessible = true
            mLastLeftInset = mLastLeftInsetField.getInt(decorViewObj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A bottom inset of 0 with a positive right or left inset means the bar sits on that side,
        // so that inset is used; otherwise the bottom inset is used, e.g. bottom 0 and right 126
        // give 126.
        val isNavBarToRightEdge: Boolean = mLastBottomInset == 0 && mLastRightInset > 0
        val size: Int = if (isNavBarToRightEdge) {
            mLastRightInset
        } else if (mLastBottomInset == 0 && mLastLeftInset > 0) {
            mLastLeftInset
        } else {
            mLastBottomInset
        }
        // Whatever the flags say, a zero inset reports the navigation bar as hidden.
        result[1] = result[1] && size > 0
        return result
    }

    /**
     * 防快速点击减抖动
     */
    fun isFastClick(): Boolean {
        var flag = true
        val currentClickTime = System.currentTimeMillis()
        // A gap of 1000 ms or more since the previous call counts as a fresh click. The timestamp
        // updates on every call, even rejected ones, so taps at 0, 500, 1200 and 2300 ms give
        // false, true, true, false when the first tap comes long after any earlier call.
        if (currentClickTime - lastClickTime >= 1000L) {
            flag = false
        }
        lastClickTime = currentClickTime
        return flag
    }

    @JvmStatic
    fun setVisible(view: View, visibility: Int) {
        if (view.visibility != visibility)
            view.visibility = visibility
    }

    @JvmStatic
    fun getImageThemeDrawable(context: Context?, resId: Int, attrRes: Int): Drawable? {
        // mutate() gives this drawable its own state so the tint does not spread to other
        // drawables loaded from the same resource; a null context leaves the wrapped drawable
        // untinted.
        val drawable = AppUtils.getDrawable(resId)?.mutate()
        return if (drawable == null)
            null
        else DrawableCompat.wrap(drawable).also {
            if (context != null) {
                DrawableCompat.setTint(
                    it,
                    AppUtils.getThemeColor(context, attrRes)
                )
            }
        }
    }

    fun getRootView(activity: Activity): ViewGroup {
        return activity.findViewById<ViewGroup>(android.R.id.content) as ViewGroup
    }
}
