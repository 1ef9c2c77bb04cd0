package com.renrovo.core.interfaces;

import com.renrovo.commons.reactive.IObservable;

/**
 * Tells whether the current video data may be shown. It replays its latest value to late
 * subscribers; DivaBaseActivity runs the modules' initUI on its first value.
 */
public interface IDataApprover extends IObservable<Boolean> {
}
