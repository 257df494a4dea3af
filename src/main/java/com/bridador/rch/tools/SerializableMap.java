package com.bridador.rch.tools;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries the job-posting form's values from one step to the next as an Intent extra.
 */
public class SerializableMap implements Serializable {

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
