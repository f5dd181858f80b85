/*
 * Lists DLData items by name in a RecyclerView. Each row's container and its edit button carry
 * that row's DLData as a view tag and share one DLAddListener. The listener must therefore tell
 * the two apart by the clicked view and read the item back with getTag. The list is kept by
 * reference, so changes to it show only after the caller notifies the adapter.
 */
package com.obveria.wclassroom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.entry.duanluo.DLData;
import com.obveria.wclassroom.view.activity.ChatTeacherActivity;

import java.util.List;

public class DLAdapter extends RecyclerView.Adapter<DLAdapter.DLViewHolder> {

    private List<DLData> dlDataList;
    private ChatTeacherActivity.DLAddListener dlAddListener;

    public DLAdapter(List<DLData> dlDataList, ChatTeacherActivity.DLAddListener dlAddListener) {
        this.dlAddListener = dlAddListener;
        this.dlDataList = dlDataList;
    }

    @Override
    public DLViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_duanluo, parent, false);
        return new DLViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DLViewHolder holder, int position) {
        DLData dlData = dlDataList.get(position);
        holder.tv_content.setText(dlData.getName());
        // Tags are reset on every bind, so a recycled row never reports the item it showed before.
        holder.rlDL.setTag(dlData);
        holder.rlDL.setOnClickListener(dlAddListener);
        holder.bt_edit.setTag(dlData);
        holder.bt_edit.setOnClickListener(dlAddListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (dlDataList != null && dlDataList.size() > 0) ? dlDataList.size() : 0;
    }

    static class DLViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_dl_item)
        RelativeLayout rlDL;
        @BindView(R.id.tv_item_dl_name)
        TextView tv_content;
        @BindView(R.id.bt_dl_edit)
        TextView bt_edit;

        DLViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
