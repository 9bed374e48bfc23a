/*
 * Holds one form field of a process node: internal name, display label, applied value, edit state,
 * id, save table name and input type. All of these are strings. Nothing here validates or parses
 * them, so their meaning and allowed values are left to the code that fills and reads them.
 */
package com.lormero.bpm.utils;

public class NodeTable {
	private String fieldName;
	private String fieldShowNameCn;
	private String applyValue;
	/**
	 * Kept as free text; this class defines no set of allowed values.
	 */
	private String editstate ;
	private String id;
	private String age;
	private String saveTabName;
	private String inputType;

	public String getEditstate() {
		return editstate;
	}

	public void setEditstate(String editstate) {
		this.editstate = editstate;
	}

	public NodeTable() {
		super();
	}

	/**
	 * All eight arguments are strings, so the compiler cannot catch a swapped pair. Keep call
	 * sites in the declared parameter order.
	 */
	public NodeTable(String fieldName, String fieldShowNameCn,
			String applyValue, String editstate, String id, String age,
			String saveTabName, String inputType) {
		super();
		this.fieldName = fieldName;
		this.fieldShowNameCn = fieldShowNameCn;
		this.applyValue = applyValue;
		this.editstate = editstate;
		this.id = id;
		this.age = age;
		this.saveTabName = saveTabName;
		this.inputType = inputType;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldShowNameCn() {
		return fieldShowNameCn;
	}

	public void setFieldShowNameCn(String fieldShowNameCn) {
		this.fieldShowNameCn = fieldShowNameCn;
	}

	public String getApplyValue() {
		return applyValue;
	}

	public void setApplyValue(String applyValue) {
		this.applyValue = applyValue;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getSaveTabName() {
		return saveTabName;
	}

	public void setSaveTabName(String saveTabName) {
		this.saveTabName = saveTabName;
	}

	public String getInputType() {
		return inputType;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

}
