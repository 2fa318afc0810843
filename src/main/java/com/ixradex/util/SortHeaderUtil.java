/*
 * Builds the menu trees used by ExiuListSortHeader for filtering and sorting, and the pair of
 * sort-arrow drawables that matches the running app variant. Most builders read rows from DBHelper
 * and wrap each one in a MenuItem. Each item gets a node (the row or its name), a display value, a
 * parent link and a level of 1 or 2. The area and car menus attach a shared SelectListener that
 * queries children only when getChildList is called. The store filter, product and Acr product
 * menus build every child up front with setChildList, and both store filter builders fill their
 * distance branch through putAllDistanceRange.
 */
package com.ixradex.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.ExiuListSortHeader;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.AcrProductCategory;
import com.ixradex.database.table.Area;
import com.ixradex.database.table.CarCode;
import com.ixradex.database.table.ProductCategory;
import com.ixradex.database.table.StoreCategory;
import com.ixradex.model.enums.EnumDistanceRange;
import com.ixradex.model.enums.TerminalSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static builders and no state, so every call returns a new list of new MenuItem
 * objects.
 */
public class SortHeaderUtil {
    
    /**
     * 箭头颜色变换
     */
    public static Drawable[] getIndicator(Context context) {
        // Index 0 and index 1 are filled as a matched pair from one color set. If Const.getAPP()
        // returns a source not tested below, both slots stay null and the array is still returned,
        // so callers must handle null drawables.
        Drawable[] indicators = new Drawable[2];
        int ColorID_arrow = R.color._242121;
        // The five TerminalSource checks are exclusive, so at most one branch runs.
        if (Const.getAPP() == TerminalSource.Android_Store) {
            indicators[0] = context.getResources().getDrawable(R.drawable.ic_sort_u_green);
            indicators[1] = context.getResources().getDrawable(R.drawable.ic_sort_d_green);
        } else if (Const.getAPP() == TerminalSource.Android_DataCollect) {
            indicators[0] = context.getResources().getDrawable(R.drawable.ic_sort_u_blue);
            indicators[1] = context.getResources().getDrawable(R.drawable.ic_sort_d_blue);
        } else if (Const.getAPP() == TerminalSource.Android_Expert) {
            indicators[0] = context.getResources().getDrawable(R.drawable.ic_sort_u_blu);
            indicators[1] = context.getResources().getDrawable(R.drawable.ic_sort_d_blu);
        } else if (Const.getAPP() == TerminalSource.Android_AcrStore) {
            indicators[0] = context.getResources().getDrawable(R.drawable.ic_sort_u_red);
            indicators[1] = context.getResources().getDrawable(R.drawable.ic_sort_d_red);
        } else if (Const.getAPP() == TerminalSource.Android_CarOwner) {
            indicators[0] = context.getResources().getDrawable(R.drawable.ic_sort_u_yellow);
            indicators[1] = context.getResources().getDrawable(R.drawable.ic_sort_d_yellow);
        }
        
        return indicators;
    }

