package com.obbetia.framework.skysdk.localapp;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

/**
 * One launcher activity of an installed app, with its label and the categories of its filter.
 */
public class XLaunchComponent {

    private String packageName;
    private String className;
    private String label;
    private final List<String> categories = new ArrayList<String>();

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public ComponentName getComponent() {
        return new ComponentName(packageName, className);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<String> getCategories() {
        return categories;
    }

    public boolean containCategory(String category) {
        return categories.contains(category);
    }
}
