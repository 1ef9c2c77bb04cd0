/*
 * Holds one parsed video description as plain public fields with non-null defaults, plus nested
 * holders for audio tracks, events and sources. Equality and hashing go through values(), which
 * puts every compared field into one array. Each nested class does the same with its own fields,
 * so Arrays.equals compares all the way down to list elements, in order. Empty and Invalid are
 * sentinels recognised by identity.
 */
package com.renrovo.commons.interactive;

import com.renrovo.commons.common.DateTimeSerializer;

import org.joda.time.DateTime;
import org.joda.time.Period;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The description of one video, as the video-data XML gives it. Strings default to "", times to
 * the epoch and zero periods, so no field is null. Two VideoData are equal when their fields are,
 * except videosource, the player's working copy of originaVideoSource. Empty and Invalid are only
 * equal to themselves.
 */
public class VideoData implements Serializable {
	private static final long serialVersionUID = 1L;

	/** No video yet. */
	public static final VideoData Empty = new VideoData();
	/** A document that could not be read. */
	public static final VideoData Invalid = new VideoData();

	public String videoid = "";
	public String title = "";
	public String description = "";
	public String AssetID = "";
	public String camId = "";
	public String category1 = "";
	public String category2 = "";
	public String category3 = "";
	public String category4 = "";
	public String category5 = "";
	public String category6 = "";
	public String category7 = "";
	public String category8 = "";
	public String category9 = "";
	public String category10 = "";
	public String publicationDate = "";
	public String area = "";
	public String mode360 = "";
	public String kind = "";
	public String lang = "";
	public String section = "";
	public String tournament = "";
	public String thumbnailurl = "";
	public String preroll = "";
	public String postroll = "";
	public String eventID = "";
	/** The address the player opens: originaVideoSource, possibly protected or tokenised. */
	public String videosource = "";
	/** The address of the chosen source as published. */
	public String originaVideoSource = "";
	public String videoFormat = "";

	public boolean is360;
	/** 2 live, 3 on demand. */
	public int assetState;
	/** Of the chosen source: 1 full, 2 limited, 3 none. */
	public int dvrType = 1;

	/**
	 * timeCodeIn and the Event times default to the EMPTY value of DateTimeSerializer rather than
	 * null, and compare through DateTime.equals.
	 */
	public DateTime timeCodeIn = DateTimeSerializer.EMPTY;
	public Period trimIn = Period.ZERO;
	public Period trimOut = Period.ZERO;

	public AudioTracks audioTracks = new AudioTracks();
	public Events events = new Events();
	public VideoSources videosources = new VideoSources();

	/**
	 * Every field that equals and hashCode take into account. videosource is left out, so
	 * rewriting it changes neither equality nor the hash. A field added to the class counts only
	 * once it is added here.
	 */
	private Object[] values() {
		return new Object[] { videoid, title, description, AssetID, camId, category1, category2, category3,
				category4, category5, category6, category7, category8, category9, category10, publicationDate,
				area, mode360, kind, lang, section, tournament, thumbnailurl, preroll, postroll, eventID,
				originaVideoSource, videoFormat, is360, assetState, dvrType, timeCodeIn, trimIn, trimOut,
				audioTracks, events, videosources };
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// These identity checks come after this == o, so Empty.equals(Empty) is true, while Empty
		// never equals a fresh VideoData with the same defaults, and Empty and Invalid never equal
		// each other. A copy made by Java serialization is a new object and is treated as a plain
		// VideoData.
		if (!(o instanceof VideoData) || this == Empty || this == Invalid || o == Empty || o == Invalid)
			return false;
		// Arrays.equals compares element by element with equals: booleans and ints are boxed, and
		// Joda Periods compare field by field, so a trim of one minute differs from a trim of
		// sixty seconds.
		return Arrays.equals(values(), ((VideoData) o).values());
	}

	@Override
	public int hashCode() {
		// Hashes the same array, so equal objects hash alike; Empty and Invalid share the hash of
		// any default VideoData, which the contract allows because they are merely unequal.
		return Arrays.hashCode(values());
	}

	@Override
	public String toString() {
		// Only videoid, title and assetState are printed, so two differing objects may print
		// alike.
		return this == Empty ? "VideoData.Empty" : this == Invalid ? "VideoData.Invalid"
				: "VideoData [videoid=" + videoid + ", title=" + title + ", assetState=" + assetState + "]";
	}

	public static class AudioTracks implements Serializable {
		private static final long serialVersionUID = 1L;

		/** The id of the track to start with. */
		public String Default = "";
		/**
		 * List equality is ordered, so the same tracks in another order make two AudioTracks
		 * unequal.
		 */
		public List<AudioTrack> audioTrack = new ArrayList<AudioTrack>();

		@Override
		public boolean equals(Object o) {
			return o instanceof AudioTracks && Default.equals(((AudioTracks) o).Default)
					&& audioTrack.equals(((AudioTracks) o).audioTrack);
		}

		@Override
		public int hashCode() {
			// Wrapping both fields in an array combines their hashes the same way as the other
			// classes here.
			return Arrays.hashCode(new Object[] { Default, audioTrack });
		}
	}

	public static class AudioTrack implements Serializable {
		private static final long serialVersionUID = 1L;

		public String id = "";
		public String displayName = "";
		public String lang = "";
		public boolean enabled;
		public String label = "";

		private Object[] values() {
			return new Object[] { id, displayName, lang, enabled, label };
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof AudioTrack && Arrays.equals(values(), ((AudioTrack) o).values());
		}

		@Override
		public int hashCode() {
			return Arrays.hashCode(values());
		}
	}

	public static class Events implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Compared in order through List.equals, which calls Event.equals on each pair.
		 */
		public List<Event> events = new ArrayList<Event>();

		@Override
		public boolean equals(Object o) {
			return o instanceof Events && events.equals(((Events) o).events);
		}

		@Override
		public int hashCode() {
			return events.hashCode();
		}
	}

	public static class Event implements Serializable {
		private static final long serialVersionUID = 1L;

		public String id = "";
		public DateTime start = DateTimeSerializer.EMPTY;
		public DateTime end = DateTimeSerializer.EMPTY;

		private Object[] values() {
			return new Object[] { id, start, end };
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Event && Arrays.equals(values(), ((Event) o).values());
		}

		@Override
		public int hashCode() {
			return Arrays.hashCode(values());
		}
	}

	public static class VideoSources implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Sources compare in order; the nesting makes the list reachable as
		 * videosources.videosources.
		 */
		public List<VideoSource> videosources = new ArrayList<VideoSource>();

		@Override
		public boolean equals(Object o) {
			return o instanceof VideoSources && videosources.equals(((VideoSources) o).videosources);
		}

		@Override
		public int hashCode() {
			return videosources.hashCode();
		}
	}

	public static class VideoSource implements Serializable {
		private static final long serialVersionUID = 1L;

		/** Upper-case format name, such as HLS or MP4. */
		public String format = "";
		public String offset = "";
		public String uri = "";
		/** 1 full, 2 limited, 3 none. */
		public int dvrType = 1;

		private Object[] values() {
			// dvrType takes part, so the same uri with another DVR type counts as a different
			// source.
			return new Object[] { format, offset, uri, dvrType };
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof VideoSource && Arrays.equals(values(), ((VideoSource) o).values());
		}

		@Override
		public int hashCode() {
			return Arrays.hashCode(values());
		}
	}
}
