/*
 * Binds each answer review row: it marks the user's answer right or wrong against the expected
 * answers, fills in the question, the correct answer and the user's answer, and shows an ad banner
 * on four fixed rows. The user answers arrive as the shared array the question adapter writes
 * into, indexed by row, while the question text is read from the question activity's static list.
 */
package com.daltano.listening.Listening;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.daltano.listening.R;
import com.daltano.listening.Retrofit.RetrofitPojoClassDatabase;

import java.util.List;

public class ListeningRecyclerAnsAdapter extends RecyclerView.Adapter<ListeningAnsDesignHolder> {

    private Context context;
    private List<RetrofitPojoClassDatabase> databaselistactualans;
    private String[] userresult;

    public ListeningRecyclerAnsAdapter(Context context, List<RetrofitPojoClassDatabase> databaselistactualans, String[] userresult) {
        this.context = context;
        this.databaselistactualans = databaselistactualans;
        this.userresult=userresult;
    }

    @NonNull
    @Override
    public ListeningAnsDesignHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.recycler_ans_list_designholder, parent, false);
        return new ListeningAnsDesignHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListeningAnsDesignHolder holder, int position) {
        // Hides the banner first because holders are reused; rows 9, 18, 28 and 39 show it again
        // and load a new ad request on each bind.
        holder.mAdView.setVisibility(View.GONE);
        if (position == 9 || position == 18 || position == 28 || position == 39) {
            holder.mAdView.setVisibility(View.VISIBLE);
            MobileAds.initialize(context,context.getString(R.string.adsid));

            AdRequest adRequest = new AdRequest.Builder().build();

            holder.mAdView.loadAd(adRequest);
        }
        // Same rule as the scoring in the answer activity: when the second answer is "0" only the
        // first counts, otherwise either matches, with case ignored.
        if ("0".equalsIgnoreCase(databaselistactualans.get(position).getSecondAnswer().trim())) {
            if (databaselistactualans.get(position).getListeninganswer().trim().equalsIgnoreCase(userresult[position])) {
                holder.rightOrwrong.setImageResource(R.drawable.right_ic);
            } else {
                holder.rightOrwrong.setImageResource(R.drawable.wrong_ic);
            }
        } else {
            if (databaselistactualans.get(position).getListeninganswer().trim().equalsIgnoreCase(userresult[position]) || databaselistactualans.get(position).getSecondAnswer().trim().equalsIgnoreCase(userresult[position])) {
                holder.rightOrwrong.setImageResource(R.drawable.right_ic);
            } else {
                holder.rightOrwrong.setImageResource(R.drawable.wrong_ic);
            }
        }

        holder.Question.setText(ListiningXmMainActivity2.arrayList.get(position).getListeningquestion());
        holder.actualans.setText(databaselistactualans.get(position).getListeninganswer());
        // A blank user answer is a null slot, which shows as empty text.
        holder.yourans.setText(userresult[position]);

    }

    @Override
    public int getItemCount() {
        // The row count follows the answer list, not the 40-slot answer array.
        return databaselistactualans.size();
    }
}
