/*
 * Top-level container of sections with a version, ID and build timestamp. getSection returns the
 * first section with a matching ID, or Section.empty.
 */
package com.renrovo.commons.tdmf;

import java.io.Serializable;

import org.joda.time.DateTime;

public class TDMFMessage implements Serializable {

	private static final long serialVersionUID = -8250782965591274501L;

	public static final TDMFMessage empty = new TDMFMessage();
	
	public Section[] Sections = new Section[0];
	/**
	 * Set when the object is constructed, so the shared empty instance carries its class-load
	 * time.
	 */
	public DateTime BuildDate = DateTime.now();
	public String Version = "1.0.0";
	public String ID = "";

	public Section getSection(String ID) {
		for (Section s : Sections)
			if (s.ID.equals(ID))
				return s;

		return Section.empty;
	}

}
