/*
 * Serializable approval operation with a display name, a value and an outcomes string. All three
 * are passed through unchecked.
 */
package com.lormero.bpm.utils;

import java.io.Serializable;

/**
 * 审批操作类型
 */
public class ApprovalTypeDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	private String typeName;
	private String typeValue;
	private String outComes;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeValue() {
		return typeValue;
	}

	public void setTypeValue(String typeValue) {
		this.typeValue = typeValue;
	}

	public String getOutComes() {
		return outComes;
	}

	public void setOutComes(String outComes) {
		this.outComes = outComes;
	}
}
