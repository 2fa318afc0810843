/*
 * Holds one store review: its id, integer score, text and creation time. The score is a plain int
 * with no range check, so any int value is kept, with 0 as the default.
 */
package com.ixradex.model.order;

import java.sql.Timestamp;

public class OrderStoreReviewsViewModel {
	private String content;
	private Timestamp createDate;
	private int reviewsId;
	private int score;

	public String getContent() {
		return this.content;
	}

	public Timestamp getCreateDate() {
		return this.createDate;
	}

	public int getReviewsId() {
		return this.reviewsId;
	}

	public int getScore() {
		return this.score;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(Timestamp createDate) {
		this.createDate = createDate;
	}

	public void setReviewsId(int reviewsId) {
		this.reviewsId = reviewsId;
	}

	public void setScore(int score) {
		this.score = score;
	}

}
