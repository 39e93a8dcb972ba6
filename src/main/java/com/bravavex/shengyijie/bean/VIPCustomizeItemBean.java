package com.bravavex.shengyijie.bean;

/**
 * One option of the VIP定制 pickers: its name and id, the first pinyin letter (provinces) and
 * whether it is the chosen one.
 */
public class VIPCustomizeItemBean {
	private String name;
	private String id;
	private String py;
	private boolean checked;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
