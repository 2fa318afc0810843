/*
 * Holds one repair case of an expert user: ids, title, description, creation time, case type and
 * its pictures. The picture list starts empty, and the picture count is kept as a separate field
 * that nothing here ties to the list size.
 */
package com.ixradex.model.expert;

import com.ixradex.model.base.PicStorage;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class ExpertRepairCaseViewModel {

	private int expertRepairCaseId;
	private int expertUserId;
	private String title;
	private String desc;
	private List<PicStorage> casePics;
	/**
	 * Set independently of casePics, so it can differ from casePics.size().
	 */
	private int casePicsCount;
	private Timestamp createDate;
    private String caseType;

	public ExpertRepairCaseViewModel() {
		// Starts with an empty list so getCasePics returns a non-null list until setCasePics
		// replaces it.
		this.casePics = new ArrayList<PicStorage>();
	}
	
	public int getExpertRepairCaseId() {
		return expertRepairCaseId;
	}
	public void setExpertRepairCaseId(int expertRepairCaseId) {
		this.expertRepairCaseId = expertRepairCaseId;
	}

	public int getExpertUserId() {
		return expertUserId;
	}

	public void setExpertUserId(int expertUserId) {
		this.expertUserId = expertUserId;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public List<PicStorage> getCasePics() {
		return casePics;
	}
	public void setCasePics(List<PicStorage> casePics) {
		this.casePics = casePics;
	}

	public int getCasePicsCount() {
		return casePicsCount;
	}

	public void setCasePicsCount(int casePicsCount) {
		this.casePicsCount = casePicsCount;
	}

	public Timestamp getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Timestamp createDate) {
		this.createDate = createDate;

	}

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }
}
