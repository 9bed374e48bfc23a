/*
 * Describes one menu entry: its id, name, icon address, whether and where it opens a web view,
 * whether it is shown, and a menu key. Flags such as iswebview and isshow are strings, not
 * booleans, so callers compare text. The class is Serializable, so instances can be written out as
 * a whole.
 */
package com.lormero.bpm.utils;

import java.io.Serializable;

public class MainMenu implements Serializable {
	/**
	 * A fixed serial version keeps older serialized instances readable after compatible field
	 * changes. Changing it makes those instances fail to deserialize.
	 */
	private static final long serialVersionUID = -7886744181384599738L;

	private String menuid;

	private String menuname;


	private String iconurl;

	private String iswebview;

	private String webviewurl;
	
	private String isshow;
	
	private String menuKey;

	public String getIsshow() {
		return isshow;
	}

	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}

	public MainMenu() {
		super();
	}

	/**
	 * All seven arguments are strings, so swapped arguments still compile. Keep call sites in this
	 * exact order.
	 */
	public MainMenu(String menuid, String menuname, String iconurl,
			String iswebview, String webviewurl,String isshow,String menuKey) {
		super();
		this.menuid = menuid;
		this.menuname = menuname;
		
		this.iconurl = iconurl;
		this.iswebview = iswebview;
		this.webviewurl = webviewurl;
		this.isshow = isshow;
		this.menuKey = menuKey;
	}

	public String getMenuKey() {
		return menuKey;
	}

	public void setMenuKey(String menuKey) {
		this.menuKey = menuKey;
	}

	public String getMenuid() {
		return menuid;
	}

	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}

	public String getMenuname() {
		return menuname;
	}

	public void setMenuname(String menuname) {
		this.menuname = menuname;
	}

	

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public String getIswebview() {
		return iswebview;
	}

	public void setIswebview(String iswebview) {
		this.iswebview = iswebview;
	}

	public String getWebviewurl() {
		return webviewurl;
	}

	public void setWebviewurl(String webviewurl) {
		this.webviewurl = webviewurl;
	}
	

}
