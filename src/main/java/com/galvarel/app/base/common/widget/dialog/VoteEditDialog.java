/*
 * Shows a bottom-sheet dialog for editing a vote: a title, two to five option rows in a
 * RecyclerView, and an end time picked from a three-column wheel. A Vote is passed to show(Vote),
 * where update() pads its options and, once the views exist, copies them into the adapter and
 * widgets. Edits flow back into that same Vote: the title watcher writes the title, the adapter
 * holds the option list and the time wheel writes the end date. The confirm button is enabled only
 * when the title and first two options are non-blank, and confirm runs the fuller check() before
 * handing the Vote to the listener.
 */
package com.galvarel.app.base.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.entity.TimeStringWheel;
import com.galvarel.app.base.baselib.utils.DateUtil;
import com.galvarel.app.base.baselib.utils.KeyboardUtils;
import com.galvarel.app.base.baselib.utils.SoftInputUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.ThreeColumnWheelDialog;
import com.galvarel.app.base.common.data.bean.Vote;
import com.galvarel.app.base.common.data.bean.VoteItem;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

public class VoteEditDialog extends Dialog {
    /**
     * Kept as an Activity rather than a plain Context because the keyboard helpers need it.
     */
    private Activity context;
    private RecyclerView recyclerView;
    private VoteEditAdapter adapter;
    private EditText tvTitle;
    private ViewGroup layoutTime;
    private TextView tvTime;
    private ImageView ivClose;
    private TextView tvSure;
    private ViewGroup layoutAddItem;
    private Vote vote;
    private DialogListener listener;
    /**
     * Set to true in onCreate only after initView(), so update() touches views only once they
     * exist.
     */
    private boolean isInit;

