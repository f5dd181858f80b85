/*
 * Binds HomeThirdListEntity cards in a RecyclerView: header image through Glide, title, subtitle,
 * an updated-count line, and a free label or yuan price. The adapter is the click listener of
 * every row root, and onBindViewHolder tags that root with its position. onClick forwards the
 * position to the listener set by setOnItemClickListener and does nothing while none is set.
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
import com.obveria.wclassroom.entry.HomeThirdListEntity;

import java.util.List;

public class HomeThirdAdapter extends RecyclerView.Adapter<HomeThirdAdapter.HomeThirdAdapterViewHolder> implements View.OnClickListener {

    private Context context;
    private List<HomeThirdListEntity> data;

    public HomeThirdAdapter(Context context, List<HomeThirdListEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public HomeThirdAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_third_fragment, parent, false);
        HomeThirdAdapterViewHolder hol = new HomeThirdAdapterViewHolder(view);
        // The adapter itself listens on each row root; rows are told apart only by their position
        // tag.
        view.setOnClickListener(this);
        return hol;
    }
    @Override
    public void onBindViewHolder(HomeThirdAdapterViewHolder holder, int position) {
        Glide.with(context).load(data.get(position).getSeriesClassroomHeadimg()).into(holder.homeIv);
        holder.titleTv.setText(data.get(position).getSeriesClassroomTitle());
        holder.contentTv.setText(data.get(position).getSeriesClassroomSubtitle());
        // Joins the done and total counts with a slash inside fixed text, so 3 done of 10 shows
        // "已更新3/10期".
        holder.numTv.setText("已更新" + data.get(position).getSeriesClassroomDone() + "/" + data.get(position).getSeriesClassroomCount() + "期");

        // Exactly 0 shows the free label; any other price follows the yuan sign.
        if(data.get(position).getSeriesClassroomPrice() == 0){
            holder.priceTv.setText("免费");
        }else{
            holder.priceTv.setText( "¥" + data.get(position).getSeriesClassroomPrice() );
        }

        // The position is stored again on each bind, so recycled rows report their current index
        // on click.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return (data != null && data.size() > 0) ? data.size() : 0;
    }


    class HomeThirdAdapterViewHolder extends RecyclerView.ViewHolder {

        ImageView homeIv;
        TextView titleTv, contentTv, numTv, priceTv;

        public HomeThirdAdapterViewHolder(View itemView) {
            super(itemView);
            homeIv = itemView.findViewById(R.id.item_home_third_iv);
            titleTv = itemView.findViewById(R.id.item_home_third_tilte);
            numTv = itemView.findViewById(R.id.item_home_third_num);
            contentTv = itemView.findViewById(R.id.item_home_third_content_tv);
            priceTv = itemView.findViewById(R.id.item_home_third_price_tv);
        }
    }

    //3.通过设置监听器，回调onItemClick方法的参数并使用
    @Override
    public void onClick(View v) {
        // The tag is cast to int, so the clicked view must be a row root tagged in
        // onBindViewHolder.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    //2.定义点击的回调接口
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
    //1.定义全局变量
    private HomeThirdAdapter.OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(HomeThirdAdapter.OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
}
