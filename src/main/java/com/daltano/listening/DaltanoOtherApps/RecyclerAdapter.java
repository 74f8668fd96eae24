/*
 * Binds a list of RetrofitPCDeveloper items to rows of the other-apps list, one row per item. Each
 * row shows the item's app name and passes its image link, together with the row's button, to a
 * DownloadImageTask. Tapping the button opens the item's app link with an ACTION_VIEW intent.
 */
package com.daltano.listening.DaltanoOtherApps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltano.listening.DevelperDetails.RetrofitPCDeveloper;
import com.daltano.listening.R;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<OtherAppsDesignHolder> {

    private List<RetrofitPCDeveloper> ImageLink;
    private Context context;

    RecyclerAdapter(Context context, List<RetrofitPCDeveloper> ImageLinks)
    {
        this.ImageLink = ImageLinks;
        this.context = context;

    }


    @Override
    public OtherAppsDesignHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.ioradixappsviewholder, parent, false);

        return new OtherAppsDesignHolder(view);
    }

    @Override
    public void onBindViewHolder(final OtherAppsDesignHolder holder, final int position)
    {
        // A new task is started on every bind, including each time a recycled row is rebound to
        // another item.
        new DownloadImageTask(holder.imageButton).execute(ImageLink.get(position).getImageLink());
        holder.textView.setText(ImageLink.get(position).getAppsName());
        holder.imageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // position is the one captured at this bind. Rebinding the row replaces the
                // listener, so the link always belongs to the item currently shown.
                Uri uri = Uri.parse(ImageLink.get(position).getAppLink());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The context is the application context, and Android requires a new task when an
                // activity is started from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return ImageLink.size();
    }


}
