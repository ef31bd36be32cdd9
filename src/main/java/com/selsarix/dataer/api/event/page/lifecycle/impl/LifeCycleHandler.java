/*
 * Tracks open pages as a stack in resume order and turns each resume and pause into a page view
 * event tied to the current app session. onResume stops the idle timer, creates an AppProperty
 * session if none exists, pushes the page with its resume times and submits a show event. onPaused
 * takes the first stack entry with the paused page's name and pops it with every page above it,
 * top first, submitting a pause event with duration and parent for each. Once the stack is empty a
 * 30-second timer starts, and if it fires the session is cleared so the next resume opens a new
 * one. The session, the stack, the resume map and the timer each use their own lock.
 */
package com.selsarix.dataer.api.event.page.lifecycle.impl;

import android.os.SystemClock;
import android.text.TextUtils;

import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.dataer.api.event.page.lifecycle.AppProperty;
import com.selsarix.dataer.api.event.page.lifecycle.ILifeCycleHandler;
import com.selsarix.dataer.api.event.page.lifecycle.PageProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LifeCycleHandler implements ILifeCycleHandler {
    /**
     * Captured when a page resumes: uptime for the duration, wall-clock time for the log
     * timestamp, and the product ID that the pause event reuses.
     */
    private class PageOnResume {
        public long time = SystemClock.uptimeMillis();
        public long occurrenceTime = System.currentTimeMillis();
        public String productID;

        public PageOnResume(String productID) {
            this.productID = productID;
        }


    }

    final private String RESUME_EVENT_ID = "page_view_show";
    final private String PAUSE_EVENT_ID = "page_view_event";
    /**
     * The shared handler that the resume and pause event classes route every call through.
     */
    private static final ILifeCycleHandler instance = new LifeCycleHandler();
    /**
     * Pages in resume order with the top at the end, guarded by locking the list itself.
     */
    private List<PageProperty> pagePropertyStack;
    /**
     * The current session, or null when there is none; guarded by locking this handler.
     */
    private AppProperty appProperty;
    /**
     * Keyed by page name, so a second open page with the same name replaces the first page's
     * record.
     */
    private Map<String, PageOnResume> pageOnResume;
    private SessionTimer.SessionTimerListener sessionTimerListener;
    /**
     * Holds at most one pending timer, since reset cancels the previous one before scheduling.
     */
    private SessionTimer sessionTimer = new SessionTimer() {
        private Timer timer = null;

        @Override
        public void reset(SessionTimerListener listener, int second) {
            synchronized (sessionTimer) {
                stop();

                timer = new Timer();
                // Runs on the Timer's own thread under the same lock as stop, so a stop cannot
                // interleave with a firing, and the timer is cleared once it has fired.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (sessionTimer) {
                            try {
                                if (listener != null) {
                                    listener.onTimeOut();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            timer = null;
                        }
                    }
                }, second * 1000);
            }
        }

        @Override
        public void stop() {
            synchronized (sessionTimer) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }
    };

    interface SessionTimer {
        void reset(SessionTimerListener listener, int second);

        void stop();

        interface SessionTimerListener {
            void onTimeOut();
        }
    }

    public final static ILifeCycleHandler getInstance() {
        return instance;
    }

    public LifeCycleHandler() {
        pageOnResume = new HashMap<>();
        sessionTimerListener = new SessionTimer.SessionTimerListener() {
            @Override
            public void onTimeOut() {
                // Clearing the session makes checkNewSession return true on the next resume, so a
                // fresh AppProperty is created.
                synchronized (LifeCycleHandler.this) {
                    appProperty = null;
                }
            }
        };
        pagePropertyStack = new ArrayList<PageProperty>();
        appProperty = null;
    }

    void attachPage(String productID, PageProperty property) {
        synchronized (pageOnResume) {
            pageOnResume.put(property.name, new PageOnResume(productID));
        }
        synchronized (pagePropertyStack) {
            pagePropertyStack.add(property);
        }
    }

    boolean checkNewSession() {
        synchronized (this) {
            if (appProperty == null) {
                return true;
            }
        }
        return false;
    }

    void createNewSession() {
        synchronized (this) {
            appProperty = AppProperty.getFactory().create();
        }
    }

    /**
     * Returns and removes the page's resume record, or null when none is stored under its name,
     * e.g. when an earlier pop of a same-named page already took it.
     */
    PageOnResume deattachPage(PageProperty property) {
        synchronized (pagePropertyStack) {
            pagePropertyStack.remove(property);
        }
        synchronized (pageOnResume) {
            if (pageOnResume.containsKey(property.name)) {
                PageOnResume pageOnResume2 = pageOnResume.get(property.name);
                pageOnResume.remove(property.name);
                return pageOnResume2;
            }
            return null;
        }
    }

    /**
     * Matches by name from the bottom and returns a copy of that entry and everything above it, or
     * null when nothing matches; the copy lets callers iterate after the lock is released.
     */
    List<PageProperty> findPage(PageProperty property) {
        int index = -1;
        synchronized (pagePropertyStack) {
            for (PageProperty pp : pagePropertyStack) {
                if (pp.name.equals(property.name)) {
                    index = pagePropertyStack.indexOf(pp);
                    break;
                }
            }

            if (index >= 0) {
                return new ArrayList<PageProperty>(pagePropertyStack.subList(index, pagePropertyStack.size()));
            }
        }
        return null;
    }

    @Override
    public AppProperty getCurrentAppProperty() {
        synchronized (this) {
            return appProperty;
        }
    }

    @Override
    public PageProperty getCurrentPage() {
        synchronized (pagePropertyStack) {
            if (pagePropertyStack.size() > 0) {
                return pagePropertyStack.get(pagePropertyStack.size() - 1);
            }
            return null;
        }
    }

    @Override
    public void onPaused(PageProperty property) {

        // Pausing a page also pauses every page resumed after it, popped from the top down.
        List<PageProperty> pages = findPage(property);
        if (pages != null && !pages.isEmpty()) {
            while (!pages.isEmpty()) {
                PageProperty page = pages.get(pages.size() - 1);
                pages.remove(pages.size() - 1);

                PageOnResume pageOnResume = deattachPage(page);

                PageProperty parentPage = null;

                // The parent is the next page below in the popped list; for the last popped page
                // it is whatever remains on top of the stack.
                if (pages.size() > 0) {
                    parentPage = pages.get(pages.size() - 1);
                }
                else {
                    parentPage = getCurrentPage();
                }

                PageViewEvent event = PageViewEventImpl.getFactory().create();
                event.withAppProperty(getCurrentAppProperty());
                event.withProperty(page);
                event.withObject(page.getKeepProguard())
                    .withChain(page.getChain());
                // With no resume record, the event carries no duration, timestamps or product ID.
                if(pageOnResume != null) {
                    event.withResumePauseTime(pageOnResume.occurrenceTime,pageOnResume.time, SystemClock.uptimeMillis());
                    if(!TextUtils.isEmpty(pageOnResume.productID))
                         event.withProductID(pageOnResume.productID);
                }
                if (parentPage != null) {
                    event.withParentPageProperty(parentPage);
                }

                event.onSubmit(PAUSE_EVENT_ID);
            }
            // The idle timer starts only after the whole stack has closed.
            synchronized (pagePropertyStack) {
                if (pagePropertyStack.size() == 0) {
                    resetSessionTimer();
                }
            }
        }
        else {
            SkyDataer.logger.e("onPaused pages = null ");
        }
    }

    @Override
    public void onResume(PageProperty property) {
        onResume(SkyDataer.onCore().getProductID(), property);
    }

    @Override
    public void onResume(String productID,PageProperty property) {
        // Cancelling any pending timeout first lets a resume within 30 seconds keep the current
        // session.
        stopSessionTimer();

        if (checkNewSession()) {
            createNewSession();
        }

        // The page is pushed before findPage, so the new page is the last entry of the returned
        // list.
        attachPage(productID, property);

        List<PageProperty> pages = findPage(property);
        if (pages != null && !pages.isEmpty()) {
            PageProperty parentPage = null;
            if (pages.size() > 1) {
                parentPage = pages.get(pages.size() - 2);
            }
            PageProperty page = pages.get(pages.size() - 1);
            PageViewEvent event = PageViewEventImpl.getFactory().create();
            event.withAppProperty(getCurrentAppProperty());
            event.withProperty(page);
            event.withObject(page.getKeepProguard())
                .withChain(page.getChain());
            event.withProductID(productID);
            if (parentPage != null) {
                event.withParentPageProperty(parentPage);
            }

            event.onSubmit(RESUME_EVENT_ID);
        }else {
            SkyDataer.logger.e("onResume pages = null ");
        }
    }

    // The session ends if no page is resumed within 30 seconds
    void resetSessionTimer() {
        // Restarts the countdown, replacing any countdown still pending.
        sessionTimer.reset(sessionTimerListener, 30);
    }

    void stopSessionTimer() {
        sessionTimer.stop();
    }
}
