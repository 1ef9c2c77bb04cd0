/*
 * Stores bitmaps in a disk-cache entry as PNG and decodes them back, with CachedProvider calling
 * convert on a cache miss and convertBack on a hit. Both directions read or write only value index
 * 0 of an entry, and use buffered streams of IO_BUFFER_SIZE bytes.
 */
package com.renrovo.commons.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapContentConverter implements IContentConverter<Bitmap> 
{
	/**
	 * Buffer size for both directions: 1024 * 8 = 8192 bytes.
	 */
	private int IO_BUFFER_SIZE  	= 1024 * 8; 	// 8 KB
	
	@Override
	public Bitmap convertBack(DiskLruCache.Snapshot snapshot)
	{
		
		Bitmap bitmap = null;
		try
		{
			// A null snapshot yields a null bitmap; the finally block skips close for it.
			if (snapshot == null)
				return bitmap;
			
			else
			{		
	            InputStream in 			= 	snapshot.getInputStream(0); // extract input stream from snapshot
	            if (in != null) 
	            {
	                BufferedInputStream buffIn 		= 	new BufferedInputStream(in , IO_BUFFER_SIZE);
	                // decodeStream returns null when the bytes are not a decodable image, so
	                // callers can receive null without an exception.
	                bitmap							=	BitmapFactory.decodeStream(buffIn);
	            }
			}
		}
		catch (RuntimeException e)
		{
			Log.e("EXCEPTION", "failed convert in bitmap from snapshot");
			e.printStackTrace();
		}
		finally
		{
			// The snapshot is closed here whether decoding succeeded or not, so callers must not
			// use it after convertBack returns.
			if (snapshot != null) {
				snapshot.close();
			}
		}
		return bitmap;
	}

	@Override
	public boolean convert(Bitmap content, DiskLruCache.Editor edit) 
	{
		boolean success = false; 
		OutputStream out 		= null;
		try
		{
			// The output stream is opened on value 0 before content is checked, so the entry has a
			// stream even when content is null.
			out					= new BufferedOutputStream(edit.newOutputStream(0), IO_BUFFER_SIZE);
			if (content == null) return success;
			else success 		= content.compress(Bitmap.CompressFormat.PNG, 70, out);
		}
		catch (Exception e)
		{
			Log.e("CACHE", "failed conversion to add bitmap in cache");
			success 			= false;
		}
		
		// A failed close also reports failure, so the caller aborts the edit rather than
		// committing a possibly incomplete PNG.
		if (out != null)
		{
			try 
			{
				Log.e("CACHE", "out close");
				out.close();
			}
			catch (IOException e)
			{
				Log.e("CACHE", "failed close");
				success 	= false;
			}
		}
		
		return success;
	}



}
