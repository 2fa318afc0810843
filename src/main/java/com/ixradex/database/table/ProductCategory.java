/*
 * Reads service and car-product categories through DBHelper and turns them into two-level trees
 * for the UI. The result is either a SelectItemModel rooted at a titled header and drawn by
 * Exiu2LevelSelectView, or a flat list of level-1 MenuItem nodes that each hold their level-2
 * children. Each tree comes from one query for the top categories, then one
 * querySonProductCategories call per top category using its productCategoryID, so children are
 * tied to parents by that field and not by id. Every child keeps a link back to its parent node,
 * and get() looks up a category by name in a list that is already loaded.
 */
package com.ixradex.database.table;

import android.widget.ImageView;

import com.ixradex.R;
import com.ixradex.component.Exiu2LevelSelectView;
import com.ixradex.component.ExiuListSortHeader.MenuItem;
import com.ixradex.component.IExiuSelectView.SelectItemModel;
import com.ixradex.database.DBHelper;
import com.ixradex.model.base.PicStorage;
import com.ixradex.util.ImageViewHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 服务、产品分类
 */
public class ProductCategory extends DataSupport
{

    /**
     * LitePal treats a field named id as the row key; the tree builders never read it and look up
     * children by productCategoryID instead.
     */
    private int    id;

    /**
     * Single icon address that is copied into each level-2 SelectItemModel; unlike iconUrl it is a
     * plain string.
     */
    private String icon;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getIcon()
    {
        return icon;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public int getProductCategoryID()
    {
        return productCategoryID;
    }

    public void setProductCategoryID(int productCategoryID)
    {
        this.productCategoryID = productCategoryID;
    }

    public Integer getParentId()
    {
        return parentId;
    }

    public void setParentId(Integer parentId)
    {
        this.parentId = parentId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getProductType()
    {
        return productType;
    }

    public void setProductType(String productType)
    {
        this.productType = productType;
    }

    private int productCategoryID;
    /**
     * Boxed, so a row can hold no parent at all; none of the builders here read it, because
     * children come from querySonProductCategories.
     */
    private Integer parentId;
    private String name;
    private String productType;

    /**
     * Picture records kept beside icon; the select-model builders use icon and not this list.
     */
    private List<PicStorage> iconUrl;

    public List<PicStorage> getIconUrl()
    {
        return iconUrl;
    }

    public void setIconUrl(List<PicStorage> iconUrl)
    {
        this.iconUrl = iconUrl;
    }

    /**
     * Returns the name, so any code that renders a category as text shows its name; gives null
     * when no name is set.
     */
    @Override
    public String toString()
    {
        return getName();
    }

    /**
     * 得到服务(多层级联)的选择模型数据
     */
    public static SelectItemModel getServiceModel()
    {
        // Builds a three-level model: the root only carries the header title and the view class,
        // level 1 holds the top service categories, and level 2 holds their sub-categories with
        // icons. For N top categories the database is queried 1 + N times. With no service
        // categories the root is still returned, with an empty child list.
        SelectItemModel rootModel = new SelectItemModel();
        rootModel.setHeadTitle("\u8bf7\u9009\u62e9\u670d\u52a1\u9879\u76ee");// mainTitle

        String name;
        List<ProductCategory> categorts = DBHelper.queryServiceProductCategories();
        List<SelectItemModel> lv1List = new ArrayList<SelectItemModel>();

        for (ProductCategory productCategory : categorts)
        {
            SelectItemModel itemModel = new SelectItemModel();
            name = productCategory.getName();
            itemModel.setNode(name);
            itemModel.setParentModel(rootModel);

            // 查询子节点
            List<SelectItemModel> lv2List = new ArrayList<SelectItemModel>();
            // Children are looked up by the parent's productCategoryID; a category without
            // children gets an empty list, not null.
            List<ProductCategory> sonProductCategories = DBHelper.querySonProductCategories(productCategory.getProductCategoryID());
            for (ProductCategory productCategory2 : sonProductCategories)
            {
                SelectItemModel itemModel2 = new SelectItemModel();
                name = productCategory2.getName();
                itemModel2.setNode(name);
                itemModel2.setIconUrl(productCategory2.getIcon());

                // A new stateless listener is made for each child; it loads the given address into
                // the ImageView through ImageViewHelper, with R.drawable.qc_unupload as the
                // default drawable.
                itemModel2.setShowIconListener(new SelectItemModel.ShowIconListener() {
                    
                    @Override
                    public void showIcon(ImageView ivIcon, String iconUrl)
                    {
                        ImageViewHelper.displayImage(ivIcon,iconUrl,R.drawable.qc_unupload);
                    }
                });

                // Each child is linked upward here; the downward link from the parent is set when
                // the whole child list is attached after the loop.
                itemModel2.setParentModel(itemModel);
                lv2List.add(itemModel2);
            }
            itemModel.setChildList(lv2List);

            lv1List.add(itemModel);
        }
        // Only the root is given a view class; the level-1 and level-2 models carry none.
        rootModel.setiExiuSelectViewClass(Exiu2LevelSelectView.class);
        rootModel.setChildList(lv1List);

        return rootModel;
    }

    /**
     * 得到服务(多层级联)数据给UI
     */
    public static List<MenuItem> getService(MenuItem parentItem)
    {
        // Gives the same two-level service tree as getServiceModel, but as MenuItem nodes with no
        // root object. Top nodes point at the caller's parentItem, node text and value are both
        // the category name, levels are fixed at 1 and 2, and no icons are attached.
        List<MenuItem> lv1List = new ArrayList<MenuItem>();
        String name;
        String value;
        List<ProductCategory> categorts = DBHelper.queryServiceProductCategories();

        for (ProductCategory productCategory : categorts)
        {
            MenuItem itemModel = new MenuItem();
            name = productCategory.getName();
            itemModel.setNode(name);
            value = productCategory.getName();
            itemModel.setValue(value);
            itemModel.setParentItem(parentItem);
            itemModel.setNodeLevel(1);

            // 查询子节点
            List<MenuItem> lv2List = new ArrayList<MenuItem>();
            // One query per top category, keyed by its productCategoryID; an empty result leaves
            // that node with an empty child list.
            List<ProductCategory> sonProductCategories = DBHelper.querySonProductCategories(productCategory.getProductCategoryID());
            for (ProductCategory productCategory2 : sonProductCategories)
            {
                MenuItem itemModel2 = new MenuItem();
                name = productCategory2.getName();
                itemModel2.setNode(name);
                itemModel2.setParentItem(itemModel);
                value = productCategory2.getName();
                itemModel2.setValue(value);
                itemModel2.setNodeLevel(2);
                lv2List.add(itemModel2);
            }
            itemModel.setChildList(lv2List);
            lv1List.add(itemModel);
        }

        return lv1List;
    }

    /**
     * 得到汽车用品(多层级联)数据给UI
     */
    public static List<MenuItem> getProduct(MenuItem parentItem)
    {
        // Same shape as getService, but the top level comes from queryCarProductCategories. For
        // example, two car categories with three and zero children give two level-1 items, the
        // second holding an empty child list.
        List<MenuItem> lv1List = new ArrayList<MenuItem>();
        String name;
        String value;
        List<ProductCategory> categorts = DBHelper.queryCarProductCategories();
        for (ProductCategory productCategory : categorts)
        {
            MenuItem itemModel = new MenuItem();
            name = productCategory.getName();
            itemModel.setNode(name);
            itemModel.setParentItem(parentItem);
            itemModel.setNodeLevel(1);
            value = productCategory.getName();
            itemModel.setValue(value);

            // 查询子节点
            List<MenuItem> lv2List = new ArrayList<MenuItem>();
            List<ProductCategory> sonProductCategories = DBHelper.querySonProductCategories(productCategory.getProductCategoryID());
            for (ProductCategory productCategory2 : sonProductCategories)
            {
                MenuItem itemModel2 = new MenuItem();
                name = productCategory2.getName();
                itemModel2.setNode(name);
                value = productCategory2.getName();
                itemModel2.setValue(value);

                itemModel2.setParentItem(itemModel);
                itemModel2.setNodeLevel(2);
                lv2List.add(itemModel2);
            }
            itemModel.setChildList(lv2List);
            lv1List.add(itemModel);
        }

        return lv1List;
    }

    /**
     * 得到汽车用品(多层级联)的选择模型数据
     */
    public static SelectItemModel getProductModel()
    {
        // Mirrors getServiceModel over car-product categories; only the header title and the
        // top-level query differ.
        SelectItemModel rootModel = new SelectItemModel();
        rootModel.setHeadTitle("\u8bf7\u9009\u62e9\u6c7d\u8f66\u7528\u54c1");// mainTitle

        String name;
        List<ProductCategory> categorts = DBHelper.queryCarProductCategories();
        List<SelectItemModel> lv1List = new ArrayList<SelectItemModel>();

        for (ProductCategory productCategory : categorts)
        {
            SelectItemModel itemModel = new SelectItemModel();
            name = productCategory.getName();
            itemModel.setNode(name);
            itemModel.setParentModel(rootModel);

            // 查询子节点
            List<SelectItemModel> lv2List = new ArrayList<SelectItemModel>();
            List<ProductCategory> sonProductCategories = DBHelper.querySonProductCategories(productCategory.getProductCategoryID());
            for (ProductCategory productCategory2 : sonProductCategories)
            {
                SelectItemModel itemModel2 = new SelectItemModel();
                name = productCategory2.getName();
                itemModel2.setNode(name);
                itemModel2.setIconUrl(productCategory2.getIcon());
                itemModel2.setShowIconListener(new SelectItemModel.ShowIconListener() {
                    
                    @Override
                    public void showIcon(ImageView ivIcon, String iconUrl)
                    {
                        ImageViewHelper.displayImage(ivIcon,iconUrl,R.drawable.qc_unupload);
                    }
                });

                itemModel2.setParentModel(itemModel);
                lv2List.add(itemModel2);
            }
            itemModel.setChildList(lv2List);
            lv1List.add(itemModel);
        }
        rootModel.setiExiuSelectViewClass(Exiu2LevelSelectView.class);
        rootModel.setChildList(lv1List);

        return rootModel;
    }

    /**
     * 通过名称得到产品分类模型
     * 
     * @param bottomCategoryName
     *            名称
     */
    public static ProductCategory get(List<ProductCategory> list, String bottomCategoryName)
    {
        // Linear scan that returns the first entry whose name exactly equals bottomCategoryName,
        // case included. For entries named X, Y, Y, asking for Y returns the earlier Y.
        Iterator<ProductCategory> iterator = list.iterator();
        while (iterator.hasNext())
        {
            ProductCategory productCategory = iterator.next();
            if (productCategory.getName().equals(bottomCategoryName))
                return productCategory;

        }
        // Reached when no name matches, which includes an empty list, so callers must handle null.
        return null;
    }
}
