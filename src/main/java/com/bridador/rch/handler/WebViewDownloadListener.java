package com.bridador.rch.handler;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.bridador.rch.applation.MyApplication;

/**
 * Hands a file that a web page offers for download to the system (usually the browser).
 */
public class WebViewDownloadListener implements DownloadListener {

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }
}
