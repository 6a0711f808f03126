/*
 * Fills a project detail screen from the database records tied to one project. The constructor
 * first loads the brief, department, resident engineer firms, locations and contractors, then
 * looks up every text view, then writes each field. populateViews relies on both earlier steps,
 * since it reads the loaded data and writes into the found views. Missing values show "N/A", and
 * each multi-row list is joined into a single block of text with one entry per row.
 */
package com.pk.gov.pitb.cw.smart.track.physicalprogress;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.model.parse.Brief;
import com.pk.gov.pitb.cw.smart.track.model.parse.ContractorInfo;
import com.pk.gov.pitb.cw.smart.track.model.parse.Departments;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;
import com.pk.gov.pitb.cw.smart.track.model.parse.ProjectLocation;
import com.pk.gov.pitb.cw.smart.track.model.parse.ResidentEngineerFirmInfo;

import java.util.List;

public class ProjectDetailBinder {
    private View rootView;
    private Context context;

    /**
     * One text view per detail field, each set by findViews and written once by populateViews.
     */
    private TextView adpNoView, projectNosView;
    private TextView locationView, planDurationView;
    private TextView approvingForumView, approvingDateView, sponsoringDepartmentView;
    private TextView costOfSchemeView, revisedBudgetView, adminApprovalCostView;
    private TextView executingDepartmentView, technicalSanctionDateView;
    private TextView engineerNameView, agreementAmountView, acceptanceLetterDateView;
    private TextView contractorNameView, completionDateView;

    /**
     * project is the record passed in; brief and department hold the first row of their query
     * results, and brief is non-null once loadData has run.
     */
    private Project project;
    private Brief brief;
    private Departments department;
    private List<Brief> briefs;
    private List<Departments> departments;
    private List<ProjectLocation> locations;
    private List<ContractorInfo> contractors;
    private List<ResidentEngineerFirmInfo> engineerFirms;

