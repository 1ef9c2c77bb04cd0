/*
 * A plain holder of public, mutable String fields with no logic; every field is null until the
 * host sets it. Unlike the client form, it names the settings file directly by address and key.
 */
package com.renrovo.diva.presentation.instantiation.project;

/**
 * What the host gives D3DivaStarter.startDivaPlayer: the address of the player's settings file
 * and its key, the video to play, where to start (relative seconds as text, or an absolute UTC
 * time yyyy-MM-dd'T'HH:mm:ss), the ten custom values, the messages shown when the settings or the
 * network fail, and the user's entitlement session credentials.
 */
public class DivaPlayerConfiguration {
	public String configurationFileUrl;
	/**
	 * The key that goes with the settings file at configurationFileUrl.
	 */
	public String configurationKey;
	public String videoId;
	public String relativeDeepLink;
	public String absoluteDeepLink;
	/**
	 * cs1 to cs10 are the ten custom values, each in its own field.
	 */
	public String cs1;
	public String cs2;
	public String cs3;
	public String cs4;
	public String cs5;
	public String cs6;
	public String cs7;
	public String cs8;
	public String cs9;
	public String cs10;
	public String missingConfigurationErrorMsg;
	public String networkErrorMsg;
	public String entitlementUserContext;
}
