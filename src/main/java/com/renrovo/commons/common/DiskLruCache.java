/*
 * Keeps entries as files on disk with least-recently-used eviction. open checks the version file
 * and wipes the directory on a mismatch; load then rebuilds the in-memory index from complete sets
 * of value files and deletes leftover temp files. edit hands out at most one Editor per key. The
 * Editor's streams write temp files, and commit renames them over the clean files, updates size
 * and trims. get opens every clean file of a readable entry into a Snapshot. The index, size and
 * closed are all guarded by the cache's monitor.
 */
package com.renrovo.commons.common;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A size-bounded cache of files in one directory. Each entry has a key and valueCount values, kept
 * as the files "key.0", "key.1"...; edits are written to ".tmp" files and become visible on
 * commit. When the total size passes maxSize the least recently used entries are removed. A
 * directory written with another appVersion is emptied on open.
 */
public final class DiskLruCache implements Closeable {
	private static final String VERSION_FILE = "cache.version";
	/**
	 * Keys cannot hold '.', so splitting a file name at its last dot gives back the key.
	 */
	private static final Pattern KEY = Pattern.compile("[a-z0-9_-]{1,120}");

	private final File directory;
	private final int valueCount;
	private final long maxSize;
	/**
	 * The sum of the clean file lengths of indexed entries, kept in step by load, completeEdit and
	 * trimToSize.
	 */
	private long size;
	/** Access order: the eldest entry is the least recently used. */
	private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<String, Entry>(0, 0.75f, true);
	private boolean closed;

	private DiskLruCache(File directory, int valueCount, long maxSize) {
		this.directory = directory;
		this.valueCount = valueCount;
		this.maxSize = maxSize;
	}

	public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
		// Zero or negative values are rejected before anything touches the disk.
		if (maxSize <= 0 || valueCount <= 0)
			throw new IllegalArgumentException("maxSize and valueCount must be positive");
		if (!directory.isDirectory() && !directory.mkdirs())
			throw new IOException("cannot create " + directory);

		File versionFile = new File(directory, VERSION_FILE);
		// For example, appVersion 3 with 2 values gives "3 2". A change in either number, or a
		// missing or unreadable version file, wipes the directory, old version file included,
		// before the new one is written.
		String version = appVersion + " " + valueCount;
		if (!version.equals(readLine(versionFile))) {
			deleteContents(directory);
			FileWriter w = new FileWriter(versionFile);
			try {
				w.write(version);
			} finally {
				w.close();
			}
		}

		DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
		// The index is loaded before the cache is returned, so callers never see it empty while
		// files are on disk.
		cache.load();
		return cache;
	}

	public synchronized Snapshot get(String key) throws IOException {
		checkOpen();
		checkKey(key);
		Entry entry = entries.get(key);
		// A key being created is indexed but stays unreadable until its first commit, so get
		// reports a miss for it.
		if (entry == null || !entry.readable)
			return null;
		InputStream[] ins = new InputStream[valueCount];
		try {
			for (int i = 0; i < valueCount; i++)
				ins[i] = new FileInputStream(entry.clean(i));
		} catch (IOException e) {
			// If any value fails to open, the streams already opened are closed and the result is
			// a miss rather than a partial snapshot. Unopened slots are null and skipped.
			for (InputStream in : ins)
				closeQuietly(in);
			return null;
		}
		return new Snapshot(ins);
	}

	/**
	 * The editor of the entry, or null while another edit of the same key is open.
	 */
	public synchronized Editor edit(String key) throws IOException {
		checkOpen();
		checkKey(key);
		Entry entry = entries.get(key);
		// A new key is indexed at once, so a second edit of it finds the open editor and returns
		// null.
		if (entry == null) {
			entry = new Entry(key);
			entries.put(key, entry);
		} else if (entry.editor != null)
			return null;
		entry.editor = new Editor(entry);
		return entry.editor;
	}

	public synchronized void flush() throws IOException {
		checkOpen();
		trimToSize();
	}

	public File getDirectory() {
		return directory;
	}

	@Override
	public synchronized void close() throws IOException {
		if (closed)
			return;
		// The values are copied because aborting a new entry's edit removes that entry from the
		// map during the loop.
		for (Entry entry : new ArrayList<Entry>(entries.values()))
			if (entry.editor != null)
				entry.editor.abort();
		closed = true;
	}

	public synchronized long size() {
		return size;
	}

	/////////////////////////////////////////////////////////////////

	private void load() {
		File[] files = directory.listFiles();
		if (files == null)
			return;
		// Older files first, so they are the first to go.
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (File f : files) {
			String name = f.getName();
			// A temp file is an edit that was never committed.
			if (name.endsWith(".tmp")) {
				f.delete();
				continue;
			}
			int dot = name.lastIndexOf('.');
			// An entry is recognised by its ".0" file; other names, cache.version included, are
			// skipped.
			if (dot <= 0 || !name.endsWith(".0"))
				continue;
			Entry entry = new Entry(name.substring(0, dot));
			boolean complete = true;
			for (int i = 0; i < valueCount; i++)
				complete &= entry.clean(i).isFile();
			if (complete) {
				entry.readable = true;
				entries.put(entry.key, entry);
				size += entry.length();
			}
		}
		// Trims in case the files on disk exceed maxSize.
		trimToSize();
	}

	private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
		Entry entry = editor.entry;
		// A second commit or abort of the same editor throws, as does one after close has aborted
		// it.
		if (entry.editor != editor)
			throw new IllegalStateException("edit already finished");
		entry.editor = null;

		boolean isNew = !entry.readable;
		if (success) {
			for (int i = 0; i < valueCount; i++) {
				// A new entry needs every value. An existing entry keeps its old files for the
				// indices that were not written.
				if (!editor.written[i] && isNew) {
					deleteTemps(entry);
					entries.remove(entry.key);
					throw new IllegalStateException("new entry has no value for index " + i);
				}
			}
			// For example, an entry of 300 bytes whose value 0 was 200 bytes, rewritten with 100
			// bytes, now measures 200, so size changes by 200 - 300 = -100.
			long oldLength = isNew ? 0 : entry.length();
			for (int i = 0; i < valueCount; i++) {
				if (editor.written[i]) {
					File clean = entry.clean(i);
					// Removes the old value so the temp file can take its name.
					clean.delete();
					if (!entry.dirty(i).renameTo(clean))
						throw new IOException("cannot rename " + entry.dirty(i));
				}
			}
			entry.readable = true;
			// Re-putting refreshes the access order, so the entry just written is the last to be
			// evicted.
			entries.put(entry.key, entry);
			size += entry.length() - oldLength;
			trimToSize();
		} else {
			// On abort only the temp files go; an existing entry keeps its clean files and stays
			// readable.
			deleteTemps(entry);
			if (isNew)
				entries.remove(entry.key);
		}
	}

	private void trimToSize() {
		Iterator<Map.Entry<String, Entry>> it = entries.entrySet().iterator();
		// Walks from the least recently used entry and stops once the size fits or the entries run
		// out.
		while (size > maxSize && it.hasNext()) {
			Entry eldest = it.next().getValue();
			// Entries under edit are skipped, so size can stay above maxSize while only edited
			// entries remain.
			if (eldest.editor != null)
				continue;
			size -= eldest.length();
			for (int i = 0; i < valueCount; i++)
				eldest.clean(i).delete();
			it.remove();
		}
	}

	private void deleteTemps(Entry entry) {
		for (int i = 0; i < valueCount; i++)
			entry.dirty(i).delete();
	}

	private void checkOpen() {
		if (closed)
			throw new IllegalStateException("cache is closed");
	}

	private static void checkKey(String key) {
		if (!KEY.matcher(key).matches())
			throw new IllegalArgumentException("keys must match [a-z0-9_-]{1,120}: \"" + key + "\"");
	}

	private static String readLine(File f) {
		if (!f.isFile())
			return null;
		try {
			BufferedReader r = new BufferedReader(new FileReader(f));
			try {
				return r.readLine();
			} finally {
				r.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	private static void deleteContents(File dir) {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			if (f.isDirectory())
				deleteContents(f);
			f.delete();
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}

	/////////////////////////////////////////////////////////////////

	private final class Entry {
		final String key;
		/**
		 * The edit in progress, or null; edit() allows at most one per entry.
		 */
		Editor editor;
		/**
		 * True once every value of the entry exists as a clean file.
		 */
		boolean readable;

		Entry(String key) {
			this.key = key;
		}

		File clean(int i) {
			return new File(directory, key + "." + i);
		}

		File dirty(int i) {
			return new File(directory, key + "." + i + ".tmp");
		}

		long length() {
			long total = 0;
			for (int i = 0; i < valueCount; i++)
				total += clean(i).length();
			return total;
		}
	}

	/**
	 * The values of an entry as they were at get(); close it when done.
	 */
	public final class Snapshot implements Closeable {
		private final InputStream[] ins;

		private Snapshot(InputStream[] ins) {
			this.ins = ins;
		}

		public InputStream getInputStream(int index) {
			// The index must be below valueCount.
			return ins[index];
		}

		@Override
		public void close() {
			for (InputStream in : ins)
				closeQuietly(in);
		}
	}

	/**
	 * Writes the values of an entry; commit makes them visible, abort drops them. A new entry
	 * needs every value written before commit.
	 */
	public final class Editor {
		private final Entry entry;
		private final boolean[] written;

		private Editor(Entry entry) {
			this.entry = entry;
			this.written = new boolean[valueCount];
		}

		public OutputStream newOutputStream(int index) throws IOException {
			// Locks the same monitor as completeEdit, so opening a stream cannot interleave with a
			// commit or abort.
			synchronized (DiskLruCache.this) {
				if (entry.editor != this)
					throw new IllegalStateException("edit already finished");
				// The flag is set before the file opens. An index outside 0 to valueCount-1 throws
				// ArrayIndexOutOfBoundsException.
				written[index] = true;
				return new FileOutputStream(entry.dirty(index));
			}
		}

		public void commit() throws IOException {
			completeEdit(this, true);
		}

		public void abort() throws IOException {
			completeEdit(this, false);
		}
	}
}
