/*
 * Builds the Conviva SystemInterface for Android. It first initializes the network and system
 * utilities with the context, then pairs the stock Android time, timer, HTTP, storage, logging and
 * graphical interfaces with a DivaMetadataInterface that reports the given framework name and
 * version.
 */
package com.renrovo.diva.conviva;

import android.content.Context;

import com.conviva.api.system.SystemInterface;
import com.conviva.platforms.android.AndroidGraphicalInterface;
import com.conviva.platforms.android.AndroidHttpInterface;
import com.conviva.platforms.android.AndroidLoggingInterface;
import com.conviva.platforms.android.AndroidNetworkUtils;
import com.conviva.platforms.android.AndroidStorageInterface;
import com.conviva.platforms.android.AndroidSystemUtils;
import com.conviva.platforms.android.AndroidTimeInterface;
import com.conviva.platforms.android.AndroidTimerInterface;

public class AndroidSystemInterfaceFactoryDiva {
	private String frameworkName;
	private String frameworkVersion;
	
	 public static SystemInterface build(Context context, String frameworkVersion, String frameworkName) throws Exception
	    {
	        AndroidNetworkUtils.initWithContext(context);
	        AndroidSystemUtils.initWithContext(context);
	        
	        // build takes the version before the name and passes both to DivaMetadataInterface in
	        // that same order.
	        return new SystemInterface(new AndroidTimeInterface(), new AndroidTimerInterface(), new AndroidHttpInterface(), new AndroidStorageInterface(context),
	                new DivaMetadataInterface(frameworkVersion, frameworkName), new AndroidLoggingInterface(), new AndroidGraphicalInterface(context));

	    }
}
