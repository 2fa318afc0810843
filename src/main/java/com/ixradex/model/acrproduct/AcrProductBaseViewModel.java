/*
 * Carries one product's data between screens and requests as getter and setter pairs, with logic
 * in only two places. The picture list starts as an empty list, and getProductPics and
 * getProductPicsForCtrl both return it. setProductPicsForCtrl feeds bitmaps into that same list
 * through BitmapUtil. The selected car codes use null to mean no restriction: the getter turns
 * null into the localized all-car-codes text, and the setter turns that text back into null. Both
 * of those methods, and toString, need ExiuApplication.getContext() to return a context.
 */
package com.ixradex.model.acrproduct;

import android.text.TextUtils;

import com.ixradex.ExiuApplication;
import com.ixradex.R;
import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class AcrProductBaseViewModel
{

    /**
     * Starts non-null, so setProductPicsForCtrl and the getters have a list before any setter
     * runs. setProductPics replaces the reference outright, and after that both getters return the
     * caller's list.
     */
    private List<PicStorage> productPics =new ArrayList<PicStorage>();
	private List<DescInfo> desc;
	private String name;
    /**
     * Holds the car codes as a list, while sltCarCodes below is a separate single string; neither
     * is built from the other in this class.
     */
    private List<String> carCodes;
	private double marketPrice;
    private double inprice;
    private double price;
	private int acrStoreId;
	private String brand;
	private String specification;
	private int acrProductId;
	/**
	 * Boxed Long, so a missing category stays null, unlike the int ids, which default to 0.
	 */
	private Long productCategoryCode;
	private String productCategoryFullName;
	private String productCode;
	private int logisticsTemplateId;
	private String logisticsTemplateName;
    /**
     * madeIn and madeInName are set independently, and nothing here keeps the two in step.
     */
    private String madeIn;
    private String madeInName;
    /**
     * Null stands for no car restriction; getSltCarCodes and setSltCarCodes map it to and from the
     * all-car-codes text.
     */
    private String sltCarCodes;
    
    
    public void setMadeInName(String madeInName) {
		this.madeInName = madeInName;
	}


    
    /**
     * Returns the same list object as getProductPics, not a copy, so changes the caller makes show
     * up in this model.
     */
    public List<PicStorage> getProductPicsForCtrl(){
    	return productPics;
    }
    /**
     * Hands the bitmaps and the current productPics list to BitmapUtil with the Product upload
     * type. The result lands in whatever list the field holds at call time, so an earlier
     * setProductPics call decides the target.
     */
    public void setProductPicsForCtrl(List<ExiuBitmap> bitmapList){
    	BitmapUtil.convertExiuBitmap2PicStorage(bitmapList, productPics, EnumUploadPicType.Product);
    }
    
    /**
     * Reading has a side effect: when the field is null or empty, it is overwritten with the
     * localized all-car-codes string and stays non-null until the next setSltCarCodes call. For
     * example, after setSltCarCodes("") the field is null, and this getter then returns that text
     * and stores it.
     */
    public String getSltCarCodes() {
        if (TextUtils.isEmpty(this.sltCarCodes) || "".equals(this.sltCarCodes))
        {
            this.sltCarCodes = ExiuApplication.getContext().getString(R.string.allcarcode);
        }
		return this.sltCarCodes;
	}

	/**
	 * Reverses the getter's mapping: passing the all-car-codes text or "" stores null, so a value
	 * read from getSltCarCodes and written back unchanged keeps the no-restriction state. Passing
	 * null stores null, and any other string is kept as given.
	 */
	public void setSltCarCodes(String sltCarCodes) {
		// "all car codes" or empty means no restriction
		if (ExiuApplication.getContext().getString(R.string.allcarcode).equals(sltCarCodes) || "".equals(sltCarCodes))
        {
            this.sltCarCodes = null;
        }
        else
        {
            this.sltCarCodes = sltCarCodes;
        }
	}

	/**
     * 备注介绍
     * 
     * @return Desc Desc
     */
    public List<DescInfo> getDesc()
    {
        return desc;
    }

    /**
     * 备注介绍
     * 
     * @param desc
     *            <DescInfo>
     */
    public void setDesc(List<DescInfo> desc)
    {
        this.desc = desc;
    }

    /**
     * 名称
     * 
     * @return Name Name
     */
    public String getName()
    {
        return name;
    }

    /**
     * 适合车型
     * 
     * @return CarCodes CarCodes
     */
    public List<String> getCarCodes()
    {
        return carCodes;
    }

    /**
     * 市场价
     * 
     * @return MarketPrice MarketPrice
     */
    public double getMarketPrice()
    {
        return marketPrice;
    }

    /**
     * 进货价
     * 
     * @return Inprice Inprice
     */
    public double getInprice()
    {
        return inprice;
    }

    /**
     * Selling price; AcrProductViewModel subtracts it from marketPrice to get the saving.
     */
    public double getPrice()
    {
		return price;
	}

	/**
     * 所属美容店id
     * 
     * @return AcrStoreId AcrStoreId
     */
    public int getAcrStoreId()
    {
        return acrStoreId;
    }

    /**
     * 品牌
     * 
     * @return Brand Brand
     */
    public String getBrand()
    {
        return brand;
    }

    /**
     * 规格
     * 
     * @return Specification Specification
     */
    public String getSpecification()
    {
        return specification;
    }

    /**
     * 获取acrproductid
     * 
     * @return AcrProductId AcrProductId
     */
    public int getAcrProductId()
    {
        return acrProductId;
    }

    /**
     * 产品分类编号
     * 
     * @return ProductCategoryCode ProductCategoryCode
     */
    public Long getProductCategoryCode()
    {
        return productCategoryCode;
    }

    /**
     * 产品分类全称
     * 
     * @return ProductCategoryFullName ProductCategoryFullName
     */
    public String getProductCategoryFullName()
    {
        return productCategoryFullName;
    }

    public String getProductCode()
    {
        return productCode;
    }

    /**
     * 产品图片集合
     * 
     * @return ProductPics ProductPics
     */
    public List<PicStorage> getProductPics()
    {
        return productPics;
    }

    /**
     * 物流费用模版ID
     * 
     * @return LogisticsTemplateId LogisticsTemplateId
     */
    public int getLogisticsTemplateId()
    {
        return logisticsTemplateId;
    }
    
    public String getLogisticsTemplateName()
    {
        return logisticsTemplateName;
    }

	public void setLogisticsTemplateName(String logisticsTemplateName) {
		this.logisticsTemplateName = logisticsTemplateName;
	}

    public void setPrice(double price)
    {
        this.price = price;
    }

    /**
     * 产品图片集合
     * 
     * @param productPics
     *            <PicStorage>
     */
    public void setProductPics(List<PicStorage> productPics)
    {
        this.productPics = productPics;
    }

    /**
     * 名称
     * 
     * @param Name
     *            string
     */
    public void setName(String Name)
    {
        this.name = Name;
    }

    /**
     * 适合车型
     * 
     * @param CarCodes
     *            <string>
     */
    public void setCarCodes(List<String> CarCodes)
    {
        this.carCodes = CarCodes;
    }

    /**
     * 市场价
     * 
     * @param MarketPrice
     *            double
     */
    public void setMarketPrice(double MarketPrice)
    {
        this.marketPrice = MarketPrice;
    }

    /**
     * 进货价
     * 
     * @param Inprice
     *            double
     */
    public void setInprice(double Inprice)
    {
        this.inprice = Inprice;
    }

    /**
     * 所属美容店id
     * 
     * @param AcrStoreId
     *            int
     */
    public void setAcrStoreId(int AcrStoreId)
    {
        this.acrStoreId = AcrStoreId;
    }

    /**
     * 品牌
     * 
     * @param Brand
     *            Brand
     */
    public void setBrand(String Brand)
    {
        this.brand = Brand;
    }

    /**
     * 规格
     * 
     * @param Specification
     *            string
     */
    public void setSpecification(String Specification)
    {
        this.specification = Specification;
    }

    /**
     * 设置acrproductid
     * 
     * @param AcrProductId
     *            int
     */
    public void setAcrProductId(int AcrProductId)
    {
        this.acrProductId = AcrProductId;
    }

    /**
     * 产品分类编号
     * 
     * @param ProductCategoryCode
     *            long
     */
    public void setProductCategoryCode(Long ProductCategoryCode)
    {
        this.productCategoryCode = ProductCategoryCode;
    }

    /**
     * 产品分类全称（*->*->*）
     * 
     * @param ProductCategoryFullName
     *            string
     */
    public void setProductCategoryFullName(String ProductCategoryFullName)
    {
        this.productCategoryFullName = ProductCategoryFullName;
    }

    public void setProductCode(String ProductCode)
    {
        this.productCode = ProductCode;
    }

    /**
     * 物流费用模版ID
     * 
     * @param LogisticsTemplateId
     *            int
     */
    public void setLogisticsTemplateId(int LogisticsTemplateId)
    {
        this.logisticsTemplateId = LogisticsTemplateId;
    }
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	private String source;
    public String getMadeIn()
    {
        return madeIn;
    }
    public void setMadeIn(String madeIn)
    {
        this.madeIn = madeIn;
    }
    public String getMadeInName()
    {
        return madeInName;
    }
	@Override
	public String toString() {
		// Calls getSltCarCodes, so printing can change sltCarCodes from null to the all-car-codes
		// text and needs the application context. The picture list appears twice because both
		// picture getters return it, and logisticsTemplateName is not printed.
		return "AcrProductBaseViewModel [getProductPicsForCtrl()="
				+ getProductPicsForCtrl() + ", getSltCarCodes()="
				+ getSltCarCodes() + ", getAcrProductId()=" + getAcrProductId()
				+ ", getAcrStoreId()=" + getAcrStoreId() + ", getBrand()="
				+ getBrand() + ", getCarCodes()=" + getCarCodes()
				+ ", getDesc()=" + getDesc() + ", getInprice()=" + getInprice()
				+ ", getLogisticsTemplateId()=" + getLogisticsTemplateId()
				+ ", getMadeInName()=" + getMadeInName()
				+ ", getMarketPrice()=" + getMarketPrice() + ", getName()="
				+ getName() + ", getPrice()=" + getPrice()
				+ ", getProductCategoryCode()=" + getProductCategoryCode()
				+ ", getProductCategoryFullName()="
				+ getProductCategoryFullName() + ", getProductCode()="
				+ getProductCode() + ", getProductPics()=" + getProductPics()
				+ ", getSpecification()=" + getSpecification() + ", getSource()="
				+ getSource() + ", getMadeIn()=" + getMadeIn() + "]";
	}
    
}
