/*
 * Maps region rows stored through LitePal's DataSupport, and builds the selection trees the
 * selector views show for picking a region. Both factory methods load the top-level regions with
 * DBHelper.queryAreas(). Each region becomes a level-1 node that shares one listener, and all of
 * them sit under a root node shown in ExiuLetterListView. Deeper nodes are not built up front: the
 * listener's getChildList produces them on request, querying DBHelper by the parent's code each
 * time. getSelectModel2 stops at two levels and adds a display converter, while getSelectModel3
 * allows a third level and has no converter.
 */
package com.ixradex.database.table;

import android.text.TextUtils;

import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuLetterListView;
import com.ixradex.component.ExiuSlideSelectView;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.database.DBHelper;
import com.ixradex.util.CollectionsHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * One region row. Its code is the value the child queries receive to fetch the regions under it.
 */
public class Area extends DataSupport
{
    private long id;
    private String name;
    private String code;
    private String firstLetter;
    private boolean isCityBlock; // 是否是城市街区
    private String cityLevel;
    private String fullName;
    private String baiduName;
    private String baiduFullName;

    /**
     * Boxed Double rather than double, so a missing coordinate can be held as null.
     */
    private Double longitude;

    private Double latitude;

    /**
     * Builds a two-level region tree: a root list of top-level regions, each of which expands once
     * into sub-regions from DBHelper.queryAreas2. The sub-region nodes get no listener, so the
     * tree ends at the second level.
     */
    public static IExiuSelectView.SelectItemModel getSelectModel2()
    {
        IExiuSelectView.SelectItemModel.SelectListener listener = new IExiuSelectView.SelectItemModel.SelectListener()
        {
            @Override
            public List<IExiuSelectView.SelectItemModel> getChildList(int level, Object query)
            {
                // The query object must be an Area, namely the node set on the parent model;
                // anything else fails this cast with ClassCastException.
                Area area = (Area) query;
                List<Area> areas = DBHelper.queryAreas2(area.getCode());
                List<IExiuSelectView.SelectItemModel> secondSelectItemModels = new ArrayList<>();
                for (Area area_Code2 : areas)
                {
                    IExiuSelectView.SelectItemModel selectItemModel2 = new IExiuSelectView.SelectItemModel();
                    selectItemModel2.setNode(area_Code2);
                    selectItemModel2.setFirstLetter(area_Code2.getFirstLetter());
                    // Children sit one level below the level passed in. From a level-1 parent they
                    // become level 2.
                    selectItemModel2.setNodeLevel(level + 1);
                    selectItemModel2.setiExiuSelectViewClass(ExiuSlideSelectView.class);
                    selectItemModel2.setMulti(false);
                    // Indentation grows by 300 per level. A level-2 node gets 2 * 300 = 600, and
                    // the level-1 nodes below use 300.
                    selectItemModel2.setSlideLeftPadding(selectItemModel2.getNodeLevel() * 300);
                    secondSelectItemModels.add(selectItemModel2);
                }
                return secondSelectItemModels;
            }
        };

        // Top-level regions are loaded eagerly, so this database query runs every time the model
        // is built.
        List<Area> list_area = DBHelper.queryAreas();
        List<IExiuSelectView.SelectItemModel> Firstmodels = new ArrayList<>();
        for (Area area_Code : list_area)
        {
            IExiuSelectView.SelectItemModel firstSelectItemModel = new IExiuSelectView.SelectItemModel();
            firstSelectItemModel.setNode(area_Code);
            firstSelectItemModel.setMulti(false);
            firstSelectItemModel.setFirstLetter(area_Code.getFirstLetter());
            firstSelectItemModel.setNodeLevel(1);
            // All level-1 nodes share the single listener instance; the parent Area arrives
            // through the query argument, not through any captured state.
            firstSelectItemModel.setListener(listener);
            firstSelectItemModel.setiExiuSelectViewClass(ExiuSlideSelectView.class);
            firstSelectItemModel.setSlideLeftPadding(300);
            Firstmodels.add(firstSelectItemModel);
        }
        IExiuSelectView.SelectItemModel selectItemModel = new IExiuSelectView.SelectItemModel();
        selectItemModel.setiExiuSelectViewClass(ExiuLetterListView.class);
        selectItemModel.setMulti(false);
        selectItemModel.setHeadTitle("地区选择");
        selectItemModel.setChildList(Firstmodels);
        selectItemModel.setHeaderColor(BaseActivity.getMainColor());
        selectItemModel.setConvertForShow(new IExiuSelectView.SelectItemModel.IConvertForShow()
        {
            @Override
            public String convert(String result, List<String> detail)
            {
                // Shortens a comma-joined result to one part: "A,B" becomes "B", and "A,,C"
                // becomes "A" because the second part is empty. A result with no comma is returned
                // unchanged.
                if (result.contains(","))
                {
                    String split[] = result.split(",");
                    // String.split drops trailing empty strings, so "A," yields just ["A"]. The
                    // length check then sends it to the else branch, which returns "A".
                    if (split.length > 1
                            && !TextUtils.isEmpty(split[1]))
                    {
                        result = split[1];
                    }
                    else
                    {
                        result = split[0];
                    }
                }
                return result;
            }
        });
        return selectItemModel;
    }

