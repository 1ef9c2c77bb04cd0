/*
 * Contract that HtmlCommandInterpreter fulfils and ModuleHtml binds as a singleton.
 */
package com.renrovo.overlay.html;

/**
 * Runs the commands that an HTML overlay page sends (the text after the command placeholder).
 */
public interface IHtmlCommandInterpreter {
    void doCommands(String sourceName, String commandText);
}
