/*
 * Holds the base path, read once from the tomcat_path entry of config.properties.
 */
package com.belrorex.network;

import com.belrorex.util.CommonTools;

/**
 * URL的父路径
 */
public interface SychronizedParents {
	public static final String TOMCAT_PATH=CommonTools.readProperty("config.properties","tomcat_path");

}
