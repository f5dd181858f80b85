/*
 * Shows teacher details as at most one RecyclerView row holding a text. The list stays null until
 * setData supplies it and triggers a refresh. getItemCount then reports one row for any non-empty
 * list, so onBindViewHolder is only called with position 0 and only the first string is shown.
 */
package com.obveria.wclassroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obveria.wclassroom.R;

import java.util.List;

public class TeacherDetailsAdapter
        extends RecyclerView.Adapter<TeacherDetailsAdapter.TeacherDetailsAdapterViewHolder> {

    private List<String> data;
    private Context context;


    public void setData(List<String> data) {
        this.data = data;
        // Without this refresh the RecyclerView keeps the row count it read before the new list
        // arrived.
        notifyDataSetChanged();
    }

    public TeacherDetailsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TeacherDetailsAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_teacher_details, parent, false);

        return new TeacherDetailsAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeacherDetailsAdapterViewHolder holder, int position) {

        holder.detailsTv.setText(data.get(position));
    }

    @Override
    public int getItemCount() {

        // For example, a list of three strings gives a count of 1, so the second and third strings
        // are never bound.
        return (data != null && data.size() > 0 ? 1 : 0);
    }

    class TeacherDetailsAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView detailsTv;
        RelativeLayout relativeLayout;

        public TeacherDetailsAdapterViewHolder(View itemView) {

            super(itemView);

            detailsTv = itemView.findViewById(R.id.teacher_details_tv);
            relativeLayout = itemView.findViewById(R.id.teacher_details_rl);

        }
    }
}
