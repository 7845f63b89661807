/*
 * Binds one tennis event row: the two scores, a serving marker for whichever side getServing
 * names, and up to eleven point columns for each side. The point columns are children of ll_host
 * and ll_away, starting at index 2. Each filled column is colored to show which side leads that
 * point, and unused columns are hidden.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.data.TennisMatchEventBean;
import com.galvarel.app.score.R;

import java.util.ArrayList;

public class TennisMatchOutsAdapter extends BaseQuickAdapter<TennisMatchEventBean, BaseViewHolder> {

    public TennisMatchOutsAdapter() {
        // Starts with an empty data list.
        super(R.layout.tennis_match_outs, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, TennisMatchEventBean item, int pos) {
        ((TextView) helper.getView(R.id.tv_hostScore)).setText(item.getScore().getHomeScore()+"");
        ((TextView) helper.getView(R.id.tv_awayScore)).setText(item.getScore().getAwayScore()+"");

        // Both markers are hidden first so a recycled row does not keep the previous serve. A
        // serving value other than 1 or 2 leaves both hidden.
        helper.getView(R.id.im_hostside).setVisibility(View.INVISIBLE);
        helper.getView(R.id.iv_awayside).setVisibility(View.INVISIBLE);
        if (item.getScore().getServing()==1){
            helper.getView(R.id.im_hostside).setVisibility(View.VISIBLE);
        }else if (item.getScore().getServing()==2){
            helper.getView(R.id.iv_awayside).setVisibility(View.VISIBLE);
        }
        LinearLayout ll_host=helper.getView(R.id.ll_host);
        LinearLayout ll_away=helper.getView(R.id.ll_away);
        // Each row layout must hold at least 13 children, because column i maps to child i + 2 for
        // i from 0 to 10. Points after the eleventh are not shown.
        for (int i=0;i<11;i++){
            if (item.getPoints().size()>i){
                String host=item.getPoints().get(i).getHomePoint();
                String away=item.getPoints().get(i).getAwayPoint();
                ((TextView)ll_host.getChildAt(i+2)).setText(host);
                ((TextView)ll_away.getChildAt(i+2)).setText(away);
                int state;//1主队领先 2客队领先 3持平
                // "A" ranks above any number; otherwise both sides must parse as integers, or
                // parseInt throws. Example: host "A" with away "40" gives state 1, and "30" with
                // "30" gives state 3.
                if (!host.equals("A")&&!away.equals("A")){
                    if (Integer.parseInt(host)>Integer.parseInt(away)){
                        state=1;
                    }else if (Integer.parseInt(host)<Integer.parseInt(away)){
                        state=2;
                    }else {
                        state=3;
                    }
                }else {
                    if (host.equals("A")&&!away.equals("A")){
                        state=1;
                    }else if (!host.equals("A")&&away.equals("A")){
                        state=2;
                    }else {
                        state=3;
                    }
                }
                // The leading side gets the primary text style and the other side the muted one; a
                // tie mutes both.
                if (state==1){
                    TextView tv01 = (TextView) ll_host.getChildAt(i+2);
                    TextView tv02 = (TextView) ll_away.getChildAt(i+2);
                    SkinCompatResources.setTextViewColor(tv01,R.style.skin_text_333333_e6ffffff, R.color.skin_333333_e6ffffff);
                    SkinCompatResources.setTextViewColor(tv02,R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
                }else if (state==2){
                    TextView tv01 = (TextView) ll_host.getChildAt(i+2);
                    TextView tv02 = (TextView) ll_away.getChildAt(i+2);
                    SkinCompatResources.setTextViewColor(tv02,R.style.skin_text_333333_e6ffffff, R.color.skin_333333_e6ffffff);
                    SkinCompatResources.setTextViewColor(tv01,R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
                }else{
                    TextView tv01 = (TextView) ll_host.getChildAt(i+2);
                    TextView tv02 = (TextView) ll_away.getChildAt(i+2);
                    SkinCompatResources.setTextViewColor(tv02,R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
                    SkinCompatResources.setTextViewColor(tv01,R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
                }
                ll_away.getChildAt(i+2).setVisibility(View.VISIBLE);
                ll_host.getChildAt(i+2).setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE keeps the unused columns' space in the layout.
                ll_away.getChildAt(i+2).setVisibility(View.INVISIBLE);
                ll_host.getChildAt(i+2).setVisibility(View.INVISIBLE);
            }
        }

    }
}
