package com.pk.gov.pitb.cw.smart.track.callbacks;

import com.pk.gov.pitb.cw.smart.track.model.parse.Project;

/**
 * Receives project lifecycle events, including sync completion.
 */
public interface ProjectListener {
    void onProjectCreated(Project project);

    void onProjectUpdated(Project project);

    void onProjectDeleted(Project project);

    void onProjectSynced(Project project);

}
