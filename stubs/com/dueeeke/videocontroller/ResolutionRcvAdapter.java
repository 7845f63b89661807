// Stand-in for the definition list adapter of the DKPlayer-based live controller
// (com.dueeeke.videocontroller): one text cell per definition, the selected one highlighted.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Each definition gets a TextView built in code, with the selected one drawn orange, and a click
 * reports the holder's adapter position to the listener if one is set.
 */
public class ResolutionRcvAdapter extends RecyclerView.Adapter<ResolutionRcvAdapter.ResolutionHolder> {

    private final Context mContext;
    private final List<ControllerResolution> mData;
    private OnResolutionItemClickListener mListener;

    public ResolutionRcvAdapter(Context context, List<ControllerResolution> data) {
        mContext = context;
        mData = data;
    }

    public void setOnResolutionItemClickListener(OnResolutionItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ResolutionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ResolutionHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ResolutionHolder holder, int position) {
        ControllerResolution resolution = mData.get(position);
        holder.textView.setText(resolution == null ? "" : resolution.getName());
        boolean selected = resolution != null && resolution.isSelectStatus();
        holder.textView.setSelected(selected);
        holder.textView.setTextColor(selected ? Color.parseColor("#FF6A00") : Color.WHITE);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface OnResolutionItemClickListener {
        void onItemClick(int position);
    }

    static class ResolutionHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ResolutionHolder(@NonNull TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
