// Stand-in for the Tencent QQ open SDK (com.tencent.tauth): QQ / Qzone share without the QQ service.
package com.tencent.tauth;

/**
 * Told how a QQ request ended.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