    /**
     * Builds a region tree of up to three levels. The listener chooses its query by level and
     * hands itself to level-2 children, so the same object expands both deeper levels.
     */
    public static IExiuSelectView.SelectItemModel getSelectModel3()
    {
        IExiuSelectView.SelectItemModel.SelectListener listener = new IExiuSelectView.SelectItemModel.SelectListener()
        {
            @Override
            public List<IExiuSelectView.SelectItemModel> getChildList(int level, Object query)
            {
                Area area = (Area) query;
                List<Area> areas = null;
                // Level 1 expands into DBHelper.queryAreas2 results and level 2 into
                // DBHelper.queryAreas3 results, each keyed by the parent's code.
                if (level == 1)
                {
                    areas = DBHelper.queryAreas2(area.getCode());
                    // A top-level region with no sub-regions is offered as its own single child,
                    // so its branch still reaches level 2 and can be expanded with queryAreas3.
                    if (CollectionsHelper.isEmpty(areas))
                    {
                        areas = new ArrayList<>();
                        areas.add(area);
                    }
                }
                else if (level == 2)
                {
                    areas = DBHelper.queryAreas3(area.getCode());
                }

                List<IExiuSelectView.SelectItemModel> secondSelectItemModels = new ArrayList<>();
                for (Area area_Code2 : areas)
                {
                    IExiuSelectView.SelectItemModel selectItemModel2 = new IExiuSelectView.SelectItemModel();
                    selectItemModel2.setNode(area_Code2);
                    selectItemModel2.setFirstLetter(area_Code2.getFirstLetter());
                    selectItemModel2.setNodeLevel(level + 1);
                    selectItemModel2.setiExiuSelectViewClass(ExiuSlideSelectView.class);
                    selectItemModel2.setMulti(false);
                    selectItemModel2.setSlideLeftPadding(selectItemModel2.getNodeLevel() * 300);
                    // Only nodes below level 3 get a listener, so level-3 regions are leaves and
                    // getChildList is never requested for them.
                    if(selectItemModel2.getNodeLevel()<3) {
                        // Inside the anonymous class, this is the listener itself, which lets one
                        // listener serve both level 1 and level 2.
                        selectItemModel2.setListener(this);
                    }
                    secondSelectItemModels.add(selectItemModel2);
                }
                return secondSelectItemModels;
            }
        };

        List<Area> list_area = DBHelper.queryAreas();
        List<IExiuSelectView.SelectItemModel> Firstmodels = new ArrayList<>();
        for (Area area_Code : list_area)
        {
            IExiuSelectView.SelectItemModel firstSelectItemModel = new IExiuSelectView.SelectItemModel();
            firstSelectItemModel.setNode(area_Code);
            firstSelectItemModel.setMulti(false);
            firstSelectItemModel.setFirstLetter(area_Code.getFirstLetter());
            firstSelectItemModel.setNodeLevel(1);
            firstSelectItemModel.setListener(listener);
            firstSelectItemModel.setiExiuSelectViewClass(ExiuSlideSelectView.class);
            firstSelectItemModel.setSlideLeftPadding(300);
            Firstmodels.add(firstSelectItemModel);
        }
        IExiuSelectView.SelectItemModel selectItemModel = new IExiuSelectView.SelectItemModel();
        selectItemModel.setiExiuSelectViewClass(ExiuLetterListView.class);
        selectItemModel.setMulti(false);
        selectItemModel.setHeadTitle("地区选择");
        selectItemModel.setChildList(Firstmodels);
        selectItemModel.setHeaderColor(BaseActivity.getMainColor());
        return selectItemModel;
    }

    public String getCode()
    {
        return code;
    }

    public String getFirstLetter()
    {
        return firstLetter;
    }

    public long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public boolean isCityBlock()
    {
        return isCityBlock;
    }

    public void setCityBlock(boolean isCityBlock)
    {
        this.isCityBlock = isCityBlock;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setFirstLetter(String firstLetter)
    {
        this.firstLetter = firstLetter;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Shows the region by its name; this returns null if no name was set.
     */
    @Override
    public String toString()
    {
        return getName();
    }

    public String getBaiduFullName()
    {
        return baiduFullName;
    }

    public void setBaiduFullName(String baiduFullName)
    {
        this.baiduFullName = baiduFullName;
    }

    public String getBaiduName()
    {
        return baiduName;
    }

    public void setBaiduName(String baiduName)
    {
        this.baiduName = baiduName;
    }

    public String getCityLevel()
    {
        return cityLevel;
    }

    public void setCityLevel(String cityLevel)
    {
        this.cityLevel = cityLevel;
    }

    public String getFullName()
    {
        return fullName;
    }

    public Double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(Double longitude)
    {
        this.longitude = longitude;
    }

    public Double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(Double latitude)
    {
        this.latitude = latitude;
    }

    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }
}
