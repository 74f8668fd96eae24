/*
 * Fills a vertical list of developer entries, one row per MakePacketdeveloperdetailslist, with
 * each row showing a title and a description. The list passed to the constructor is kept as given,
 * and getItemCount reads its current size.
 */
package com.daltano.listening.DevelperDetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltano.listening.R;

import java.util.List;

public class AdapterDevdetailslist extends RecyclerView.Adapter<AdapterDevdetailslist.ViewHolder>
{
    Context mContext;
    List<MakePacketdeveloperdetailslist> mData;

    public AdapterDevdetailslist(Context mContext, List<MakePacketdeveloperdetailslist> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.developeerdesignholder,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Only the name and details are bound: the name goes into the title view and the details
        // into the description view.
        holder.developertitle.setText(mData.get(position).getDevname());
        holder.developerdetails.setText(mData.get(position).getDevdetails());

    }

    @Override
    public int getItemCount()
    {
        return mData.size();
    }

    /**
     * Caches a row's title and description views so that binding does not search the layout each
     * time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView developertitle,appname,developerdetails;
        LinearLayout container;
        public ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container3);
            developertitle = itemView.findViewById(R.id.devlopertitle);
            developerdetails = itemView.findViewById(R.id.devdetails);
        }
    }
}
