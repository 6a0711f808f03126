/*
 * Shows a project's financial figures: summary costs and dates, a year-by-year list, and a table
 * with one row per month. The constructor runs all the queries for the project id, looks up the
 * views, and then fills the card only if a FinancialStatus row exists; otherwise it shows the
 * no-data text. bindFinancialData fills the text fields from the status and the brief, hands the
 * year rows to FinancialYearAdapter, and builds the month table cell by cell through
 * populateMonthRows and addHeaderCells. The card's visibility depends only on the status row, so
 * year, month or brief data without a status row is never shown.
 */
package com.pk.gov.pitb.cw.smart.track.physicalprogress;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.adapter.FinancialYearAdapter;
import com.pk.gov.pitb.cw.smart.track.model.parse.Brief;
import com.pk.gov.pitb.cw.smart.track.model.parse.FinancialStatus;
import com.pk.gov.pitb.cw.smart.track.model.parse.MonthWise;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;
import com.pk.gov.pitb.cw.smart.track.model.parse.YearWise;
import com.pk.gov.pitb.cw.smart.track.utility.Constants;

import java.text.DateFormatSymbols;
import java.util.List;

/**
 * Custom view to show financial progress of a project
 */
public class FinancialProgressView {

    private View view;
    private Project project;
    private Context context;
    private TextView approvalDateText, utilizedAmountText, utilizedPercentText, costApprovalText, revisedCostText, revisedApprovalDateText, monthStatusHeading, noDataText;

    private RecyclerView yearRecycler;
    private FinancialYearAdapter yearAdapter;

    private TableLayout table;
    private TableRow headerRow;

    private LinearLayout monthHeadingLayout;

    private List<FinancialStatus> statuses;
    /**
     * Only the first FinancialStatus row of the project is used; any others are ignored.
     */
    private FinancialStatus status;
    private List<MonthWise> monthWises;
    private List<YearWise> yearWises;
    /**
     * The first Brief row supplies the two approval dates; it may stay null.
     */
    private Brief brief;
    private List<Brief> briefs;
    private CardView card;

    public FinancialProgressView(View vw, Context context, Project project){
        this.view=vw;
        this.project=project;
        this.context=context;

        // With a null project nothing is queried, status stays null, and the no-data text is
        // shown.
        if(project != null){
            statuses= FinancialStatus.find(FinancialStatus.class, "project_id=?", String.valueOf(project.getProjectId()));
            // size() is called directly, so the query must return a list, even an empty one.
            if(statuses.size() > 0){
                status=statuses.get(0);
            }


            // The arguments to find are the where clause, its values, group by, order by and
            // limit, so month rows come sorted by the order_by column.
            monthWises= MonthWise.find(MonthWise.class, "project_id=?", new String[] {String.valueOf(project.getProjectId())}, null, "order_by", null);
            // Year rows are sorted by the financial-year column before they reach the year
            // adapter.
            yearWises= YearWise.find(YearWise.class, "project_id=?", new String[] {String.valueOf(project.getProjectId())}, null, "pfs_financial_year", null);

            briefs= Brief.find(Brief.class, "project_id=?", String.valueOf(project.getProjectId()));
            if(briefs != null && briefs.size() >0){
                brief=briefs.get(0);
            }
        }

        // Views must be looked up here before the status check, because the check changes the card
        // and no-data text.
        bindViews();

        if(status != null){
            card.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            bindFinancialData();
        }
        else{
            card.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }

    }

    private void bindViews(){
        revisedApprovalDateText = (TextView) view.findViewById(R.id.tv_revised_admin_approval_date);
        monthStatusHeading=(TextView) view.findViewById(R.id.tv_heading_month_status);
        monthHeadingLayout=(LinearLayout) view.findViewById(R.id.ll_heading_month_status);
        utilizedPercentText=(TextView) view.findViewById(R.id.tv_percentage_utilized);
        approvalDateText =(TextView) view.findViewById(R.id.tv_admin_approval_date);
        costApprovalText=(TextView) view.findViewById(R.id.tv_cost_admin_approval);
        yearRecycler=(RecyclerView) view.findViewById(R.id.recycler_view_year);
        utilizedAmountText=(TextView) view.findViewById(R.id.tv_amount_utilized);
        revisedCostText=(TextView) view.findViewById(R.id.tv_revised_cost);
        table= (TableLayout) view.findViewById(R.id.tableLayout);
        headerRow=(TableRow) view.findViewById(R.id.tr_heading);
        noDataText=(TextView) view.findViewById(R.id.tv_no_data);
        card=(CardView) view.findViewById(R.id.cv_main);
    }

