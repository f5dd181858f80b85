/*
 * Binds HomeListEntry cards: cover image through Glide, title, praise total, buyer count, a free
 * label or a yuan price, and a status icon. Each row's root view gets the adapter itself as its
 * click listener. onBindViewHolder stores the row position as that view's tag, and onClick reads
 * the tag back and forwards it to the listener set by setOnItemClickListener. A click before any
 * listener is set is ignored. The data list is supplied once in the constructor and kept by
 * reference.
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
import com.obveria.wclassroom.entry.HomeListEntry;
import com.obveria.wclassroom.util.Utils;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter< HomeAdapter.HomeAdapterViewHolder> implements View.OnClickListener {

    private Context context;
    private List<HomeListEntry> data;

    public HomeAdapter(Context context, List<HomeListEntry> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public HomeAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_first_fragment, parent, false);
        HomeAdapterViewHolder hol = new HomeAdapterViewHolder(view);
        // One listener per adapter serves every row; the row is identified later only by the
        // position tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return hol;
    }
    @Override
    public void onBindViewHolder(HomeAdapterViewHolder holder, int position) {
        Glide.with(context).load(data.get(position).getCoverImage()).into(holder.homeIv);
        holder.titleTv.setText(data.get(position).getName());
        // The praise total is unboxed with longValue before Utils.intChange2Str formats it, so
        // each entry needs a non-null total.
        holder.zanTv.setText(Utils.intChange2Str(data.get(position).getTotalGiftPraise().longValue()));
        holder.peopleTv.setText(data.get(position).getStudentNum() + "人已购");

        // A price equal to 0 shows the free label; any other value is printed after the yuan sign.
        if(data.get(position).getPrice() == 0){
            holder.priceTv.setText("免费");
        }else{
            holder.priceTv.setText( "¥" + data.get(position).getPrice() );
        }

        // Statuses 0 to 3 each pick an icon. Any other value hides stateIv, as a new row has it.
        switch (data.get(position).getClassStatus()){
            case 0:
                holder.stateIv.setVisibility(View.VISIBLE);
                holder.stateIv.setImageResource(R.mipmap.no_class);
                break;
            case 1:
                holder.stateIv.setVisibility(View.VISIBLE);
                holder.stateIv.setImageResource(R.mipmap.zhibo_now);
                break;
            case 2:
                holder.stateIv.setVisibility(View.VISIBLE);
                holder.stateIv.setImageResource(R.mipmap.zhibo_jieshu);
                break;
            case 3:
                holder.stateIv.setVisibility(View.VISIBLE);
                holder.stateIv.setImageResource(R.mipmap.fengting);
                break;
            default:
                holder.stateIv.setVisibility(View.GONE);
                break;
        }

        // Stored on every bind, so a recycled row always reports its current position when
        // clicked.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return (data != null && data.size() > 0) ? data.size() : 0;
    }


    class HomeAdapterViewHolder extends RecyclerView.ViewHolder {

        ImageView homeIv, stateIv;
        TextView titleTv, zanTv, peopleTv, contentTv, priceTv;

        public HomeAdapterViewHolder(View itemView) {
            super(itemView);
            homeIv = itemView.findViewById(R.id.item_home_iv);
            stateIv = itemView.findViewById(R.id.item_home_state_iv);
            titleTv = itemView.findViewById(R.id.item_home_tilte);
            zanTv = itemView.findViewById(R.id.item_home_zan);
            peopleTv = itemView.findViewById(R.id.item_home_people);
            contentTv = itemView.findViewById(R.id.item_home_content_tv);
            priceTv = itemView.findViewById(R.id.item_home_price_tv);
        }
    }

    //3.通过设置监听器，回调onItemClick方法的参数并使用
    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set; the tag cast requires onBindViewHolder to
        // have stored an Integer on this view.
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
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
}
