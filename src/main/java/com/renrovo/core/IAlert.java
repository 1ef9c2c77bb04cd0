/*
 * A handle to a built alert, whose visibility is controlled by show and dismiss.
 */
package com.renrovo.core;

/**
 * An in-player alert made by IAlertBuilder.create.
 */
public interface IAlert {
    void show();

    void dismiss();
}
