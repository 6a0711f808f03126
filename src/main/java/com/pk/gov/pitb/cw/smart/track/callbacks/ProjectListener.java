package com.pk.gov.pitb.cw.smart.track.callbacks;

import com.pk.gov.pitb.cw.smart.track.model.parse.Project;

/**
 * Receives the project menu item the user chose.
 */
public interface ProjectListener {
    void onBottlenecksSelected(Project project);

    void onSchemeProfileSelected(Project project);

    void onPhysicalProgressSelected(Project project);

    void onFinancialProgressSelected(Project project);

}
