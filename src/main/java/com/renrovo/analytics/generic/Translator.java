/*
 * Maps event types to mappers in a plain HashMap filled by registerMapper. Lookups match the exact
 * string, so a type registered with different case or spacing is not found.
 */
package com.renrovo.analytics.generic;

import java.util.HashMap;
import java.util.Map;

public class Translator implements ITranslator {

    private final Map<String, GenericMapper> mappers = new HashMap<String, GenericMapper>();

    /**
     * A later mapper for the same type replaces the earlier one.
     */
    public void registerMapper(String eventType, GenericMapper mapper) {
        mappers.put(eventType, mapper);
    }

    @Override
    public GenericMapper getMapper(String eventType) {
        return mappers.get(eventType);
    }
}
