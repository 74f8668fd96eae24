/*
 * Shows the test questions, each with a text box whose input is saved, trimmed, into the static
 * result array by row; the answer screen later scores and clears that array. Binding a row writes
 * the saved answer back into its box, so typed text survives scrolling and holder reuse. When an
 * image list is given, its first entry's question number picks the one row that shows a zoomable
 * picture loaded with Picasso.
 */
package com.daltano.listening.Listening;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daltano.listening.R;
import com.daltano.listening.Retrofit.RetrofitPojoClassDatabase;
import com.jsibbold.zoomage.ZoomageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListeningqstnBindingQstnAdapter2 extends RecyclerView.Adapter<ListeningqstnBindingQstnAdapter2.ListiningQstnviewHolder> {
    private Context context;
    private List<RetrofitPojoClassDatabase> arrayList;
    private List<RetrofitPojoClassDatabase> imageLnk;
    /**
     * Shared with the answer screen; holds 40 slots, each null until typed in.
     */
    public static String[] result = new String[40];

    public ListeningqstnBindingQstnAdapter2(Context context, List<RetrofitPojoClassDatabase> arrayList, List<RetrofitPojoClassDatabase> imageLnk) {
        this.arrayList = arrayList;
        this.context = context;
        this.imageLnk=imageLnk;
    }

    /**
     * Leaves imageLnk null, so no row shows an image.
     */
    public ListeningqstnBindingQstnAdapter2(Context context, List<RetrofitPojoClassDatabase> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ListiningQstnviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listening_qstndesign, parent, false);
        return new ListiningQstnviewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListiningQstnviewHolder holder, int position) {
        holder.imageView.setVisibility(View.GONE);
        holder.textView.setText(arrayList.get(position).getListeningquestion());
        try {
            // Setting the text fires the watcher, which writes the same trimmed value back to the
            // slot. Rows past index 39 throw an index error that the catch ignores.
            holder.editText.setText(result[position]);
        } catch (Exception e) {

        }

        if (imageLnk != null) {
            // Row numbers are 1-based here, e.g. qstnno "5" puts the image on position 4; a
            // non-numeric qstnno makes parseInt throw.
            if ((position + 1) == Integer.parseInt(imageLnk.get(0).getQstnno())) {
                holder.imageView.setVisibility(View.VISIBLE);
                Picasso.get().load(imageLnk.get(0).getImagelink()).into(holder.imageView);
            }
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ListiningQstnviewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private EditText editText;
        private ZoomageView imageView;

        public ListiningQstnviewHolder(View itemView) {
            super(itemView);
            editText = itemView.findViewById(R.id.ListeningQstnEditText);
            textView = itemView.findViewById(R.id.listeningqstn);
            imageView = itemView.findViewById(R.id.imageView);

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // Stores the text on every keystroke at the holder's current adapter position,
                    // so the slot follows the row, not the view.
                    result[getAdapterPosition()] = editText.getText().toString().trim();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }
}
