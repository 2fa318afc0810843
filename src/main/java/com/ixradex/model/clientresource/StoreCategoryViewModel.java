/*
 * Describes a store category with its id and name, an icon picture list, four boolean flags and
 * the related product category ids held both as an int array and as a string, each accessor
 * reading or writing one field directly.
 */
package com.ixradex.model.clientresource;

import com.ixradex.model.base.PicStorage;

import java.util.List;

public class StoreCategoryViewModel {
    /**
     * The boolean fields are primitives and read false until set.
     */
    private boolean allowAlli;
    private boolean haveFixer;
    private boolean haveProduct;
    private List<PicStorage> iconPic;
    private boolean isRelateCarBrand;
    private String name;
    /**
     * productCategoryIds and productCategoryIdsStr are separate fields, and setting one does not
     * update the other. Callers that change one must keep the two in step themselves.
     */
    private int[] productCategoryIds;
    private String productCategoryIdsStr;
    private int storeCategoryId;

    public StoreCategoryViewModel() {

    }

    public boolean getAllowAlli() {
        return allowAlli;
    }

    public boolean getHaveFixer() {
        return haveFixer;
    }

    public boolean getHaveProduct() {
        return haveProduct;
    }

    public List<PicStorage> getIconPic() {
        return iconPic;
    }

    public boolean getIsRelateCarBrand() {
        return isRelateCarBrand;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored array itself, so writes into it change this object's ids.
     */
    public int[] getProductCategoryIds() {
        return productCategoryIds;
    }

    public String getProductCategoryIdsStr() {
        return productCategoryIdsStr;
    }

    public int getStoreCategoryId() {
        return storeCategoryId;
    }

    public void setAllowAlli(boolean value) {
        allowAlli = value;
    }

    public void setHaveFixer(boolean value) {
        haveFixer = value;
    }

    public void setHaveProduct(boolean value) {
        haveProduct = value;
    }

    public void setIconPic(List<PicStorage> value) {
        iconPic = value;
    }

    public void setIsRelateCarBrand(boolean value) {
        isRelateCarBrand = value;
    }

    public void setName(String value) {
        name = value;
    }

    public void setProductCategoryIds(int[] value) {
        productCategoryIds = value;
    }

    public void setProductCategoryIdsStr(String value) {
        productCategoryIdsStr = value;
    }

    public void setStoreCategoryId(int value) {
        storeCategoryId = value;
    }


}
