/*
 * Backs the alert overlay's bindings. setAlert swaps the shown Alerts item and raises change
 * notices for Title, Text and HasVideo, whose getters read that item's body. Watch and Close both
 * hide the overlay named ModuleAlert.OVERLAY_NAME through the overlay manager, and Watch then
 * hands the same item to the config's open-video command.
 */
package com.renrovo.alert;

import com.renrovo.commons.interactive.ViewModel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.IOverlayManager;

/**
 * The alert shown in the live alert overlay, one per player (the injector's singleton, which
 * ModuleAlert shows in its overlay). Watch hides the overlay and runs the config's open-video
 * command with the alert; Close only hides it.
 */
public class AlertViewModel extends ViewModel {
    @IInjector.Inject private IOverlayManager manager;
    @IInjector.Inject private ModuleAlertConfig config;

    /**
     * Starts as an empty item, so the getters return empty strings and HasVideo is false until the
     * first alert is set.
     */
    private Alerts alert = new Alerts();

    public Alerts getAlert() {
        return alert;
    }

    public void setAlert(Alerts alert) {
        this.alert = alert;
        raisePropertyChanged("Title");
        raisePropertyChanged("Text");
        raisePropertyChanged("HasVideo");
    }

    public String getTitle() {
        return alert.Body.Title;
    }

    public String getText() {
        return alert.Body.Text;
    }

    public boolean isHasVideo() {
        // A null id and an empty id both count as no video.
        return alert.Body.VideoId != null && !alert.Body.VideoId.equals("");
    }

    public boolean canWatch(Object parameter) {
        // Watch is enabled only when the alert has a video and the configured command also accepts
        // this alert.
        return isHasVideo() && config.openVideoCommand.canExecute(alert);
    }

    public void doWatch(Object parameter) {
        manager.begin().hide(ModuleAlert.OVERLAY_NAME).commit();
        config.openVideoCommand.execute(alert);
    }

    public boolean canClose(Object parameter) {
        return true;
    }

    public void doClose(Object parameter) {
        manager.begin().hide(ModuleAlert.OVERLAY_NAME).commit();
    }
}
