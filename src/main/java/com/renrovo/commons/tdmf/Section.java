/*
 * Groups an ordered array of items under an ID and title. Lookups scan the array in order and
 * return the first match, falling back to Item.empty or -1 when nothing matches.
 */
package com.renrovo.commons.tdmf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Section implements Serializable {

	private static final long serialVersionUID = -6816812771201638374L;
	
	public static final Section empty = new Section();
	
	public Item[] Items = new Item[0];
	public String ID = "";
	public String Title = "";

	public Item getItem(String ID) {
		// Items need non-null IDs. Duplicate IDs resolve to the earliest item.
		for (Item i : Items)
			if (i.ID.equals(ID))
				return i;

		return Item.empty;
	}

	public int indexForState(String state) {
		for (int i = 0; i < this.Items.length; i++)
			if (this.Items[i].hasState(state))
				return i;

		return -1;
	}

	public int indexForID(String ID) {
		for (int i = 0; i < this.Items.length; i++)
			if (this.Items[i].ID.equals(ID))
				return i;

		return -1;
	}

	/**
	 * Each item's category must be non-null, or this throws. Order follows the Items array, and an
	 * empty list means no match.
	 */
	public List<Item> forCategory(String categoryId) {
		List<Item> result = new ArrayList<Item>();
		for (Item item : Items) {
			if (item.category.ID.equals(categoryId)) {
				result.add(item);
			}
		}
		return result;
	}

	public List<Item> getItems() {
		// The list is fixed-size and writes through to the Items array, so set() changes the
		// section and add() throws.
		return Arrays.asList(Items);
	}

	public String getTitle() {
		return Title;
	}

	public String getID() {
		return ID;
	}
	
}
