/*
 * Holds two lists of people, each entry with an int id and a name. Either list stays null if it
 * was never filled.
 */
package com.bridador.rch.Entity;

import java.util.List;

/**
 * The people I am to evaluate (to) and the evaluations I wrote (by) (/survey/comments).
 */
public class LeadershipCommentsEntity {
    private List<ToBean> to;
    private List<ByBean> by;

    public List<ToBean> getTo() {
        return to;
    }

    public List<ByBean> getBy() {
        return by;
    }

    public static class ToBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Has the same fields as ToBean but is a distinct type, so the two lists cannot be mixed.
     */
    public static class ByBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
