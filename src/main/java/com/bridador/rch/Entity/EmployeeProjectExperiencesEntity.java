/*
 * Wraps a list of project experience entries from the port package behind a getter and setter.
 */
package com.bridador.rch.Entity;

import com.bridador.rch.port.EmployeeProjectExperienceEntity;

import java.util.List;

public class EmployeeProjectExperiencesEntity {
    /**
     * The field is public, so callers can read or replace it without the accessors.
     */
    public List<EmployeeProjectExperienceEntity> entity;

    public List<EmployeeProjectExperienceEntity> getEntity() {
        return entity;
    }

    public void setEntity(List<EmployeeProjectExperienceEntity> entity) {
        this.entity = entity;
    }
}
