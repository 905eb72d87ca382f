/*
 * Abstract base giving each subclass one settable ScrollDeleteSlideView reference, which stays
 * null until setSlideView is called.
 */
package com.torriren.sugar.bean;

import com.torriren.sugar.view.otherview.ScrollDeleteSlideView;

public abstract class ScrollDeleteListItemBean {
    private ScrollDeleteSlideView slideView;

    public ScrollDeleteSlideView getSlideView() {
        return slideView;
    }

    public void setSlideView(ScrollDeleteSlideView slideView) {
        this.slideView = slideView;
    }

}
