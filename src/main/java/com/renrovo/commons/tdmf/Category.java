/*
 * A serializable value type keyed by ID, where equals and hashCode both use only ID, so it groups
 * correctly in hash maps.
 */
package com.renrovo.commons.tdmf;

import java.io.Serializable;

/**
 * The category of a TDMF item. Categories are equal when their IDs are, so items can be grouped
 * by category.
 */
public class Category implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final Category empty = new Category();

	public String ID = "";

	@Override
	public boolean equals(Object o) {
		// ID must not be null, since it is dereferenced on this side of the comparison.
		return o instanceof Category && ID.equals(((Category) o).ID);
	}

	@Override
	public int hashCode() {
		return ID.hashCode();
	}

	@Override
	public String toString() {
		return "Category [ID=" + ID + "]";
	}
}
