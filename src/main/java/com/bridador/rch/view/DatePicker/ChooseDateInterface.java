/*
 * Callback that receives a chosen time as an int array.
 */
package com.bridador.rch.view.DatePicker;

public interface ChooseDateInterface {
    void sure(int[] timeStamp);
}
