package com.renrovo.commons.binding.interfaces;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout and binds its views to a view model by property name. See
 * com.renrovo.commons.binding.ViewBinder for the binding syntax of the layouts.
 */
public interface IViewBinder {
	/**
	 * Inflates the layout (attached to parent when it is not null) and binds it to the view model.
	 *
	 * @return the root view of the layout
	 */
	View inflate(Context context, Object viewModel, int layoutResId, ViewGroup parent);

	/**
	 * Ends the bindings of the view and its children; the view model is left as it is.
	 */
	void clearBindingForViewAndChildren(View view);
}
