/*
 * Package-private base that fills and wires the CommonTitleBar a subclass returns. It sets the
 * center text, an optional custom center view, click routing and visibility. A left click finishes
 * the page by default, and right and center clicks do nothing unless overridden.
 */
package com.galvarel.app.base.common.base.template;

import android.view.View;

import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.widget.CommonTitleBar;

abstract class TitleBarActivity extends BaseRefreshActivity {
    protected abstract String getCenterText();
    @Override
    protected abstract CommonTitleBar getCommonTitleBar();

    protected void onLeftClick() {
        finish();
    }

    protected void onRightClick() {

    };

    protected void onCenterClick() {

    };
    protected View getCenterCustomView(){return null;}
    protected boolean hasTitleBar(){
        return true;
    }
    protected void initTitleBar(){
        // Without a title bar, all of the setup is skipped.
        if(getCommonTitleBar() != null) {
            if(getCommonTitleBar().getCenterTextView() != null) {
                getCommonTitleBar().getCenterTextView().setText(getCenterText());
            }
            View view=getCenterCustomView();
            if(view != null){
                getCommonTitleBar().setCenterView(view);;
            }

            getCommonTitleBar().setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    // Actions 1 and 2 go to the left handler, 3 and 4 to the right handler, and 9
                    // to the center handler. Any other action is ignored.
                    if(action == 1 || action == 2){
                        //左侧点击
                        onLeftClick();
                    } else if(action == 3 || action == 4){
                        //右侧点击
                        onRightClick();
                    } else if(action == 9){
                        onCenterClick();
                    }
                }
            });
            // Visibility is set last, so a hidden bar still gets its text and listener.
            if (hasTitleBar()){
                getCommonTitleBar().setVisibility(View.VISIBLE);
            } else {
                getCommonTitleBar().setVisibility(View.GONE);
            }
        }
    };
}
