/*
 * Callbacks a footer receives for loading more, an error, no more data, and network changes.
 */
package com.bridador.rch.footerView;

public interface FooterViewListener {

    void onLoadingMore();
    void onError(CharSequence error);
    void onNoMore(CharSequence noMore);
    void onNetChange(boolean isNetConnect);

}
