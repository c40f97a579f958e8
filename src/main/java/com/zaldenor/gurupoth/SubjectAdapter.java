/*
 * Shows SubjectItem rows whose images Picasso loads from each item's image string, and opens
 * BookFragment with the tapped subject's path, name and grade number. The bound item travels from
 * onBindViewHolder to the click listener through the row's tag. setItems can swap the whole
 * backing list. SubjectsFragment uses it both to show search results and to show the full list
 * once the download has finished.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> {

    /**
     * Cast to AppCompatActivity on each tap, so it must be one.
     */
    private Context context;
    private List<SubjectItem> items;

    // Constructor to receive the context and data
    public SubjectAdapter(Context context, List<SubjectItem> items) {
        this.context = context;
        this.items = items;
    }

    // View holder for a single subject item
    public class SubjectViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public ImageView imageView;

        public SubjectViewHolder(View itemView){
            super(itemView);
            nameView = itemView.findViewById(R.id.txtSiName);
            imageView = itemView.findViewById(R.id.userImg);

            //Adding on click listener to the item view.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubjectItem item = (SubjectItem) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("subPath", item.getSubPath());
                    bundle.putString("subName", item.getName());
                    bundle.putString("graNo", item.getGraNo());

                    AppCompatActivity activity = (AppCompatActivity) context;
                    Fragment myFragment = new BookFragment();
                    myFragment.setArguments(bundle);
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    // The tag "BookFragment" registers the new fragment under that name so it can
                    // be found with findFragmentByTag; the back stack entry lets Back return to
                    // the subject list.
                    transaction.replace(R.id.fragment_container, myFragment, "BookFragment");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps a reference to the given list instead of copying it, and notifyDataSetChanged rebinds
     * every visible row, which suits a full replacement.
     */
    public void setItems(ArrayList<SubjectItem> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder subjectViewHolder, int i) {

        subjectViewHolder.itemView.setTag(items.get(i));
        SubjectItem item = items.get(i);
        subjectViewHolder.nameView.setText(item.getName());
        // Picasso loads the image asynchronously into the row's ImageView.
        Picasso.get().load(item.getImage()).into(subjectViewHolder.imageView);
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.single_list_item, viewGroup, false);
        return new SubjectViewHolder(itemView);
    }
}
