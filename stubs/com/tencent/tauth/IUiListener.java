// Stand-in for the Tencent Open (QQ) SDK (not served by any registry; not rebuilt): UI callbacks.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
