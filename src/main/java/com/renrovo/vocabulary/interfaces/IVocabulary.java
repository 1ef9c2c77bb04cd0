package com.renrovo.vocabulary.interfaces;

/**
 * The player's translations, loaded from the configured translations address.
 */
public interface IVocabulary {
    /**
     * The message shown when loading fails.
     */
    void setErrorMessage(String message);

    /**
     * Loads the translations; false when they could not be loaded (see getErrorCode).
     */
    boolean loadData();

    /**
     * Why the last load failed, appended to the error message; "" after a success.
     */
    String getErrorCode();

    /**
     * The word for the key, never null (the key itself when no word is known).
     */
    String getWord(String key);

    /**
     * The loaded translations as XML text, to hand to another player activity.
     */
    String getWordsXml();
}
