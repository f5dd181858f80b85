/*
 * Shows courseware slides in a RecyclerView, each loading its image through Glide and optionally
 * showing a delete icon. The owner supplies the slide list with setData and toggles delete mode
 * with changetShowDelImage. Both call notifyDataSetChanged, so every visible row rebinds. A tap on
 * a row's delete icon is passed, with that row's position, to the listener set by
 * setOnItemClickListener.
 */
package com.obveria.wclassroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.entry.AddPPTEntity;

import java.util.List;

public class AddPPTAdapter extends RecyclerView.Adapter< AddPPTAdapter.AddPPTAdapterViewHolder>{

    private List<AddPPTEntity> data;

    /**
     * When true, every bound row shows its delete icon; false hides it with GONE so it takes no
     * space.
     */
    private boolean isShow = false;

    private Context context;
    private OnItemClickListener onItemClickListener;
    public AddPPTAdapter(Context context) {
        this.context = context;
    }

    public void changetShowDelImage ( boolean isShow ) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    public void setData(List<AddPPTEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public AddPPTAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_ppt, parent, false);
        return new AddPPTAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddPPTAdapterViewHolder holder, final int position) {
        // Labels are one-based: position 0 shows "1", position 4 shows "5".
        holder.itemPptNumTv.setText((position+1) + "");

        Glide.with(context).load(data.get(position).getCoursewareUrl()).into(holder.itemPptIv);

        if (isShow) {
            holder.itemPptDeleteIv.setVisibility(View.VISIBLE);
        }else{
            holder.itemPptDeleteIv.setVisibility(View.GONE);
        }
        // The listener captures the position from this bind, so the callback reports that index
        // until the row is bound again.
        holder.itemPptDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so the adapter can be attached before setData is
        // called.
        return (data != null && data.size() > 0) ? data.size() : 0;
    }

    class AddPPTAdapterViewHolder extends RecyclerView.ViewHolder {

        ImageView itemPptIv;
        ImageView itemPptDeleteIv;
        TextView itemPptNumTv;

        public AddPPTAdapterViewHolder(View itemView) {
            super(itemView);
            itemPptIv = itemView.findViewById(R.id.item_ppt_iv);
            itemPptDeleteIv = itemView.findViewById(R.id.item_ppt_delete_iv);
            itemPptNumTv = itemView.findViewById(R.id.item_ppt_num_tv);
        }
    }

    public interface OnItemClickListener{
        public void onItemClick(View v, int pos);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
