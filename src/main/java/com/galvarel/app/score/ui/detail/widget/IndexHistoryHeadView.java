/*
 * Inflates a header with a clickable company area, company and type labels and three MultTextView
 * rows, and offers setters that write into them. Each setter checks its view for null first, so a
 * layout without that id makes the call do nothing. Each setter passes its values through
 * DefaultV.stringV before showing them.
 */
package com.galvarel.app.score.ui.detail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.zalsabex.supportappcompat.widget.SkinCompatFrameLayout;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.widget.MultTextView;
import com.galvarel.app.score.R;

public class IndexHistoryHeadView extends SkinCompatFrameLayout {

    private View layoutCompany;
    private TextView tvCompany;
    private TextView tvType;

    private MultTextView<String> mulTV001;
    private MultTextView<String> mulTV002;
    private MultTextView<String> mulTV003;

    public IndexHistoryHeadView(@NonNull Context context) {
        super(context);
        init();
    }

    public IndexHistoryHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexHistoryHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor calls this once. Inflating with attachToRoot true adds the layout's views
     * directly to this frame. The lint suppression covers the casts of tv_001 to tv_003, and their
     * String type argument is not checked at runtime.
     */
    @SuppressLint("WrongViewCast")
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.head_index_history_detail_layout, this, true);
        layoutCompany = findViewById(R.id.layout_company);
        tvCompany = (TextView) findViewById(R.id.tv_company_name);
        tvType = (TextView) findViewById(R.id.tv_type);
        mulTV001 = ((MultTextView<String>) findViewById(R.id.tv_001));
        mulTV002 = ((MultTextView<String>) findViewById(R.id.tv_002));
        mulTV003 = ((MultTextView<String>) findViewById(R.id.tv_003));
    }

    /**
     * Calling this again replaces any earlier listener on the company area.
     */
    public void setCompanyClickListener(OnClickListener listener) {
        if (layoutCompany != null) {
            layoutCompany.setOnClickListener(listener);
        }
    }

    public void setCompanyName(String name) {
        if (tvCompany != null) {
            tvCompany.setText(DefaultV.stringV(name));
        }
    }

    public void setTypeName(String typeName) {
        if (tvType != null) {
            tvType.setText(DefaultV.stringV(typeName));
        }
    }

    /**
     * The three values go into the row in argument order. setMulTV002 and setMulTV003 do the same
     * for their rows.
     */
    public void setMulTV001(String data1, String data2, String data3) {
        if (mulTV001 != null) {
            mulTV001.setTexts(new String[]{DefaultV.stringV(data1), DefaultV.stringV(data2), DefaultV.stringV(data3)});
        }
    }

    public void setMulTV002(String data1, String data2, String data3) {
        if (mulTV002 != null) {
            mulTV002.setTexts(new String[]{DefaultV.stringV(data1), DefaultV.stringV(data2), DefaultV.stringV(data3)});
        }
    }

    public void setMulTV003(String data1, String data2, String data3) {
        if (mulTV003 != null) {
            mulTV003.setTexts(new String[]{DefaultV.stringV(data1), DefaultV.stringV(data2), DefaultV.stringV(data3)});
        }
    }
}
