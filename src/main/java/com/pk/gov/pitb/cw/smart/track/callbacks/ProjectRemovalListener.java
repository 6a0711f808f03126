package com.pk.gov.pitb.cw.smart.track.callbacks;

import com.pk.gov.pitb.cw.smart.track.model.parse.Project;

/**
 * Receives the sub-project the user chose.
 */
public interface ProjectRemovalListener {
    void onSubProjectSelected(Project project);
}
