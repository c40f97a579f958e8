/*
 * Lists LanguageItem entries as rows with a name and a drawable icon and, on a tap, opens
 * GradesFragment for that language. Rows are inflated from single_list_item in onCreateViewHolder,
 * and the holder's constructor sets a click listener once. onBindViewHolder stores the current
 * LanguageItem as the row's tag, so the listener can read which language was tapped. Only the
 * language id is passed on, under the "lanId" key that GradesFragment reads from its arguments.
 */
package com.zaldenor.gurupoth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter for RecycleView to show the items
 *
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    /**
     * Must be an AppCompatActivity, since the click listener casts it to reach the support
     * fragment manager.
     */
    private Context context;
    private List<LanguageItem> items;

    //Constructor to receive the context and data.
    public LanguageAdapter(Context context, List<LanguageItem> items) {
        this.context = context;
        this.items = items;
    }

    //View holder for a single language item
    public class LanguageViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public ImageView imageView;

        public LanguageViewHolder(View itemView){
            super(itemView);
            nameView = itemView.findViewById(R.id.txtSiName);
            imageView = itemView.findViewById(R.id.userImg);

            //Setting on click listener to the item view.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LanguageItem item = (LanguageItem) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("lanId", item.getLanId());

                    AppCompatActivity activity = (AppCompatActivity) context;
                    Fragment myFragment = new GradesFragment();
                    myFragment.setArguments(bundle);
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    // With addToBackStack, Back undoes this replace and shows the language list
                    // again; the null argument leaves the back stack entry unnamed.
                    transaction.replace(R.id.fragment_container, myFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        }
    }

    //Get the size of the items
    @Override
    public int getItemCount() {
        return items.size();
    }

    //Setting the data to view holder
    @Override
    public void onBindViewHolder(LanguageViewHolder languageViewHolder, int i) {

        // The tag is set on every bind, so a recycled row carries the item it now displays rather
        // than the one it first showed.
        languageViewHolder.itemView.setTag(items.get(i));
        LanguageItem item = items.get(i);
        languageViewHolder.nameView.setText(item.getName());
        languageViewHolder.imageView.setImageResource(item.getImageId());
    }

    //Inflate the view
    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.single_list_item, viewGroup, false);
        return new LanguageViewHolder(itemView);
    }
}
