/*
 * Defines a single contract: implementers return their page id as a string.
 */
package com.bralefen.bean;

public interface PageEntity {
	public String getPageId();
}
