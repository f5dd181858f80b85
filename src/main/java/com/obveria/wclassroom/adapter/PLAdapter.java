/*
 * Lists HistoryPLData entries in a RecyclerView with avatar, nickname, message text and formatted
 * time. Each row's tvDelete and tvJinYan labels carry that row's entry as their tag and share one
 * PLListener, which must tell them apart by the clicked view. The isFinish flag, set by the owner
 * through setFinish, decides whether the last row shows a footer and hides its divider.
 */
package com.obveria.wclassroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.entry.pinglun.HistoryPLData;
import com.obveria.wclassroom.util.DateUtil;
import com.obveria.wclassroom.view.activity.ChatTeacherActivity;
import com.obveria.wclassroom.widget.RoundImageView;

import java.util.List;

public class PLAdapter extends RecyclerView.Adapter<PLAdapter.PlViewHolder> {

    private Context context;
    private boolean isFinish = false;
    private List<HistoryPLData> historyPLDataList;
    private ChatTeacherActivity.PLListener plListener;
    public PLAdapter(Context context,List<HistoryPLData> historyPLDataList, ChatTeacherActivity.PLListener plListener) {
        this.context = context;
        this.plListener = plListener;
        this.historyPLDataList = historyPLDataList;
    }

    /**
     * Takes effect at the next bind of the last row; this method does not notify the adapter.
     */
    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public boolean getFinsh() {
        return  isFinish;
    }
    @Override
    public PlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pinglun, parent, false);
        return new PlViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlViewHolder holder, final int position) {
        HistoryPLData hData = historyPLDataList.get(position);
        // Avatars load as bitmaps, and a thumbnail at 0.2 of full size shows first while the full
        // image loads.
        Glide.with(context).load(hData.getDataContent().getHeadPortrait()).asBitmap().thumbnail(0.2f).into(holder.riv);
        holder.tvName.setText(hData.getDataContent().getNickName());
        holder.tvContent.setText(hData.getDataContent().getMessageContent().getContent());
        holder.tvTime.setText(DateUtil.formatTime(hData.getDataContent().getCreateTime()));

        holder.tvDelete.setTag(historyPLDataList.get(position));
        holder.tvDelete.setOnClickListener(plListener);

        holder.tvJinYan.setTag(historyPLDataList.get(position));
        holder.tvJinYan.setOnClickListener(plListener);

        // Only the last row is kept out of the recycle pool, so the footer changes made to it are
        // not handed to other rows.
        if (position == historyPLDataList.size() - 1) {

            holder.setIsRecyclable(false);
            // The footer appears only when the list is finished and this is the final row; with 10
            // entries that is position 9.
            if (position == historyPLDataList.size() - 1 && isFinish == true) {

                holder.line.setVisibility(View.GONE);
                holder.rlFoot.setVisibility(View.VISIBLE);

            }

        }

    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must not be null.
        return historyPLDataList.size();
    }

    static class PlViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.riv_item_pinglun)
        RoundImageView riv;
        @BindView(R.id.tv_item_pl_name)
        TextView tvName;
        @BindView(R.id.tv_time_pl_time)
        TextView tvTime;
        @BindView(R.id.tv_item_pl_content)
        TextView tvContent;
        @BindView(R.id.tv_item_pl_jinyan)
        TextView tvJinYan;
        @BindView(R.id.tv_item_pl_delete)
        TextView tvDelete;
        @BindView(R.id.rl_pinglun_foot)
        RelativeLayout rlFoot;
        @BindView(R.id.line5)
        View line;

        PlViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
