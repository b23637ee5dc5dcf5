/*
 * Pairs a menu code with a list of button codes, which addButton appends to.
 */
package com.zenvobex.epma.water.bean;

import java.util.ArrayList;

public class UserMenuInfoDto {
	
	protected  String menuCode;
	/**
	 * Starts as an empty list, so addButton works right after either constructor and keeps
	 * duplicates. Passing null to setButtonCodes makes later addButton calls throw
	 * NullPointerException.
	 */
	protected ArrayList<String> buttonCodes=new ArrayList<String>();
	
	public UserMenuInfoDto() {
	}
	public UserMenuInfoDto(String menuCode) {
		super();
		this.menuCode = menuCode;
	}
	public String getMenuCode() {
		return menuCode;
	}
	public void setMenuCode(String menuCode) {
		this.menuCode = menuCode;
	}
	public ArrayList<String> getButtonCodes() {
		return buttonCodes;
	}
	public void setButtonCodes(ArrayList<String> buttonCodes) {
		this.buttonCodes = buttonCodes;
	}
	public void addButton(String button){
		buttonCodes.add(button);
	}

}
