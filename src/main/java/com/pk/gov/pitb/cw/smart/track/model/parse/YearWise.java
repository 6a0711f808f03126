/*
 * Holds one yearly financial row of a project: allocation, revised allocation, funds released,
 * expenditure, balance and utilization percentage, plus a year label and a numeric year. Gson maps
 * it from snake_case keys, and Sugar ORM stores it through SugarRecord. Values pass through the
 * accessors unchanged, and no field is computed from another here.
 */
package com.pk.gov.pitb.cw.smart.track.model.parse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class YearWise extends SugarRecord {

    /**
     * Money amounts are Strings, so balance, expenditure and funds released must be parsed before
     * any sum or comparison. Nothing here checks that the balance matches the allocation minus the
     * expenditure.
     */
    @SerializedName("balance_amount")
    @Expose
    private String balanceAmount;
    @Expose
    private int departmentId;
    @SerializedName("expenditure")
    @Expose
    private String expenditure;
    @SerializedName("funds_released")
    @Expose
    private String fundsReleased;
    @SerializedName("pc1_revised_allocation")
    @Expose
    private String pc1RevisedAllocation;
    @SerializedName("percentage_utilization_expenditure")
    @Expose
    private String percentageUtilizationExpenditure;
    /**
     * The year appears twice, as pfs_financial_year (an int) and pfs_year (a String). Each is
     * filled on its own, and this class does not keep them in step.
     */
    @SerializedName("pfs_financial_year")
    @Expose
    private int pfsFinancialYear;
    @SerializedName("pfs_id")
    @Expose
    private int pfsId;
    @SerializedName("pfs_name")
    @Expose
    private String pfsName;
    @SerializedName("pfs_pc1_allocation")
    @Expose
    private String pfsPc1Allocation;
    @SerializedName("pfs_year")
    @Expose
    private String pfsYear;
    @SerializedName("project_id")
    @Expose
    private int projectId;


    public String getBalanceAmount() {
        return balanceAmount;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getExpenditure() {
        return expenditure;
    }

    public String getFundsReleased() {
        return fundsReleased;
    }

    public String getPc1RevisedAllocation() {
        return pc1RevisedAllocation;
    }

    public String getPercentageUtilizationExpenditure() {
        return percentageUtilizationExpenditure;
    }

    public int getPfsFinancialYear() {
        return pfsFinancialYear;
    }

    public int getPfsId() {
        return pfsId;
    }

    public String getPfsName() {
        return pfsName;
    }

    public String getPfsPc1Allocation() {
        return pfsPc1Allocation;
    }

    public String getPfsYear() {
        return pfsYear;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setExpenditure(String expenditure) {
        this.expenditure = expenditure;
    }

    public void setFundsReleased(String fundsReleased) {
        this.fundsReleased = fundsReleased;
    }

    public void setPc1RevisedAllocation(String pc1RevisedAllocation) {
        this.pc1RevisedAllocation = pc1RevisedAllocation;
    }

    public void setPercentageUtilizationExpenditure(String percentageUtilizationExpenditure) {
        this.percentageUtilizationExpenditure = percentageUtilizationExpenditure;
    }

    public void setPfsFinancialYear(int pfsFinancialYear) {
        this.pfsFinancialYear = pfsFinancialYear;
    }

    public void setPfsId(int pfsId) {
        this.pfsId = pfsId;
    }

    public void setPfsName(String pfsName) {
        this.pfsName = pfsName;
    }

    public void setPfsPc1Allocation(String pfsPc1Allocation) {
        this.pfsPc1Allocation = pfsPc1Allocation;
    }

    public void setPfsYear(String pfsYear) {
        this.pfsYear = pfsYear;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }
}