    /**
     * 获取MemuItem列表： 行政区
     */
    public static List<ExiuListSortHeader.MenuItem> getAreas(ExiuListSortHeader.MenuItem PMI) {
        // Top-level areas become level-1 items, and their children are not loaded here.
        List<Area> list_Area = DBHelper.queryAreas();
        List<ExiuListSortHeader.MenuItem> list = new ArrayList<ExiuListSortHeader.MenuItem>();
        
        // One listener instance is shared by every level-1 item. It builds children on demand from
        // the node it is handed, so each call queries DBHelper again and returns new MenuItem
        // objects.
        ExiuListSortHeader.MenuItem.SelectListener selectListener = new ExiuListSortHeader.MenuItem.SelectListener() {
            @Override
            public List<ExiuListSortHeader.MenuItem> getChildList(int position, Object node, ExiuListSortHeader.MenuItem PMI) {

                //根据父节点，查找子节点；没有子节点时使用父节点本身
                Area area = (Area)node;
                // The parent area's code selects its sub-areas. When none come back, the area
                // itself is wrapped as its only child, so the second level never comes back empty.
                List<Area> list = DBHelper.queryAreas2(area.getCode());
                if (CollectionsHelper.isEmpty(list)) {
                    list = new ArrayList<Area>();
                    list.add(area);
                }
                
                List<ExiuListSortHeader.MenuItem> list_MI = new ArrayList<ExiuListSortHeader.MenuItem>();
                for (Area temp:list) {
                    ExiuListSortHeader.MenuItem MI = new ExiuListSortHeader.MenuItem();
                    MI.setNode(temp);
                    MI.setValue(temp.getName());
                    // The parent here is the PMI argument of getChildList, which shadows the
                    // method's own PMI. Children therefore link to whatever item the header passes
                    // in, not to the outer parent.
                    MI.setParentItem(PMI);
                    MI.setNodeLevel(2);
                    list_MI.add(MI);
                }
                return list_MI;
            }
        };
        
        for (Area temp:list_Area) {
            ExiuListSortHeader.MenuItem MI = new ExiuListSortHeader.MenuItem();
            MI.setNode(temp);
            MI.setValue(temp.getName());
            MI.setParentItem(PMI);
            MI.setNodeLevel(1);
            // Level-1 items get the listener but no child list, so their children exist only once
            // the header invokes getChildList.
            MI.setListener(selectListener);
            list.add(MI);
        }
        return list;
    }
    
    /**
     * 获取MemuItem列表： 门店业态
     */
    public static List<ExiuListSortHeader.MenuItem> getStoreCategories(ExiuListSortHeader.MenuItem PMI) {
        List<StoreCategory> list_SC = DBHelper.queryStoreCategories();
        
        List<ExiuListSortHeader.MenuItem> list_MI = new ArrayList<ExiuListSortHeader.MenuItem>();
        
        for (StoreCategory temp : list_SC) {
            
            // Builds a flat one-level list in which node and value are both the category name,
            // with no node level or listener set.
            ExiuListSortHeader.MenuItem MI = new ExiuListSortHeader.MenuItem();
            MI.setNode(temp.getName());
            MI.setValue(temp.getName());
            MI.setParentItem(PMI);
            list_MI.add(MI);
        }
        
        return list_MI;
    }
    
    /**
     * 获取MemuItem列表： 车型
     */
    public static List<ExiuListSortHeader.MenuItem> getCars(ExiuListSortHeader.MenuItem PMI) {
        // Follows the same lazy two-level pattern as getAreas.
        List<CarCode> list_Cars = DBHelper.queryCarCodes();
        List<ExiuListSortHeader.MenuItem> list_MenuItem = new ArrayList<ExiuListSortHeader.MenuItem>();
        
        ExiuListSortHeader.MenuItem.SelectListener selectListener = new ExiuListSortHeader.MenuItem.SelectListener() {
            @Override
            public List<ExiuListSortHeader.MenuItem> getChildList(int position, Object node, ExiuListSortHeader.MenuItem PMI) {
                
                //根据父节点，查找子节点
                CarCode carCode = (CarCode)node;
                // The first argument is the given position plus one, so position 0 queries with 1.
                // Unlike getAreas there is no fallback, so a car code with no children yields an
                // empty list.
                List<CarCode> list = DBHelper.queryCarCodes(position+1, carCode.getCode());
                List<ExiuListSortHeader.MenuItem> list_MI = new ArrayList<ExiuListSortHeader.MenuItem>();
                for (CarCode temp:list) {
                    ExiuListSortHeader.MenuItem MI = new ExiuListSortHeader.MenuItem();
                    MI.setNode(temp);
                    MI.setValue(temp.getName());
                    MI.setParentItem(PMI);
                    MI.setNodeLevel(2);
                    list_MI.add(MI);
                }
                return list_MI;
            }
        };
        
        // Each level-1 car item keeps its CarCode row as the node, which the listener casts back
        // when loading children.
        for ( CarCode temp:list_Cars ) {
            ExiuListSortHeader.MenuItem MI = new ExiuListSortHeader.MenuItem();
            MI.setNode(temp);
            MI.setValue(temp.getName());
            MI.setParentItem(PMI);
            MI.setNodeLevel(1);
            MI.setListener(selectListener);
            
            list_MenuItem.add(MI);
        }
        return list_MenuItem;
    }

