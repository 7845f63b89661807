/*
 * Supplies the "QZ" price options for the base selector view, whose adapter is rvPriceAdapter. The
 * default list holds three free, enabled entries. setNewData rebuilds the list from a publishing
 * rule: one free entry first, then one entry per rule item, with at most six shown. It then may
 * change the price of the last shown entry and refreshes the adapter.
 */
package com.galvarel.app.news.material.view.widget

import android.content.Context
import android.util.AttributeSet
import com.galvarel.app.news.material.model.entity.MaterialPublishPrice
import com.galvarel.app.news.material.model.entity.MaterialPublishRule

class MaterialPriceQzSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialPriceBaseSelectorView(context, attrs, defStyleAttr) {


    /**
     * Three identical entries, each priced "0", enabled and of type "QZ".
     */
    override fun setPriceDataList(): List<MaterialPublishPrice> {
        val data: MutableList<MaterialPublishPrice> = ArrayList()
        val materialPublishPrice8 = MaterialPublishPrice()
        materialPublishPrice8.price = "0"
        materialPublishPrice8.isEnable = true
        materialPublishPrice8.type = "QZ"
        val materialPublishPrice9 = MaterialPublishPrice()
        materialPublishPrice9.price = "0"
        materialPublishPrice9.isEnable = true
        materialPublishPrice9.type = "QZ"
        val materialPublishPrice10 = MaterialPublishPrice()
        materialPublishPrice10.price = "0"
        materialPublishPrice10.isEnable = true
        materialPublishPrice10.type = "QZ"
        data.add(materialPublishPrice8)
        data.add(materialPublishPrice9)
        data.add(materialPublishPrice10)
        return data
    }

    /**
     * Builds the entries from the rule, chooses which ones are enabled, trims the list to six and
     * adjusts the price of the last entry that is shown.
     */
    fun setNewData(rule: MaterialPublishRule) {
        val data: MutableList<MaterialPublishPrice> = ArrayList()
        val materialPublishPrice8 = MaterialPublishPrice()
        materialPublishPrice8.price = "0"
        materialPublishPrice8.isEnable = true
        materialPublishPrice8.type = "QZ"
        //对rule里的数据根据platformLabel归类方便使用
        val titleLabelMap =
            rule.appProphecyRuleDTOList.associateBy { it.platformLabel.toString() }

        // The free entry always comes first and stays enabled.
        data.add(materialPublishPrice8)
        //添加对应平台价格
        var maxPlatformPrice = 0
        if (rule.appProphecyRuleDTOList != null) {
            for (entity in rule.appProphecyRuleDTOList) {
                val materialPublishPrice = MaterialPublishPrice()
                materialPublishPrice.price = entity.qzLimit.toString() + ""
                materialPublishPrice.type = "QZ"
                materialPublishPrice.entity = entity
                materialPublishPrice.isEnable = entity.platformLabel <= rule.platformLabel.toInt()
                //自己的可直接使用
                if (rule.platformLabel.toInt() == 0) {
                    // With a rule platform label of 0, only entities labelled 0 can be enabled,
                    // and only if their level does not exceed the rule's; a rule level of 2
                    // disables an entity at level 3.
                    if (entity.platformLabel != 0) {
                        materialPublishPrice.isEnable = false
                    } else {
                        //开售级别覆盖判断
                        materialPublishPrice.isEnable =
                            entity.levelLabel <= rule.levelLabel.toInt()
                    }
                } else {
                    // Any nonzero rule platform label enables every entry.
                    materialPublishPrice.isEnable = true
                }
                // If several entities have label 3, the last one's qzLimit is kept; with none the
                // value stays 0.
                if (entity.platformLabel == 3) {
                    maxPlatformPrice = entity.qzLimit
                }
                data.add(materialPublishPrice)
            }
            // Six slots hold the free entry plus the first five rule entries.
            if (data.size >= 6) {
                val data2 = data.subList(0, 6)
                rvPriceAdapter.setNewData(data2)
            } else {
                rvPriceAdapter.setNewData(data)
            }
            val maxPlatform =
                rvPriceAdapter.data[rvPriceAdapter.data.size - 1] as MaterialPublishPrice
            // A disabled last entry shows the platform-3 limit, or "0" when no entity has label 3.
            if (!maxPlatform.isEnable) {
                maxPlatform.price = maxPlatformPrice.toString() + ""
            } else if (maxPlatform.entity != null && maxPlatform.entity.platformLabel != 0) {
                // The map keys are label strings, so this takes the qzLimit of the entity whose
                // label equals the rule's label; if nothing matches, the price is left unchanged.
                titleLabelMap[rule.platformLabel]?.let { maxPlatform.price = it.qzLimit.toString() + "" }
            }
            // The price was changed after setNewData, so the adapter has to be refreshed again
            // here.
            rvPriceAdapter.notifyDataSetChanged()
        }
    }
}
