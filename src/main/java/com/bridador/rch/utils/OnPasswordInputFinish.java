package com.bridador.rch.utils;

/**
 * Called by the PIN view once all digits of the withdrawal password are typed.
 */
public interface OnPasswordInputFinish {
    void inputFinish(String password);
}
