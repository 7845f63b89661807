/*
 * Binds one map row of a pick/ban summary. It picks a map image by matching Chinese map-name
 * substrings, shows the host (A) and away (B) win rate and win count, and places a marker on side
 * A or B according to getBpTeam() and getBanPick(). Items are expected to carry a non-null map
 * name, because it is tested with contains before anything else is bound.
 */
package com.galvarel.app.match.ui.adapter.cs;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.cs.CsMap;

public class CsMapRcvAdapter extends BaseQuickAdapter<CsMap, BaseViewHolder> {

    private Context context;

    public CsMapRcvAdapter(Context context) {
        super(R.layout.match_item_cs_map);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CsMap item, int pos) {
        if (item == null){
            return;
        }

        ImageView iv_item_img = helper.getView(R.id.iv_item_img);
        // The checks run in order and the first substring match wins. A name that matches none of
        // them gets the generic img_csgo image.
        if (item.getMapName().contains("殒命大厦")){
            iv_item_img.setImageResource(R.drawable.img_csgo_vertigo);
        } else if (item.getMapName().contains("炼狱小镇")){
            iv_item_img.setImageResource(R.drawable.img_csgo_inferno);
        } else if (item.getMapName().contains("列车停放站")){
            iv_item_img.setImageResource(R.drawable.img_csgo_train);
        } else if (item.getMapName().contains("荒漠迷城")){
            iv_item_img.setImageResource(R.drawable.img_csgo_mirage);
        } else if (item.getMapName().contains("核子危机")){
            iv_item_img.setImageResource(R.drawable.img_csgo_nuke);
        } else if (item.getMapName().contains("炙热沙城")){
            iv_item_img.setImageResource(R.drawable.img_csgo_dust_2);
        } else if (item.getMapName().contains("死亡游乐园")){
            iv_item_img.setImageResource(R.drawable.img_csgo_overpass);
        } else if (item.getMapName().contains("远古遗迹")){
            iv_item_img.setImageResource(R.drawable.img_csgo_ancient);
        } else {
            iv_item_img.setImageResource(R.drawable.img_csgo);
        }
        // Values are appended as returned. A rate of 62 and a count of 5 show as "62%" and "5场".
        helper.setText(R.id.tvWinRateA, item.getHostWinnerRate() + "%");
        helper.setText(R.id.tvWinCountA, item.getHostWinnerNum() + "场");
        helper.setText(R.id.tvWinRateB, item.getAwayWinnerRate() + "%");
        helper.setText(R.id.tvWinCountB, item.getAwayWinnerNum() + "场");
        // Shows the Chinese name followed by the English name in parentheses, with a space before
        // the closing parenthesis.
        helper.setText(R.id.tv_map_name, item.getMapName() + "(" + item.getMapEnName() + " )");
        // Bp team 1 marks side A and 2 marks side B, each with the _p icon when getBanPick() is 1
        // and the _b icon otherwise. Bp team 3 puts the _r icon on side A whatever getBanPick()
        // is, and any other value hides both markers. setVisible(false) hides a marker but keeps
        // its space in the layout.
        switch (item.getBpTeam()){
            case 1:
                helper.setVisible(R.id.ivWinA, true);
                helper.setVisible(R.id.ivWinB, false);
                if (item.getBanPick() == 1) {
                    helper.setImageResource(R.id.ivWinA, R.drawable.icon_cs_p);
                } else {
                    helper.setImageResource(R.id.ivWinA, R.drawable.icon_cs_b);
                }
                break;
            case 2:
                helper.setVisible(R.id.ivWinA, false);
                helper.setVisible(R.id.ivWinB, true);
                if (item.getBanPick() == 1) {
                    helper.setImageResource(R.id.ivWinB, R.drawable.icon_cs_p);
                } else {
                    helper.setImageResource(R.id.ivWinB, R.drawable.icon_cs_b);
                }
                break;
            case 3:
                helper.setVisible(R.id.ivWinA, true);
                helper.setVisible(R.id.ivWinB, false);
                helper.setImageResource(R.id.ivWinA, R.drawable.icon_cs_r);
                break;
            default:
                    helper.setVisible(R.id.ivWinA, false);
                    helper.setVisible(R.id.ivWinB, false);
                break;
        }
    }
}
