/*
 * Main-thread task that logs itself, then asks the callback's banner to show the callback's
 * adapter at its priority index.
 */
package com.ms.sdk.wrapper.banner;

import com.peldetro.common.NamedTask;

class AddAdViewTask extends NamedTask {

    final BannerLoadCallback callback;

    AddAdViewTask(BannerLoadCallback call, String name) {
        super(name);
        this.callback = call;
    }

    @Override
    public void run() {
        showLog();
        callback.bannerAd.showAdapter(callback.index, callback.adapter);
    }
}
