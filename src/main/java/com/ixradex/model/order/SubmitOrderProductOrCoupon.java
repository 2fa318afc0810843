/*
 * Describes one line of a submitted order, which can be either a product or a coupon. It carries a
 * count, optional coupon parameters with a coupon store id, and a product id, name and unit price.
 * The factory method gives a minimal product line.
 */
package com.ixradex.model.order;

import com.ixradex.model.coupon.CouponParaViewModel;

public class SubmitOrderProductOrCoupon
	{

		private int count;

		private CouponParaViewModel couponPara;

		private int couponStoreId;

		private Integer productId;

		private String productName;

		private Double productUnitPrice;

		public int getCount()
		{

			return count;
		}

		public CouponParaViewModel getCouponPara()
		{

			return couponPara;
		}

		public int getCouponStoreId()
		{

			return couponStoreId;
		}

		public Integer getProductId()
		{

			return productId;
		}

		public String getProductName()
		{

			return productName;
		}

		public Double getProductUnitPrice()
		{

			return productUnitPrice;
		}

		public void setCount(int value)
		{

			count = value;
		}

		public void setCouponPara(CouponParaViewModel value)
		{

			couponPara = value;
		}

		public void setCouponStoreId(int value)
		{

			couponStoreId = value;
		}

		public void setProductId(Integer value)
		{

			productId = value;
		}

		public void setProductName(String value)
		{

			productName = value;
		}

		public void setProductUnitPrice(Double value)
		{

			productUnitPrice = value;
		}

		/**
		 * Boxes the id into the Integer field and fixes the count at 1, leaving every other field
		 * at its default (null, or 0 for couponStoreId). So getModel(42) describes one unit of
		 * product 42 with no name or price.
		 */
		public static SubmitOrderProductOrCoupon getModel(int productId){
			SubmitOrderProductOrCoupon p = new SubmitOrderProductOrCoupon();
			p.setProductId(productId);
			p.setCount(1);
			return p;
		}
	}
