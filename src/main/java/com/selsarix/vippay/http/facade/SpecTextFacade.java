/*
 * Loads configured text strings in the background through one shared WxPayConfigMethod, with each
 * loader requesting a different fixed config key.
 */
package com.selsarix.vippay.http.facade;

import bolts.Task;

import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.http.method.WxPayConfigMethod;

import java.util.concurrent.Callable;

public class SpecTextFacade {

    private static SpecTextFacade instance;
    private WxPayConfigMethod api;

    /**
     * Double-checked lazy creation: the lock is taken only while the instance is still null.
     */
    public static SpecTextFacade getInstance() {
        if (null == instance) {
            synchronized (SpecTextFacade.class) {
                if (null == instance) {
                    instance = new SpecTextFacade();
                }
            }
        }
        return instance;
    }

    private SpecTextFacade() {
        api = new WxPayConfigMethod();
    }

    /**
     * Returns immediately; the text arrives through callback, and an exception in the task stays
     * in the discarded Task.
     */
    public void loadSpecTextOne(final ResultCallback<String> callback) {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                api.requestWxPayConfig(callback, "SPEC_TEXT_8AA634EE");
                return null;
            }
        });
    }

    /**
     * Identical to loadSpecTextOne apart from the key passed.
     */
    public void loadSpecTextTwo(final ResultCallback<String> callback) {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                api.requestWxPayConfig(callback, "SPEC_TEXT_A21E60E7");
                return null;
            }
        });


    }
}
