/*
 * Shows the subjects for one language and grade, downloaded as JSON from a URL built from string
 * resources, with a search box that filters them by name. onCreateView reads "lanId" and "graNo"
 * from its arguments, builds apiUrl and shows an empty list. It then starts a background thread
 * that runs loadSubjects and posts the result back to the main thread. The full result lives in
 * subjects. Searches build new filtered lists from it for the adapter, while clearing the query or
 * collapsing the search item hands subjects back.
 */
package com.zaldenor.gurupoth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A fragment that shows the Subjects
 */
public class SubjectsFragment extends Fragment implements SearchView.OnQueryTextListener,
        MenuItem.OnActionExpandListener{
    RecyclerView recyclerView;
    SubjectAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    ArrayList<SubjectItem> subjects;
    String languageId;
    String gradeNo;
    String apiUrl;

    private AdView adView;

    public SubjectsFragment()
    {

    }

    /**
     * Shared by the steps of loadSubjects: the read loop puts each line in line, and responseText
     * holds the whole body for the JSON step.
     */
    String line = null;
    String responseText = null;

    BufferedInputStream inputStream;

    /**
     * Runs three steps, each catching and printing its own exception: open the connection, read
     * the body into responseText, then parse it. Nothing is rethrown, so the caller always gets
     * arrayList back, holding only the entries parsed before any failure. Each JSON object needs
     * "subName", "subImage" and "subPath" strings, and every item also gets the fragment's
     * gradeNo.
     */
    private ArrayList<SubjectItem> loadSubjects(ArrayList<SubjectItem> arrayList)
    {
        //Allow network operations on the calling thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        //Get response from the API for subjects
        try {
            URL url = new URL(apiUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
        } catch (Exception e){
            e.printStackTrace();
        }

        try{
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();

            while((line = bufferedReader.readLine()) != null){
                // Each line gets its newline back, since readLine strips it; the JSON parser skips
                // that whitespace.
                stringBuilder.append(line + "\n");
            }

            inputStream.close();
            responseText = stringBuilder.toString();
        }catch(Exception e){
            e.printStackTrace();
        }

        // Get values from JSON from String.
        try{
            JSONArray arr = new JSONArray(responseText);

            for(int i = 0; i < arr.length();i++){
                JSONObject subjectObject = arr.getJSONObject(i);
                SubjectItem subjectItem = new SubjectItem(
                        subjectObject.getString("subName"),
                        subjectObject.getString("subImage"),
                        subjectObject.getString("subPath"),
                        gradeNo
                );
                arrayList.add(subjectItem);
            }
        }catch(Exception e){e.printStackTrace();}

        return arrayList;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.toolmenu, menu);
        // The search view is the menu item's action view, so the menu must be inflated first; this
        // fragment listens to both its query text and its expand and collapse events.
        SearchView searchView = (SearchView) menu.findItem(R.id.mySearchView).getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("Search");
        menu.findItem(R.id.mySearchView).setOnActionExpandListener(this);
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A null or blank query shows the full list. Otherwise the match is a case-insensitive
        // substring test against the full subjects list, not the current filter, so "sci" keeps
        // "Science" even after an earlier search narrowed the list.
        if (query == null || query.trim().isEmpty()) {
            showAllSubjects();
        } else {
           // Filter the subjects by name
           ArrayList<SubjectItem> filteredList = new ArrayList<>();
           for (SubjectItem item : subjects) {
                if (item.getName().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(item);
                }
           }
            adapter.setItems(filteredList);
           }
        // Returning false lets the SearchView carry out its default submit handling as well.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone never filters, but SearchView never submits an empty query, so clearing
        // the text restores the full list here.
        if (newText.trim().isEmpty()) {
            showAllSubjects();
        }
        return true;
    }

    public void showAllSubjects() {
        // Hands the adapter the subjects list itself, so the full list shows until the next
        // filtered search.
        adapter.setItems(subjects);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.subjects_fragment, container, false);

        //Setting the menu
        setHasOptionsMenu(true);

        //Set the title of the Action bar
        getActivity().setTitle("Select Subject");
        languageId = getArguments().getString("lanId");
        gradeNo = getArguments().getString("graNo");

        if(languageId.equals("1")) {
            getActivity().setTitle("විෂය තෝරන්න");
        }else if(languageId.equals("2")){
            getActivity().setTitle("பொருள் தேர்ந்தெடு");
        }else{
            getActivity().setTitle("Select Subject");
        }

        // The string resource is used as a prefix with nothing inserted between, so for language
        // "2" and grade "5" the URL ends in "lan=2&gra=5".
        apiUrl = getResources().getString(R.string.api_link) + "lan=" + languageId + "&gra="+ gradeNo;

        String id = getResources().getString(R.string.app_id);
        MobileAds.initialize(getActivity(), id);

        adView = rootView.findViewById(R.id.adViewSubjects);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Initialize the recycleView and set the layout manager to it.
        recyclerView = rootView.findViewById(R.id.recycleViewSubjectContainer);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        //Load subjects to subjects list
        subjects = new ArrayList<>();
        //Initialize the adapter and set it to the RecycleView
        adapter = new SubjectAdapter(getActivity(), subjects);
        recyclerView.setAdapter(adapter);
        // Must run after apiUrl and gradeNo are set, because loadSubjects reads both. The download
        // runs off the main thread, and the loaded list is shown back on it.
        new Thread(() -> {
            ArrayList<SubjectItem> loaded = loadSubjects(new ArrayList<>());
            new Handler(Looper.getMainLooper()).post(() -> {
                // Assigning subjects here, on the main thread, means later searches filter the
                // downloaded list; any filter shown before this point is replaced by the full
                // list.
                subjects = loaded;
                showAllSubjects();
            });
        }).start();


        return rootView;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Collapsing the search item clears any filter by showing the full list again; returning
        // true lets the collapse go ahead.
        showAllSubjects();
        return true;
    }
}
