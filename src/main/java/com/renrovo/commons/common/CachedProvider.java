/*
 * Wraps a source provider with an on-disk LRU cache that one static DiskLruCache shares across all
 * instances. Keys are hashed with SHA-1 to hex, and a converter turns values into cache entries
 * and back. On a miss, the first caller for a key registers a held lock in statusDownload, fetches
 * from the source and stores the result. Other callers for that key block on that lock and then
 * read the cache. A users count lets only the last dispose close the shared cache.
 */
package com.renrovo.commons.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.renrovo.commons.reactive.IDisposable;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public class CachedProvider<T> implements IContentProvider<T>, IDisposable 
{
	private IContentProvider<T> source;	
	private IContentConverter<T> converter;
	
	private File diskCacheDir;
	
	/**
	 * Static, so every CachedProvider, whatever its T, reads and writes the same directory and
	 * size budget.
	 */
	private static DiskLruCache diskCache;
	// The instances not yet disposed; the last one to be disposed closes the shared cache.
	private static int users;
	private static String CACHE_DIR = "Diva_cache";
	/**
	 * Maps a hashed key to the lock held by the thread currently fetching it. The map is per
	 * instance, so waiting only coordinates calls on the same provider.
	 */
	private HashMap<String, ReentrantLock> statusDownload = new HashMap<String, ReentrantLock>();
	
	public CachedProvider(IContentProvider<T> source, IContentConverter<T> conv, Context context)	
	{
		this.source	= source;		
		this.converter = conv;
		users++;
		
		DiskLruCache diskCache = CachedProvider.diskCache;
		try {
			// Only the first constructor opens the cache; later instances reuse it and leave
			// diskCacheDir unset.
			if (diskCache == null) {
				PackageInfo pInfo = null;
				try {
					pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				
		        diskCacheDir				= getDiskCacheDir(context, CACHE_DIR);
		        // One value per entry, which the converter reads and writes at index 0, with a
		        // size limit of 10 * 1024 * 1024 = 10485760 bytes.
		        CachedProvider.diskCache		= DiskLruCache.open(diskCacheDir, pInfo.versionCode, 1, 10*1024*1024);   // 10 Mb
			}
		}catch (IOException e) {
			Log.e("EXCEPTION", "failed open DiskCache");
		}

	}
	
	public Exceptional<T> getContent(String key)
	{
		String hashedKey		= hashLocation(key);
		// With no open cache, either because opening failed or dispose closed it, requests go
		// straight to the source.
		if (diskCache == null) {
			return source.getContent(key);
		}
		DiskLruCache.Snapshot snapshotResult = null;
		DiskLruCache.Editor edit = null;
		
		Exceptional<T> res = null;
		
		ReentrantLock lockedKey;
		synchronized (statusDownload) {
			lockedKey = statusDownload.get(hashedKey);
		}
		// Locking and at once unlocking only waits for the fetching thread to finish, so the cache
		// lookup below should then find its entry.
		if(lockedKey != null)
		{
			try {
				Log.e("CACHE", "lockedKey null? " + (lockedKey == null ? "true" : "false"));
				if(lockedKey!=null){
					lockedKey.lock(); 
					Log.e("CACHE", "lock lockedKey " + key);
				}
								
				if(lockedKey!=null){
					lockedKey.unlock();
					Log.e("CACHE", "unlock lockedKey " + key);
				}
			}
			catch(Exception e) {
				Log.e("CACHE", "Exception : " + e.getMessage());
			}
		}
		
		try 
		{
			// A read failure leaves snapshotResult null, which is handled as a miss.
			snapshotResult = diskCache.get(hashedKey);		// Synchronously calling cache data
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (snapshotResult== null)
		{
			// content not in cache	
			
			final ReentrantLock l = new ReentrantLock();	// other requests for the same key wait on this lock
			// The lock is held before it is published, so any thread that finds it in the map
			// blocks until this fetch ends.
			l.lock();
			ReentrantLock running;
			synchronized (statusDownload) {
				running = statusDownload.get(hashedKey);
				if (running == null) {
					statusDownload.put(hashedKey, l);
				}
			}
			// Another thread registered first. This thread drops its unused lock and retries, and
			// the retry then waits on the winner's lock.
			if (running != null) {
				l.unlock();
				return getContent(key);
			}
			// The source result is returned whether or not storing it in the cache succeeds.
			res  = source.getContent(key);				
			try 
			{				
				if (res.hasValue())
				{
					Log.e("CACHE", "content has value " + key);
					edit = diskCache.edit(hashedKey);
					// On success the entry is committed and flushed; otherwise it is aborted so no
					// partial entry remains.
					boolean success = converter.convert(res.value(), edit);
					if (success) {
						edit.commit();
						diskCache.flush();
						Log.e("CACHE", "add in Cache : " + diskCache.getDirectory().getAbsolutePath());
					} else {
						Log.e("CACHE", "faile to add in cache");
						edit.abort();
					}
					
				}
				else 
				{
					Log.e("CACHE", "content no value " + key + " " + res.exception().getMessage());
				}
			}
			catch (Exception  e) 
			{
				Log.e("CACHE", "failed add bitmap on DiskCache");
				if (edit != null) {
					try {
						edit.abort();
					} catch (Exception ex) {
						Log.e("CACHE", "failed abort editor");
					}
					
				}
			}

			// The key leaves the map before the unlock. Threads already waiting wake afterwards,
			// and new callers skip straight to the cache lookup.
			synchronized (statusDownload) {
				statusDownload.remove(hashedKey);
			}
			l.unlock();
			Log.e("CACHE", "unlock key " + key);
		}
		else 
		{
            // content availabe in cache
            T conv = converter.convertBack(snapshotResult);
            // A hit never touches the source; convertBack also closes the snapshot.
            res = Exceptional.right(conv);
		}
		 
		return res;  
	}
	
	
	
	/**
	 * Uses the external cache directory when external storage is mounted or built in, and the
	 * app's internal cache directory otherwise.
	 */
	private File getDiskCacheDir(Context context, String uniqueName) 
	{
	    // Check if media is mounted or storage is built-in, if so, try and use external cache dir
	    // otherwise use internal cache dir
		
	    final String cachePath =
	            ("mounted".equals(Environment.getExternalStorageState()) || !isExternalStorageRemovable()) ? 
	            		getExternalCacheDir(context).getPath() : 
	            			context.getCacheDir().getPath();

	    return new File(cachePath + File.separator + uniqueName);
	}

	@TargetApi(9)
	private static boolean  isExternalStorageRemovable() 
	{
	    // Before API 9 this cannot be queried, so storage is treated as removable.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
	        return Environment.isExternalStorageRemovable();
	    
	    return true;
	}
	
	@TargetApi(8)
	private static File getExternalCacheDir(Context context) 
	{
	    // From API 8 the platform supplies the directory; before that the path is built under
	    // external storage.
	    if (hasExternalCacheDir())
	        return context.getExternalCacheDir();

	    // Before Froyo we need to construct the external cache dir ourselves
	    final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
	    return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
	}
	
	public static boolean hasExternalCacheDir() {
	    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}
	
	/**
	 * Hashes the UTF-8 bytes of the key with SHA-1, giving a 20-byte digest that byteToHex renders
	 * as 40 hex characters.
	 */
	private static String hashLocation(String key) {
		String result = "";
		try {
			MessageDigest crypt = MessageDigest.getInstance("SHA-1");
			crypt.reset();
			crypt.update(key.getBytes("UTF-8"));
			result = byteToHex(crypt.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	} 
	
	/**
	 * Each byte becomes two zero-padded lowercase hex digits. For example, 10 gives "0a" and -1
	 * gives "ff", since Formatter treats a negative byte as unsigned.
	 */
	private static String byteToHex(final byte[] hash) {
		Formatter formatter = new Formatter();
		for (byte b : hash) {
			formatter.format("%02x", b);
		}
		String result = formatter.toString();
		formatter.close();
		return result;
	}
	
	@Override
	public void dispose() {
		// The cache is static and shared, so only the last instance still in use closes it.
		if (--users == 0 && diskCache != null) {
			try {
				diskCache.close();
				// Clearing the field makes later getContent calls bypass the cache and lets a new
				// constructor open it again.
				diskCache = null;
				Log.e("CACHE", "close diskcache");
			}
			catch (IOException e) 
			{
				Log.e("CACHE", "failed close diskcache");
				e.printStackTrace();
			}
		}
	}

}
