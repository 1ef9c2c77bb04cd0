/*
 * Subclasses implement isCancelled, which callers poll to learn whether work was cancelled.
 */
package com.renrovo.im.ott.android.common.ott_imcl.filesutils;

public abstract class OttImclCancelChecker
{
    public abstract boolean isCancelled();
}
