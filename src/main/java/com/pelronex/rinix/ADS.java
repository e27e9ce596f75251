package com.pelronex.rinix;

/**
 * One advice row. img_id must be 0–9 for ADA, and count is preformatted text such as "(3)".
 */
public class ADS {
	private String category;
	private String count;
	private int img_id;
	private String subText;

	public void setCategory(String category) {
		this.category = category;
	}

	public void setImgId(int img) {
		this.img_id = img;
	}
	
	public String getCategory() {
		return category;
	}

	public int getImgId() {
		return img_id;
	}
	
	public void setCnt(String cnt) {
		this.count = cnt;
	}
	
	public String getCnt() {
		return count;
	}
	
	public void setSubText(String s) {
		this.subText = s;
	}
	
	public String getSubText() {
		return subText;
	}
}
