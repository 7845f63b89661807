/*
 * Bottom-anchored, full-width dialog listing MaterialBuy records through
 * MaterialDetailPayDetailAdapter. Callers use show(List, String), which stores the list and pay
 * type, refreshes the adapter if it already exists and then shows the dialog. On the first show,
 * onCreate styles the window and builds the list from the stored fields.
 */
package com.galvarel.app.news.material.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialBuy;
import com.galvarel.app.news.material.view.ui.adapter.MaterialDetailPayDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class MaterialDetailPayDetailDialog extends Dialog {

	protected List<MaterialBuy> list = new ArrayList<>();
	private Context context;
	private MaterialDetailPayDetailAdapter adapter;
	private String payType;

	public MaterialDetailPayDetailDialog(@NonNull Context context) {
		super(context, R.style.common_dialog);
		this.context = context;

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_material_detail_pay_detail);
		// Window setup and initView share one try block, so an exception there is only printed and
		// the dialog can still appear without a working list or cancel button.
		try {
			Window window = getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.gravity = Gravity.BOTTOM;
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(layoutParams);
			window.setBackgroundDrawableResource(R.color.transparent);
			window.setWindowAnimations(R.style.dialog_bottom);

			initView();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	protected void initView() {
		findViewById(R.id.iv_Cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		// The adapter is created only here, on first show. Until then show(List, String) can only
		// store the list and pay type.
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		if (list == null) {
			list = new ArrayList<>();
		}
		// The adapter receives the current list reference and pay type. Later show calls hand over
		// a new list through setNewData.
		adapter = new MaterialDetailPayDetailAdapter(list);
		adapter.setPayType(payType);
		recyclerView.setAdapter(adapter);

	}


	public void show(List<MaterialBuy> data, String payType) {
		// Null data is ignored entirely: the dialog is not shown and the previous list stays.
		if (data == null) return;
		list = data;
		this.payType = payType;
		// The adapter is null until onCreate has run, so before the first show only the fields are
		// set and initView reads them.
		if (adapter != null) {
			adapter.setPayType(payType);
			adapter.setNewData(list);
			adapter.notifyDataSetChanged();
		}
		show();
	}
}
