/*
 * Hooks click and checked-change listeners across view trees through HookUtil, and plays a short
 * vibration when touch feedback is enabled. addVibratorView walks each given view and recurses
 * through groups. optGlobeVibrator vibrates for 50 ms at most once per 200 ms. The on/off setting
 * persists in shared preferences under KEY_TOUCH_SHOCK.
 */
package com.galvarel.app.base.manager

import android.app.Service
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.galvarel.app.base.common.baseapp.AppContext
import com.galvarel.app.base.common.utils.AndroidSpUtils
import com.galvarel.app.base.hook.HookUtil
import java.util.LinkedHashSet

object VibratorManager {
    /**
     * Views whose id is in this set are not hooked.
     */
    private val filterSetId = LinkedHashSet<Int>()
    private var isShock: Boolean = AndroidSpUtils.getBoolean("KEY_TOUCH_SHOCK", false)

    private val vibrator: Vibrator = AppContext.getAppContext().getSystemService(Service.VIBRATOR_SERVICE) as Vibrator
    private var lastClickTime: Long = -1

    fun addVibratorView(vararg viewRoot: View?) {
        for (view in viewRoot) {
            if (view == null) {
                continue
            }
            if (view is ViewGroup) {
                optViewGroup(view)
            } else {
                addListenerView(view)
            }
        }
    }

    private fun optViewGroup(viewGroup: View?) {
        if (viewGroup == null || viewGroup !is ViewGroup) {
            return
        }
        // This hooks the group itself, then each descendant depth-first.
        addListenerView(viewGroup)
        val childCount: Int = viewGroup.childCount
        var i = 0
        while (i < childCount) {
            val view: View = viewGroup.getChildAt(i)
            addListenerView(view)
            if (view is ViewGroup && view.childCount > 0) {
                optViewGroup(view)
            }
            i++
        }
    }

    private fun addListenerView(view: View) {
        // A view with a click listener is hooked for clicks. A CompoundButton is hooked for
        // checked changes only when it has no click listener.
        if (view.hasOnClickListeners()) {
            if (!filterSetId.contains(view.id)) {
                HookUtil.hookViewOnclickListener(view)
            }
        } else if (view is CompoundButton) {
            if (!filterSetId.contains(view.id)) {
                HookUtil.hookViewOnCheckedChangeListener(view)
            }
        }
    }

    fun setTouchShock(isShock: Boolean){
        AndroidSpUtils.put("KEY_TOUCH_SHOCK", isShock)
        this.isShock = isShock
    }

    fun optGlobeVibrator() {
        if (!isShock){
            return
        }
        val curClickTime: Long = System.currentTimeMillis()
        // Example: clicks at 1000 ms and 1150 ms vibrate once, and a click at 1200 ms vibrates
        // again. lastClickTime starts at -1, so the first click passes.
        if ((curClickTime - lastClickTime) >= 200) {
            // 间隔不小于200ms
            lastClickTime = curClickTime
            vibrator.vibrate(50, null)
        }

    }
}