    /**
     * The cells are appended to the existing header row in array order, each shown as centered
     * white text at 13sp with 12px padding.
     */
    private void addHeaderCells(String[] headings){
        for(int i=0; i<headings.length; i++){
            TextView headerCell=new TextView(context);
            headerCell.setText(headings[i]);
            headerCell.setTextColor(context.getResources().getColor(R.color.white));
            headerCell.setPadding(12, 12, 12, 12);
            headerCell.setTextSize(13);
            headerCell.setGravity(android.view.Gravity.CENTER);
            headerRow.addView(headerCell);
        }
    }

    private void bindFinancialData(){
        // bind year Wise financial data
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        yearRecycler.setLayoutManager(layoutManager);
        yearRecycler.setItemAnimator(new DefaultItemAnimator());
        // Utilized amount and percentage are filled only when year rows exist; otherwise these
        // texts keep whatever the layout set.
        if(yearWises.size() > 0) {
            yearAdapter = new FinancialYearAdapter(yearWises, context);
            yearRecycler.setAdapter(yearAdapter);
            utilizedAmountText.setText(status.getExpenditureTotal() != null ? status.getExpenditureTotal(): "N/A");

            utilizedPercentText.setText(status.getPercentageYearWise() != null ? status.getPercentageYearWise() : "N/A");
        }

        // A null field shows "N/A", so a status row with no revised cost still fills every text.
        costApprovalText.setText(status.getProjectTotalCost() != null ? status.getProjectTotalCost() : "N/A");
        revisedCostText.setText(status.getProjectTotalRevisedCost() != null ? status.getProjectTotalRevisedCost() : "N/A");


        // The check covers both a missing brief row and a brief whose date is null.
        approvalDateText.setText(brief != null && brief.getAdministrativeApprovalDate() != null ? brief.getAdministrativeApprovalDate() : "N/A");

        revisedApprovalDateText.setText(brief != null && brief.getRevisedAdminApprovalDate() != null ? brief.getRevisedAdminApprovalDate(): "N/A");

        // current month financial status
        if(monthWises.size() > 0) {
            monthHeadingLayout.setVisibility(View.VISIBLE);
            populateMonthRows();
            addHeaderCells(Constants.tableHeaders);
        }
        else{
            monthHeadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one TableRow per month entry with four cells: month name, balance, utilization and
     * utilized percentage. The rows are appended to the table and existing rows are not cleared,
     * so running it twice would list every month twice.
     */
    private void populateMonthRows(){

        if(monthWises != null && monthWises.size() >0) {
            monthHeadingLayout.setVisibility(View.VISIBLE);
            for(int i=0; i<monthWises.size(); i++) {
                TableRow monthRow=new TableRow(context);
                monthRow.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // j runs over the four columns; each pass makes one cell and fills it from one
                // field of the same month entry.
                for (int j = 0; j < 4; j++) {
                    MonthWise monthStatus = monthWises.get(i);
                    String cellValue= null;
                    TextView monthCell = new TextView(context);
                    if(j == 0){
                        // The month number is 1-based, so a value of 3 reads index 2 and gives
                        // "March" in the default locale. A value of 0 or less is out of range for
                        // the array and throws.
                        cellValue=new DateFormatSymbols().getMonths()[monthStatus.getPfsmMonth()-1];
                        monthCell.setText(cellValue);
                    }
                    else if(j == 1){
                        cellValue= monthStatus.getPfsmBalance() != null ? monthStatus.getPfsmBalance() : "N/A";
                        monthCell.setText(cellValue);
                    }
                    else if(j == 2){
                        cellValue= monthStatus.getPfsmUtilization() != null ? monthStatus.getPfsmUtilization(): "N/A";
                        monthCell.setText(cellValue);
                    }
                    else if(j == 3){
                        cellValue= monthStatus.getUtilizatedPercentage() != null ? monthStatus.getUtilizatedPercentage() : "N/A";
                        monthCell.setText(cellValue);
                    }
                    monthCell.setPadding(12, 12, 12, 12);
                    monthCell.setGravity(android.view.Gravity.CENTER);
                    monthCell.setTextSize(12);
                    // Each cell gets the square-border background, so the cells together draw the
                    // grid lines of the table.
                    monthCell.setBackground(context.getResources().getDrawable(R.drawable.bg_square_edit_text));
                    monthRow.addView(monthCell);
                }
                table.addView(monthRow);
                table.setGravity(android.view.Gravity.CENTER);
            }
        }
        else{
            monthHeadingLayout.setVisibility(View.GONE);
        }
    }
}
