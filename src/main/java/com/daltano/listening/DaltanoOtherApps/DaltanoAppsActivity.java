/*
 * Shows a list of other apps fetched from a server, with a banner ad. onCreate sets up the
 * recycler, starts the ad load, then enqueues a Retrofit call. When the response body arrives, it
 * is stored in the static AppsimageLinks and handed to a new RecyclerAdapter, which fills the
 * recycler. Until then no adapter is set, so the list is blank, and a failed call or null body
 * leaves it that way.
 */
package com.daltano.listening.DaltanoOtherApps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.daltano.listening.DevelperDetails.RetrofitApiInterfaceDeveloper;
import com.daltano.listening.DevelperDetails.RetrofitInstanceDeveloper;
import com.daltano.listening.DevelperDetails.RetrofitPCDeveloper;
import com.daltano.listening.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DaltanoAppsActivity extends AppCompatActivity
{
   private RecyclerView recyclerView;
    private RecyclerAdapter recyclerAdapter;
    private RetrofitApiInterfaceDeveloper retrofitApiInterfaceDeveloper;
    /**
     * Static, so the last fetched list is shared by every instance of this activity and outlives
     * any one of them; each successful response replaces it.
     */
    static List<RetrofitPCDeveloper>AppsimageLinks;

    //banner ad
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daltano_apps);


        recyclerView = findViewById(R.id.Ioradixrecycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));

        // Ads are initialized with the id from string resources before the banner makes its first
        // load request.
        MobileAds.initialize(this,getString(R.string.adsid));

        mAdView = findViewById(R.id.IoradixadView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        retrofitApiInterfaceDeveloper = RetrofitInstanceDeveloper.getApiClient().create(RetrofitApiInterfaceDeveloper.class);
        Call<List<RetrofitPCDeveloper>> call;

        call = retrofitApiInterfaceDeveloper.getDaltanoImageLinks();


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // enqueue returns at once. Retrofit runs the request off the main thread and, on Android,
        // delivers this callback on the main thread, so onResponse can set the adapter directly.
        call.enqueue(new Callback<List<RetrofitPCDeveloper>>()
        {
            @Override
            public void onResponse(Call<List<RetrofitPCDeveloper>> call, Response<List<RetrofitPCDeveloper>> response)
            {
                if (response.body() == null) {
                    return;
                }
                AppsimageLinks = response.body();


                // The application context is passed, which is why the adapter's click handler has
                // to add FLAG_ACTIVITY_NEW_TASK when it starts an activity.
                recyclerAdapter = new RecyclerAdapter(DaltanoAppsActivity.this.getApplicationContext(), AppsimageLinks);
                recyclerView.setAdapter(recyclerAdapter);
            }

            @Override
            public void onFailure(Call<List<RetrofitPCDeveloper>> call, Throwable t)
            {
            }
        });


    }
}
