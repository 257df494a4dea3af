/*
 * Declares a single callback, onCancelProgress, which takes no arguments and returns nothing.
 */
package com.bridador.rch.port;

public interface ProgressCancelListener {
    void onCancelProgress();
}
