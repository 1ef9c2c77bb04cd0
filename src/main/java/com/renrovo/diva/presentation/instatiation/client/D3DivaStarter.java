/*
 * Starts the player activity with the same extras as the project variant, but it takes the
 * settings URL and master key from a ClientConfiguration entry chosen by configurationId rather
 * than from the input object. Lookup failures propagate to the caller before any activity starts.
 * getConfigurationKeys exposes ClientConfiguration's keys. The started flag follows
 * DivaBaseLauncher.getStartedDiva(), and closeDivaPlayer finishes and disposes ListActivities only
 * while that flag is true.
 */
package com.renrovo.diva.presentation.instatiation.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Subject;
import com.renrovo.core.DivaBaseLauncher;
import com.renrovo.core.ExtraKeys;
import com.renrovo.diva.presentation.DivaLauncher;
import com.renrovo.models.ListActivities;

import java.io.FileNotFoundException;
import java.io.IOException;

public class D3DivaStarter {

	private static Context mContext = null;
	/**
	 * Set only by the subscription made in startDivaPlayer; closeDivaPlayer does nothing and
	 * returns false while it is false.
	 */
	private static boolean isStartedDiva = false;
	 	
	/**
	 * 
	 * In order to initialize the player you have to call this static method in you code at any time
	 * 
	 * 
	 * @param context To start the activity, start from your current context
	 * @param inputConfiguration this object need all the information to init the player
	 */
	public static void startDivaPlayer(Context context, DivaPlayerConfiguration inputConfiguration)
			throws FileNotFoundException, IOException, IllegalArgumentException {
		Intent divaPlayerIntent=new Intent(context, DivaLauncher.class);
	
		ClientConfiguration.ConfigurationPair confPair;
		// The lookup runs first, and each of its exceptions is rethrown unchanged, so on failure
		// no extras are filled and no activity is started.
		try {
			confPair = ClientConfiguration.getInstance().getConfigurationFor(inputConfiguration.configurationId);
		} catch (IllegalArgumentException iae) {
			throw iae;
		}
		catch (FileNotFoundException fnfe) {
			throw fnfe;
		}
		catch (IOException ioe) {
			throw ioe;
		}		
		
		// settingsURL and masterKey fill the same extras that the project variant fills from
		// configurationFileUrl and configurationKey.
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_URL_CONFIGURATION, confPair.settingsURL);
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_MASTER_KEY, confPair.masterKey);
		
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_VIDEOID, inputConfiguration.videoId);
		
		// The relative deep link is sent as an int: "7" becomes 7, and null or unparsable text
		// becomes -1.
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_DEEPLINK_RELATIVE, safeInt(inputConfiguration.relativeDeepLink));
		// Only a non-empty absolute deep link is sent, upper-cased, so "menu" arrives as "MENU".
		if (inputConfiguration.absoluteDeepLink!=null&&!inputConfiguration.absoluteDeepLink.equals("")) {
			divaPlayerIntent.putExtra(ExtraKeys.EXTRA_DEEPLINK_ABSOLUTE, inputConfiguration.absoluteDeepLink.toUpperCase());			
		}
								
		
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_CS1, inputConfiguration.cs1);
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_CS2, inputConfiguration.cs2);
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_CS3, inputConfiguration.cs3);
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_CS4, inputConfiguration.cs4);
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_CS5, inputConfiguration.cs5);
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_CS6, inputConfiguration.cs6);
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_CS7, inputConfiguration.cs7);
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_CS8, inputConfiguration.cs8);
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_CS9, inputConfiguration.cs9);
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_CS10, inputConfiguration.cs10);
			
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_ERROR_MESSAGE, inputConfiguration.missingConfigurationErrorMsg);
		// Null becomes an empty string, and the replacement is written back into the caller's
		// configuration object.
		if (inputConfiguration.networkErrorMsg==null){
			inputConfiguration.networkErrorMsg = "";
		}
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_NETWORK_ERROR_MESSAGE, inputConfiguration.networkErrorMsg);
		
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_ENTITLEMENT_SESSION_CREDENTIALS , inputConfiguration.entitlementUserContext);
		
		divaPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		// A subscriber is added on each start, and every emission overwrites isStartedDiva.
		Observables
		.from(DivaBaseLauncher.getStartedDiva())
		.subscribe(new Subject<Boolean>()
				{
			@Override
			public synchronized void onNext(Boolean value) {
				isStartedDiva = value;
			}
				});
		
		mContext = context;
		context.startActivity(divaPlayerIntent);
	}
	
	/**
	 * Returns ClientConfiguration's keys, or null when reading them throws FileNotFoundException
	 * or IOException, so callers must check for null.
	 */
	public static String[] getConfigurationKeys() {		
		String[] keys=null;
		try {
			keys=ClientConfiguration.getInstance().getConfigurationKeys();
		}
		catch (FileNotFoundException ignored) {}
		catch (IOException ignored) {}
		return keys;
	}
	
	/**
	 * Any parse exception, including an int overflow, maps to -1, the same value used for null.
	 */
	private static int safeInt(String input) {
		int res=-1;
		if (input!=null) {
			try {
				res=Integer.parseInt(input);
			}
			catch(Exception ex) {
				res=-1;
			}			
		}
		return res;
	}
	
	/**
	 * 
	 * Method to close
	 * 
	 */
	public static boolean closeDivaPlayer(){
		boolean result = false;
		int nActivities = 0;
		
		if(isStartedDiva){
			nActivities = ListActivities.getInstance().getActivityList().size();
			// Snapshotting into an array lets callFinishActivities run without changing the
			// sequence the loop walks.
			Activity[] activities = new Activity[nActivities];
			activities =  ListActivities.getInstance().getActivityList().toArray(activities);
			Activity activity = null;
			for(int i = 0; i < nActivities; i++){
				activity = activities[i];
				Log.d("CloseFeature",  activity.getComponentName().getPackageName());
				if(activity != null){
					ListActivities.getInstance().callFinishActivities(activity);
				}
			}
			ListActivities.getInstance().disposeListActivities();
			// True only if the list held at least one activity: two listed activities give true,
			// and an empty list gives false.
			if (nActivities != 0){
				result = true;
			}
		}	
		return result;
	}	
	
}
