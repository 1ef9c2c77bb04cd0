/*
 * Holds one content entry: identifiers, texts, a category, state and behavior tag arrays, images
 * and a free-form extension map, all as public fields with non-null defaults except DateTime. The
 * lookup helpers scan the arrays linearly. When nothing matches they return the shared empty Image
 * or false, and getExtension returns null.
 */
package com.renrovo.commons.tdmf;

import com.renrovo.commons.reactive.Func;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class Item implements Serializable {

	private static final long serialVersionUID = -6397721676196567485L;
	
	/**
	 * A null item or a null category both map to Category.empty, so code grouping by this function
	 * never receives a null key.
	 */
	public static final Func<Item, Category> ByCategory = new Func<Item, Category>() {
		@Override
		public Category invoke(Item obj) {
			return obj == null ? Category.empty : obj.category == null ? Category.empty
					: obj.category;
		}
	};

	public static final Item empty = new Item();
	
	public String[] States = new String[0];
	public String[] Behaviors = new String[0];
	public Image[] Images = new Image[0];
	public Map<String, Object> Extensions = new HashMap<String, Object>();
	public String ID = "";
	public String Title = "";
	public String Subtitle = "";
	public String Description = "";
	public Category category = new Category();
	public String Url = "";
	public String ContentType = "";
	public String LinkTitle = "";
	public String StateLabel = "";
	public DateTime DateTime; 

	/**
	 * Returns the first image whose Name and Size both match exactly. Each Image in the array must
	 * have non-null Name and Size, or equals throws.
	 */
	public Image imageFor(String name, String size) {
		for (Image i : Images)
			if (i.Name.equals(name) && i.Size.equals(size))
				return i;

		return Image.empty;
	}

	/**
	 * Matching is exact and case-sensitive. A null entry in States throws a NullPointerException.
	 */
	public boolean hasState(String tag) {
		boolean res = false;
		for (String l : States) {
			if(l.equals(tag)) {
				res = true;
				break;
			}
		}

		return res;
	}

	public boolean hasBehavior(String tag) {
		boolean res = false;
		for (String l : Behaviors) {
			if(l.equals(tag)) {
				res = true;
				break;
			}
		}

		return res;
	}

	/**
	 * True if the tag appears in either array, checking states first.
	 */
	public boolean hasTag(String tag) {
		return hasState(tag) || hasBehavior(tag);
	}
	
	
	public Object getExtension(String key) {
		// Returns null both for an absent key and for a key mapped to null, so callers cannot tell
		// the two apart.
		return Extensions.containsKey(key) ? Extensions.get(key) : null;
	}
	
	@Override
	public String toString() {
		return "Item [Category=" + category + ", Title=" + Title
				+ ", Description=" + Description + "]";
	}

}
