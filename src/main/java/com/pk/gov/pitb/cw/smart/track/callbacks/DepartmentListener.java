package com.pk.gov.pitb.cw.smart.track.callbacks;

import com.pk.gov.pitb.cw.smart.track.model.parse.Departments;

/**
 * Receives the departments once they are loaded.
 */
public interface DepartmentListener {
    void onDepartmentsLoaded(Departments departments);
}
