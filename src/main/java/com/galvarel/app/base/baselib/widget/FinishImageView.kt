/*
 * Skinnable image view that acts as a back button and enlarges its own touch area. Each
 * constructor installs the same click handler, which walks the Context chain to find the hosting
 * Activity. For a FragmentActivity, it maps every support fragment's root view to its fragment,
 * then climbs from this view towards the content root to find the innermost enclosing fragment. If
 * one is found, a method named doOnClickBack is looked up and invoked on it through InvokeUtil;
 * otherwise the activity is finished.
 */
package com.galvarel.app.base.baselib.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.util.AttributeSet
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.github.zalsabex.supportappcompat.widget.SkinCompatImageView
import com.galvarel.app.base.baselib.utils.InvokeUtil

/**
 * @class 显示finish按钮的自定义ImageView类
 */
class FinishImageView : SkinCompatImageView {
    /**
     * Scratch map from fragment root view to fragment. findSupportFragment empties it before and
     * after use, so it holds nothing between clicks.
     */
    val tempViewToSupportFragment = HashMap<View, Fragment>()

    constructor(context: Context) : super(context) {
        // A View keeps a single click listener, so calling setOnClickListener on this view later
        // replaces this back behaviour.
        setOnClickListener { v ->
            val activity = findActivity(context)
            if (activity != null) {
                if (activity is FragmentActivity) {
                    val fragment = findSupportFragment(v, activity)
                    // An enclosing fragment handles the click instead of the activity. Any
                    // exception from the lookup or call is dropped, and the activity is not
                    // finished in that case.
                    if (fragment != null) {
                        try {
                            val m = InvokeUtil.findMethod(fragment, "doOnClickBack")
                            m.let {
                                InvokeUtil.invoke(fragment, m)
                            }
                        } catch (e: Exception) {
                        }
                        return@setOnClickListener
                    }
                    // With no enclosing fragment, the whole activity is finished.
                    activity.finish()
                }

                findFragment(v, activity)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setOnClickListener { v ->
            val activity = findActivity(context)
            if (activity != null) {
                if (activity is FragmentActivity) {
                    val fragment = findSupportFragment(v, activity)
                    if (fragment != null) {
                        try {
                            val m = InvokeUtil.findMethod(fragment, "doOnClickBack")
                            m.let {
                                InvokeUtil.invoke(fragment, m)
                            }
                        } catch (e: Exception) {
                        }
                        return@setOnClickListener
                    }
                    activity.finish()
                }

                findFragment(v, activity)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setOnClickListener { v ->
            val activity = findActivity(context)
            if (activity != null) {
                if (activity is FragmentActivity) {
                    val fragment = findSupportFragment(v, activity)
                    if (fragment != null) {
                        try {
                            val m = InvokeUtil.findMethod(fragment, "doOnClickBack")
                            m.let {
                                InvokeUtil.invoke(fragment, m)
                            }
                        } catch (e: Exception) {
                        }
                        return@setOnClickListener
                    }
                    activity.finish()
                }

                findFragment(v, activity)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 扩大点击区域
        val parentView = parent as ViewGroup
        // Posted so it runs after layout, when the hit rect and measured size are known.
        parentView.post {
            val delegateArea = Rect()
            this.getHitRect(delegateArea)
            // Grows the area by half the view's size on every side, doubling each dimension.
            // Example: a 48 px square spanning 100 to 148 becomes 76 to 172 in both directions.
            delegateArea.top -= measuredHeight / 2
            delegateArea.bottom += measuredHeight / 2
            delegateArea.left -= measuredWidth / 2
            delegateArea.right += measuredWidth / 2
            val touchDelegate = TouchDelegate(delegateArea, this)
            // A ViewGroup holds a single TouchDelegate, so this replaces any the parent already
            // had.
            parentView.touchDelegate = touchDelegate
        }
    }

    private fun findFragment(target: View, activity: Activity): android.app.Fragment? {
        tempViewToSupportFragment.clear()
        var fragment: android.app.Fragment? = null

        tempViewToSupportFragment.clear()
        return fragment
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears. It returns null if the chain ends
     * at a context that is neither.
     */
    private fun findActivity(context: Context): Activity? {
        if (context is Activity) {
            return context
        } else if (context is ContextWrapper) {
            val baseContext = context.baseContext
            return findActivity(baseContext)
        }

        return null
    }

    private fun findSupportFragment(target: View, activity: FragmentActivity): Fragment? {
        var fragment: Fragment? = null

        tempViewToSupportFragment.clear()
        findAllSupportFragmentsWithViews(activity.supportFragmentManager.fragments, tempViewToSupportFragment)

        // Walks up from the clicked view. Nested fragment roots lie inside their parents' views,
        // so the innermost fragment is met first. The content root itself is not checked, and the
        // walk stops early if a parent is not a View.
        var view = target
        val activityRoot = activity.findViewById<View>(android.R.id.content)
        while (view !== activityRoot) {
            fragment = tempViewToSupportFragment[view]
            if (fragment != null || view.parent !is View) {
                break
            }

            view = view.parent as View
        }

        // Cleared again so no views or fragments stay referenced after the click.
        tempViewToSupportFragment.clear()
        return fragment
    }

    private fun findAllSupportFragmentsWithViews(
        topLevelFragments: Collection<Fragment?>?,
        result: HashMap<View, Fragment>
    ) {
        if (topLevelFragments == null) return
        // Depth-first walk over the fragment tree; a fragment without a view is skipped together
        // with its children.
        for (fragment in topLevelFragments) {
            if (fragment == null) continue
            // ignore fragment if it has been destroyed or hasn't attached a view yet
            if (fragment.view == null) continue
            result[fragment.view!!] = fragment
            findAllSupportFragmentsWithViews(fragment.childFragmentManager.fragments, result)
        }
    }
}
