/*
 * Keeps process-wide static state for Google Tag Manager tracking. The first getInstance call
 * creates the instance, requests a container whose holder is stored in ContainerHolderSingleton
 * when it arrives, and starts a one-thread background task. That task parses a tracking
 * configuration into a TagManagerObject, reading it from a raw resource when url is empty and over
 * HTTP otherwise. map() blocks on that task and returns its trackingMap. disposeSingletonTM
 * releases a successfully loaded container and clears the instance, so the next getInstance
 * rebuilds everything.
 */
package com.renrovo.diva.tagmanager.manager;

import android.content.Context;

import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.IContentProvider;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.common.Streams;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class SingletonTM {

	private static SingletonTM instance = null;
	private ParserEventObject parser;
	/**
	 * Assigned only inside getInstance, so getInstance must run before map(), which calls get() on
	 * it.
	 */
	private static Future<TagManagerObject> future;
	private static TagManagerObject TMObject;
	private static TagManager tagManager;
	/**
	 * Holds whatever holder the load callback delivered; it is null until that callback fires.
	 */
	public static class ContainerHolderSingleton {
		private static ContainerHolder containerHolder;
		private ContainerHolderSingleton() {
		}

		public static ContainerHolder getContainerHolder() {
			return containerHolder;
		}

		public static void setContainerHolder(ContainerHolder c) {
			containerHolder = c;
		}
	}

	/**
	 * Only the first call, or the first call after disposeSingletonTM, uses these arguments; later
	 * calls return the existing instance and ignore them.
	 */
	public static SingletonTM getInstance(final Context context,final String url,final int fileID,final String containerID, final IProductLogger logger){
		if(instance == null){
			instance = new SingletonTM();
			tagManager = TagManager.getInstance(context);
			final ParserEventObject parser = new ParserEventObject(logger);
			PendingResult<ContainerHolder> pending =
					tagManager.loadContainerPreferNonDefault(containerID, 0);

			// The onResult method will be called as soon as one of the following happens:
			//     1. a saved container is loaded
			//     2. if there is no saved container, a network container is loaded
			//     3. the 5-second timeout occurs
			pending.setResultCallback(new ResultCallback<ContainerHolder>() {
				@Override
				public void onResult(ContainerHolder containerHolder) {
					// The holder is stored even when its status is not success, which is why
					// disposeSingletonTM checks the status before releasing it.
					ContainerHolderSingleton.setContainerHolder(containerHolder);
					if(containerHolder.getStatus().isSuccess()){
						logger.deliverLog(LoggingLevel.DEBUG,"Loaded containerID : "+containerID,"error","tag manager");
					}

				}
			}, 5, TimeUnit.SECONDS);
			tagManager.setVerboseLoggingEnabled(true);
			// The parse runs on a single pool thread instead of the caller's thread, and its
			// result reaches callers only through future.
			future = Executors.newFixedThreadPool(1).submit(new Callable<TagManagerObject>() {
				@Override
				public TagManagerObject call() throws Exception {
					// An empty url selects the raw resource fileID. A null url makes equals throw
					// inside the task, and map() then catches the resulting ExecutionException and
					// returns null.
					if (url.equals("")){
						String xmlString = "";
						InputStream is = null;

						try {
							is = context.getResources().openRawResource(fileID);
							xmlString = Streams.readAllText(is);
						} catch (IOException e) {
							logger.deliverLog(LoggingLevel.DEBUG,"failed to read stream of file","error","tracking");
						} finally {
							if (is != null) {
								try {
									is.close();
								} catch (IOException e) {}
							}
						}
						TMObject = parser.parse(xmlString);
					}//end if
					else{
						IContentProvider<String> getProvider = new HttpTextProvider();
						Exceptional<String> exceptionalStr = getProvider.getContent(url);
						// There are three outcomes: no fetched value sets TMObject to null;
						// non-empty text is parsed and logged if parsing gives null; empty text is
						// only logged, and TMObject keeps its earlier value.
						if (!exceptionalStr.hasValue()){
							TMObject = null;
							logger.deliverLog(LoggingLevel.STANDARD,
									"Settings file: Error accessing the configuration file path '" + url
									+ "'. Tracking provider: TagManager, configuration section: tracking, parameter in items: setting2.",
									"error","tracking");


						}//end if
						else if(!exceptionalStr.value().equals("")){
							TMObject = parser.parse(exceptionalStr.value());
							if (TMObject == null){
								logger.deliverLog(LoggingLevel.STANDARD,
										"Settings file: Error parsing the configuration file path '" + url
										+ "'. Tracking provider: TagManager, configuration section: tracking, parameter in items: setting2.",
										"error","tracking");
							}//end if
						}//end elseif
						else
						{
							logger.deliverLog(LoggingLevel.STANDARD,
									"Settings file: Error parsing the configuration file path '" + url
									+ "'. Tracking provider: TagManager, configuration section: tracking, parameter in items: setting2.",
									"error","tracking");
						}
					}
					return TMObject;
				}
			});
		}
		return instance;
	}

	/**
	 * Blocks until the background task finishes. It returns trackingMap, or null when the task
	 * yielded null, was interrupted or threw.
	 */
	public static Map<String,List<Map<String,Object>>> map() {

		Map<String,List<Map<String,Object>>> finalResult = null;
		try {
			TagManagerObject result = future.get();
			if (result != null){
				finalResult = result.trackingMap;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return finalResult;
	}

	public static TagManager getTagManager(){
		return tagManager;
	}

	/**
	 * Clears only instance and the container holder's resources; future and tagManager stay set,
	 * so map() keeps returning the old result until a new getInstance replaces future.
	 */
	public static void disposeSingletonTM(){
		if (instance!=null){
			if (SingletonTM.ContainerHolderSingleton.getContainerHolder()!=null && SingletonTM.ContainerHolderSingleton.getContainerHolder().getStatus().isSuccess()){
				SingletonTM.ContainerHolderSingleton.getContainerHolder().release();
			}
			instance = null;
		}
	}

}
