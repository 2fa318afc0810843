/*
 * Mutable bean for one detail row of a logistics template, holding its own id, the parent template
 * id, area text, two cost figures and a creation timestamp, with plain accessors and no
 * validation.
 */
package com.ixradex.model.acrlogisticstemplate;

import java.sql.Timestamp;

public class AcrLogisticsTemplateDetailViewModel {
    /**
     * Boxed Integer, so it can be null, while acrTemplateId below is a primitive that reads 0 when
     * never set.
     */
    private Integer acrTemplateDetailId;
    private int acrTemplateId;
    /**
     * The accessor names keep the addtional spelling, so the bean property is addtionalCost and
     * renaming the methods changes the name mappers see.
     */
    private double addtionalCost;
    private String areas;
    private Timestamp createDate;
    private double freight;


    public Integer getAcrTemplateDetailId() {
        return acrTemplateDetailId;
    }

    public int getAcrTemplateId() {
        return acrTemplateId;
    }

    public double getAddtionalCost() {
        return addtionalCost;
    }

    public String getAreas() {
        return areas;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public double getFreight() {
        return freight;
    }

    public void setAcrTemplateDetailId(Integer value) {
        this.acrTemplateDetailId = value;
    }

    public void setAcrTemplateId(int value) {
        this.acrTemplateId = value;
    }

    public void setAddtionalCost(double value) {
        this.addtionalCost = value;
    }

    public void setAreas(String value) {
        this.areas = value;
    }

    public void setCreateDate(Timestamp value) {
        this.createDate = value;
    }

    public void setFreight(double value) {
        this.freight = value;
    }
}
