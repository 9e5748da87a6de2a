// Stand-in for Sunmi PayLib's card-detection callback (vendor SDK jar, not on any registry): a card was
// found (its kind, and "cardNo"/"track2" in info), or detection failed.
package com.sunmi.pay.hardware.aidlv2.readcard;

import android.os.Bundle;

public interface CheckCardCallbackV2 {
    void onCardFound(int cardType, Bundle info);

    void onError(int code, String message);
}
