/*
 * Looks up player configurations by id in a properties resource found in this class's own package.
 * Every public call rereads and closes the resource, so no parsed state is kept between calls, and
 * the singleton holds nothing but itself. getConfigurationFor pairs a settings address with its
 * master key. getConfigurationKeys lists the ids that have a settings address.
 */
package com.renrovo.diva.presentation.instatiation.client;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * The player configurations shipped with the client (the file client_configuration.properties
 * beside this class): for each configuration id, the address of the settings file and its master
 * key ("id.settingsURL", "id.masterKey"). The file is read at each call.
 */
public class ClientConfiguration {

	private static final String FILE = "client_configuration.properties";
	/**
	 * A property key is an id followed by one of these suffixes, for example "demo.settingsURL"
	 * and "demo.masterKey".
	 */
	private static final String SETTINGS_URL = ".settingsURL";
	private static final String MASTER_KEY = ".masterKey";

	private static ClientConfiguration instance;

	/**
	 * Created lazily and synchronized, so concurrent first calls share one instance.
	 */
	public static synchronized ClientConfiguration getInstance() {
		if (instance == null)
			instance = new ClientConfiguration();
		return instance;
	}

	/**
	 * The settings address and key of a configuration id. An id without a settings address throws
	 * IllegalArgumentException; a missing file FileNotFoundException.
	 */
	public ConfigurationPair getConfigurationFor(String configurationId) throws FileNotFoundException, IOException, IllegalArgumentException {
		Properties configurations = read();
		// A null id is treated as unknown instead of looking up "null.settingsURL".
		String settingsURL = configurationId == null ? null : configurations.getProperty(configurationId + SETTINGS_URL);
		if (settingsURL == null)
			throw new IllegalArgumentException("Unknown player configuration id: " + configurationId);
		// A configuration without a master key gets "" as its key, not null.
		return new ConfigurationPair(settingsURL, configurations.getProperty(configurationId + MASTER_KEY, ""));
	}

	/**
	 * The ids of the configurations, sorted.
	 */
	public String[] getConfigurationKeys() throws FileNotFoundException, IOException {
		List<String> keys = new ArrayList<String>();
		// Only ids with a settings address count: from a.settingsURL, b.masterKey and
		// b.settingsURL the result is a, b. An id that has only a master key is left out.
		for (String name : read().stringPropertyNames())
			if (name.endsWith(SETTINGS_URL))
				keys.add(name.substring(0, name.length() - SETTINGS_URL.length()));
		Collections.sort(keys);
		return keys.toArray(new String[keys.size()]);
	}

	private Properties read() throws IOException {
		// The name is relative, so it resolves in this class's package. A missing resource comes
		// back as null, which is turned into FileNotFoundException.
		InputStream in = ClientConfiguration.class.getResourceAsStream(FILE);
		if (in == null)
			throw new FileNotFoundException(FILE);
		try {
			Properties configurations = new Properties();
			configurations.load(in);
			return configurations;
		} finally {
			// The stream is closed even when load throws, and the load error still propagates to
			// the caller.
			in.close();
		}
	}

	/**
	 * An immutable pair of a settings address and its master key.
	 */
	public static class ConfigurationPair {
		public final String settingsURL;
		public final String masterKey;

		public ConfigurationPair(String settingsURL, String masterKey) {
			this.settingsURL = settingsURL;
			this.masterKey = masterKey;
		}
	}
}
