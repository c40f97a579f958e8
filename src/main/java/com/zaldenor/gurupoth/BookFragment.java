package com.zaldenor.gurupoth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Shows the book of the subject chosen in SubjectsFragment.
 */
public class BookFragment extends Fragment {

    WebView webView;

    public BookFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.book_fragment, container, false);

        // Requires the "subPath" and "subName" arguments set by SubjectAdapter.
        getActivity().setTitle(getArguments().getString("subName"));

        webView = rootView.findViewById(R.id.bookWebView);
        webView.loadUrl(getArguments().getString("subPath"));

        return rootView;
    }
}
