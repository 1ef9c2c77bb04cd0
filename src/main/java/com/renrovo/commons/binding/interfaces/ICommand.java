/*
 * Holds an action a view runs with a parameter, plus a shared empty instance whose canExecute is
 * always false and whose execute has no effect.
 */
package com.renrovo.commons.binding.interfaces;

/**
 * An action a view can trigger, with a parameter (the bound item, or null).
 */
public interface ICommand {
	boolean canExecute(Object parameter);

	void execute(Object parameter);

	/**
	 * Does nothing, and cannot execute.
	 */
	ICommand empty = new ICommand() {
		@Override
		public boolean canExecute(Object parameter) {
			return false;
		}

		@Override
		public void execute(Object parameter) {
		}
	};
}
