/*
 * When run, casts the stored callback to Callback and passes the stored value to its success
 * method; owner and kind are stored, but run reads neither.
 */
package tile;

import methodresults.Callback;

// Kind 12 hands a NetworkProbe's reply to the call's result callback.
public final class ResultPost implements Runnable {
    public final Object owner;
    public final Object callback;
    public final Object value;
    public final int kind;

    public ResultPost(Object owner, Object callback, Object value, int kind) {
        this.owner = owner;
        this.callback = callback;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((Callback) callback).success(value);
    }
}
