/*
 * Shows a series of guide images one at a time, moving to the next image on each tap and closing
 * the page after the last one. The "type" extra passed through start picks which image set is
 * used. The current position is not kept in a field; it is stored in the ImageView's tag, starting
 * at "0", and read back on every tap.
 */
package com.galvarel.app.news.information

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.github.zalsabex.support.content.res.SkinCompatResources
import com.galvarel.app.base.common.base.SystemBarActivity
import com.galvarel.app.news.R

class MatchGuideActivity : SystemBarActivity() {
    /**
     * Default three-image set; initView replaces it with imgArrayList2 unless the "type" extra is
     * 1.
     */
    var imgArrayList = arrayOf(R.drawable.matchlib_guide_01, R.drawable.matchlib_guide_02, R.drawable.matchlib_guide_03)
    var imgArrayList2 = arrayOf(R.drawable.matchlib_guide_04, R.drawable.matchlib_guide_05, R.drawable.matchlib_guide_06
            ,R.drawable.matchlib_guide_07,R.drawable.matchlib_guide_08)

    override fun getLayoutId(): Int { return R.layout.fragment_guide_mathchlib }

    override fun initView() {
        // A missing "type" key defaults to 1 and keeps the three-image set, but a missing extras
        // bundle gives null, which is not equal to 1, so it selects the five-image set.
        val isChecked = intent?.extras?.getInt("type",1) == 1
        if(!isChecked)imgArrayList = imgArrayList2
        val iv_img = findViewById<ImageView>(R.id.iv_img)
        iv_img.tag = "0"
        iv_img.setImageDrawable(SkinCompatResources.getDrawable(context, imgArrayList[0]))
        // each tap advances to the next guide image; the last one closes the page
        iv_img.setOnClickListener {
            // With three images the tag goes 0, 1, 2; at the fourth tap the tag is 2, which is not
            // below 2, so the page finishes.
            if(it.tag.toString().toInt() < imgArrayList.size-1){
                // After the first tap the tag holds an Int, so it is always read through
                // toString().toInt().
                it.tag = it.tag.toString().toInt()+1
                iv_img.setImageDrawable(SkinCompatResources.getDrawable(context, imgArrayList[it.tag.toString().toInt()]))
            }else{
                finish()
            }
        }
    }

    override fun bindEvent() {}

    override fun initData() {
    }

    companion object {
        /**
         * The bundle is copied into the intent extras, which is where initView looks for "type".
         */
        fun start(bundle: Bundle, context: Context) {
            context.startActivity(Intent(context, MatchGuideActivity::class.java).putExtras(bundle))
        }
    }

}
