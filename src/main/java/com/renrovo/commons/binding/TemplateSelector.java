package com.renrovo.commons.binding;

import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.Tuple;

import java.util.List;

/**
 * Maps a (position, item) pair to a template resource id; the order of specs decides which match
 * or default wins.
 */
public class TemplateSelector implements Func<Tuple.Pair<Integer, Object>, Integer> {

	private List<TemplateSelectorSpecification> specs;
	
	/***
	 * @param specs is the list of specifications used by this selector
	 */
	public TemplateSelector(List<TemplateSelectorSpecification> specs) {
		this.specs = specs;
	}
	// non-default matching specifications win; otherwise the first default one is used
	public Integer invoke(Tuple.Pair<Integer, Object> tag) {
		if (this.specs != null) {
			for (TemplateSelectorSpecification s : this.specs)
				if (!s.isDefault && s.matcher.invoke(tag) )
					return s.templateResourceId;
			for (TemplateSelectorSpecification s : this.specs)
				if (s.isDefault )
					return s.templateResourceId;	
		}
		// Reached when specs is null or nothing matched and there is no default spec.
		return 0;
	
	}	
}
