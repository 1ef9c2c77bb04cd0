/*
 * Collects one event type's reporting rules as the mapper is built. Parameter templates keep their
 * insertion order, while dimensions and metrics are kept sorted by index in TreeMaps. The getters
 * return read-only views, so readers cannot change the mapping but do see later puts.
 */
package com.renrovo.analytics.generic;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * How one event type is reported to a generic tracker: the event parameters (name to value
 * template), and the custom dimensions and metrics by index.
 */
public class GenericMapper {

    private final Map<String, String> paramMappings = new LinkedHashMap<String, String>();
    private final Map<Integer, String> dimensions = new TreeMap<Integer, String>();
    private final Map<Integer, String> metrics = new TreeMap<Integer, String>();

    public void putParamMapping(String param, String value) {
        // Putting an existing parameter again replaces its template but keeps its original
        // position.
        paramMappings.put(param, value);
    }

    public void putDimension(int index, String value) {
        // Reusing an index replaces the earlier value; for example, putting index 3 twice leaves
        // only the second value.
        dimensions.put(index, value);
    }

    public void putMetric(int index, String value) {
        metrics.put(index, value);
    }

    public Map<String, String> getParamMappings() {
        return Collections.unmodifiableMap(paramMappings);
    }

    /**
     * Ordered by index.
     */
    public Map<Integer, String> getDimensions() {
        return Collections.unmodifiableMap(dimensions);
    }

    /**
     * Ordered by index.
     */
    public Map<Integer, String> getMetrics() {
        return Collections.unmodifiableMap(metrics);
    }
}
