/*
 * Serializable class without any data fields beyond its serialization version.
 */
package com.belrorex.bean;

import java.io.Serializable;

public class InvIte implements Serializable {
	private static final long serialVersionUID = 1L;

	
}
