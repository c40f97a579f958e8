/*
 * Builds the grade-selection screen for one language. It reads the language id from its arguments,
 * sets the action bar title in that language, loads a banner ad and fills a two-column grid with
 * thirteen grades. loadGrades pairs each name from the chosen language's array with the image at
 * the same index and numbers the grades from one. The resulting list goes straight into a
 * GradeAdapter, which handles taps.
 */
package com.zaldenor.gurupoth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class GradesFragment extends Fragment {

    RecyclerView recyclerView;
    GradeAdapter gradeAdapter;
    RecyclerView.LayoutManager layoutManager;
    ArrayList<GradeItem> grades;
    String languageId;

    private AdView adView;

    //Load grade names and images array
    public String[] sinhalaGradeNames = {"1 \u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba", "2 \u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba", "3 \u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba", "4 \u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba",
            "5 \u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba", "6 \u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba", "7 \u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba", "8 \u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba", "9 \u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba", "10 \u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba", "11 \u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba"
            ,"12 \u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba","13 \u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba"};

    /**
     * Each of the three name arrays holds 13 entries in grade order, matching gradeImages by
     * index; loadGrades reads gradeImages[i] for every name, so a name array longer than
     * gradeImages would throw ArrayIndexOutOfBoundsException.
     */
    public String[] tamilGradeNames = {"தரம் 1", "தரம் 2", "தரம் 3", "தரம் 4",
            "தரம் 5", "தரம் 6", "தரம் 7", "தரம் 8", "தரம் 9", "தரம் 10", "தரம் 11"
            ,"தரம் 12","தரம் 13"};

    public String[] englishGradeNames = {"Grade 1", "Grade 2", "Grade 3", "Grade 4",
            "Grade 5", "Grade 6", "Grade 7", "Grade 8", "Grade 9", "Grade 10", "Grade 11"
            ,"Grade 12","Grade 13"};

    //Add grade images List
    public Integer[] gradeImages= {
            R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five, R.drawable.six,
            R.drawable.seven, R.drawable.eight, R.drawable.nine, R.drawable.ten, R.drawable.eleven,R.drawable.twelve,R.drawable.thirteen
    };


    public GradesFragment()
    {

    }

    /**
     * Appends to the list it is given and returns that same list. Language id "1" picks
     * sinhalaGradeNames, "2" picks tamilGradeNames, and any other id, including "3" from the
     * language screen, gets English; a null id throws on equals. Index i is passed as the string
     * i+1, so i = 0 gives "1" with R.drawable.one and i = 12 gives "13" with R.drawable.thirteen.
     * The language id is stored on each item so a grade tap can pass it on.
     */
    private ArrayList<GradeItem> loadGrades(ArrayList<GradeItem> arrayList, String langId)
    {
        //Load list with array items
        if(langId.equals("1")) {
            for (int i = 0; i < sinhalaGradeNames.length; i++) {
                arrayList.add(new GradeItem(sinhalaGradeNames[i], gradeImages[i], Integer.toString(i+1), langId));
            }
        }else if(langId.equals("2")) {
            for (int i = 0; i < tamilGradeNames.length; i++) {
                arrayList.add(new GradeItem(tamilGradeNames[i], gradeImages[i], Integer.toString(i+1), langId));
            }
        }else{
            for (int i = 0; i < englishGradeNames.length; i++) {
                arrayList.add(new GradeItem(englishGradeNames[i], gradeImages[i], Integer.toString(i+1), langId));
            }
        }
        return arrayList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.grades_fragment, container, false);

        setHasOptionsMenu(true);

        //Getting the data from the fragment arguments
        languageId = getArguments().getString("lanId");

        //Set the title of the Action bar
        if(languageId.equals("1")) {
            // Titles follow the same id rule as loadGrades: "1" and "2" get their own text, and
            // any other id gets English.
            getActivity().setTitle("\u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba \u0dad\u0ddd\u0dbb\u0db1\u0dca\u0db1");
        }else if(languageId.equals("2")){
            getActivity().setTitle("தரத்தைத் தேர்ந்தெடுக்கவும்");
        }else{
            getActivity().setTitle("Select Grade");
        }

        // The ad app id comes from string resources, and the Mobile Ads SDK is initialized with it
        // before the banner below requests an ad.
        String id = getResources().getString(R.string.app_id);
        MobileAds.initialize(getActivity(), id);

        adView = rootView.findViewById(R.id.adViewGrades);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Initialize the recycleView and set the layout manager to it.
        recyclerView = rootView.findViewById(R.id.recycleViewGradesContainer);
        recyclerView.setHasFixedSize(true);
        // Two columns scrolling vertically and not reversed, so the 13 grades fill six full rows
        // plus one row with a single cell.
        layoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //Load grades to grades list
        grades = new ArrayList<>();
        // loadGrades fills the new list in place and returns it, so this reassignment keeps the
        // same object.
        grades = loadGrades(grades,languageId);
        //Initialize the adapter and set it to the RecycleView
        gradeAdapter = new GradeAdapter(getActivity(), grades);
        recyclerView.setAdapter(gradeAdapter);

        return rootView;
    }
}
