/*
 * Holds one row of the other-apps list: it looks up the image button and label once, when the row
 * view is created, so RecyclerAdapter can reuse them on every bind.
 */
package com.daltano.listening.DaltanoOtherApps;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daltano.listening.R;

public class OtherAppsDesignHolder extends RecyclerView.ViewHolder
{
    ImageButton imageButton;
    TextView textView;

    public OtherAppsDesignHolder(View itemView) {

        super(itemView);
        imageButton = itemView.findViewById(R.id.DaltanoAppsImagebutton);
        textView = itemView.findViewById(R.id.DaltanoAppsText);


    }
}
