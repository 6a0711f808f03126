/*
 * Connects the four menu entries in a project list item (scheme profile, physical progress,
 * financial progress and bottlenecks) to a ProjectListener. The constructor looks up the entry
 * layouts and attaches click handlers at once. The handlers read listener and project only when
 * clicked, so both setters must be called before the first click. A reused item can be pointed at
 * another project by calling setProject again.
 */
package com.pk.gov.pitb.cw.smart.track.physicalprogress;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.callbacks.ProjectListener;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;

/**
 * Custom view to setup menu in project list items
 */
public class ProjectMenuView {
    private Context context;
    private View view;
    private LinearLayout schemeProfileLayout, physicalLayout, financialLayout, bottleneckLayout;
    private Project project;
    /**
     * Receives one callback per menu entry; it is null until setListener is called, and a click
     * before then throws.
     */
    private ProjectListener listener;

    public void setListener(ProjectListener listener) {
        this.listener = listener;
    }

    /**
     * The value is read at click time, so the menu always reports the project set most recently.
     */
    public void setProject(Project project) {
        this.project = project;
    }

    /**
     * The click handlers can be attached before the listener and project exist, because each
     * handler reads those fields only when it runs.
     */
    public ProjectMenuView(View view, Context context){
        this.view=view;
        this.context=context;
        findViews();
        setClickListeners();
    }

    /**
     * find views of menu items
     */

    private void findViews(){
        financialLayout=(LinearLayout) view.findViewById(R.id.ll_financial_progress);
        physicalLayout=(LinearLayout) view.findViewById(R.id.ll_physical_progress);
        schemeProfileLayout=(LinearLayout) view.findViewById(R.id.ll_scheme_profile);
        bottleneckLayout=(LinearLayout) view.findViewById(R.id.ll_bottelnecks);
    }

    /**
     * sets the click listeners on the items
     */
    private void setClickListeners(){
        // Each entry forwards the current project to its own callback, which keeps the four
        // handlers independent of one another.
        schemeProfileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSchemeProfileSelected(project);
            }
        });

        financialLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFinancialProgressSelected(project);
            }
        });

        physicalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPhysicalProgressSelected(project);
            }
        });

        bottleneckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBottlenecksSelected(project);
            }
        });
    }
}
