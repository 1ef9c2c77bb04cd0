/*
 * A plain mutable holder for one template rule. The no-argument constructor leaves isDefault
 * false, matcher null and templateResourceId 0, so callers fill the public fields before use.
 */
package com.renrovo.commons.binding;

import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.Tuple;

/**
 * One rule of a TemplateSelector: the item template to use when matcher accepts the (position,
 * item) pair, or whenever no other rule matched if isDefault.
 */
public class TemplateSelectorSpecification {
	public boolean isDefault;
	/**
	 * The pair's first value is the item's position and its second the item.
	 */
	public Func<Tuple.Pair<Integer, Object>, Boolean> matcher;
	public int templateResourceId;

	public TemplateSelectorSpecification() {
	}

	public TemplateSelectorSpecification(boolean isDefault, Func<Tuple.Pair<Integer, Object>, Boolean> matcher, int templateResourceId) {
		this.isDefault = isDefault;
		this.matcher = matcher;
		this.templateResourceId = templateResourceId;
	}
}
