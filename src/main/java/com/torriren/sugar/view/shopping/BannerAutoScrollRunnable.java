/*
 * Moves the shop banner forward one page each time it runs and wraps after the last page.
 */
package com.torriren.sugar.view.shopping;

class BannerAutoScrollRunnable implements Runnable {

    final ShopMainGroupView view;

    BannerAutoScrollRunnable(ShopMainGroupView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (this.view.dots != null) {
            this.view.currentPage++;
            // Pages run from 1 to dots.length. With 3 dots, page 4 wraps back to 1. Nothing
            // happens while dots is null.
            if (this.view.currentPage == this.view.dots.length + 1) {
                this.view.currentPage = 1;
            }
            this.view.banner.setCurrentItem(this.view.currentPage);
        }
    }
}
