/*
 * Request naming one product by its id, with the chosen province name sent alongside it; both are
 * plain stored fields.
 */
package com.ixradex.model.acrproduct;

public class GetAcrProductRequest
{

    /** 美容商城产品id **/
    private int acrProductId;
    /** 选择的地点 **/
    private String provinceName;

    public int getAcrProductId()
    {
        return acrProductId;
    }

    public String getProvinceName()
    {
        return provinceName;
    }

    public void setAcrProductId(int acrProductId)
    {
        this.acrProductId = acrProductId;
    }

    public void setProvinceName(String provinceName)
    {
        this.provinceName = provinceName;
    }

}
