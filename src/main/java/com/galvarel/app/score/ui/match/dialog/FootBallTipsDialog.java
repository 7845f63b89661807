/*
 * Shows a static football tips layout whose close button dismisses the dialog. It loads no data
 * and sets no other listeners.
 */
package com.galvarel.app.score.ui.match.dialog;

import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.score.R;

public class FootBallTipsDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.football_tips;
    }

    @Override
    protected void initView() {
        findView(R.id.close).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }
}
