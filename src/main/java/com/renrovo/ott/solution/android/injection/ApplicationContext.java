/*
 * Runtime-retained javax.inject qualifier; ApplicationComponent.context() uses it to label the
 * Context it exposes.
 */
package com.renrovo.ott.solution.android.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {
}
