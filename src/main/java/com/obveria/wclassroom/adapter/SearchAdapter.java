/*
 * Shows search results as a RecyclerView list of course cards, each bound from one SearchModel in
 * the list passed to the constructor. onCreateViewHolder inflates a card and makes the adapter
 * itself that card's click listener. onBindViewHolder fills in the cover image, title, praise
 * count, buyer count, price and a status badge, and stores the row position as the card's tag. A
 * click then reads that tag back and passes the view and position to the listener registered
 * through setOnItemClickListener, if one is set.
 */
package com.obveria.wclassroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.entry.SearchModel;
import com.obveria.wclassroom.util.Utils;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchAdapterViewHolder> implements View.OnClickListener {

    /**
     * Held by reference, not copied; getItemCount treats a null list as empty.
     */
    private List<SearchModel> data;
    private Context context;

    public SearchAdapter(Context context, List<SearchModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public SearchAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_first_fragment, parent, false);

        // One shared listener serves every card and tells them apart only by the position tag
        // written in onBindViewHolder.
        view.setOnClickListener(this);

        return new SearchAdapter.SearchAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchAdapterViewHolder holder, int position) {
        Glide.with(context).load(data.get(position).getCoverImage()).into(holder.homeIv);
        holder.titleTv.setText(data.get(position).getName());
        holder.zanTv.setText(Utils.intChange2Str(data.get(position).getTotalPraiseNum()));
        // Appends the Chinese suffix meaning already bought, so a sign-up count of 12 shows as
        // "12人已购".
        holder.peopleTv.setText(data.get(position).getSignUpNum() + "人已购");

        // A price of exactly 0 shows the label "免费" instead of an amount; any other price, say 30,
        // shows as "¥30".
        if (data.get(position).getPrice() == 0) {
            holder.priceTv.setText("免费");
        } else {
            holder.priceTv.setText("¥" + data.get(position).getPrice());
        }
        // Status is matched as a string, so only the exact values "0" to "3" pick a badge image;
        // any other value hides the badge, as a new card has it.
        switch (data.get(position).getStatus()) {

            case "0":
                // Visibility is set again in each badge case because a recycled card may still be
                // hidden from an earlier bind that went through the default branch.
                holder.stateIv.setVisibility(View.VISIBLE);
                holder.stateIv.setImageResource(R.mipmap.no_class);
                break;

            case "1":
                holder.stateIv.setVisibility(View.VISIBLE);
                holder.stateIv.setImageResource(R.mipmap.zhibo_now);
                break;

            case "2":
                holder.stateIv.setVisibility(View.VISIBLE);
                holder.stateIv.setImageResource(R.mipmap.zhibo_jieshu);
                break;

            case "3":
                holder.stateIv.setVisibility(View.VISIBLE);
                holder.stateIv.setImageResource(R.mipmap.fengting);
                break;

            default:
                holder.stateIv.setVisibility(View.GONE);
                break;
        }

        // The tag is the position at bind time, and onClick reads it back when this card is
        // tapped.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {

        return (data != null && data.size() > 0 ? data.size() : 0);
    }

    class SearchAdapterViewHolder extends RecyclerView.ViewHolder {

        ImageView homeIv, stateIv;
        TextView titleTv, peopleTv, zanTv, priceTv;
        LinearLayout linearLayout;

        public SearchAdapterViewHolder(View itemView) {
            super(itemView);
            homeIv = itemView.findViewById(R.id.item_home_iv);
            stateIv = itemView.findViewById(R.id.item_home_state_iv);
            titleTv = itemView.findViewById(R.id.item_home_tilte);
            zanTv = itemView.findViewById(R.id.item_home_zan);
            priceTv = itemView.findViewById(R.id.item_home_price_tv);
            peopleTv = itemView.findViewById(R.id.item_home_people);
            linearLayout = itemView.findViewById(R.id.item_first_ll);
        }
    }

    /**
     * Stays null until setOnItemClickListener is called, so clicks before then are dropped.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onClick(View view) {

        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int) view.getTag());

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
