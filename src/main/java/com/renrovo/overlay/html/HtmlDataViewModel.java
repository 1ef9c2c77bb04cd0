/*
 * View model that holds the overlay page as a five-value array (base folder, formatted page, MIME
 * type, encoding and null) and passes navigations to command links on to the injected interpreter.
 */
package com.renrovo.overlay.html;

import com.renrovo.commons.interactive.ViewModel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.overlays.data.HtmlOverlayData;

/**
 * The data overlay's page (the injector's singleton, which ModuleHtml shows in its overlay):
 * the entry's HTML as a page loaded with the data folder as its base. The page's command links go
 * to the HTML command interpreter.
 */
public class HtmlDataViewModel extends ViewModel {
    @IInjector.Inject private IHtmlCommandInterpreter htmlCommandInterpreter;

    private String[] urlData = new String[] {};

    public void setContent(HtmlOverlayData data, String dataFolderUrl) {
        // Each call replaces the whole array and raises UrlData so that bindings read the new one;
        // before the first call the array is empty.
        urlData = new String[] { dataFolderUrl, HtmlContentFormatter.format(data.Html), "text/html", "utf-8", null };
        raisePropertyChanged("UrlData");
    }

    public String[] getUrlData() {
        return urlData;
    }

    public boolean canNavigate(String to) {
        return to.toLowerCase().startsWith(HtmlContentFormatter.D3_COMMAND_PLACEHOLDER);
    }

    public void doNavigate(String to) {
        // The full address, placeholder included, is passed on, and the interpreter strips it.
        htmlCommandInterpreter.doCommands(ModuleHtml.OVERLAY_NAME, to);
    }
}
