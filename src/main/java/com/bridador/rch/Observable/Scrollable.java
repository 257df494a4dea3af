/*
 * Contract for a view whose vertical scroll can be read and set, that keeps a set of scroll
 * listeners, and that can hand touch interception to a parent view group.
 */
package com.bridador.rch.Observable;

import android.view.ViewGroup;

public interface Scrollable {

    int getCurrentScrollY();

    void addScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void removeScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void clearScrollViewCallbacks();

    @Deprecated
    void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void scrollVerticallyTo(int y);

    void setTouchInterceptionViewGroup(ViewGroup viewGroup);
}
