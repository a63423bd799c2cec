package com.ms.sdk.managerad.load;

import com.ms.sdk.adapter.callback.LoadCallback;

/**
 * A listener of LoadManager's loads; the results are those of LoadCallback, per affInfo.
 */
public interface AdLoadListener<T> extends LoadCallback<T> {
}
