/*
 * Holds one isCorrect result as a String rather than a boolean, with plain accessors.
 */
package com.bridador.rch.Entity;

public class CheckPwEntity {

    private String isCorrect;

    public String getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(String isCorrect) {
        this.isCorrect = isCorrect;
    }
}
