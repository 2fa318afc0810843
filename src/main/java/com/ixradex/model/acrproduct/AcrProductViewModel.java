/*
 * Extends the base product model with fields for showing a product to users: store name, reviews,
 * counts, score, freight, phone numbers and a selection flag. Each of these is a plain stored
 * value except the saving, which getSavemoney works out on every call from the inherited
 * marketPrice and price.
 */
package com.ixradex.model.acrproduct;

import com.ixradex.model.review.ReviewViewModel;
import com.ixradex.util.CommonUtil;

import java.util.List;

public class AcrProductViewModel extends AcrProductBaseViewModel
{

    private String acrStoreName;
    private String carsName;
    private String productCategoryCodeName;
    private List<ReviewViewModel> reviewList;
    private int reviewCount;
    /**
     * payCount and saleCount are separate fields, and neither is computed from the other here.
     */
    private int payCount;
    private int score;
    /** 商品 打折后比原价高多少价格 **/
    private double savemoney;
    /**
     * Boxed Integer, so an unknown owner stays null rather than 0.
     */
    private Integer acrStoreOwnerUserId;
    private int saleCount;
    private String createDate;
    /**
     * Boxed Double, so a product with no freight figure reads as null rather than 0.
     */
    private Double freight;
    private List<String> phones;
    
    
    
    /**邮费**/
    public Double getFreight() {
		return freight;
	}

	public void setFreight(Double freight) {
		this.freight = freight;
	}

	public List<String> getPhones() {
		return phones;
	}

	public void setPhones(List<String> phones) {
		this.phones = phones;
	}

	/**店主用户id**/
    public Integer getAcrStoreOwnerUserId() {
        return acrStoreOwnerUserId;
    }

    public void setAcrStoreOwnerUserId(Integer acrStoreOwnerUserId) {
        this.acrStoreOwnerUserId = acrStoreOwnerUserId;
    }

    public String getCreateDate() {
        return createDate;
    }
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
    
    public String getAcrStoreName() {
        return acrStoreName;
    }

    /**
     * 是否选中
     */
    private boolean IsCheck;

    public boolean isIsCheck()
    {
        return IsCheck;
    }
    

    public void setAcrStoreName(String acrStoreName) {
        this.acrStoreName = acrStoreName;
    }
    public void setIsCheck(boolean isCheck)
    {
        IsCheck = isCheck;
    }

    /**
     * 车型名字
     * 
     * @return CarsName CarsName
     */
    public String getCarsName()
    {
        return carsName;
    }

    /**
     * 购买人数
     * 
     * @return PayCount PayCount
     */
    public int getPayCount()
    {
        return payCount;
    }

    /**
     * 产品产品分类名字
     * 
     * @return ProductCategoryCodeName ProductCategoryCodeName
     */
    public String getProductCategoryCodeName()
    {
        return productCategoryCodeName;
    }

    /**
     * 评论数
     * 
     * @return ReviewCount ReviewCount
     */
    public int getReviewCount()
    {
        return reviewCount;
    }

    /**
     * 评论列表
     * 
     * @return ReviewList ReviewList
     */
    public List<ReviewViewModel> getReviewList()
    {
        return reviewList;
    }

    /**
     * 商品 打折后比原价高多少价格
     * 
     * @return Savemoney Savemoney
     */
    public double getSavemoney()
    {
        // Reads only the two inherited prices, not the savemoney field, and passes their
        // difference through CommonUtil.doubleNum. For example, marketPrice 128.0 and price 99.0
        // give 29.0 before doubleNum, and a price above marketPrice gives a negative difference.
        return CommonUtil.doubleNum(this.getMarketPrice()-this.getPrice());
    }

    /**
     * 评分
     * 
     * @return Score Score
     */
    public int getScore()
    {
        return score;
    }

    /**
     * 车型名字
     * 
     * @param CarsName
     *            string
     */
    public void setCarsName(String CarsName)
    {
        this.carsName = CarsName;
    }

    /**
     * 购买人数
     * 
     * @param BuyCount
     *            int
     */
    public void setPayCount(int BuyCount)
    {
        this.payCount = BuyCount;
    }

    /**
     * 产品产品分类名字
     * 
     * @param ProductCategoryCodeName
     *            string
     */
    public void setProductCategoryCodeName(String ProductCategoryCodeName)
	{
        this.productCategoryCodeName = ProductCategoryCodeName;
    }

    /**
     * 评论数
     * 
     * @param ReviewCount
     *            int
     */
    public void setReviewCount(int ReviewCount)
    {
        this.reviewCount = ReviewCount;
    }

    /**
     * 评论列表
     * 
     * @param ReviewList
     *            <ReviewViewModel>
     */
    public void setReviewList(List<ReviewViewModel> ReviewList)
    {
        this.reviewList = ReviewList;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }
    /**
     * 商品 打折后比原价高多少价格
     * 
     * @param Savemoney
     *            double
     */
    public void setSavemoney(double Savemoney)
    {
        this.savemoney = Savemoney;
    }

    /**
     * 评分
     * 
     * @param Score
     *            int
     */
    public void setScore(int Score)
    {
        this.score = Score;
    }

}
