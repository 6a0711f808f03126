package com.pk.gov.pitb.cw.smart.track.callbacks;

import com.pk.gov.pitb.cw.smart.track.model.parse.Project;

/**
 * Receives a project after it has been removed.
 */
public interface ProjectRemovalListener {
    void onProjectRemoved(Project project);
}
