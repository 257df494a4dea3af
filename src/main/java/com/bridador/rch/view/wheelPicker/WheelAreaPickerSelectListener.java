/*
 * Receives the picker's result: the joined address with three ids, or a cancel.
 */
package com.bridador.rch.view.wheelPicker;

public interface WheelAreaPickerSelectListener {
    void onSelected(String address, String provinceId, String cityId, String areaId);
    void onCancel();
}
