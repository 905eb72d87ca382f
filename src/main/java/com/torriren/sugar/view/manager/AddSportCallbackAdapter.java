package com.torriren.sugar.view.manager;

/**
 * Adapts AddSportActivity check updates to the count view refresh path.
 */
class AddSportCallbackAdapter implements AddSportActivity.OnCheckListener
{
    final AddSportActivity activity;

    AddSportCallbackAdapter(AddSportActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onChecked(boolean add)
    {
        // Every check change, add or remove, updates only meatCountView.
        this.activity.updateCountView(add, this.activity.meatCountView);
    }
}
