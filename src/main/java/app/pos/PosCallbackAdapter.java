/*
 * Gives ResultCallback empty handlers, so a subclass overrides only the events it needs. onError
 * is the only handler with a body: it passes this adapter and the code to CallbackUtil.dispatch.
 */
package app.pos;

import androidx.annotation.Nullable;

import app.callback.CallbackUtil;
import app.callback.ResultCallback;

import java.util.Map;

public abstract class PosCallbackAdapter implements ResultCallback {

    @Override
    public void onState(int state) {
    }

    @Override
    public void onMessage(int id, String message) {
    }

    @Override
    public void onDetail(int code, String status, String message) {
    }

    @Override
    public void onMetadata(Map<String, Object> map, Map<String, Object> map2) {
    }

    @Override
    public void onCode(int code) {
    }

    @Override
    public void onFailure(int code, @Nullable Exception exception) {
    }

    @Override
    public void onStatus(int code) {
    }

    @Override
    public void onIndex(int code) {
    }

    @Override
    public void onOption(int code) {
    }

    @Override
    public void onWarning(int code) {
    }

    /**
     * A subclass that overrides onError without calling super skips this dispatch.
     */
    @Override
    public void onError(int code) {
        CallbackUtil.dispatch(this, code);
    }
}
