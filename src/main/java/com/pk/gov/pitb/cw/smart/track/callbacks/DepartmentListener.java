package com.pk.gov.pitb.cw.smart.track.callbacks;

import com.pk.gov.pitb.cw.smart.track.model.parse.Departments;

/**
 * Receives the department the user chose.
 */
public interface DepartmentListener {
    void onDepartmentSelected(Departments departments);
}