    public ProjectDetailBinder(View rootView, Context context, Project project) {
        this.rootView = rootView;
        this.project = project;
        this.context = context;
        // Loading, view lookup and binding share one try block, so any failure leaves the rest of
        // the screen unbound.
        try {
            loadData();
            findViews();
            populateViews(project);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first matching Brief and Departments row is kept; with no Brief row an empty one
     * is used, so its fields show "N/A". The firm, location and contractor lists are kept whole
     * and joined for display.
     */
    private void loadData() {
        briefs = Brief.find(Brief.class,
                "project_id=?", String.valueOf(project.getProjectId()));
        if (briefs != null && briefs.size() > 0)
            brief = briefs.get(0);
        else
            brief = new Brief();
        departments = Departments.find(Departments.class,
                "department_id=?", String.valueOf(project.getDepartmentId()));
        if (departments != null && departments.size() > 0)
            department = departments.get(0);
        // These three queries keep every row for the project, in the order the query returns them,
        // and each row becomes one entry in the joined text below.
        engineerFirms = ResidentEngineerFirmInfo.find(ResidentEngineerFirmInfo.class,
                "project_id=?", String.valueOf(project.getProjectId()));
        locations = ProjectLocation.find(ProjectLocation.class,
                "project_id=?", String.valueOf(project.getProjectId()));
        contractors = ContractorInfo.find(ContractorInfo.class,
                "project_id=?", String.valueOf(project.getProjectId()));
    }

    private void populateViews(Project project) {
        // Plain text fields fall back to "N/A" only on null, so an empty string shows as a blank
        // field.
        adpNoView.setText(brief.getAdpGsNo() == null ? "N/A" : brief.getAdpGsNo());
        projectNosView.setText(project.getProjectName() == null ? "N/A" : project.getProjectName());
        approvingForumView.setText(brief.getApprovingForum() == null ? "N/A" : brief.getApprovingForum());
        executingDepartmentView.setText(brief.getExecutingDepartment() == null ? "N/A" : brief.getExecutingDepartment());

        technicalSanctionDateView.setText(brief.getTechnicalSanctionDate() == null ? "N/A" : brief.getTechnicalSanctionDate());
        sponsoringDepartmentView.setText(brief.getSponsoringDepartment() == null ? "N/A" : brief.getSponsoringDepartment());
        approvingDateView.setText(brief.getAdministrativeApprovalDate() == null ? "N/A" : brief.getAdministrativeApprovalDate());
        // Cost fields are stricter: both null and an empty string show "N/A", and any other value
        // is shown exactly as stored.
        costOfSchemeView.setText(brief.getProjectTotalCost() == null || brief.getProjectTotalCost().length() <= 0 ? "N/A" : brief.getProjectTotalCost() != null ? brief.getProjectTotalCost() : "N/A");
        revisedBudgetView.setText(brief.getProjectTotalRevisedCost() == null || brief.getProjectTotalRevisedCost().length() <= 0 ? "N/A" : brief.getProjectTotalRevisedCost() != null ? brief.getProjectTotalRevisedCost() : "N/A");

        // Each firm adds three lines and then a blank line, so the text ends in "\n\n", and the
        // substring removes those two final characters. A firm with name A, no contact and address
        // B gives "Name: A\nContact Number: N/A\nAddress: B".
        if (engineerFirms != null && engineerFirms.size() > 0) {
            String engineerFirmInfo = "";
            for (ResidentEngineerFirmInfo engineerFirmInfoObj : engineerFirms) {
                engineerFirmInfo += "Name: " + (engineerFirmInfoObj.getFirmName() == null ? "N/A" : engineerFirmInfoObj.getFirmName()) + "\n";
                engineerFirmInfo += "Contact Number: " + (engineerFirmInfoObj.getFirmContact() == null ? "N/A" : engineerFirmInfoObj.getFirmContact()) + "\n";
                engineerFirmInfo += "Address: " + (engineerFirmInfoObj.getFirmAddress() == null ? "N/A" : engineerFirmInfoObj.getFirmAddress()) + "\n\n";
            }
            engineerNameView.setText(engineerFirmInfo.substring(0, engineerFirmInfo.length()-2));
        } else {
            engineerNameView.setText("N/A");
        }

        // Contractors are joined the same way as firms, with a blank line between entries and the
        // last two newline characters cut off.
        if (contractors != null && contractors.size() > 0) {
            String contractorInfo = "";
            for (ContractorInfo contractor : contractors) {
                contractorInfo += "Name: " + (contractor.getContractorName() == null ? "N/A" : contractor.getContractorName()) + "\n";
                contractorInfo += "Contact Number: " + (contractor.getContractorContact() == null ? "N/A" : contractor.getContractorContact()) + "\n";
                contractorInfo += "Address: " + (contractor.getContractorAddress() == null ? "N/A" : contractor.getContractorAddress()) + "\n\n";
            }
            contractorNameView.setText(contractorInfo.substring(0, contractorInfo.length()-2));
        } else {
            contractorNameView.setText("N/A");
        }

        // Each location is one line of the form "District: X | Tehsil: Y" ending in a single
        // newline, so only one character is trimmed. Two rows A/B and C/D give "District: A |
        // Tehsil: B\nDistrict: C | Tehsil: D".
        if (locations != null && locations.size() > 0) {
            String locationsFinal = "";
            for (ProjectLocation locationObj : locations) {
                locationsFinal += "District: " + (locationObj.getDistrictName() == null ? "N/A" : locationObj.getDistrictName()) + " | ";
                locationsFinal += "Tehsil: " + (locationObj.getTehsilName() == null ? "N/A" : locationObj.getTehsilName()) + "\n";
            }
            locationView.setText(locationsFinal.substring(0, locationsFinal.length()-1));
        } else {
            locationView.setText("N/A");
        }

        agreementAmountView.setText(brief.getContractAgreementAmount() == null ? "N/A" : brief.getContractAgreementAmount());
        // Both date fields fall back to "N/A" only on null, like the plain text fields above.
        acceptanceLetterDateView.setText(brief.getDateOfIssuanceOfAcceptanceLetter() != null ? brief.getDateOfIssuanceOfAcceptanceLetter() : "N/A");
        completionDateView.setText(brief.getProjectPlannedCompletionDate() != null ? brief.getProjectPlannedCompletionDate() : "N/A");
        // Admin approval cost follows the same null-or-empty rule as the other cost fields.
        adminApprovalCostView.setText(brief.getAdminApprovalCost() == null || brief.getAdminApprovalCost().length() <= 0 ? "N/A" : brief.getAdminApprovalCost() != null ? brief.getAdminApprovalCost() : "N/A");

        // The duration must parse as a number, or Double.valueOf throws and the rest of binding
        // stops. Any value above one gets " years"; one or less gets " year". For example, "2"
        // shows "2 years" and "1" shows "1 year".
        planDurationView.setText(brief.getProjectPlannedDuration() == null || brief.getProjectPlannedDuration().length() <= 0 ? "N/A" : (brief.getProjectPlannedDuration() + (Double.valueOf(brief.getProjectPlannedDuration()) > 1 ? " years" : " year")));
    }

    /**
     * Must run before populateViews. Every id is searched for under rootView, so its layout must
     * contain all seventeen; a missing id yields null, and the first setText on it throws inside
     * the constructor's try block.
     */
    private void findViews() {
        adpNoView = (TextView) rootView.findViewById(R.id.tv_adp_no);
        projectNosView = (TextView) rootView.findViewById(R.id.tv_nos);

        locationView = (TextView) rootView.findViewById(R.id.tv_location);
        planDurationView = (TextView) rootView.findViewById(R.id.tv_plan_duration);

        approvingDateView = (TextView) rootView.findViewById(R.id.tv_approving_date);
        costOfSchemeView = (TextView) rootView.findViewById(R.id.tv_cost_of_scheme);
        engineerNameView = (TextView) rootView.findViewById(R.id.tv_name_of_engineer);
        approvingForumView = (TextView) rootView.findViewById(R.id.tv_approving_forum);
        agreementAmountView = (TextView) rootView.findViewById(R.id.tv_agreement_amount);
        executingDepartmentView = (TextView) rootView.findViewById(R.id.tv_executing_agency);
        contractorNameView = (TextView) rootView.findViewById(R.id.tv_name_of_contractor);
        technicalSanctionDateView = (TextView) rootView.findViewById(R.id.tv_technical_sanction_date);
        adminApprovalCostView = (TextView) rootView.findViewById(R.id.tv_admin_approval_cost);
        completionDateView = (TextView) rootView.findViewById(R.id.tv__project_completion_date);
        revisedBudgetView = (TextView) rootView.findViewById(R.id.tv_pc_one_revised_budget);
        sponsoringDepartmentView = (TextView) rootView.findViewById(R.id.tv_sponsoring_department);
        acceptanceLetterDateView = (TextView) rootView.findViewById(R.id.tv_acceptance_of_letter_date);
    }
}
