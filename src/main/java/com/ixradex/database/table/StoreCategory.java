/*
 * Turns the stored store categories into a flat, one-level SelectItemModel drawn by
 * ExiuListSelectView, with one child per category that shows its name. getCategoryData reads the
 * list through DBHelper on every call and takes the multi-select flag and header title from its
 * arguments. It colours the header with BaseActivity.getMainColor(). The rest of the class is a
 * LitePal DataSupport row that also implements Serializable, so instances can pass through Java
 * serialization.
 */
package com.ixradex.database.table;

import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuListSelectView;
import com.ixradex.component.IExiuSelectView.SelectItemModel;
import com.ixradex.database.DBHelper;
import com.ixradex.model.base.PicStorage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class StoreCategory extends DataSupport implements Serializable {

    /**
     * LitePal treats a field named id as the row key; storeCategoryId is a separate category
     * number kept beside it.
     */
    private int id;
    private int storeCategoryId;
    private String name;

    private boolean isRelateCarBrand;

    private boolean haveFixer;

    private String icon;
    
    private List<PicStorage> iconPic;

    private boolean allowAlli;

    private boolean haveProduct;
    /**
     * Product category ids held as one string; nothing in this class parses it.
     */
    private String productCategoryIdsStr;

    /**
     * Children keep the query order and get only node text, with no parent link, icon or value.
     * With an empty table the model has an empty child list but still carries the title, colour
     * and multi flag.
     */
    public static SelectItemModel getCategoryData(boolean multi,String title) {
        List<StoreCategory> categoryList = new ArrayList<StoreCategory>();
        List<StoreCategory> list = DBHelper.queryStoreCategories();

        SelectItemModel selectItemModel = new SelectItemModel();
        List<SelectItemModel> childModelList = new ArrayList<SelectItemModel>();

        categoryList.clear();

        for (int i = 0; i < list.size(); i++) {
            // 组装一级category
            StoreCategory category = list.get(i);
            categoryList.add(category);
            SelectItemModel itemModel = new SelectItemModel();
            itemModel.setNode(category.getName());

            childModelList.add(itemModel);
        }

        selectItemModel.setiExiuSelectViewClass(ExiuListSelectView.class);
        selectItemModel.setChildList(childModelList);

        selectItemModel.setMulti(multi);

        selectItemModel.setHeadTitle(title);
        selectItemModel.setHeaderColor(BaseActivity.getMainColor());

        return selectItemModel;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStoreCategoryId() {
        return storeCategoryId;
    }

    public void setStoreCategoryId(int storeCategoryId) {
        this.storeCategoryId = storeCategoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRelateCarBrand() {
        return isRelateCarBrand;
    }

    public void setRelateCarBrand(boolean isRelateCarBrand) {
        this.isRelateCarBrand = isRelateCarBrand;
    }

    public boolean isHaveFixer() {
        return haveFixer;
    }

    public void setHaveFixer(boolean haveFixer) {
        this.haveFixer = haveFixer;
    }

    public List<PicStorage> getIconPic() {
        return iconPic;
    }

    public void setIconPic(List<PicStorage> iconPic) {
        this.iconPic = iconPic;
    }

    public boolean isAllowAlli() {
        return allowAlli;
    }

    public void setAllowAlli(boolean allowAlli) {
        this.allowAlli = allowAlli;
    }

    public boolean isHaveProduct() {
        return haveProduct;
    }

    public void setHaveProduct(boolean haveProduct) {
        this.haveProduct = haveProduct;
    }

    public String getProductCategoryIdsStr() {
        return productCategoryIdsStr;
    }

    public void setProductCategoryIdsStr(String productCategoryIdsStr) {
        this.productCategoryIdsStr = productCategoryIdsStr;
    }

    @Override
    public String toString() {
        return getName();
    }
}
