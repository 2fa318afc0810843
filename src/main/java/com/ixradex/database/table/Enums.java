/*
 * Maps key/value enumeration rows stored through LitePal, and builds flat selection lists from two
 * string queries on DBHelper. Each factory wraps every returned string as an item node with no
 * level or listener, so nothing expands. It then puts the items under an ExiuListSelectView root
 * with a title and the main color.
 */
package com.ixradex.database.table;

import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuListSelectView;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.database.DBHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Enums extends DataSupport
{
    private int id;
    private String enumName;
    private String key;
    private String value;

    /**
     * Skill list that allows several picks. Each item's node is the plain String from
     * queryExpertSkill, so the selections come back as strings, not Enums rows.
     */
    public static IExiuSelectView.SelectItemModel getSkillListData()
    {
        List<String> list = DBHelper.queryExpertSkill();
        IExiuSelectView.SelectItemModel selectItemModel = new IExiuSelectView.SelectItemModel();
        List<IExiuSelectView.SelectItemModel> listitemModels = new ArrayList<>();
        for (String temp : list)
        {
            IExiuSelectView.SelectItemModel itemModel = new IExiuSelectView.SelectItemModel();
            // Only the node is set; with no listener or level, the item is a leaf.
            itemModel.setNode(temp);
            listitemModels.add(itemModel);
        }
        selectItemModel.setiExiuSelectViewClass(ExiuListSelectView.class);
        selectItemModel.setChildList(listitemModels);
        selectItemModel.setMulti(true);
        selectItemModel.setHeadTitle("擅长领域");
        selectItemModel.setHeaderColor(BaseActivity.getMainColor());
        return selectItemModel;
    }

    /**
     * Technical-grade list with single selection; it is otherwise built the same way as the skill
     * list.
     */
    public static IExiuSelectView.SelectItemModel getTechGradeListData()
    {
        List<String> list = DBHelper.queryExpertTechGrades();
        IExiuSelectView.SelectItemModel selectItemModel = new IExiuSelectView.SelectItemModel();
        List<IExiuSelectView.SelectItemModel> listitemModels = new ArrayList<>();
        for (String temp : list)
        {
            IExiuSelectView.SelectItemModel itemModel = new IExiuSelectView.SelectItemModel();
            itemModel.setNode(temp);
            listitemModels.add(itemModel);
        }
        selectItemModel.setiExiuSelectViewClass(ExiuListSelectView.class);
        selectItemModel.setChildList(listitemModels);
        selectItemModel.setMulti(false);
        selectItemModel.setHeadTitle("技工等级");
        selectItemModel.setHeaderColor(BaseActivity.getMainColor());
        return selectItemModel;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getEnumName()
    {
        return enumName;
    }

    public void setEnumName(String enumName)
    {
        this.enumName = enumName;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Shows the row by its value field rather than by its key or enumName, and returns null if
     * value is unset.
     */
    @Override
    public String toString()
    {
        return getValue();
    }
}
