/*
 * Turns an XML video description into a VideoData, reading from the first video element. It reads
 * scalar fields from tags with safeTag, which gives "" for a missing tag, and reads dates and
 * durations through the two static serializers declared at the bottom. It then builds the audio
 * track, event and video source lists. Last, it picks the source to play by checking formats
 * against supportedFormats. A missing video element, or any exception while fields are read,
 * returns VideoData.Invalid instead of a partly filled object.
 */
package com.renrovo.commons.interactive;

import com.renrovo.commons.common.DateTimeSerializer;
import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.common.PeriodSerializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.PeriodFormatterBuilder;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class VideoDataXmlParser implements IParser<VideoData>
{

	protected static final String DVRTYPESTRING_FULL = "full";
	protected static final String DVRTYPESTRING_LIMITED = "limited";
	protected static final String DVRTYPESTRING_NONE = "none";
	
	/**
	 * Lowercase mode360 values that are kept as given; the constructor replaces this list with a
	 * fixed-size one.
	 */
	private List<String> modes = new ArrayList<String>();
	
	private IProductLogger logger;
	/** The formats the engine plays; null takes the first source of any format. */
	private List<String> supportedFormats;
	
	public VideoDataXmlParser(IProductLogger logger)
	{
		this.logger = logger;
		this.modes = Arrays.asList("monoscopic360", "stereoscopic360", "updown360");
	}

	/**
	 * Entries are matched against the upper-cased format attribute, so they must be upper case:
	 * "HLS" matches format="hls", but an entry "hls" never matches anything.
	 */
	public VideoDataXmlParser(IProductLogger logger, List<String> supportedFormats)
	{
		this(logger);
		this.supportedFormats = supportedFormats;
	}
	
	@Override
	public VideoData parse(String content)
	{
		Document doc = Jsoup.parse(content, "", Parser.xmlParser());

		if (doc == null)
		{
			return VideoData.Empty;
		}
		
		VideoData videoData = new VideoData();
		
		// select searches all descendants, so the first video element in document order is used,
		// wherever it is nested.
		Element rootElement = doc.select("video").first();
		
		if (rootElement != null)
		{
			try
			{
				// safeTag takes the first matching descendant, so a same-named tag nested deeper
				// but earlier in the document wins.
				videoData.videoid	= safeTag(rootElement, "videoId");
				videoData.title		= safeTag(rootElement, "title");
				videoData.description   = safeTag(rootElement, "description");
				videoData.AssetID		= safeTag(rootElement, "assetId");
				videoData.camId         = safeTag(rootElement, "camId");
				videoData.category1     = safeTag(rootElement, "category1");
				videoData.category2     = safeTag(rootElement, "category2");
				videoData.category3     = safeTag(rootElement, "category3");
				videoData.category4     = safeTag(rootElement, "category4");
				videoData.category5     = safeTag(rootElement, "category5");
				videoData.category6     = safeTag(rootElement, "category6");
				videoData.category7     = safeTag(rootElement, "category7");
				videoData.category8     = safeTag(rootElement, "category8");
				videoData.category9     = safeTag(rootElement, "category9");
				videoData.category10     = safeTag(rootElement, "category10");
				videoData.publicationDate     = safeTag(rootElement, "publicationDate");
				videoData.area          = safeTag(rootElement, "area");
				videoData.mode360          = safeTag(rootElement, "mode360");
				// A recognised mode keeps its original case (e.g. "StereoScopic360" stays as
				// written); anything else, including a missing tag, becomes "MONOSCOPIC360".
				if (videoData.mode360.equals("") ||!this.modes.contains(videoData.mode360.toLowerCase())) videoData.mode360 = "MONOSCOPIC360";
				// A missing tag yields "", so is360 is true only for the text "true" in any case.
				videoData.is360         = safeTag(rootElement, "is360").equalsIgnoreCase("true");
				videoData.kind          = safeTag(rootElement, "kind");
				videoData.lang          = safeTag(rootElement, "lang");
				videoData.section          = safeTag(rootElement, "section");
				videoData.tournament          = safeTag(rootElement, "tournament");
				
				try {
					// A missing tag gives "", which fails parsing like any non-number and falls
					// back to 3; only the value 2 later enables reading DVRType.
					videoData.assetState		= Integer.parseInt(safeTag(rootElement, "assetState"));
				} catch (NumberFormatException uno) {
					videoData.assetState = 3;
				}
				
				videoData.thumbnailurl	= safeTag(rootElement, "thumbnailUrl");	

				// Timestamps use yyyyMMddHHmmssSSS in UTC and durations use hours:minutes:seconds
				// with optional millis, as built at the bottom of the class.
				videoData.timeCodeIn	= dateSerializer.deserializeForXml(safeTag(rootElement, "timeCodeIn"));
				videoData.trimIn		= periodSerializer.deserializeForXml(safeTag(rootElement, "trimIn"));
				videoData.trimOut		= periodSerializer.deserializeForXml(safeTag(rootElement, "trimOut"));
				
				// Elements.attr returns the attribute of the first matched element that has it, or
				// "" when none does.
				videoData.preroll = rootElement.getElementsByTag("preroll").attr("template");
				videoData.postroll = rootElement.getElementsByTag("postroll").attr("template");
	
				Elements elementDefault = rootElement.getElementsByTag("audioTracks");
				videoData.audioTracks.Default = elementDefault.attr("default");
				if(!videoData.audioTracks.Default.equals("")){
					videoData.audioTracks.Default = videoData.audioTracks.Default.trim();
				}	
				
				// parse audio
				Elements elementAudioTracks = rootElement.select("audioTracks > audioTrack");
				// Only direct audioTrack children of an audioTracks element are taken; enabled is
				// true only for the exact lowercase "true".
				for (int i = 0; i < elementAudioTracks.size(); i++)
				{
					VideoData.AudioTrack audio = new VideoData.AudioTrack();
					audio.id = elementAudioTracks.get(i).attr("id");
					audio.displayName = elementAudioTracks.get(i).attr("displayName");					
					audio.lang = elementAudioTracks.get(i).attr("lang");
					audio.enabled = elementAudioTracks.get(i).attr("enabled").equals("true");
					// select also matches the element itself, so the label is the audio track's
					// own text, including its descendants' text.
					audio.label = safeTag(elementAudioTracks.get(i), "audioTrack");					
					videoData.audioTracks.audioTrack.add(audio);
				}
				
				// parse events 
				Elements elementEvents = rootElement.select("events > event");
				for (int i = 0; i < elementEvents.size(); i++)
				{
					
					VideoData.Event event = new VideoData.Event();
					event.id = elementEvents.get(i).attr("id");
					// Event bounds come from attributes rather than child tags, in the same
					// timestamp format as timeCodeIn.
					event.start = dateSerializer.deserializeForXml(elementEvents.get(i).attr("start"));
					event.end = dateSerializer.deserializeForXml(elementEvents.get(i).attr("end"));
					videoData.events.events.add(event);
				}
	

				// parse sources
				Elements elementVideoSources = rootElement.select("videoSources > videoSource");
				for (int i = 0; i < elementVideoSources.size(); i++)
				{
					
					VideoData.VideoSource videoSource = new VideoData.VideoSource();
					videoSource.format	= elementVideoSources.get(i).attr("format");
					videoSource.offset	= elementVideoSources.get(i).attr("offset");				
					videoSource.uri		= safeTag(elementVideoSources.get(i), "uri");
									
					
					// DVRType is read for every source but interpreted only when assetState is 2:
					// limited maps to 2, full to 1, none to 3, and empty or unknown text to 1,
					// each logged at its own level. With assetState 3, "limited" still gives 1.
					String dvrTypeString		= safeTag(elementVideoSources.get(i), "DVRType");
					if (videoData.assetState == 2) {
						if (dvrTypeString.toLowerCase().equals(DVRTYPESTRING_LIMITED)){
			 				logger.deliverLog(LoggingLevel.DEBUG, "DVR Type set to '" + DVRTYPESTRING_LIMITED + "' for format '" + videoSource.format + "'", "info", "VIDEODATA");
			 				videoSource.dvrType = 2;
			 			}
			 			else if (dvrTypeString.toLowerCase().equals(DVRTYPESTRING_FULL)) {
				 			logger.deliverLog(LoggingLevel.DEBUG, "DVR Type set to '" + DVRTYPESTRING_FULL + "' for format '" + videoSource.format + "'", "info", "VIDEODATA");
				 			videoSource.dvrType = 1;
			            }			 			
			 			else if (dvrTypeString.toLowerCase().equals(DVRTYPESTRING_NONE)) {			 				
			 				logger.deliverLog(LoggingLevel.DEBUG, "DVR Type set to '"+ DVRTYPESTRING_NONE  +"' for format '" + videoSource.format + "'", "info", "VIDEODATA");			 				
			 				videoSource.dvrType = 3;
			            }	
			 			else if (dvrTypeString.toLowerCase().equals("")) {
							logger.deliverLog(LoggingLevel.VERBOSE, "Missing or empty value for DVRType for format '" + videoSource.format + "', default value '" + DVRTYPESTRING_FULL +"' is set", "info", "VIDEODATA");
							videoSource.dvrType = 1;							
			            }  
			 			else {
				 			logger.deliverLog(LoggingLevel.STANDARD, "DVRType value wrong '"  + dvrTypeString + "', for format '" + videoSource.format + "', default value '" + DVRTYPESTRING_FULL +"' is set", "info", "VIDEODATA");
				 			videoSource.dvrType = 1;
			            }
		        	}
		        	else{
		        		videoSource.dvrType = 1;
		        	}

		        	
				videoData.videosources.videosources.add(videoSource);						
	
				}

				// The source to play is the first one, in the published order, of a format the
				// engine plays; with none, the source stays "" and the player reports it.
				for (VideoData.VideoSource source : videoData.videosources.videosources) {
					// With supportedFormats null the first source is chosen. Otherwise, for
					// sources hls then dash and a list of ["DASH"], the dash source is chosen.
					if (supportedFormats == null || supportedFormats.contains(source.format.toUpperCase())) {
						videoData.originaVideoSource = source.uri;
						videoData.videosource = source.uri;
						videoData.videoFormat = source.format;
						videoData.dvrType = source.dvrType;
						break;
					}
				}
			}
			catch (Exception e)
			{
				// Any failure above, such as from the serializers, discards all fields read so
				// far.
				return VideoData.Invalid;		
			}

			// Logs the parsed timecode and trims as milliseconds, outside the try, so it runs only
			// after a successful read.
			logger.deliverLog(LoggingLevel.DEBUG, "original timeCodeIn: " + videoData.timeCodeIn.toInstant().getMillis() + "\n" +
				"original trimIn: " + videoData.trimIn.toStandardDuration().getMillis() + "\n" + 
				"original trimOut: " + videoData.trimOut.toStandardDuration().getMillis(), "info", "VIDEODATA");
		}
		else {
			return VideoData.Invalid;
		}
		
		return videoData;
	}
	
	/**
	 * The second argument is used as a CSS selector, matched against the element itself and its
	 * descendants; the first match's combined text is returned, or "" when nothing matches.
	 */
	private String safeTag(Element element, String attrName) {
		Element elem = element.select(attrName).first();
		
		String result;
		if (elem == null)
			result = "";
		else {
			result = elem.text();
			if (result == null) result = "";
		}
		
		return result;
	}
	
	/**
	 * Static and shared by every instance; the patterns define the XML text formats for timestamps
	 * and trim durations.
	 */
	private static final DateTimeSerializer dateSerializer = new DateTimeSerializer(DateTimeFormat.forPattern("yyyyMMddHHmmssSSS").withZoneUTC());
    private static final PeriodSerializer periodSerializer = new PeriodSerializer(new PeriodFormatterBuilder()
    .printZeroAlways() 
    .appendHours() 
    .appendSeparator(":") 
    .appendMinutes() 
    .appendSeparator(":") 
    .appendSecondsWithOptionalMillis() 
    .toFormatter());
}
