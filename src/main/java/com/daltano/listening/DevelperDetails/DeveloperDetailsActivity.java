/*
 * Shows the developer page: an app name and logo, a list of developer titles with descriptions,
 * and buttons that open a website and an e-mail composer. onCreate wires the views and then starts
 * DataLoad, which enqueues the developer-details request. Its callback fills the header from one
 * element of the response and turns every element into a MakePacketdeveloperdetailslist for
 * AdapterDevdetailslist. The recycler stays empty until the response arrives, and it stays empty
 * if the call fails or the body is null.
 */
package com.daltano.listening.DevelperDetails;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltano.listening.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeveloperDetailsActivity extends AppCompatActivity
{
   private TextView appname;
   private LinearLayout container3;
   private ImageView logo_img;
   private Button address,email;
   private RetrofitApiInterfaceDeveloper retrofitApiInterfaceDeveloper;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    AdapterDevdetailslist adapterDevdetailslist;
    /**
     * Filled by the response callback and handed to the adapter. Entries are appended rather than
     * replaced, so each response adds rows to what is already there.
     */
    List<MakePacketdeveloperdetailslist> devdetail = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_detail);

        appname = findViewById(R.id.apsname);
        logo_img = findViewById(R.id.imageforlogo);
        address = findViewById(R.id.websiteaddess);
        email = findViewById(R.id.email);

        container3 = findViewById(R.id.linearLayout3);

        recyclerView = findViewById(R.id.recycler3);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);


        // Must be created before DataLoad runs, because doInBackground uses it.
        retrofitApiInterfaceDeveloper = RetrofitInstanceDeveloper.getApiClient().create(RetrofitApiInterfaceDeveloper.class);
        new DataLoad().execute();

        address.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Uri uri =  Uri.parse("https://www.appmaker.example");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

        email.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent emailIntent = new Intent(Intent.ACTION_VIEW);
                // Subject, body and recipient are carried in the mailto query string, and the
                // chooser lets the user pick which app handles it.
                emailIntent.setData(Uri.parse("mailto:?subject=" + "Feedback(Listening pro)" + "&body=" + "Write your text here,  " + "&to=" + "feedback@appmaker.example"));
                startActivity(Intent.createChooser(emailIntent, "Send e-mail"));
            }
        });
    }

    /**
     * Wraps the request in an AsyncTask, but doInBackground only enqueues the call and returns.
     * onPostExecute therefore runs before the response is in, and all view updates happen in the
     * Retrofit callback.
     */
    public class DataLoad extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Retrofit on Android delivers this callback on the main thread, which is what lets it
            // set text, images and the adapter.
            retrofitApiInterfaceDeveloper.getDaltanoDevelopersdetails().enqueue(new Callback<List<RetrofitPCDeveloper>>()
            {
                @Override
                public void onResponse(Call<List<RetrofitPCDeveloper>> call, Response<List<RetrofitPCDeveloper>> response)
                {
                    if (response.body() == null) {
                        return;
                    }
                    // The header fields come from the element at index 1, the second in the list,
                    // so the response must hold at least two elements for this lookup.
                    appname.setText(response.body().get(1).getApsname());
                    // Picasso loads the logo URL asynchronously and places the image into logo_img
                    // when it is ready.
                    Picasso.get().load(response.body().get(1).getLogolink()).into(logo_img);

                    // Every element, including index 1, becomes a row. For example, a
                    // three-element body yields three rows, using each element's developertitle
                    // and developerdiscription.
                    for(int i=0;i<response.body().size();i++)
                    {
                        devdetail.add(new MakePacketdeveloperdetailslist
                                (
                                        response.body().get(i).getDevelopertitle(),
                                        response.body().get(i).getDeveloperdiscription())
                        );

                    }
                    adapterDevdetailslist =new AdapterDevdetailslist(DeveloperDetailsActivity.this,devdetail);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setAdapter(adapterDevdetailslist);                }
                @Override
                public void onFailure(Call<List<RetrofitPCDeveloper>> call, Throwable t) {

                }
            });
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate();
        }
    }
}
