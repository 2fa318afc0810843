package com.ixradex.model.ad;

import com.ixradex.model.base.PicStorage;

import java.util.List;

/**
 * Plain holder with no checks. adId reads 0 until set, order reads null, and the image list is
 * kept by reference, so the caller's later edits show here.
 */
public class AdViewModel {
	private int adId;
	private String desc;
	private List<PicStorage> image;
	private String link;
	private Integer order;
	private String title;

	private String type;

	public int getAdId() {
		return adId;
	}

	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @return the image
	 */
	public List<PicStorage> getImage() {
		return image;
	}

	/**
	 * Spelled getlink/setlink with a lower-case l. Callers and any reflective mapping must use
	 * this exact spelling.
	 */
	public String getlink() {
		return link;
	}

	/**
	 * @return the order
	 */
	public Integer getOrder() {
		return order;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param adId
	 *            the adId to set
	 */
	public void setAdId(int adId) {
		this.adId = adId;
	}

	/**
	 * @param desc
	 *            the desc to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * @param image
	 *            the image to set
	 */
	public void setImage(List<PicStorage> image) {
		this.image = image;
	}

	public void setlink(String link) {
		this.link = link;
	}

	/**
	 * @param order
	 *            the order to set
	 */
	public void setOrder(Integer order) {
		this.order = order;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
}
