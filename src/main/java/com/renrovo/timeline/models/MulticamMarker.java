/*
 * Holds one multicam point on a timeline: a normalized position, a time, a video reference and
 * version, an id, a type and two platform-acceptance flags. All of these are set only through the
 * constructor and exposed by getters; getKeyVideoReferences and getVideoRef return the same field.
 * Equality and hashing cover these values, so markers work as set members or map keys.
 */
package com.renrovo.timeline.models;

import org.joda.time.DateTime;

public class MulticamMarker
{
	private final float normalPosition;

	private final DateTime time;
	private String keyVideoRef;
	private String videoRefVersion;
	private int imageResource;
	private boolean multicamPlatformsAccepted;
	private boolean multicam360PlatformsAccepted;
	private String id;
	private String multicamType;

	public MulticamMarker(float normalPosition,String keyVideoRef, String videoRefVersion, boolean multicamPlatformsAccepted, boolean multicam360PlatformsAccepted, DateTime time, String id, String multicamType)
	{
		this.normalPosition = normalPosition;
		this.keyVideoRef = keyVideoRef;
		this.videoRefVersion = videoRefVersion;
		this.time = time;
		this.id = id;
		this.multicamPlatformsAccepted = multicamPlatformsAccepted;
		this.multicam360PlatformsAccepted = multicam360PlatformsAccepted;
		this.multicamType = multicamType;

	}


	public String getKeyVideoReferences()
	{
		return keyVideoRef;
	}


	public DateTime getTime()
	{
		return time;
	}

	public float getPosition()
	{
		return normalPosition;
	}

	public String getVideoRef() { return keyVideoRef; }

	public String getVideoRefVersion() { return videoRefVersion; }

	public String getId()
	{
		return id;
	}

	public boolean isMulticamPlatformsAccepted(){
		return multicamPlatformsAccepted;
	}

	public boolean isMulticam360PlatformsAccepted(){
		return multicam360PlatformsAccepted;
	}

	public String getMulticamType(){
		return multicamType;
	}

	/**
	 * Position is compared with Float.compare, and the flags with ==. Id, time, video reference,
	 * version and type are dereferenced directly, so this marker's fields must be non-null.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (!(o instanceof MulticamMarker))
			return false;

		MulticamMarker that = (MulticamMarker) o;

		if (Float.compare(that.normalPosition, normalPosition) != 0)
			return false;
		if (multicamPlatformsAccepted != that.multicamPlatformsAccepted)
			return false;
		if (multicam360PlatformsAccepted != that.multicam360PlatformsAccepted)
			return false;
		if (!id.equals(that.id))
			return false;
		if (!time.equals(that.time))
			return false;
		if (!keyVideoRef.equals(that.keyVideoRef))
			return false;
		if (!videoRefVersion.equals(that.videoRefVersion))
			return false;
		return multicamType.equals(that.multicamType);

	}

	@Override
	public int hashCode()
	{
		int result = id.hashCode();
		// Both +0.0f and -0.0f map to 0 here; equal markers have identical bits anyway, so hashes
		// stay consistent with equals. Example: a position of 0.5f contributes
		// Float.floatToIntBits(0.5f) = 0x3F000000.
		result = 31 * result + (normalPosition != +0.0f ? Float.floatToIntBits(normalPosition) : 0);
		result = 31 * result + time.hashCode();
		result = 31 * result + keyVideoRef.hashCode();
		result = 31 * result + videoRefVersion.hashCode();
		result = 31 * result + (multicamPlatformsAccepted ? 1 : 0);
		result = 31 * result + (multicam360PlatformsAccepted ? 1 : 0);
		result = 31 * result + multicamType.hashCode();
		return result;
	}
}
