/*
 * Shows one RecyclerView row for each financial year, with its expenditure, funds released,
 * utilisation percentage and balance. bindFinancialYear reads the YearWise entry at the bound
 * position and turns missing values into "N/A" one field at a time. Each field has its own rule
 * for what counts as missing. The rows take no clicks.
 */
package com.pk.gov.pitb.cw.smart.track.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.model.parse.YearWise;

import java.util.List;

public class FinancialYearAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<YearWise> financialYears;
    /**
     * Unlike the other adapters here, this constructor takes the list first and the context
     * second.
     */
    public FinancialYearAdapter(List<YearWise> financialYears,Context context) {

        this.context = context;
        this.financialYears = financialYears;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFinancialYear((FinancialYearViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        return financialYears.size();
    }

    public FinancialYearViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_view_financial_year, parent, false);
        return new FinancialYearViewHolder(view);
    }

    public void bindFinancialYear(FinancialYearViewHolder holder, int position) {
        // The label starts with two spaces and the year is appended as it is. A year X shows "
        // Financial Year X", and a null year shows the word "null" after the label.
        holder.financialYearView.setText("  Financial Year "+financialYears.get(position).getPfsFinancialYear());
        // Expenditure and funds released show "N/A" when they are null or empty; a string of
        // spaces is shown unchanged.
        holder.expenditureView.setText(financialYears.get(position).getExpenditure() != null && financialYears.get(position).getExpenditure().length() > 0 ? financialYears.get(position).getExpenditure() : "N/A");
        holder.fundsReleasedView.setText(financialYears.get(position).getFundsReleased() != null && financialYears.get(position).getFundsReleased().length() > 0 ? financialYears.get(position).getFundsReleased() : "N/A");
        // A null utilisation shows "N/A", and so does a value above 100 or one that is not a
        // number. For example, "85.5" shows "85.5%", and "120" and "" show "N/A".
        try {
            // The original string is shown rather than the parsed number, so "85.50" keeps its
            // trailing zero as "85.50%".
            holder.utilizationView.setText(financialYears.get(position).getPercentageUtilizationExpenditure() != null ? Double.valueOf(financialYears.get(position).getPercentageUtilizationExpenditure()) > 100 ? "N/A" : financialYears.get(position).getPercentageUtilizationExpenditure() + "%" : "N/A");
        } catch (NumberFormatException e) {
            holder.utilizationView.setText("N/A");
        }
        // The balance falls back to "N/A" only on null, so an empty string leaves the field empty.
        holder.balanceView.setText(financialYears.get(position).getBalanceAmount() != null ? financialYears.get(position).getBalanceAmount() : "N/A");


    }

    public class FinancialYearViewHolder extends RecyclerView.ViewHolder {

        private TextView financialYearView;
        private TextView expenditureView;
        private TextView fundsReleasedView;
        private TextView utilizationView;
        private TextView balanceView;

        /**
         * expenditureView is bound to the view with the id tv_utilizatiom, while the percentage
         * goes to tv_utilization_percentage.
         */
        public FinancialYearViewHolder(View view) {
            super(view);
            expenditureView = (TextView) view.findViewById(R.id.tv_utilizatiom);
            balanceView = (TextView) view.findViewById(R.id.tv_balance_amount);
            financialYearView = (TextView) view.findViewById(R.id.tv_financial_year);
            fundsReleasedView = (TextView) view.findViewById(R.id.tv_released_amount);
            utilizationView = (TextView) view.findViewById(R.id.tv_utilization_percentage);

        }

    }
}
