/*
 * A plain serializable record with public string fields that default to empty, plus a shared empty
 * instance.
 */
package com.renrovo.commons.tdmf;

import java.io.Serializable;

/**
 * One image of a TDMF item: its name (role), its size class and its address.
 */
public class Image implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final Image empty = new Image();

	public String Name = "";
	public String Size = "";
	public String Url = "";
}
