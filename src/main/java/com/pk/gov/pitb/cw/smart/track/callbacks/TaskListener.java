package com.pk.gov.pitb.cw.smart.track.callbacks;

import com.pk.gov.pitb.cw.smart.track.model.parse.Project;
import com.pk.gov.pitb.cw.smart.track.model.parse.Task;

/**
 * Receives task events, each paired with the project that owns the task.
 */
public interface TaskListener {
    void onTaskAdded(Project project, Task task);

    void onTaskUpdated(Project project, Task task);

    void onTaskRemoved(Project project, Task task);

    void onTaskSynced(Project project, Task task);
}
