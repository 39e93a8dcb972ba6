/*
 * Data bean for one terminal entry: a description, a link, a status string, a new flag, and
 * integer version and operating-system codes, each read and written through plain accessors with
 * no checks.
 */
package com.bravavex.shengyijie.bean;

public class Terminal extends Entity{

	private static final long serialVersionUID = 1L;

	private String describe;
	
	private String link;
	
	private String status;
	
	/**
	 * Exposed as isNew()/setNew(), so JavaBeans introspection sees this property as new rather
	 * than isNew.
	 */
	private boolean isNew;
	
	private int version;
	
	private int operatingSystem;

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setOperatingSystem(int operatingSystem) {
		this.operatingSystem = operatingSystem;
	}

	public String getDescribe() {
		return describe;
	}

	public String getLink() {
		return link;
	}

	public String getStatus() {
		return status;
	}

	public int getVersion() {
		return version;
	}

	public int getOperatingSystem() {
		return operatingSystem;
	}
	
	
	
}
