/*
 * Keeps path entries in a concurrent map keyed by the lower-cased name, and fills templates from
 * it. The constructor seeds fixed entries, and the injection-completed hook adds the video id once
 * the settings are injected. compose scans each template with a regular expression, preferring a
 * VideoData field for "v." tokens and falling back to the map.
 */
package com.renrovo.path;

import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.VideoDataSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The path entries of one player activity. Token names match without regard to case, so
 * "{p.platform}" and "{p.Platform}" are the same entry. A token with no entry is left as written.
 * It starts with the platform ("p.Platform" = "android"), the device language ("d.Culture"), the
 * player version ("Diva.*Version") and the video id of the settings ("V.ID").
 */
public class PathComposer implements IPathComposer {
	/**
	 * Matches a brace pair holding at least one character and no brace inside. In "{{a}}" only
	 * "{a}" matches, and "{}" is never a token.
	 */
	private static final Pattern TOKEN = Pattern.compile("\\{([^{}]+)\\}");

	@IInjector.Inject private ISettingsProvider settings;

	/**
	 * ConcurrentHashMap rejects null values, which is why setEntry stores empty text in place of
	 * null.
	 */
	private final Map<String, String> entries = new ConcurrentHashMap<String, String>();

	public PathComposer() {
		setEntry("p.Platform", "android");
		setEntry("d.Culture", Locale.getDefault().getLanguage());
		setEntry("Diva.MajorVersion", "1");
		setEntry("Diva.MinorVersion", "0");
		setEntry("Diva.PatchVersion", "0");
	}

	@IInjector.InjectCompleted
	protected void created() {
		// Runs after injection, so the settings field is set here, not in the constructor. A null
		// video id becomes empty text through setEntry.
		if (settings != null)
			setEntry("V.ID", settings.pull(VideoDataSettings.class).videoId);
	}

	@Override
	public String compose(String template) {
		return compose(template, null);
	}

	@Override
	public String compose(String template, VideoData videoData) {
		// Without a '{' no token can match, so the template, or null, is returned as is without
		// building a matcher.
		if (template == null || template.indexOf('{') < 0)
			return template;
		Matcher m = TOKEN.matcher(template);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String name = m.group(1);
			String value = null;
			// Case-insensitive "v." prefix. When videoData is given, "{V.Title}" first looks for a
			// public VideoData field named Title in any case. When no such field exists, the entry
			// map is tried with the full name.
			if (videoData != null && name.regionMatches(true, 0, "v.", 0, 2))
				value = videoDataField(videoData, name.substring(2));
			if (value == null) {
				value = entries.get(key(name));
			}
			// quoteReplacement keeps a '$' or '\' in a value from being read as a group reference.
			// Example: with "p.Platform" set, "{p.platform}/{x}" becomes "android/{x}" when x has
			// no entry.
			m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? m.group() : value));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	@Override
	public String getEntry(String name) {
		String value = entries.get(key(name));
		return value == null ? "" : value;
	}

	@Override
	public void setEntry(String name, String value) {
		// The name must not be null, because key lower-cases it.
		entries.put(key(name), value == null ? "" : value);
	}

	@Override
	public void setEntriesForData(Object data) {
		// getFields lists public fields, inherited ones included, and each instance field becomes
		// "Run." plus its exact name. For example, CurrentRelTime 12 gives the key
		// "run.currentreltime" with the value "12".
		for (Field field : data.getClass().getFields()) {
			if (Modifier.isStatic(field.getModifiers()))
				continue;
			try {
				setEntry("Run." + field.getName(), String.valueOf(field.get(data)));
			} catch (IllegalAccessException e) {
				// public fields only
			}
		}
	}

	private static String key(String name) {
		// Locale.ENGLISH keeps the lower-casing the same on every device. With a Turkish default
		// locale, "V.ID" would otherwise not become "v.id".
		return name.toLowerCase(Locale.ENGLISH);
	}

	private static String videoDataField(VideoData videoData, String name) {
		for (Field field : VideoData.class.getFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && field.getName().equalsIgnoreCase(name)) {
				try {
					Object value = field.get(videoData);
					// A field that exists but holds null yields empty text, not null, so the entry
					// map is then not consulted.
					return value == null ? "" : String.valueOf(value);
				} catch (IllegalAccessException e) {
					return null;
				}
			}
		}
		// Null only when VideoData has no public instance field of that name, which lets compose
		// fall back to the entries.
		return null;
	}
}
