/*
 * Runtime-retained javax.inject scope annotation that lets a component hold one instance of each
 * binding that carries it.
 */
package com.renrovo.ott.solution.android.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerService {
}
