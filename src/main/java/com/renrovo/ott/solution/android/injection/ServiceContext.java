/*
 * Runtime-retained javax.inject qualifier that separates one binding from others of the same type.
 */
package com.renrovo.ott.solution.android.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceContext {
}
