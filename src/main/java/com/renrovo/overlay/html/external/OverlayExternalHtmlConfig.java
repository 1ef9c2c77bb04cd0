/*
 * Immutable settings for one external HTML overlay, built per settings entry by the module;
 * location and animation go to the base class. id is the entry's list index, width and height are
 * already-parsed integer percentages, and pollingInterval stays a string.
 */
package com.renrovo.overlay.html.external;

import com.renrovo.core.OverlayConfigBase;

public class OverlayExternalHtmlConfig extends OverlayConfigBase {

	public final int id;
	public final String url;
	public final String wordTag;
	public final String analyticTag;
	public final String pollingInterval;
	public final int widthPercentage;
	public final int heightPercentage;
	public final String iconUrl;
	public final boolean autoScroll;

	public OverlayExternalHtmlConfig(String defaultLocation, String defaultAnimation, String url, String wordTag, String analyticTag, int id, String pollingInterval, int widthPercentage, int heightPercentage, String iconUrl, boolean autoScroll) 
	{
		super(defaultLocation, defaultAnimation);
		this.id = id;
		this.url = url;
		this.wordTag = wordTag;
		this.analyticTag = analyticTag;
		this.pollingInterval = pollingInterval;
		this.widthPercentage = widthPercentage;
		this.heightPercentage = heightPercentage;
		this.iconUrl = iconUrl;
		this.autoScroll = autoScroll;
	}

}
