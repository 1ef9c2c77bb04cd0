/*
 * Builds and shows alert overlays inside an injected root view group. build() hands out an inner
 * Alert that is both the fluent builder and the shown alert, so create() just returns the same
 * object. show() inflates the alert's layout through the view binder, passing the alert itself as
 * the bound object, adds it to the root view and records it. dismiss() reverses those steps and
 * clears the bindings. The tracking list exists only after the injection-completed callback runs,
 * so building, showing and clearing alerts assume injection has finished.
 */
package com.renrovo.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.Action;
import com.renrovo.core.interfaces.IAlertManager;
import com.renrovo.playback.bootstrap.ModuleDivaConfig;

import java.util.ArrayList;
import java.util.List;

public class AlertManager implements IAlertManager {
    @IInjector.Inject private Context context;
    @IInjector.Inject private Activity activity;
    @IInjector.Inject private ViewGroup rootView;
    @IInjector.Inject private IViewBinder viewBinder;
    @IInjector.Inject private ModuleDivaConfig config;
    private List<IAlert> alerts;

    @IInjector.InjectCompleted
    @SuppressWarnings("UnusedDeclaration")
    protected void created() {
        // The list is created here rather than at declaration, so it is in place only once
        // injection has completed.
        alerts = new ArrayList<>();
    }

    @Override
    public IAlertBuilder build() {
        return new Alert();
    }

    @Override
    public void clearAllAlerts() {
        // Iterating a copy is required because dismiss removes the alert from alerts, and changing
        // the list mid-loop would throw ConcurrentModificationException.
        for (IAlert alert : new ArrayList<>(alerts))
            alert.dismiss();
        alerts.clear();
    }

    // Resolves a string resource, falling back to the given default (or "") when missing.
    private String safeGetString(int resId, String defaultString) {
        // An id of 0 or less skips the lookup, which is how the String setters pass 0 to turn null
        // into "" and keep any other text. A failed lookup keeps the default.
        if (resId > 0)
            try {
                defaultString = context.getResources().getString(resId);
            } catch (Resources.NotFoundException nfe) {
                // ok, just get the default value
            }
        return defaultString == null ? "" : defaultString;
    }

    private class Alert implements IAlertBuilder, IAlert {
        private View view = null;

        private Action<IAlert> action = null;
        private String title = "";
        private String message = "";
        private String dismissButtonText = "";
        private String actionButtonText = "";

        private boolean dismissButtonEnabled;
        private boolean actionButtonEnabled;
        /**
         * The inner class reads the outer config at construction, so each alert starts with the
         * configured default layout until setCustomLayout replaces it.
         */
        private int layoutId = config.alertDefaultLayoutId;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getDismissButtonText() {
            return dismissButtonText;
        }

        public String getActionButtonText() {
            return actionButtonText;
        }

        public boolean isDismissButtonEnabled() {
            return dismissButtonEnabled;
        }

        public boolean isActionButtonEnabled() {
            return actionButtonEnabled;
        }

        /**
         * The alert is passed to viewBinder.inflate in show, and these public getters and do
         * methods are the members it exposes alongside the builder calls.
         */
        public void doDismiss() {
            dismiss();
        }

        public void doAction() {
            // Without an action button configured this does nothing, and invoking the action does
            // not dismiss the alert by itself.
            if (action != null)
                action.invoke(this);
        }

        @Override
        public IAlertBuilder setTitle(int titleResId) {
            // When the id is 0 or less or the resource is missing, the previous title stays, e.g.
            // setTitle("Hi") then setTitle(0) leaves "Hi".
            title = safeGetString(titleResId, title);
            return this;
        }

        @Override
        public IAlertBuilder setTitle(String title) {
            this.title = safeGetString(0, title);
            return this;
        }

        @Override
        public IAlertBuilder setMessage(int messageResId) {
            message = safeGetString(messageResId, message);
            return this;
        }

        @Override
        public IAlertBuilder setMessage(String message) {
            this.message = safeGetString(0, message);
            return this;
        }

        @Override
        public IAlertBuilder setDismissButton(int dismissTextResId) {
            // Calling either dismiss setter enables the button even if the resolved text is "".
            dismissButtonEnabled = true;
            dismissButtonText = safeGetString(dismissTextResId, dismissButtonText);
            return this;
        }

        @Override
        public IAlertBuilder setDismissButton(String dismissButtonText) {
            dismissButtonEnabled = true;
            this.dismissButtonText = safeGetString(0, dismissButtonText);
            return this;
        }

        @Override
        public IAlertBuilder setActionButton(int actionButtonTextResId, Action<IAlert> action) {
            actionButtonEnabled = true;
            // A later setActionButton call replaces both the action and its text.
            this.action = action;
            actionButtonText = safeGetString(actionButtonTextResId, actionButtonText);
            return this;
        }

        @Override
        public IAlertBuilder setActionButton(String actionButtonText, Action<IAlert> action) {
            actionButtonEnabled = true;
            this.action = action;
            this.actionButtonText = safeGetString(0, actionButtonText);
            return this;
        }

        @Override
        public IAlertBuilder setCustomLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        @Override
        public IAlert create() {
            // No copy is made, so setters called after create still change the same alert.
            return this;
        }

        @Override
        public void show() {
            // A second show while already visible does nothing, and a layout id of 0 shows nothing
            // and leaves the alert untracked.
            if (view == null && layoutId != 0) {
                view = viewBinder.inflate(context, this, layoutId, null);
                rootView.addView(view);
                // Brings the alert above views already in the root view.
                view.bringToFront();
                alerts.add(this);
            }
        }

        @Override
        public void dismiss() {
            // Removing first keeps the tracking list in step even when the alert was never shown,
            // in which case the list is left unchanged.
            alerts.remove(this);
            if (view != null) {
                rootView.removeView(view);
                viewBinder.clearBindingForViewAndChildren(view);
                // Clearing the view lets a later show inflate and add it again.
                view = null;
            }
        }
    }
}
