/*
 * Builder that holds a context and creates a CircleViewGroup from itself.
 */
package com.evrovan.wallpaper.lock.views;

import android.content.Context;

public class CircleViewGroupBuilder {

    Context context;

    public CircleViewGroupBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * The group receives this builder, and with it the context set earlier; its setup then runs in
     * a fixed order: layout, children, listeners.
     */
    public CircleViewGroup build() {
        CircleViewGroup viewGroup = new CircleViewGroup(this);

        viewGroup.initLayout();

        viewGroup.initChildren();

        viewGroup.initListeners();

        return viewGroup;
    }
}
