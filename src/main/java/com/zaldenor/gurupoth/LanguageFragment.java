package com.zaldenor.gurupoth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

/**
 * A fragment that shows the Languages(Sinhala, Tamil and English)
 */
public class LanguageFragment extends Fragment{

    RecyclerView recyclerView;
    LanguageAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    ArrayList<LanguageItem> languages;

    private AdView adView;

    //Load language names and images array
    public String[] languageNames = {"සිංහල", "தமிழ்", "English"};
    /**
     * Icons are paired with languageNames by index, so both arrays must keep the same length and
     * order.
     */
    public Integer[] languageIcons= {
            R.drawable.si,
            R.drawable.ta,
            R.drawable.en
    };

    /**
     * The framework recreates fragments through this empty public constructor.
     */
    public LanguageFragment() {
        // Required empty public constructor

    }

    private ArrayList<LanguageItem> loadLanguages(ArrayList<LanguageItem> arrayList)
    {
        //Load list with array items
        for (int i = 0; i < languageNames.length; i++) {
            // The language id is the 1-based position: Sinhala "1", Tamil "2", English "3". Other
            // fragments compare against "1" and "2", so reordering languageNames changes which
            // language they show.
            arrayList.add(new LanguageItem(languageNames[i], languageIcons[i], Integer.toString(i+1)));
        }

        return arrayList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.language_fragment, container, false);

        setHasOptionsMenu(true);

        //Set the title of the home page
        getActivity().setTitle("Select Language");

        String id = getResources().getString(R.string.app_id);
        // Initialise the ads SDK before the banner below requests an ad.
        MobileAds.initialize(getActivity(), id);

        adView = rootView.findViewById(R.id.adViewCategory);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Initialize the recycleView.
        recyclerView = rootView.findViewById(R.id.recycleViewContainer);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        //Load languages to language list
        languages = new ArrayList<>();
        languages = loadLanguages(languages);
        //Initialize the adapter and set it to the RecycleView.
        adapter = new LanguageAdapter(getActivity(), languages);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

}
