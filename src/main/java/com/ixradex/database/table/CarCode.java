/*
 * Maps car-model rows stored through LitePal, and turns a list of top-level rows from the caller
 * into selection trees that expand on demand for choosing a brand. setSelectmodel builds a
 * multi-select tree and setSelectmodelSingle a single-select one. Beyond that, they differ only in
 * that the single version sets no header color. In both, needLevelSum caps the depth: a node gets
 * the expanding listener only while its level is below needLevelSum. That listener fetches each
 * parent's children with DBHelper.queryCarCodes(level + 1, parentCode).
 */
package com.ixradex.database.table;

import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuLetterListView;
import com.ixradex.component.ExiuSlideSelectView;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.database.DBHelper;
import com.ixradex.model.base.PicStorage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * One car-model row at some level of the hierarchy. Its code is what the child query receives to
 * find the rows one level down.
 */
public class CarCode extends DataSupport implements Serializable
{
    private long id;

    private String code;

    private String name;

    private String codeFirstLetter;

    /**
     * The row's depth. queryCarCodes receives the wanted depth together with the parent code.
     */
    private int level;

    private String fullName;

    private String brandPicUrl;

    private List<PicStorage> brandPic;

    private boolean isHot;

    private Double price; // 车型指导价

    private int displacement;// 车型排量

    private int year;

    /**
     * Builds a multi-select tree rooted at the given rows. The rows are used as given and are not
     * re-queried, so the caller decides which entries appear at level 1.
     */
    public static IExiuSelectView.SelectItemModel setSelectmodel(List<CarCode> car_Codes, int needLevelSum)
    {
        IExiuSelectView.SelectItemModel.SelectListener listener = new IExiuSelectView.SelectItemModel.SelectListener()
        {
            @Override
            public List<IExiuSelectView.SelectItemModel> getChildList(int level, Object query)
            {
                // The query must be the CarCode stored as the parent node, or this cast throws
                // ClassCastException.
                CarCode carCode = (CarCode) query;

                // Asks for rows one level deeper than the parent whose parent code matches. From a
                // level-1 brand this requests level 2.
                List<CarCode> cars = DBHelper.queryCarCodes(level + 1, carCode.getCode());
                List<IExiuSelectView.SelectItemModel> secondSelectItemModels = new ArrayList<>();
                for (CarCode car_Code2 : cars)
                {
                    IExiuSelectView.SelectItemModel selectItemModel2 = new IExiuSelectView.SelectItemModel();
                    selectItemModel2.setNode(car_Code2);
                    selectItemModel2.setFirstLetter(car_Code2.getCodeFirstLetter());
                    selectItemModel2.setNodeLevel(level + 1);
                    selectItemModel2.setiExiuSelectViewClass(ExiuSlideSelectView.class);
                    // Indentation is 300 per level, for example 600 at level 2 and 900 at level 3.
                    selectItemModel2.setSlideLeftPadding(selectItemModel2.getNodeLevel() * 300);
                    selectItemModel2.setMulti(true);
                    // Leaves have a null listener. With needLevelSum = 3, level-2 nodes get this
                    // listener (3 > 2), while level-3 nodes get null (3 > 3 is false) and cannot
                    // expand.
                    selectItemModel2.setListener(needLevelSum > selectItemModel2.getNodeLevel() ? this : null);
                    secondSelectItemModels.add(selectItemModel2);
                }
                return secondSelectItemModels;
            }
        };

        List<IExiuSelectView.SelectItemModel> lv1Models = new ArrayList<>();
        for (CarCode car_Code : car_Codes)
        {
            IExiuSelectView.SelectItemModel lv1Model = new IExiuSelectView.SelectItemModel();
            lv1Model.setNode(car_Code);
            lv1Model.setMulti(true);
            lv1Model.setNodeLevel(1);
            lv1Model.setSlideLeftPadding(300);
            lv1Model.setFirstLetter(car_Code.getCodeFirstLetter());
            // With needLevelSum = 1 (or less), even the level-1 nodes get no listener, and the
            // result is a flat list of the given rows.
            lv1Model.setListener(needLevelSum > lv1Model.getNodeLevel() ? listener : null);
            lv1Model.setiExiuSelectViewClass(ExiuSlideSelectView.class);
            lv1Models.add(lv1Model);
        }
        IExiuSelectView.SelectItemModel selectItemModel = new IExiuSelectView.SelectItemModel();
        selectItemModel.setiExiuSelectViewClass(ExiuLetterListView.class);
        selectItemModel.setMulti(true);
        selectItemModel.setHeadTitle("品牌选择");
        selectItemModel.setChildList(lv1Models);
        selectItemModel.setHeaderColor(BaseActivity.getMainColor());
        return selectItemModel;
    }

