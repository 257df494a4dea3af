/*
 * Holds one subject as a String code and a name.
 */
package com.bridador.rch.Entity;

/**
 * A school subject (initialize/profession/list).
 */
public class ProfessionEntity {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
