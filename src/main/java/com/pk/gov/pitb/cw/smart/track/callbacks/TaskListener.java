package com.pk.gov.pitb.cw.smart.track.callbacks;

import com.pk.gov.pitb.cw.smart.track.model.parse.Project;
import com.pk.gov.pitb.cw.smart.track.model.parse.Task;

/**
 * Receives the task screen the user chose, each paired with the project that owns the task.
 */
public interface TaskListener {
    void onTaskEditSelected(Project project, Task task);

    void onTaskBottlenecksSelected(Project project, Task task);

    void onTaskSelected(Project project, Task task);

    void onTaskGallerySelected(Project project, Task task);
}