    /**
     * 获取MemuItem列表： 门店筛选
     */
    public static List<ExiuListSortHeader.MenuItem> getStoreFilter(ExiuListSortHeader.MenuItem menuItem) {
        // Builds two eager level-1 roots under menuItem: a distance branch and an area branch for
        // the current city. The two-argument overload below differs only in taking the city code
        // from its caller.
        List<ExiuListSortHeader.MenuItem> roots = new ArrayList<ExiuListSortHeader.MenuItem>();
        
        ExiuListSortHeader.MenuItem menuItem1 = new ExiuListSortHeader.MenuItem();
        menuItem1.setNode("\u9644\u8fd1");
        menuItem1.setValue("\u9644\u8fd1");
        menuItem1.setParentItem(menuItem);
        menuItem1.setNodeLevel(1);
        
        List<ExiuListSortHeader.MenuItem> childList1 = new ArrayList<ExiuListSortHeader.MenuItem>();
        // The distance branch gets five fixed children from putAllDistanceRange, all parented to
        // menuItem1.
        putAllDistanceRange(childList1, menuItem1);
        menuItem1.setChildList(childList1);
        
        roots.add(menuItem1);

        ExiuListSortHeader.MenuItem menuItem2 = new ExiuListSortHeader.MenuItem();
        menuItem2.setNode("\u884c\u653f\u533a");
        menuItem2.setValue("\u884c\u653f\u533a");
        menuItem2.setParentItem(menuItem);
        menuItem2.setNodeLevel(1);
        
        List<ExiuListSortHeader.MenuItem> childList2 = new ArrayList<ExiuListSortHeader.MenuItem>();
        // The city code is read from the LBSInfo singleton at call time, so the area list reflects
        // whatever city is current when the menu is built.
        List<Area> list_AreaCodes = DBHelper.queryAreas3(LBSInfo.getInstance().getExiuCityCode());

        // A fixed-label item is inserted first, so the area branch has at least one child even
        // when queryAreas3 returns no rows.
        ExiuListSortHeader.MenuItem menuItem2all = new ExiuListSortHeader.MenuItem();
        menuItem2all.setNode("\u4e0d\u9650");
        menuItem2all.setValue("\u4e0d\u9650");
        menuItem2all.setParentItem(menuItem2);
        menuItem2all.setNodeLevel(2);
        childList2.add(menuItem2all);

        for (Area area : list_AreaCodes) {

            ExiuListSortHeader.MenuItem menuItem21 = new ExiuListSortHeader.MenuItem();
            menuItem21.setNode(area);
            // Unlike the other builders, value holds the area code rather than the name, while
            // node keeps the whole Area row.
            menuItem21.setValue(area.getCode());
            menuItem21.setParentItem(menuItem2);
            menuItem21.setNodeLevel(2);

            childList2.add(menuItem21);
        }

        menuItem2.setChildList(childList2);
        
        roots.add(menuItem2);
        
        return roots;
    }
    
