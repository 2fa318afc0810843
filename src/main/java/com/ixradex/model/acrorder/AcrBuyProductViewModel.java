/*
 * Describes one product line for buying, with id, name, price, count, a picture list and a checked
 * flag, plus a toString for logging.
 */
package com.ixradex.model.acrorder;

import com.ixradex.model.base.PicStorage;

import java.util.List;

public class AcrBuyProductViewModel {


	/**
	 * The isCheckPrt()/setCheckPrt pair makes the JavaBeans property checkPrt.
	 */
	private boolean isCheckPrt;


	public List<PicStorage> getPic() {
		return pic;
	}

	public void setPic(List<PicStorage> pic) {
		this.pic = pic;
	}

	private int count;


	private String name;


	private double price;


	/**
	 * Boxed, so it may be null, and toString then prints null for it.
	 */
	private Integer productId;

	private  List<PicStorage> pic;


	public boolean isCheckPrt() {
	    return isCheckPrt;
	}

	public void setCheckPrt(boolean isCheckPrt) {
	    this.isCheckPrt = isCheckPrt;
	}

	public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setCount(int value) {
        this.count = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setPrice(double value) {
        this.price = value;
    }

    public void setProductId(Integer value) {
        this.productId = value;
    }

    @Override
	public String toString() {
		// Leaves out the pic list; for count 2, price 3.5 and no id it ends with getCount()=2,
		// getName()=..., getPrice()=3.5, getProductId()=null].
		return "AcrBuyProductViewModel [isCheckPrt()=" + isCheckPrt() + ", getCount()=" + getCount() + ", getName()="
				+ getName() + ", getPrice()=" + getPrice() + ", getProductId()=" + getProductId() + "]";
	}
}
