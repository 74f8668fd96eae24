/*
 * Looks up the row's ad banner, number label and heading text once per holder, so the adapter can
 * set them on each bind without searching the view tree again.
 */
package com.daltano.listening.Recycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.daltano.listening.R;

public class RecyclerDesignHolderForAll extends RecyclerView.ViewHolder {
    TextView  textView;

    TextView questionText;
    AdView mAdView;

    public RecyclerDesignHolderForAll(View  itemView) {
        super(itemView);
        mAdView=itemView.findViewById(R.id.adViews);
        textView=itemView.findViewById(R.id.recycle_listening_text1);

        questionText=itemView.findViewById(R.id.question);
        }
}
