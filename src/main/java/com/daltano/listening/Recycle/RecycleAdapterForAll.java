/*
 * Shows the listening headings in a RecyclerView, numbers each row from 1, puts a banner ad on
 * some rows, and opens the listening screen for a tapped row when a Wi-Fi or mobile network is
 * connected. onCreateViewHolder inflates the row layout. onBindViewHolder fills the row from the
 * list item at its position and builds the launch intent from that item. isConnected runs only
 * when a row is clicked. getItemCount reads the size of the same list given to the constructor.
 */
package com.daltano.listening.Recycle;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.daltano.listening.Listening.ListiningXmMainActivity2;
import com.daltano.listening.R;
import com.daltano.listening.Retrofit.RetrofitPojoClassDatabase;

import java.util.List;

public class RecycleAdapterForAll extends RecyclerView.Adapter<RecyclerDesignHolderForAll> {
    Context context;
    List<RetrofitPojoClassDatabase>ListeningHeadings;

    public RecycleAdapterForAll(Context context, List<RetrofitPojoClassDatabase>ListeningHeadings) {
        this.context = context;
        this.ListeningHeadings = ListeningHeadings;

    }

    @NonNull
    @Override
    public RecyclerDesignHolderForAll onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.recycle_design_holder, parent, false);
        return new RecyclerDesignHolderForAll(v);
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerDesignHolderForAll recyclerDesignHolderForAll, final int position) {

        // Every fifth row (except the first) shows a banner ad
        if (position % 5 == 0 && position != 0) {
            recyclerDesignHolderForAll.mAdView.setVisibility(View.VISIBLE);
            // The ads SDK is initialized with the app id string before the request is built, and
            // this runs on every bind of an ad row.
            MobileAds.initialize(context, context.getString(R.string.adsid));

            AdRequest adRequest = new AdRequest.Builder().build();
            recyclerDesignHolderForAll.mAdView.loadAd(adRequest);
        } else {
            // Holders are recycled, so the ad view must be hidden here or a holder reused from an
            // ad row would keep showing its banner.
            recyclerDesignHolderForAll.mAdView.setVisibility(View.GONE);
        }

        // The label is one-based: position 0 shows "1".
        recyclerDesignHolderForAll.textView.setText(String.valueOf(position+1));
        recyclerDesignHolderForAll.questionText.setText(ListeningHeadings.get(position).getListQstnHead());
        // The intent is built at bind time and captured by the click listener, so a click sends
        // this bind's position and audio value. FLAG_ACTIVITY_NEW_TASK lets startActivity work
        // when the context is not an Activity.
        final Intent listening_intent = new Intent(context, ListiningXmMainActivity2.class);
        listening_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The receiving activity must read these exact extra keys, spelled as they are here.
        listening_intent.putExtra("lisstening_position", position);

        listening_intent.putExtra("listening_audio_position", ListeningHeadings.get(position).getAudioList());

        recyclerDesignHolderForAll.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked on each click, not when the row is bound.
                if (isConnected()) {
                    context.startActivity(listening_intent);
                } else {
                    Toast.makeText(context, "Please Connect Internet and Try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListeningHeadings.size();
    }


    /**
     * Scans every network from getAllNetworkInfo and returns true if any one of type WIFI or
     * MOBILE is connected. Other types are ignored, and an empty array gives false.
     */
    private boolean isConnected() {

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = connManager.getAllNetworkInfo();
        boolean wifiConnected = false;
        boolean mobileConnected = false;
        for (NetworkInfo networkInfo : networkInfos) {
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (networkInfo.isConnected()) {
                    wifiConnected = true;
                }
            } else if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (networkInfo.isConnected()) {
                    mobileConnected = true;
                }

            }
        }
        return wifiConnected || mobileConnected;
    }
}
