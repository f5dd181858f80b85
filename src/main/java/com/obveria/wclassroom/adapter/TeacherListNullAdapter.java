/*
 * Fills a RecyclerView with exactly one row inflated from a fixed layout, with no data source
 * behind it.
 */
package com.obveria.wclassroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obveria.wclassroom.R;

public class TeacherListNullAdapter
        extends RecyclerView.Adapter<TeacherListNullAdapter.TeacherListNullAdapterViewHolder> {

    private Context context;

    public TeacherListNullAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TeacherListNullAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_teacher_list_null, parent, false);
        return new TeacherListNullAdapterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count is always 1, so the list shows exactly one copy of the layout whatever the
        // caller holds.
        return 1;
    }

    /**
     * Left empty because the inflated layout carries all its content and there is nothing per
     * position to set.
     */
    @Override
    public void onBindViewHolder(TeacherListNullAdapterViewHolder holder, int position) {

    }

    class TeacherListNullAdapterViewHolder extends RecyclerView.ViewHolder {
        public TeacherListNullAdapterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
