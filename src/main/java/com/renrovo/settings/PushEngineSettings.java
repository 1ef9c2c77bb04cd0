/*
 * Holds push-engine settings. Static constants fix collection names and collection-type keys that
 * are shared by every instance. Instance fields hold per-configuration values with defaults: a
 * config URL, a culture, a poll interval, and collection and scope names.
 */
package com.renrovo.settings;

public class PushEngineSettings
{
    /**
     * Constant names shared across instances, distinct from the instance collection-name fields
     * below.
     */
    public static final String timeline_collection = "Pbp";
    public static final String midroll_collection = "Midrolls";
    public static final String overlay_collection = "Ovl";
    public static final String editorial_collection = "Editorial";
    public static final String editorial_timeline_collection = "EditorialPbp";
    public static final String editorial_timeline_spoilering_chapters_collection = "EditorialChaptersSpoilering";
    public static final String editorial_timeline_spoilering_collection = "EditorialPbpSpoilering";
    public static final String collection_phase_type = "phaseType";
    public static final String collection_chp_type = "chapterType";
    public static final String collection_srm_type = "scoreType";
    public static final String collection_pbp_com_type = "pbpAndComType";

	public String configUrl = "";
    public String culture = "";


	/**
	 * Polling interval in milliseconds; the default is five seconds.
	 */
	public int pollMilliseconds = 5000;
	
    public String timelineCollectionName = "PlayByPlay";
    public String editorialCollectionName = "editorial";
    public String overlayCollectionName = "overlayData";

    /**
     * Scope names are templates whose brace-enclosed tokens are joined by a dot; nothing in this
     * class fills the tokens in.
     */
    public String playByPlayScopeName = "{v.eventID}.{d.Culture}";
    public String editorialScopeName = "{v.AssetID}.{d.Culture}";
    public String overlayScopeName = "{v.eventID}.{d.Culture}";
    public String midrollScopeName = "{v.AssetID}.{d.Culture}";
}