    /**
     * 获取MemuItem列表： 车品
     */
    public static List<ExiuListSortHeader.MenuItem> getProduct(ExiuListSortHeader.MenuItem PMI) {
        
        // Builds the full two-level tree eagerly with one extra querySonProductCategories call per
        // top-level category, so n categories cost n plus one queries.
        List<ProductCategory> categorts = DBHelper.queryCarProductCategories();
        List<ExiuListSortHeader.MenuItem> lv1List = new ArrayList<ExiuListSortHeader.MenuItem>();
        for (ProductCategory productCategory : categorts) {
            ExiuListSortHeader.MenuItem itemModel = new ExiuListSortHeader.MenuItem();
            // Node and value are both the category name, so the item carries no ID.
            // productCategoryID is used only here, while building, to look up the children.
            itemModel.setNode(productCategory.getName());
            itemModel.setParentItem(PMI);
            itemModel.setNodeLevel(1);
            itemModel.setValue(productCategory.getName());
            
            List<ExiuListSortHeader.MenuItem> lv2List = new ArrayList<ExiuListSortHeader.MenuItem>();
            List<ProductCategory> sonProductCategories = DBHelper
                    .querySonProductCategories(productCategory.getProductCategoryID());
            for (ProductCategory productCategory2 : sonProductCategories) {
                ExiuListSortHeader.MenuItem itemModel2 = new ExiuListSortHeader.MenuItem();
                itemModel2.setNode(productCategory2.getName());
                itemModel2.setValue(productCategory2.getName());
                // Children link to their own level-1 item rather than to PMI, so walking
                // getParentItem from a leaf reaches PMI in two steps.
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
     * 获取MemuItem列表： Acr产品分类
     */
    public static List<ExiuListSortHeader.MenuItem> getAcrProduct(ExiuListSortHeader.MenuItem PMI) {
        
        // Builds the same eager shape as getProduct, but over AcrProductCategory rows.
        List<AcrProductCategory> categorts = DBHelper.queryAcrProductCategories();
        List<ExiuListSortHeader.MenuItem> lv1List = new ArrayList<ExiuListSortHeader.MenuItem>();
        for (AcrProductCategory acrProductCategory : categorts) {
            ExiuListSortHeader.MenuItem itemModel = new ExiuListSortHeader.MenuItem();
            itemModel.setNode(acrProductCategory.getName());
            itemModel.setParentItem(PMI);
            itemModel.setNodeLevel(1);
            itemModel.setValue(acrProductCategory.getName());
            
            List<ExiuListSortHeader.MenuItem> lv2List = new ArrayList<ExiuListSortHeader.MenuItem>();
            List<AcrProductCategory> sonProductCategories = DBHelper
                    .queryAcrProductCategories(2, acrProductCategory.getCode());
            for (AcrProductCategory acrProductCategory2 : sonProductCategories) {
                ExiuListSortHeader.MenuItem itemModel2 = new ExiuListSortHeader.MenuItem();
                itemModel2.setNode(acrProductCategory2.getName());
                itemModel2.setValue(acrProductCategory2.getName());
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
     * 获取MemuItem列表： 门店筛选
     */
    public static List<ExiuListSortHeader.MenuItem> getStoreFilter(ExiuListSortHeader.MenuItem menuItem, String cityCode) {
        // Builds the same tree as the one-argument getStoreFilter, but the area branch uses the
        // cityCode supplied by the caller instead of LBSInfo.
        List<ExiuListSortHeader.MenuItem> roots = new ArrayList<ExiuListSortHeader.MenuItem>();
        
        ExiuListSortHeader.MenuItem menuItem1 = new ExiuListSortHeader.MenuItem();
        menuItem1.setNode("\u9644\u8fd1");
        menuItem1.setValue("\u9644\u8fd1");
        menuItem1.setParentItem(menuItem);
        menuItem1.setNodeLevel(1);
        
        List<ExiuListSortHeader.MenuItem> childList1 = new ArrayList<ExiuListSortHeader.MenuItem>();
        putAllDistanceRange(childList1, menuItem1);
        menuItem1.setChildList(childList1);
        
        roots.add(menuItem1);
        
        ExiuListSortHeader.MenuItem menuItem2 = new ExiuListSortHeader.MenuItem();
        menuItem2.setNode("\u884c\u653f\u533a");
        menuItem2.setValue("\u884c\u653f\u533a");
        menuItem2.setParentItem(menuItem);
        menuItem2.setNodeLevel(1);
        
        List<ExiuListSortHeader.MenuItem> childList2 = new ArrayList<ExiuListSortHeader.MenuItem>();
        List<Area> list_AreaCodes = DBHelper.queryAreas3(cityCode);

        ExiuListSortHeader.MenuItem menuItem2all = new ExiuListSortHeader.MenuItem();
        menuItem2all.setNode("\u4e0d\u9650");
        menuItem2all.setValue("\u4e0d\u9650");
        menuItem2all.setParentItem(menuItem2);
        menuItem2all.setNodeLevel(2);
        childList2.add(menuItem2all);
        
        // As in the overload above, each area item keeps the Area as node and its code as value,
        // placed after the fixed first item.
        for (Area area : list_AreaCodes) {
            ExiuListSortHeader.MenuItem menuItem21 = new ExiuListSortHeader.MenuItem();
            menuItem21.setNode(area);
            menuItem21.setValue(area.getCode());
            menuItem21.setParentItem(menuItem2);
            menuItem21.setNodeLevel(2);
            
            childList2.add(menuItem21);
        }
        
        menuItem2.setChildList(childList2);
        
        roots.add(menuItem2);
        
        return roots;
    }
    
    /**
     * 将全部的距离范围加入到menuItem下
     */
    private static void putAllDistanceRange(List<ExiuListSortHeader.MenuItem> childList1, ExiuListSortHeader.MenuItem menuItem1) {
        // Appends exactly five level-2 items to childList1: a fixed-label item first, then four
        // EnumDistanceRange constants in the order written. Every item is parented to menuItem1,
        // and the caller still has to set childList1 on menuItem1.
        ExiuListSortHeader.MenuItem menuItem11 = new ExiuListSortHeader.MenuItem();
        menuItem11.setNode("\u4e0d\u9650");
        menuItem11.setValue("\u4e0d\u9650");
        menuItem11.setParentItem(menuItem1);
        menuItem11.setNodeLevel(2);
        childList1.add(menuItem11);
        
        ExiuListSortHeader.MenuItem menuItem12 = new ExiuListSortHeader.MenuItem();
        // For the distance entries, node and value are both the EnumDistanceRange constant itself
        // rather than a label string.
        menuItem12.setNode(EnumDistanceRange.FiveHundredMeters);
        menuItem12.setValue(EnumDistanceRange.FiveHundredMeters);
        menuItem12.setParentItem(menuItem1);
        menuItem12.setNodeLevel(2);
        childList1.add(menuItem12);
        
        ExiuListSortHeader.MenuItem menuItem13 = new ExiuListSortHeader.MenuItem();
        menuItem13.setNode(EnumDistanceRange.OneThousandMeters);
        menuItem13.setValue(EnumDistanceRange.OneThousandMeters);
        menuItem13.setParentItem(menuItem1);
        menuItem13.setNodeLevel(2);
        childList1.add(menuItem13);

        ExiuListSortHeader.MenuItem menuItem14 = new ExiuListSortHeader.MenuItem();
        menuItem14.setNode(EnumDistanceRange.TwoThousandMeters);
        menuItem14.setValue(EnumDistanceRange.TwoThousandMeters);
        menuItem14.setParentItem(menuItem1);
        menuItem14.setNodeLevel(2);
        childList1.add(menuItem14);
        
        ExiuListSortHeader.MenuItem menuItem15 = new ExiuListSortHeader.MenuItem();
        menuItem15.setNode(EnumDistanceRange.FiveThousandMeters);
        menuItem15.setValue(EnumDistanceRange.FiveThousandMeters);
        menuItem15.setParentItem(menuItem1);
        menuItem15.setNodeLevel(2);
        childList1.add(menuItem15);
    }
    
    /**
     * Returns a root with no node, value or parent whose child list holds three sort options. Each
     * child has type 1, a fixed label as node and a key ("dD_All", "date" or "distance"), but no
     * value or parent link.
     */
    public static ExiuListSortHeader.MenuItem getCarMatchMenuItem() {
        ExiuListSortHeader.MenuItem menuItem = new ExiuListSortHeader.MenuItem();
        List<ExiuListSortHeader.MenuItem> childList2 = new ArrayList<ExiuListSortHeader.MenuItem>();
        
        ExiuListSortHeader.MenuItem menuItem_Search = new ExiuListSortHeader.MenuItem();
        menuItem_Search.setNode("\u7efc\u5408\u6392\u5e8f");
        menuItem_Search.setType(1);
        menuItem_Search.setKey("dD_All");
        childList2.add(menuItem_Search);
        
        // The same local is reused for each option, but each add stores a new object, so the three
        // list entries stay distinct.
        menuItem_Search = new ExiuListSortHeader.MenuItem();
        menuItem_Search.setNode("\u6309\u65f6\u95f4");
        menuItem_Search.setType(1);
        menuItem_Search.setKey("date");
        childList2.add(menuItem_Search);
        
        menuItem_Search = new ExiuListSortHeader.MenuItem();
        menuItem_Search.setNode("\u6309\u8ddd\u79bb");
        menuItem_Search.setType(1);
        menuItem_Search.setKey("distance");
        childList2.add(menuItem_Search);
        
        menuItem.setChildList(childList2);
        
        return menuItem;
    }
}
