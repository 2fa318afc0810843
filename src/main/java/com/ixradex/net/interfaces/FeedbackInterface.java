/*
 * Declares submitting feedback and querying pages of feedback.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.feedback.DataFeedbackViewModel;
import com.ixradex.model.feedback.FeedbackViewModel;
import com.ixradex.model.feedback.QueryFeedbackRequest;

public interface FeedbackInterface {
	Integer feedbackAdd(FeedbackViewModel model, CallBack callBack);

	/**
	 * Takes a Page, a FilterSortMap and a QueryFeedbackRequest, and returns pages of
	 * DataFeedbackViewModel rather than the FeedbackViewModel used for submission.
	 */
	Page<DataFeedbackViewModel> feedbackQuery(Page page, FilterSortMap filters, QueryFeedbackRequest model, CallBack callBack);

	
}
