/*
 * Plain data holder for one granted VIP entry, with an id, a title, an activation time kept as a
 * string, an available-time count and a product name, all exposed through getters and setters.
 */
package com.letv.login.http.model;

public class ReceiveVipModel {
	private int id;
	private String title;
	private String activeTime;
	private int availableTime;

	private String presentProductName;
	
	

	public String getActiveTime() {
		return activeTime;
	}

	public int getAvailableTime() {
		return availableTime;
	}

	public int getId() {
		return id;
	}

	public String getPresentProductName() {
		return presentProductName;
	}

	public String getTitle() {
		return title;
	}

	public void setActiveTime(String activeTime) {
		this.activeTime = activeTime;
	}

	public void setAvailableTime(int availableTime) {
		this.availableTime = availableTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPresentProductName(String presentProductName) {
		this.presentProductName = presentProductName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// Reference fields that were never set print as the text null rather than throwing,
		// because string concatenation converts null references.
		return "ReceiveVipModel [id=" + id + ", title=" + title	+ ", activeTime=" + activeTime + ", availableTime="	+ availableTime
				+ ", presentProductName=" + presentProductName + "]";
	}

	
	

}
