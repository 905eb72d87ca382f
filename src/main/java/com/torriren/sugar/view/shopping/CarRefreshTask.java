/*
 * A Runnable that re-runs the owner activity's checkLimitAndAdd for its current count, passing
 * true as the second argument.
 */
package com.torriren.sugar.view.shopping;

class CarRefreshTask implements Runnable {
    final GroupDetailLoader owner;

    CarRefreshTask(GroupDetailLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.checkLimitAndAdd(owner.activity.currentCount, true);
    }
}
