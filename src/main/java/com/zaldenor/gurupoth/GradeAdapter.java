/*
 * Shows a list of GradeItem entries, one row each with a name and a drawable image, and opens
 * SubjectsFragment when a row is tapped. onCreateViewHolder inflates single_list_item and builds a
 * GradeViewHolder, whose constructor sets the click listener once. onBindViewHolder then stores
 * the bound GradeItem as the row's tag, and the listener reads it back from there. The tapped
 * item's language id and grade number reach the next fragment as arguments under "lanId" and
 * "graNo", the keys SubjectsFragment reads.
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

public class GradeAdapter extends RecyclerView.Adapter<GradeAdapter.GradeViewHolder> {

    /**
     * Used only by the click listener, which casts it to AppCompatActivity to reach the support
     * fragment manager, so passing any other kind of Context makes a tap throw ClassCastException.
     */
    private Context context;
    private List<GradeItem> grades;

    // Constructor to receive the context and data
    public GradeAdapter(Context context, List<GradeItem> grades) {
        this.context = context;
        this.grades = grades;
    }

    // View holder for a single grade item
    public class GradeViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public ImageView imageView;

        public GradeViewHolder(View itemView){
            super(itemView);
            nameView = itemView.findViewById(R.id.txtSiName);
            imageView = itemView.findViewById(R.id.userImg);

            //Adding on click listener to the item view.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is whatever onBindViewHolder last stored, so a recycled row opens
                    // the grade it currently shows, not the one it was first created for.
                    GradeItem item = (GradeItem) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("lanId", item.getLanId());
                    bundle.putString("graNo", item.getGraNo());

                    AppCompatActivity activity = (AppCompatActivity) context;
                    Fragment myFragment = new SubjectsFragment();
                    myFragment.setArguments(bundle);
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    // Replacing the content of fragment_container and adding the step to the back
                    // stack lets Back return to the grade list.
                    transaction.replace(R.id.fragment_container, myFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return grades.size();
    }

    @Override
    public void onBindViewHolder(GradeViewHolder gradeViewHolder, int i) {

        gradeViewHolder.itemView.setTag(grades.get(i));
        GradeItem grade = grades.get(i);
        gradeViewHolder.nameView.setText(grade.getName());
        gradeViewHolder.imageView.setImageResource(grade.getImageId());
    }

    @Override
    public GradeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.single_list_item, viewGroup, false);
        return new GradeViewHolder(itemView);
    }
}
