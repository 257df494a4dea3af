/*
 * Three scroll states: stopped, moving up, or moving down.
 */
package com.bridador.rch.Observable;

public enum ScrollState {
    STOP, UP, DOWN
}
