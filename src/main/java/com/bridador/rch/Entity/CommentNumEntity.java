package com.bridador.rch.Entity;

/**
 * How many good (level0), middle (level1) and bad (level2) comments a worker has, and all of them.
 */
public class CommentNumEntity {
    private int all;
    private int level0;
    private int level1;
    private int level2;

    public int getAll() {
        return all;
    }

    public int getLevel0() {
        return level0;
    }

    public int getLevel1() {
        return level1;
    }

    public int getLevel2() {
        return level2;
    }
}
