/*
 * Maps timeline entry subtypes to local image resource ids and to remote icon URLs, and downloads
 * the remote icons into an in-memory bitmap map. findImages reads the resource map.
 * findImagesToDownload looks up a URL, fetches it through downloadImage and stores any usable
 * bitmap for getBitmapForKey to return. Only the Context constructor builds the cached HTTP
 * provider that downloads use. Injection supplies the path composer and the lifecycle manager, and
 * then created() registers a listener that disposes the provider.
 */
package com.renrovo.data;

import android.content.Context;
import android.graphics.Bitmap;

import com.renrovo.commons.common.BitmapContentConverter;
import com.renrovo.commons.common.CachedProvider;
import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.IContentProvider;
import com.renrovo.commons.interactive.HttpBitmapProvider;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.path.IPathComposer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class ImageResolver 
{
	@IInjector.Inject
	private ILifeCycleManager  lifecycleManager;
	@IInjector.Inject
	private IPathComposer pathComposer;
	private Map<String, Integer> images = new HashMap<String, Integer>();
	private Map<String, String> imagesNew = new HashMap<String, String>();

	private int placeholder;
	private Future<Bitmap>  bitmap;
	private IContentProvider<Bitmap> provider;
	private List<String> urlsError = new ArrayList<String>();
	private HashMap<String, Bitmap> pbpIconMap = new HashMap<String, Bitmap>();
	
	public ImageResolver(Context context){
		HttpBitmapProvider httpBitmapProvider = new HttpBitmapProvider();
		// The HTTP source gets a connection timeout of 10000 and a read timeout of 30000, and a
		// caching layer wraps it to turn fetched content into Bitmap objects.
		httpBitmapProvider.setConnectionTimeout(10000);
		httpBitmapProvider.setReadTimeout(30000);
		provider = new CachedProvider<Bitmap>(httpBitmapProvider, new BitmapContentConverter(), context);
	}
	
	public ImageResolver(Map<String, Integer> images, int placeholder){
		this.images = images;
		this.placeholder = placeholder;
	}
	
	public ImageResolver(Map<String, Integer> images, Map<String, String> imagesNew){
		this.images = images;
		this.imagesNew = imagesNew;
	}

	@IInjector.InjectCompleted
	protected void created()
	{
		lifecycleManager.addListener(new ILifeCycleManager.ILifeCycleListener() {
			
			@Override
			public void onStatuChanged(ILifeCycleManager.State oldState, ILifeCycleManager.State newState) {
				switch (newState) {
				case ExitFromDiva:
					//image download disposed
					provider.dispose();
					break;
				default:
					break;
				}
				
			}
		});
	}
	
	/**
	 * Returns the mapped resource id; for an unmapped subtype it returns the placeholder when
	 * applyDefaultImage is true and 0 otherwise, so 0 means no image.
	 */
	public int findImages(String subTypeTimeLineEntry, boolean applyDefaultImage){
		if (images.containsKey(subTypeTimeLineEntry)) {
			return images.get(subTypeTimeLineEntry);
		} else if (applyDefaultImage){
			return placeholder;
		}
		return 0;
	}
	
	
	
	public void findImagesToDownload(String subTypeTimeLineEntry){
		if (imagesNew.containsKey(subTypeTimeLineEntry)) {
			
			Bitmap bm = downloadImage((String)imagesNew.get(subTypeTimeLineEntry));
			if (bm!=null)
				pbpIconMap.put(subTypeTimeLineEntry, bm);
		}
	}
	
	private Bitmap downloadImage(final String url) {
		if (url.equals("")) return null;
		// URLs are keyed by their composed, lower-cased form, so a URL that failed once is skipped
		// on every later call to this resolver.
		if (urlsError.contains(pathComposer.compose(url).toLowerCase())) return null;
			Exceptional<Bitmap> o  = provider.getContent(pathComposer.compose(url).toLowerCase());
			if(o.hasValue()){
				if (o.value()!=null) {
					// 1x1 images are treated as missing
					if (o.value().getHeight()==1 && o.value().getWidth()==1) {
						return null;
					}
		    	  return o.value();
				}
			} else {
					urlsError.add(pathComposer.compose(url).toLowerCase());
					return null;
				} 
			// Reached when the provider reports a value that is null, which is recorded as a
			// failure just like a missing value.
			urlsError.add(pathComposer.compose(url).toLowerCase());
			return null;
		}
	
	public Bitmap getBitmapForKey(String key){
		return pbpIconMap.get(key);
	}

	public void setImages(Map<String, Integer> images) {
		// The given entries are copied into the existing map instead of replacing it, so a map
		// handed to a constructor is itself cleared; a null or empty argument leaves the map
		// empty.
		this.images.clear();
		if (images!=null && images.size()>=1) {
			for (String k : images.keySet()) {
				this.images.put(k, images.get(k));			
			}	
		}
	}
	
	public Map<String, Integer> getImages() {
		return images;
	}

	public Map<String, String> getImagesNew() {
		return imagesNew;
	}

	public void setPlaceholder(int placeholder) {
		this.placeholder = placeholder;
	}

	public int getPlaceholder() {
		return placeholder;
	}

	
}
