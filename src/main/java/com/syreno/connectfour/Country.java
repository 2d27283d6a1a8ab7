/*
 * Holds a country's name, code and resource file path, fixed at construction and offering no
 * setters.
 */
package com.syreno.connectfour;

public class Country {
	
	private String name;
	private String code;
	private String resourcePath;
	
	public Country(String pName, String pCode, String pResourceFilePath){
		name = pName;
		code = pCode;
		resourcePath = pResourceFilePath;
	}
	public String getCode() {
		return code;
	}
	
	public String getPath(){
		return resourcePath;
	}
	
	public String getName(){
		return name;
	}
	
}
