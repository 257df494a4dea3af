/*
 * Groups two filter option lists, one for levels and one for education. Each has a getter and
 * setter that store and return the list reference unchanged.
 */
package com.bridador.rch.Entity;

import java.util.List;

public class MoreFilterEntity {
    /**
     * Both fields have no access modifier, so code in the same package can read or replace them
     * directly without going through the accessors.
     */
    List<LevelFilterEntity> levelInfo;
    List<EducationEntity> educationInfo;

    public List<LevelFilterEntity> getLevelInfo() {
        return levelInfo;
    }

    public List<EducationEntity> getEducationInfo() {
        return educationInfo;
    }

    public void setLevelInfo(List<LevelFilterEntity> levelInfo) {
        this.levelInfo = levelInfo;
    }

    public void setEducationInfo(List<EducationEntity> educationInfo) {
        this.educationInfo = educationInfo;
    }
}
