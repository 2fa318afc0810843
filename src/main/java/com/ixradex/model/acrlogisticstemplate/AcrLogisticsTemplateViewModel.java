/*
 * Mutable bean for one logistics template: store id, template id, name, creation time and a
 * default flag, exposed through plain accessors.
 */
package com.ixradex.model.acrlogisticstemplate;

import java.sql.Timestamp;

public class AcrLogisticsTemplateViewModel {
    /**
     * With the isDefault()/setDefault pair, the JavaBeans property is named default, not
     * isDefault.
     */
    private boolean isDefault;

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	
	
    private int acrStoreId;
    /**
     * Boxed, so it may be null; acrStoreId is an int and reads 0 if unset.
     */
    private Integer acrTemplateId;
    private Timestamp createDate;
    private String name;


    public int getAcrStoreId() {
        return acrStoreId;
    }

    public Integer getAcrTemplateId() {
        return acrTemplateId;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public String getName() {
        return name;
    }

    public void setAcrStoreId(int value) {
        this.acrStoreId = value;
    }

    public void setAcrTemplateId(Integer value) {
        this.acrTemplateId = value;
    }

    public void setCreateDate(Timestamp value) {
        this.createDate = value;
    }

    public void setName(String value) {
        this.name = value;
    }
}
