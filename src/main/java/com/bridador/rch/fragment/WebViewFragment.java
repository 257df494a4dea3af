/*
 * Web page tab whose page comes from the host MainActivity's bundle. load runs when the view is
 * built and each time the tab is shown. It loads only when the bundle's "url" differs from the one
 * already shown, and then also sets the title from the same bundle.
 */
package com.bridador.rch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridador.rch.R;
import com.bridador.rch.activity.MainActivity;

/**
 * A web page tab of MainActivity (知识, 发现): shows the "title" and loads the "url" of
 * MainActivity.getFragmentBundle() when the tab is shown with a new one.
 */
public class WebViewFragment extends BaseFragment {

    private View mView;
    private WebView webView;
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_knowledge, container, false);
        webView = (WebView) mView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        load();
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            load();
        }
    }

    private void load() {
        Bundle bundle = ((MainActivity) getActivity()).getFragmentBundle();
        // Showing the tab again with the same url does nothing, so the page keeps its state; a
        // null bundle leaves the view as it is.
        if (bundle != null && !bundle.getString("url", "").equals(url)) {
            url = bundle.getString("url", "");
            initTitles(mView, bundle.getString("title"));
            webView.loadUrl(url);
        }
    }
}
