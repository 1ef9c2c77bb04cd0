/*
 * Loads the player's translated words once and serves them by key. loadData first tries the XML
 * handed over in the activity arguments. Otherwise it downloads the XML from the composed settings
 * address on a separate thread while the caller waits. read parses either source into the word
 * map, which getWord and getWordsXml then read. On failure loadData sets the error code and logs
 * the message given to setErrorMessage, with the address and the cause.
 */
package com.renrovo.vocabulary;

import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.ExtraKeys;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.path.IPathComposer;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.TranslationsSettings;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The player's words. They come from the translations address of the settings (its tokens filled
 * by the path composer), or, for a player opened from another one, from the translations that
 * player handed over (EXTRA_TRANSLATIONS). The translations are XML: each element under the root
 * is a word, its tag the key and its text the word, e.g. &lt;diva_error_title&gt;Error&lt;/...&gt;.
 * Keys match without regard to case.
 */
public class Vocabulary implements IVocabulary {
    /** The code shown after the network error message when the translations cannot be had. */
    static final String ERROR_CODE = " (5002)";
    /**
     * Used for both the connection timeout and the read timeout of the download, 15 s each.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    @IInjector.Inject private ISettingsProvider settings;
    @IInjector.Inject private IPathComposer pathComposer;
    @IInjector.Inject private ILifeCycleManager lifeCycleManager;
    @IInjector.Inject private IProductLogger logger;

    /**
     * Keys are stored lower-cased by key(), so lookups match regardless of case. The map is
     * guarded by this object's lock, together with wordsXml.
     */
    private final Map<String, String> words = new HashMap<String, String>();
    private String wordsXml = "";
    private String errorMessage = "";
    private String errorCode = "";

    @Override
    public void setErrorMessage(String message) {
        // Null becomes an empty string, so the log line built in loadData never contains the text
        // null.
        errorMessage = message == null ? "" : message;
    }

    /**
     * Reads the translations; the download runs on a thread of its own and this waits for it, so
     * the UI thread does no network work.
     */
    @Override
    public boolean loadData() {
        String handedOver = lifeCycleManager.getArguments().getString(ExtraKeys.EXTRA_TRANSLATIONS);
        // Handed-over XML that is empty or holds no words falls through to the download instead of
        // failing.
        if (handedOver != null && !handedOver.equals("") && read(handedOver))
            return true;

        final String address = pathComposer.compose(settings.pull(TranslationsSettings.class).url);
        FutureTask<Exceptional<String>> download = new FutureTask<Exceptional<String>>(new Callable<Exceptional<String>>() {
            @Override
            public Exceptional<String> call() {
                // The check runs inside the task, so an empty address yields a failed Exceptional
                // by the same path as a network failure, and no request is made.
                if (address.equals(""))
                    return Exceptional.wrong(new Exception("no translations address in the settings"));
                HttpTextProvider http = new HttpTextProvider();
                http.setConnectionTimeout(TIMEOUT_MILLIS);
                http.setReadTimeout(TIMEOUT_MILLIS);
                return http.getContent(address);
            }
        });
        new Thread(download, "diva-translations").start();
        Exceptional<String> content;
        try {
            // get blocks until call returns. An interruption, or an exception thrown by call, is
            // wrapped as a failed result instead of escaping loadData.
            content = download.get();
        } catch (Exception e) {
            content = Exceptional.wrong(e);
        }
        if (content.hasValue() && read(content.value()))
            return true;

        // This is the only place the code is set; a later successful read clears it back to empty.
        errorCode = ERROR_CODE;
        logger.deliverLog(LoggingLevel.STANDARD, errorMessage + " Translations not loaded from '" + address + "': "
                + (content.hasValue() ? "no words" : content.exception()), "error", "translations");
        return false;
    }

    /**
     * Synchronized with getWord and getWordsXml, so readers never see a half-filled map. The
     * document's first element is the root. A missing root, or one without children, returns false
     * and leaves the previous words and XML untouched.
     */
    private synchronized boolean read(String xml) {
        Document document = Jsoup.parse(xml, "", Parser.xmlParser());
        Element root = document.children().first();
        if (root == null || root.children().isEmpty())
            return false;
        words.clear();
        // A tag that repeats, in any case, keeps the text of its last occurrence.
        for (Element word : root.children())
            words.put(key(word.tagName()), word.text());
        wordsXml = xml;
        errorCode = "";
        return true;
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public synchronized String getWord(String key) {
        if (key == null)
            return "";
        String word = words.get(key(key));
        // An unknown key comes back as itself; e.g. getWord("Missing_Key") returns "Missing_Key"
        // when no such tag was read.
        return word != null ? word : key;
    }

    @Override
    public synchronized String getWordsXml() {
        return wordsXml;
    }

    private static String key(String name) {
        return name.toLowerCase(Locale.ENGLISH);
    }
}
