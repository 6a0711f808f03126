/*
 * Receives the project the user chose, passed as a Project.
 */
package com.pk.gov.pitb.cw.smart.track.callbacks;

import com.pk.gov.pitb.cw.smart.track.model.parse.Project;

public interface ProjectSelectListener {
    void onProjectSelected(Project project);
}
