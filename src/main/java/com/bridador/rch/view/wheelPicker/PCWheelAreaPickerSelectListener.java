/*
 * Receives confirm results (combined text, province, city) and cancel events.
 */
package com.bridador.rch.view.wheelPicker;

public interface PCWheelAreaPickerSelectListener {
    void onSelected(String area,String province,String city);
    void onCancel();
}
