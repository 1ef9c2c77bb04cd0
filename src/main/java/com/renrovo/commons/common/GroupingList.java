/*
 * A list of GroupedList groups with linear lookup by group Key. get returns the first group whose
 * Key equals the given key, or null. indexOfKey returns that group's position, or -1.
 */
package com.renrovo.commons.common;

import java.util.ArrayList;

public class GroupingList<TKey, T> extends ArrayList<GroupedList<TKey, T>> {
	private static final long serialVersionUID = 4585190351916572431L;

	public GroupingList() {
		super();
	}

	public GroupedList<TKey, T> get(TKey key) {
		GroupedList<TKey, T> result = null;
		for (GroupedList<TKey, T> r : this)
			if (r.Key.equals(key)) {
				result = r;
				break;
			}
		return result;
	}

	public int indexOfKey(TKey key) {
		int result = -1;
		for (int i = 0; i < this.size(); i++)
			if (this.get(i).Key.equals(key)) {
				result = i;
				break;
			}
		return result;
	}

}
