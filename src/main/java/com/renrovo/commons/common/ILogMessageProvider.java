package com.renrovo.commons.common;

/**
 * What gives log messages to the product's log providers.
 */
public interface ILogMessageProvider {
}
