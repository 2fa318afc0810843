/*
 * Declares adding a review and paging through reviews.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.review.QueryReviewRequest;
import com.ixradex.model.review.ReviewViewModel;

public interface ReviewInterface {
	
	/**
	 * Returns a primitive int directly, alongside an untyped CallBack.
	 */
	int addReview(ReviewViewModel model, CallBack callBack);
	
	Page<ReviewViewModel> queryReview(Page page, QueryReviewRequest request, CallBack callback);
}
