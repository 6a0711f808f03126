/*
 * Gives a stored status row an int id and a name, and exposes it through LabelProvider. Both label
 * methods return the status name, so a closed and an open drop-down show the same text.
 */
package com.pk.gov.pitb.cw.smart.track.model.parse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.pk.gov.pitb.cw.smart.track.interfaces.LabelProvider;

public class BottleneckStatus extends SugarRecord implements LabelProvider{

    @SerializedName("bottleneck_status_id")
    @Expose
    private int bottleneckStatusId;


    @SerializedName("bottleneck_status_name")
    @Expose
    private String bottleneckStatusName;


    public int getBottleneckStatusId() {
        return bottleneckStatusId;
    }

    public void setBottleneckStatusId(int bottleneckStatusId) {
        this.bottleneckStatusId = bottleneckStatusId;
    }

    public String getBottleneckStatusName() {
        return bottleneckStatusName;
    }

    public void setBottleneckStatusName(String bottleneckStatusName) {
        this.bottleneckStatusName = bottleneckStatusName;
    }

    /**
     * Returns false whatever the state. setNewLabel below ignores its argument, so the label
     * changes only through setBottleneckStatusName.
     */
    public boolean isChecked() {
        return false;
    }

    public void setNewLabel(String label) {

    }

    @Override
    public String getViewLabel() {
        return getBottleneckStatusName();
    }

    @Override
    public String getDropDownViewLabel() {
        return getBottleneckStatusName();
    }

    public BottleneckStatus getObj() {
        return this;
    }

    /**
     * Turns the int id into decimal text: id 7 gives "7", and an id that was never set gives "0".
     */
    public String getObjId() {
        return String.valueOf(getBottleneckStatusId());
    }
}
