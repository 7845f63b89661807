/*
 * Splits a list of best posts into pages of eight and shows each page as one banner slide that
 * holds a two-column grid. initData builds the pages with optData and hands them to the banner
 * together with a holder creator. Each holder copies mListener when it is created, so
 * setOnItemClickListener must be called before holders are created, or those holders keep the old
 * listener.
 */
package com.galvarel.app.news.information.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.zalsabex.supportappcompat.widget.SkinCompatFrameLayout
import com.galvarel.app.base.baselib.utils.ListUtil
import com.galvarel.app.news.R
import com.galvarel.app.news.information.ui.community.CommunityBestPost
import com.galvarel.app.news.information.ui.community.adapter.CommunityBestPostAdapter
import com.syvovan.banner.BannerView
import com.syvovan.banner.holder.BannerHolderCreator
import com.syvovan.banner.holder.BaseBannerHolder

class BestPostsItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : SkinCompatFrameLayout(context, attrs, defStyleAttr) {

    //定义一页展示多少条信息
    val onePageSize: Int

    var bannerViewBest: BannerView<List<CommunityBestPost>>? = null

    var mListener: BestItemChildClickListener? = null

    /**
     * initView runs before onePageSize is assigned, so it must not read the page size, which would
     * still be 0 at that point.
     */
    init {
        initView()
        onePageSize = 8
    }

    fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_best_posts_item, this, true)
        bannerViewBest = findViewById(R.id.bannerViewBest)
    }

    fun initData(list: List<CommunityBestPost>) {
        bannerViewBest?.setPages(optData(list), object : BannerHolderCreator<List<CommunityBestPost>, BaseBannerHolder<List<CommunityBestPost>>> {
            override fun onCreateBannerHolder(): BaseBannerHolder<List<CommunityBestPost>> {
                return BestBannerHolder(mListener)
            }
        })
    }

    fun setOnItemClickListener(listener: BestItemChildClickListener) {
        mListener = listener
    }

    /**
     * 数据处理与转换
     */
    fun optData(list: List<CommunityBestPost>): List<List<CommunityBestPost>> {
        //定义本方法需要返回的接口
        val allPageList = mutableListOf<List<CommunityBestPost>>()
        // An empty input gives no pages at all, not a single empty page.
        if (ListUtil.isEmpty(list)) {
            //没有数据，直接返回
            return emptyList()
        } else {
            //求对一页信息进行页面展示需要的页数
            val allPage: Int = (list.size + onePageSize - 1) / onePageSize
            // For example, 19 posts give (19 + 7) / 8 = 3 pages holding 8, 8 and 3 posts.
            for (i in 0 until allPage) {
                //将每页的数据存储到页面数据集合里面
                val onePageList = mutableListOf<CommunityBestPost>()
                for (number in 0 until onePageSize) {
//                    去除最后不够一页的情况
                    if (onePageSize * i + number < list.size) {
                        onePageList.add(list[onePageSize * i + number])
                    }
                }
                allPageList.add(onePageList)
            }
        }
        return allPageList
    }

    class BestBannerHolder(private var listener: BestItemChildClickListener?) : BaseBannerHolder<List<CommunityBestPost>> {
        override fun getHolderResId(): Int {
            return R.layout.holder_banner_emoji
        }

        override fun onBindData(itemView: View, listBean: List<CommunityBestPost>) {
            //数据绑定
            val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
            // Two columns, so a full page of eight posts fills four rows.
            recyclerView.layoutManager = GridLayoutManager(itemView.context, 2)
            val bestPostAdapter = CommunityBestPostAdapter(listBean)
            recyclerView.adapter = bestPostAdapter
            // The position is counted within the page, so the first post on the second page is
            // reported as 0, not 8.
            bestPostAdapter.setOnItemChildClickListener { adapter, view, position ->
                listener?.onItemClick(listBean[position], position)
            }
        }

        /**
         * Clicks on the page itself are ignored; only child clicks in the grid reach the listener.
         */
        override fun onPageClick(view: View, position: Int, bean: List<CommunityBestPost>) {
        }
    }


}
