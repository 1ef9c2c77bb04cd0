/*
 * Per-overlay settings for one video list, built by ModuleVideoList from one settings entry. It
 * adds to the base location and animation. id is the entry's index in the settings list.
 * pollingInterval stays a raw string, which the view model parses. A parsed value of 0 means one
 * fetch each time the list is opened, not repeated polling.
 */
package com.renrovo.videolist.overlay;

import com.renrovo.core.OverlayConfigBase;

public class OverlayVideoListConfig extends OverlayConfigBase {
	public final String url;
	public final String behavior;
	public final String wordTag;
	public final String feedFormat;
	public final String analyticTag;
	public final int id;
	public final String analyticBehavior;
	public final String pollingInterval;

	public OverlayVideoListConfig(String defaultLocation, String defaultAnimation, String url, String wordTag, String behavior,
								  String analyticBehavior, String feedFormat, String analyticTag, int id, String pollingInterval) {
		super(defaultLocation, defaultAnimation);
		this.url = url;
		this.behavior = behavior;
		this.wordTag = wordTag;
		this.feedFormat = feedFormat;
		this.analyticTag = analyticTag;
		this.id = id;
		this.analyticBehavior = analyticBehavior;
		this.pollingInterval = pollingInterval;
	}
}
