/*
 * Frame layout that shows emoji as a paged banner, with one page per EmojiData from
 * EmojiDataProvider and a delete button. Each page is a 13-column grid. Click listeners are kept
 * in fields and read later. The delete button forwards to whatever listener is set at click time.
 * Each page's adapter receives the emoji listener when that page is bound, so a listener set after
 * binding does not reach pages that are already bound. After the first bound grid lays out, the
 * delete button is repositioned once and the banner is resized to fit the grid's measured height.
 */
package com.galvarel.app.base.baselib.widget.chat

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galvarel.app.base.baselib.data.EmojiData
import com.galvarel.app.base.baselib.data.EmojiDataProvider
import com.galvarel.app.base.baselib.utils.ViewUtils
import com.galvarel.app.baselib.R
import com.syvovan.banner.BannerView
import com.syvovan.banner.holder.BaseBannerHolder
import com.syvovan.banner.holder.BannerHolderCreator

class LandscapeEmojiLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private var bannerView:BannerView<EmojiData>? = null
    private var ivDelete:ImageView? = null
    /**
     * Read at each page bind, not when the setter is called.
     */
    private var emojiClickListener: LandscapeEmojiItemAdapter.OnEmojiClickListener? = null
    private var deletClickListner:OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_chat_emoji_landscape, this)
        bannerView = findViewById(R.id.bannerView)
        ivDelete = findViewById(R.id.emoji_delete)
        // The wrapper reads deletClickListner on every click, so the listener can be set or
        // replaced after inflation.
        ivDelete?.setOnClickListener(object: OnClickListener{
            override fun onClick(v: View?) {
                deletClickListner?.onClick(v)
            }
        })

        // Pages are supplied once, during construction. Holders come from this creator.
        bannerView?.setPages(EmojiDataProvider.providerLandscapeEmojiData(), object : BannerHolderCreator<EmojiData, BannerHolder>{
            override fun onCreateBannerHolder(): BannerHolder {
                return BannerHolder()
            }
        })
    }

    fun setOnEmojiClickListener(emojiItemClick:LandscapeEmojiItemAdapter.OnEmojiClickListener){
        emojiClickListener = emojiItemClick
    }

    fun setOnEmojiDeleteClickListener(listener:OnClickListener){
        deletClickListner = listener
    }

    /**
     * Inner class, so it can reach the outer view's ivDelete, bannerView and emojiClickListener.
     */
    inner class BannerHolder :BaseBannerHolder<EmojiData>{
        override fun getHolderResId(): Int {
            return R.layout.holder_banner_emoji
        }

        override fun onBindData(itemView: View, data: EmojiData) {
            val recyclerView:RecyclerView = itemView.findViewById(R.id.recyclerView)
            val adapter = LandscapeEmojiItemAdapter(context,data.data)
            adapter.setEmojiClickListener(emojiClickListener)
            recyclerView.adapter = adapter
            // 13 emoji per row, with spacing added by MarginDecoration.
            recyclerView.layoutManager = GridLayoutManager(context,13)
            recyclerView.addItemDecoration(MarginDecoration(context))
            // Posted so the grid has been laid out and its measured height is known before it is
            // used.
            recyclerView.post {
                try {
                    // The tag works as a done-once flag. The first page to run sets it to true,
                    // and later pages skip the resize.
                    if(ivDelete != null && ivDelete?.tag == null){
                       ivDelete?.tag = true
                        val lp = ivDelete?.layoutParams as LayoutParams
                        lp.gravity = Gravity.RIGHT
                        // Places the button so its bottom sits 7dp above the grid's bottom. For
                        // example, a 400px grid, a 60px button and 7dp = 21px at 3x density give a
                        // topMargin of 319.
                        lp.topMargin = recyclerView.height - ivDelete!!.height - ViewUtils.dp2px(7)
                        ivDelete?.layoutParams = lp

                        // bannerView 扩大范围
                        val bl = bannerView!!.layoutParams
                        // The banner becomes the grid height plus 30dp, for example 400px + 90px =
                        // 490px at 3x density.
                        bl.height = recyclerView.height + ViewUtils.dp2px(30)
                        bannerView!!.layoutParams = bl

                    }
                }catch (e:java.lang.Exception){
                    e.printStackTrace()
                }
            }
        }

    }

    inner class MarginDecoration(context: Context) : RecyclerView.ItemDecoration() {
        /**
         * Converted to pixels once per decoration instance.
         */
        private val margin = ViewUtils.dp2px(8)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The indexed-set operator calls Rect.set(left, top, right, bottom): 8dp on each side
            // and 4dp above and below, so neighbouring rows are 8dp apart.
            outRect[margin, margin / 2, margin] = margin / 2
        }
    }
}
