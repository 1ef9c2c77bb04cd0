/*
 * A process-wide singleton. It keeps the activities in a list guarded by the instance's monitor,
 * together with a subject that announces forced closes. Emissions happen outside the lock, so a
 * subscriber can call back into the registry without deadlocking.
 */
package com.renrovo.models;

import android.app.Activity;

import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Subject;

import java.util.ArrayList;
import java.util.List;

/**
 * The player activities that are open, so that the host app can close them all
 * (D3DivaStarter.closeDivaPlayer).
 */
public class ListActivities {
    private static final ListActivities instance = new ListActivities();

    private final List<Activity> activities = new ArrayList<>();
    private ISubject<Activity> subjectClosedForcedCalled = new Subject<>();

    private ListActivities() {
    }

    public static ListActivities getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Adding the same activity again keeps a single entry; contains compares with equals.
        if (!activities.contains(activity))
            activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * A copy of the list, in the order the activities were added.
     */
    public synchronized List<Activity> getActivityList() {
        // Because callers get a copy, they can iterate it and call callFinishActivities on each
        // entry while the real list shrinks.
        return new ArrayList<>(activities);
    }

    /**
     * Emits each activity closed from outside, before it is finished.
     */
    public synchronized IObservable<Activity> getSubjectClosedForcedCalled() {
        return subjectClosedForcedCalled;
    }

    /**
     * Closes the activity from outside: tells the subscribers, then finishes it and drops it from
     * the list.
     */
    public void callFinishActivities(Activity activity) {
        ISubject<Activity> subject;
        // Only the subject reference is read under the lock; if disposeListActivities swaps in a
        // new subject at the same moment, this emits on whichever subject was current.
        synchronized (this) {
            subject = subjectClosedForcedCalled;
        }
        subject.onNext(activity);
        activity.finish();
        removeActivity(activity);
    }

    /**
     * Forgets every activity and the subscribers of the closed-forced subject.
     */
    public void disposeListActivities() {
        ISubject<Activity> old;
        synchronized (this) {
            activities.clear();
            old = subjectClosedForcedCalled;
            subjectClosedForcedCalled = new Subject<>();
        }
        // The old subject is disposed after the lock is released; anyone who fetches the subject
        // afterwards gets the new one.
        old.dispose();
    }
}
