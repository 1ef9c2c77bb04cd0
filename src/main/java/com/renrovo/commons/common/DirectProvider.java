/*
 * Passes each request straight to the wrapped source provider with no caching, and dispose has
 * nothing to release.
 */
package com.renrovo.commons.common;

public class DirectProvider<T> implements IContentProvider<T> 
{
	private IContentProvider<T> source;
	
	public DirectProvider(IContentProvider<T> source)
	{
		this.source	= source;
	}	
	
	public Exceptional<T> getContent(String key)
	{
		return source.getContent(key);
	}

	@Override
	public void dispose() {
		return;
	}
}