    /**
     * Same tree as setSelectmodel, but single-select at every level.
     */
    public static IExiuSelectView.SelectItemModel setSelectmodelSingle(List<CarCode> car_Codes, int needLevelSum)
    {
        IExiuSelectView.SelectItemModel.SelectListener listener = new IExiuSelectView.SelectItemModel.SelectListener()
        {
            @Override
            public List<IExiuSelectView.SelectItemModel> getChildList(int level, Object query)
            {
                CarCode carCode = (CarCode) query;

                List<CarCode> cars = DBHelper.queryCarCodes(level + 1, carCode.getCode());
                List<IExiuSelectView.SelectItemModel> secondSelectItemModels = new ArrayList<>();
                for (CarCode car_Code2 : cars)
                {
                    IExiuSelectView.SelectItemModel selectItemModel2 = new IExiuSelectView.SelectItemModel();
                    selectItemModel2.setNode(car_Code2);
                    selectItemModel2.setFirstLetter(car_Code2.getCodeFirstLetter());
                    selectItemModel2.setNodeLevel(level + 1);
                    selectItemModel2.setiExiuSelectViewClass(ExiuSlideSelectView.class);
                    selectItemModel2.setSlideLeftPadding(selectItemModel2.getNodeLevel() * 300);
                    selectItemModel2.setMulti(false);
                    // The depth cap works the same way as in the multi-select version: a listener
                    // is attached only while needLevelSum exceeds the child's level.
                    selectItemModel2.setListener(needLevelSum > selectItemModel2.getNodeLevel() ? this : null);
                    secondSelectItemModels.add(selectItemModel2);
                }
                return secondSelectItemModels;
            }
        };

        List<IExiuSelectView.SelectItemModel> lv1Models = new ArrayList<>();
        for (CarCode car_Code : car_Codes)
        {
            IExiuSelectView.SelectItemModel lv1Model = new IExiuSelectView.SelectItemModel();
            lv1Model.setNode(car_Code);
            lv1Model.setMulti(false);
            lv1Model.setNodeLevel(1);
            lv1Model.setSlideLeftPadding(300);
            lv1Model.setFirstLetter(car_Code.getCodeFirstLetter());
            lv1Model.setListener(needLevelSum > lv1Model.getNodeLevel() ? listener : null);
            lv1Model.setiExiuSelectViewClass(ExiuSlideSelectView.class);
            lv1Models.add(lv1Model);
        }
        IExiuSelectView.SelectItemModel selectItemModel = new IExiuSelectView.SelectItemModel();
        selectItemModel.setiExiuSelectViewClass(ExiuLetterListView.class);
        // Unlike setSelectmodel, this root never receives setHeaderColor, so the header keeps
        // whatever color the model or view uses by default.
        selectItemModel.setMulti(false);
        selectItemModel.setHeadTitle("品牌选择");
        selectItemModel.setChildList(lv1Models);
        return selectItemModel;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getBrandPicUrl()
    {
        return brandPicUrl;
    }

    public void setBrandPicUrl(String brandPicUrl)
    {
        this.brandPicUrl = brandPicUrl;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getCodeFirstLetter()
    {
        return codeFirstLetter;
    }

    public void setCodeFirstLetter(String codeFirstLetter)
    {
        this.codeFirstLetter = codeFirstLetter;
    }

    public int getLevel()
    {
        return level;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public List<PicStorage> getBrandPic()
    {
        return brandPic;
    }

    public void setBrandPic(List<PicStorage> brandPic)
    {
        this.brandPic = brandPic;
    }

    public boolean isHot()
    {
        return isHot;
    }

    public void setHot(boolean isHot)
    {
        this.isHot = isHot;
    }

    /**
     * Shows the row by its name, or null when no name is set.
     */
    @Override
    public String toString()
    {
        return getName();
    }

    public Double getPrice()
    {
        return price;
    }

    public void setPrice(Double price)
    {
        this.price = price;
    }

    public int getDisplacement()
    {
        return displacement;
    }

    public void setDisplacement(int displacement)
    {
        this.displacement = displacement;
    }

    public int getYear()
    {
        return year;
    }

    public void setYear(int year)
    {
        this.year = year;
    }

    public String getFullName()
    {
        return fullName;
    }

    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }
}
