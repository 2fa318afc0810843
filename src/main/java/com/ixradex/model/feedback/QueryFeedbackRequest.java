/*
 * Carries optional filters for a feedback search: keyword, terminal source, user, priority flag
 * and reply state.
 */
package com.ixradex.model.feedback;

import com.ixradex.model.enums.TerminalSource;

public class QueryFeedbackRequest  {
	private String keyword;
    //终端来源
    private TerminalSource terminalSource;
	/**
	 * Every filter is a boxed or reference type, so null can mark a filter that was not given;
	 * terminalSource has no default here.
	 */
	private Integer userId;

	/**
	 * 是否优先处理
	 * */
	private Boolean inTop;

	/**
	 * 是否是已经回复的
	 * */
	private Boolean isReply;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public TerminalSource getTerminalSource() {
		return terminalSource;
	}

	public void setTerminalSource(TerminalSource terminalSource) {
		this.terminalSource = terminalSource;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Boolean getInTop() {
		return inTop;
	}

	public void setInTop(Boolean inTop) {
		this.inTop = inTop;
	}

	public Boolean getIsReply() {
		return isReply;
	}

	/**
	 * The parameter name differs from the field, so the assignment reaches the field without this.
	 */
	public void setIsReply(Boolean reply) {
		isReply = reply;
	}
}
