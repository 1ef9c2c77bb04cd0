/*
 * Builds an explicit Intent for DivaLauncher from a DivaPlayerConfiguration and starts it from the
 * caller's context. Each start also subscribes to DivaBaseActivity.getStartedDiva(), so the static
 * isStartedDiva flag follows its emissions. closeDivaPlayer reads that flag, and only while it is
 * true does it finish every activity held in ListActivities and then dispose that list.
 */
package com.renrovo.diva.presentation.instantiation.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Subject;
import com.renrovo.core.DivaBaseActivity;
import com.renrovo.core.ExtraKeys;
import com.renrovo.diva.presentation.DivaLauncher;
import com.renrovo.models.ListActivities;

public class D3DivaStarter {

	private static Context mContext = null;
	/**
	 * Written only by the subscription made in startDivaPlayer; while it is false, closeDivaPlayer
	 * returns false without touching ListActivities.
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
	
	public static void startDivaPlayer(Context context, DivaPlayerConfiguration inputConfiguration){
		Intent divaPlayerIntent=new Intent(context, DivaLauncher.class);
		
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_URL_CONFIGURATION, inputConfiguration.configurationFileUrl);
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_MASTER_KEY, inputConfiguration.configurationKey);
		
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_VIDEOID, inputConfiguration.videoId);
		
		// The relative deep link travels as an int: "12" becomes 12, while null or non-numeric
		// text such as "abc" becomes -1.
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_DEEPLINK_RELATIVE, safeInt(inputConfiguration.relativeDeepLink));
		// The absolute deep link is added only when non-empty and is upper-cased first, so "home"
		// arrives as "HOME"; otherwise the extra is absent.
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
		// Null is replaced on the caller's own configuration object, so that object stays changed
		// after the call.
		if (inputConfiguration.networkErrorMsg==null){
			inputConfiguration.networkErrorMsg = "";
		}
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_NETWORK_ERROR_MESSAGE, inputConfiguration.networkErrorMsg);
		
		divaPlayerIntent.putExtra(ExtraKeys.EXTRA_ENTITLEMENT_SESSION_CREDENTIALS , inputConfiguration.entitlementUserContext);
		
		divaPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		// A new subscriber is attached on every call, and each emission overwrites isStartedDiva
		// with the latest value.
		Observables
		.from(DivaBaseActivity.getStartedDiva())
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
	 * Any exception from Integer.parseInt, such as for "1.5" or a value past the int range, also
	 * yields -1.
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
			// The list is copied into an array sized from a single size() call, and the loop walks
			// that copy rather than the live list.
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
			// Returns true only when at least one activity was listed: three listed activities are
			// finished and give true, while an empty list gives false.
			if (nActivities != 0){
				result = true;
			}
		}	
		return result;
	}	
	
}
