/*
 * Holds the views of one row in the answer review list: the user's answer, the correct answer, the
 * question text, a right-or-wrong icon, and an ad banner that the adapter shows on only some rows.
 */
package com.daltano.listening.Listening;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.daltano.listening.R;

class ListeningAnsDesignHolder extends RecyclerView.ViewHolder{

    TextView yourans;
    TextView actualans;
    ImageButton rightOrwrong;
    TextView Question;

    AdView mAdView;

    public ListeningAnsDesignHolder(@NonNull View itemView) {
        super(itemView);

        yourans=itemView.findViewById(R.id.ansdesignyur);
        actualans=itemView.findViewById(R.id.ansactual);
        rightOrwrong=itemView.findViewById(R.id.Rightbutton);
        Question=itemView.findViewById(R.id.QuestionShowAnswerText);
        mAdView=itemView.findViewById(R.id.ResultadView);
    }
}