    /**
     * Uses the common_dialog style; the window gravity, width, height, background and animation
     * are set in onCreate.
     */
    public VoteEditDialog(@NonNull Activity context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window setup and view binding are wrapped in one try, so a failure anywhere leaves the
        // dialog shown but possibly unbound rather than crashing.
        setContentView(R.layout.dialog_vote_layout);
        try {
            setCanceledOnTouchOutside(true);
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_bottom);
            initView();
            // Set before update(vote) so that call fills the views with the Vote stored by an
            // earlier show(Vote).
            isInit = true;
            update(vote);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        tvSure = findViewById(R.id.tv_add);
        // Starts disabled; checkConfirnBTEnable() turns it on once the title and the first two
        // options are non-blank.
        tvSure.setEnabled(false);
        layoutAddItem = findViewById(R.id.layout_add_item);
        layoutTime = findViewById(R.id.layout_vote_time);
        tvTime = findViewById(R.id.tv_vote_time);
        tvTitle = findViewById(R.id.tv_vote_title);
        tvTitle.setHint("请输入标题(4-30个字符)");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VoteEditAdapter(new ArrayList<>());
        adapter.setOnChangeListener(new VoteEditAdapter.OnItemTextChangeListener() {
            @Override
            public void onChange(VoteItem data, int position) {
                // Only the first two rows are required to be filled for the button to be enabled,
                // so edits to rows 3 to 5 skip the check.
                if (position < 2) {
                    checkConfirnBTEnable();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        setListener();
    }

    private void setListener() {
        // Tapping the dialog's background container dismisses the soft keyboard without closing
        // the dialog.
        findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(context, tvTitle);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither close nor confirm dismisses the dialog here; that is left to the
                // listener.
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check() shows its own toast on failure, so the listener hears nothing unless
                // every rule passes.
                if (check()) {
                    if (listener != null) {
                        listener.confirm(vote);
                    }
                }
            }
        });
        layoutTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not sit over the wheel dialog that
                // timeSelect() opens.
                if (KeyboardUtils.isSoftInputVisible(context)) {
                    hideSoftKeyboard(context, tvTitle);
                }
                timeSelect();
            }
        });
        layoutAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<VoteItem> list = adapter.getData();
                // If the adapter has no list yet, a new one holding one blank item is installed;
                // otherwise one blank item is appended, which fires the observer and may hide this
                // button.
                if (list == null) {
                    list = new ArrayList<>();
                    list.add(new VoteItem());
                    adapter.setNewData(list);
                } else {
                    adapter.addData(new VoteItem());
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Before removing the row, each row after it has its number label set to i,
                    // the index it will hold after removal plus one; for example, deleting
                    // position 1 of four rows relabels positions 2 and 3 as "2" and "3".
                    if (view.getId() == R.id.iv_vote_item_delete) {
                        List<VoteItem> list = VoteEditDialog.this.adapter.getData();
                        if (list != null) {
                            for (int i = (position + 1); i < list.size(); i++) {
                                TextView tvNum = (TextView) adapter.getViewByPosition(recyclerView, i, R.id.tv_num);
                                tvNum.setText(i + "");
                            }
                            adapter.remove(position);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Every kind of adapter change funnels into onDataChange(), so the add-row button tracks
        // the row count after adds, removes and full resets alike.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                onDataChange();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onDataChange();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                onDataChange();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onDataChange();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onDataChange();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onDataChange();
            }
        });
        tvTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the whole text into the current Vote on each keystroke, so vote must
                // already be set by update() before the user can type.
                vote.setVoteTitle(tvTitle.getText().toString());
                checkConfirnBTEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Hides the add-row button once the list holds more than four items, capping options at five:
     * adding the fifth row hides it, and deleting any row shows it again.
     */
    private void onDataChange() {
        try {
            if (adapter != null) {
                List<VoteItem> list = adapter.getData();
                if (list != null && list.size() > 4) {
                    layoutAddItem.setVisibility(View.GONE);
                } else {
                    layoutAddItem.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the first show update() runs before onCreate, so it only stores the Vote and onCreate
     * applies it; on later shows isInit is true and the views are refreshed at once.
     */
    public void show(Vote vote) {
        update(vote);
        show();
    }

    /**
     * A null vote becomes a new Vote; its option list is padded with blank items up to two, so
     * positions 0 and 1 always exist for checkConfirnBTEnable().
     */
    private void update(Vote vote) {
        try {
            if (vote == null) {
                vote = new Vote();
            }
            List<VoteItem> items = vote.getOptionList();
            if (items.size() < 2) {
                int size = items.size();
                for (int i = 0; i < 2 - size; i++) {
                    items.add(new VoteItem());
                }
                vote.setOptionList(items);
            }
            // Stored before the isInit test so the Vote is kept even when the views are not built
            // yet.
            this.vote = vote;
            if (isInit) {
                // The adapter is handed the Vote's own option list, so row edits and add/delete
                // change the Vote directly.
                adapter.setNewData(vote.getOptionList());
                long time = System.currentTimeMillis();
                if (!TextUtils.isEmpty(vote.getEndDate())) {
                    time = StringParser.toLong(vote.getEndDate());
                } else {
                    // With no end date, the default is now plus seven days, 604,800,000 ms; the
                    // trailing 7L makes the product a long, and the value is written back to the
                    // Vote as a millisecond string.
                    time = time + 1000 * 60 * 60 * 24 * 7L;
                    vote.setEndDate(time + "");
                }
                tvTime.setText(DateUtil.millisToDate(time, "yyyy/MM/dd HH:mm"));
                tvTitle.setText(vote.getVoteTitle());
                tvTitle.requestFocus();
                // Puts the cursor after any existing title text before the soft keyboard opens.
                Selection.setSelection(tvTitle.getEditableText(), tvTitle.getText() == null ? 0 : tvTitle.getText().length());
                SoftInputUtils.showSoftInput(tvTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * close calls cancel() and a passing confirm calls confirm(vote) with the same Vote being
     * edited.
     */
    public void setDialogListener(DialogListener<Vote> listener) {
        this.listener = listener;
    }

    private void checkConfirnBTEnable() {
        List<VoteItem> voteItems = vote.getOptionList();

        // Only emptiness after trimming is tested here; the four-character minimum, duplicate
        // options and the end time are left to check().
        if (TextUtils.isEmpty(vote.getVoteTitle().trim())
                || TextUtils.isEmpty(voteItems.get(0).getVoteOption().trim())
                || TextUtils.isEmpty(voteItems.get(1).getVoteOption().trim())) {
            tvSure.setEnabled(false);
        } else {
            tvSure.setEnabled(true);
        }
    }

    private boolean check() {
        try {
            // A title fails if shorter than four characters or all whitespace; the length test
            // uses the untrimmed title, so spaces count toward the four.
            if (vote.getVoteTitle().length() < 4
                    || vote.getVoteTitle().trim().length() == 0
            ) {
                ToastUtils.showToast("标题至少为4个字符");
                return false;
            }
            List<VoteItem> items = adapter.getData();
            // Each option is compared with every other row by identity and exact text, so two rows
            // with equal text fail even if both are filled; with at most five rows this is at most
            // 25 comparisons.
            for (VoteItem item : items) {
                String content = item.getVoteOption();
                if (TextUtils.isEmpty(content) || content.trim().length() == 0) {
                    ToastUtils.showToast("选项不能为空");
                    return false;
                }
                for (VoteItem item2 : items) {
                    if (item2 != item && content.equals(item2.getVoteOption())) {
                        ToastUtils.showToast("选项内容重复，请调整后再试");
                        return false;
                    }
                }
            }
            // The end date is stored as a millisecond string and must be strictly after the
            // current time when confirm is pressed, not only when it was picked.
            long time = StringParser.toLong(vote.getEndDate());
            if (time <= System.currentTimeMillis()) {
                ToastUtils.showToast("投票截止时间需大于当前时间");
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void timeSelect() {
        try {
            final long cureent = System.currentTimeMillis();
            long defaultTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(vote.getEndDate())) {
                defaultTime = StringParser.toLong(vote.getEndDate());
            }
            final ThreeColumnWheelDialog<TimeStringWheel, TimeStringWheel, TimeStringWheel> columnWheelDialog = new ThreeColumnWheelDialog<>(getContext());
            columnWheelDialog.setItemVerticalSpace((int) getContext().getResources().getDimension(R.dimen.dp_20));
            columnWheelDialog.setTextSize(getContext().getResources().getDimension(R.dimen.sp_17));
            columnWheelDialog.show();
            // The wheels start from the current time, not the stored end date: 365 days, hours 00
            // to 23 and minutes 00 to 59.
            List<TimeStringWheel> datewheels = createDate(cureent);
            List<TimeStringWheel> hourwheels = createHour();
            List<TimeStringWheel> minitewheels = createMinite();
            columnWheelDialog.setItems(datewheels.toArray(new TimeStringWheel[datewheels.size()]),
                    hourwheels.toArray(new TimeStringWheel[hourwheels.size()]),
                    minitewheels.toArray(new TimeStringWheel[minitewheels.size()]), 0);
            columnWheelDialog.setTitle("");
            // The wheel opens on the stored end date, or on now if that date has already passed.
            long selectTime = defaultTime > cureent ? defaultTime : cureent;
            String d = DateUtil.millisToDate(selectTime, "yyyy-MM-dd");
            String h = DateUtil.millisToDate(selectTime, "HH");
            String m = DateUtil.millisToDate(selectTime, "mm");
            // getIndex() returns 0 for a value not found, so a stored date beyond the 365-day
            // range selects the first day, today.
            columnWheelDialog.setSelected(getIndex(datewheels, d), getIndex(hourwheels, h), getIndex(minitewheels, m), false);
            columnWheelDialog.setCancelButton(TextTinter.tint("取消", Color.parseColor("#a5a5a5")), new ThreeColumnWheelDialog.OnClickCallBack<TimeStringWheel, TimeStringWheel, TimeStringWheel>() {
                @Override
                public boolean callBack(View v, TimeStringWheel item0, TimeStringWheel item1, TimeStringWheel item2) {
                    if (columnWheelDialog != null) {
                        columnWheelDialog.dismiss();
                    }
                    return false;
                }
            });
            columnWheelDialog.setOKButton(TextTinter.tint("完成", Color.parseColor("#5790FF")), new ThreeColumnWheelDialog.OnClickCallBack<TimeStringWheel, TimeStringWheel, TimeStringWheel>() {
                @Override
                public boolean callBack(View v, TimeStringWheel item0, TimeStringWheel item1, TimeStringWheel item2) {
                    if (columnWheelDialog != null) {
                        columnWheelDialog.dismiss();
                    }
                    try {
                        // The three wheel texts are joined as date, space, hour, colon, minute to
                        // match the "yyyy-MM-dd HH:mm" pattern, giving the end time in
                        // milliseconds.
                        long time = DateUtil.dateToMillis(item0.getText() + " " + item1.getText() + ":" + item2.getText(), "yyyy-MM-dd HH:mm");
                        if (vote != null) {
                            // Only the Vote and the label change here; the time is not validated
                            // until check() runs on confirm.
                            vote.setEndDate(time + "");
                            tvTime.setText(DateUtil.millisToDate(time, "yyyy/MM/dd HH:mm"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each entry is current plus i whole days; i * 24 * 60 * 60 stays an int (at most 31,449,600
     * for i = 364) before the 1000L factor widens it to long.
     */
    private List<TimeStringWheel> createDate(long current) {
        List<TimeStringWheel> list = new ArrayList<>();
        int coutn = 365;
        for (int i = 0; i < coutn; i++) {
            long time = current + i * 24 * 60 * 60 * 1000L;
            String s = DateUtil.millisToDate(time, "yyyy-MM-dd");
            TimeStringWheel wheel = new TimeStringWheel(s);
            list.add(wheel);
        }
        return list;
    }

    private List<TimeStringWheel> createHour() {
        List<TimeStringWheel> list = new ArrayList<>();
        int coutn = 24;
        for (int i = 0; i < coutn; i++) {
            String t = "";
            // Pads single digits with a leading zero so the texts match the two-digit "HH" string
            // that getIndex() searches for; createMinite() does the same for "mm".
            if (i < 10) {
                t = "0" + i;
            } else {
                t = i + "";
            }
            TimeStringWheel wheel = new TimeStringWheel(t);
            list.add(wheel);
        }
        return list;
    }

    private List<TimeStringWheel> createMinite() {
        List<TimeStringWheel> list = new ArrayList<>();
        int coutn = 60;
        for (int i = 0; i < coutn; i++) {
            String t = "";
            if (i < 10) {
                t = "0" + i;
            } else {
                t = i + "";
            }
            TimeStringWheel wheel = new TimeStringWheel(t);
            list.add(wheel);
        }
        return list;
    }

    /**
     * Returns the first index whose text equals value, or 0 when the list is null or has no match.
     */
    private int getIndex(List<TimeStringWheel> timeStringWheels, String value) {
        if (timeStringWheels == null) return 0;
        for (int i = 0; i < timeStringWheels.size(); i++) {
            TimeStringWheel wheel = timeStringWheels.get(i);
            if (wheel != null && wheel.getText().equals(value)) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Hides the keyboard attached to the window of the given view, using the Activity's
     * InputMethodManager.
     */
    public static void hideSoftKeyboard(Activity context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
