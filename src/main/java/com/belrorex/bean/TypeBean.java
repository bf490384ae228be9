package com.belrorex.bean;

import java.io.Serializable;

public class TypeBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
