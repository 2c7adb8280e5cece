// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.sdk.android): billing stand-in, no purchase ever succeeds.
package com.alibaba.sdk.android.callback;

/**
 * Told how SDK initialisation ended.
 */
public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
