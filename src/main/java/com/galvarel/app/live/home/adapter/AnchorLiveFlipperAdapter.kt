/*
 * Supplies the pages of a rotating banner, one page per hot item. Each page shows one anchor's
 * avatar, a "host vs guest" line and a league label. Binding picks the anchor from the item's
 * anchorList using the item's countIndex and records it as the item's currentAnchor. Tapping the
 * avatar opens that anchor's live room. Long names are cut to five characters plus "...".
 */
package com.galvarel.app.live.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvarel.app.base.anchor.AnchorHotInfoItem
import com.galvarel.app.base.common.utils.ImgLoadUtil
import com.galvarel.app.base.common.widget.STCircleImageView
import com.galvarel.app.base.launcher.LiveLauncher
import com.galvarel.app.base.launcher.entity.LiveParams
import com.galvarel.app.live.R
import com.youth.banner.adapter.BannerAdapter
import kotlin.jvm.internal.Ref
import rxhttp.wrapper.utils.LogUtil
import android.view.View

class AnchorLiveFlipperAdapter(datas: MutableList<AnchorHotInfoItem>) :
    BannerAdapter<AnchorHotInfoItem, AnchorLiveFlipperAdapter.BannerViewHolder>(datas) {

    /**
     * Inflates the page layout without attaching it, because the banner attaches the view itself.
     */
    override fun onCreateHolder(
        viewGroup: ViewGroup?,
        viewType: Int
    ): BannerViewHolder {
        val view =
            LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_achor_live_flipper, viewGroup, false)
        return BannerViewHolder(view)
    }

    override fun onBindView(
        holder: BannerViewHolder?,
        item: AnchorHotInfoItem?,
        position: Int,
        size: Int
    ) {
        holder?.run {
            item?.run {
                // Holders are recycled, so the old click listener and avatar are cleared before
                // the new data is bound.
                iv_photo.setOnClickListener(null)
                iv_photo.setImageResource(R.drawable.ic_user_default)
                anchorList?.let {
                    if (it.isNotEmpty()) {
                        // The click lambda below reads this holder for the chosen slot.
                        var index = Ref.IntRef()
                        // countIndex rotates through the list, for example countIndex 7 with 3
                        // anchors picks slot 1. A negative remainder is raised to 0 by the next
                        // check.
                        index.element = (countIndex %  it.size).toInt()
                        if (index.element < 0) {
                            index.element = 0
                        }
                        if (index.element > (it.size - 1)) {
                            index.element = it.size - 1
                        }
                        LogUtil.log("======onBindView===index=${index.element}==countIndex=${countIndex}==size=${it.size}==postion=${position}")
                        ImgLoadUtil.loadWrapAvatar(
                            iv_photo.context,
                            it[index.element].headImageUrl,
                            iv_photo
                        )
                        // Saved on the item, so other code can tell which anchor the page is
                        // currently showing.
                        currentAnchor = it[index.element]

                        // The click uses the same anchor whose avatar was loaded above.
                        iv_photo.setOnClickListener { view ->
                            val params = LiveParams().apply {
                                anchorId = it[index.element].anchorId.toString()
                                flag = 131072
                            }
                            LiveLauncher.toLiveActivity(
                                view.context,
                                params
                            )
                        }
                    } else {
                        // 默认
                        iv_photo.setImageResource(R.drawable.ic_user_default)
                    }
                }

                // The cut value is written back into the item. A rebind sees "ABCDE..." (length 8)
                // and cuts it again to the same text, so repeated binds stay stable.
                hostTeamName?.run {
                    if (this.length > 5) {
                        this.substring(0, 5).run {
                            hostTeamName = "$this..."
                        }
                    }
                }
                guestTeamName?.run {
                    if (length > 5) {
                        this.substring(0, 5).run {
                            guestTeamName = "$this..."
                        }
                    }
                }
                tv_content.text = hostTeamName + " vs " + guestTeamName
                ("" + leagueName).run {
                    if (this.length > 5) {
                        tv_teamName.text = this.substring(0, 5) + "..."
                    } else {
                        tv_teamName.text = this
                    }
                }
            }
        }
    }

    class BannerViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        var tv_teamName: TextView = convertView.findViewById(R.id.tv_team_name)
        var iv_photo: STCircleImageView = convertView.findViewById(R.id.iv_photo)
        var tv_content: TextView = convertView.findViewById(R.id.tv_content)
        var rl_container: RelativeLayout = convertView.findViewById(R.id.rl_container)

    }
}
