/*
 * Holds a position and a Boolean checked flag; both are boxed and may be null.
 */
package com.lormero.bpm.task.entity;

public class Items {
	Integer postion;
	Boolean stauts;

	public Integer getPostion() {

		return postion;
	}

	public void setPostion(Integer postion) {

		this.postion = postion;
	}

	public Boolean getStauts() {

		return stauts;
	}

	public void setStauts(Boolean stauts) {

		this.stauts = stauts;
	}

	public Items(Integer postion, Boolean stauts) {

		this.postion = postion;
		this.stauts = stauts;
	}
}
