package dispatch;

import app.netmonitor.ConnectivityObserver;

// The app's merged Runnable; kind 13 hands the transport names to the connectivity listener.
public final class DispatchRunnable implements Runnable {
    public final Object owner;
    public final Object value;
    public final int kind;

    public DispatchRunnable(Object owner, Object value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    /**
     * value reaches the listener on whichever thread runs this, whatever the kind.
     */
    @Override
    public void run() {
        ((ConnectivityObserver) owner).listener.emit(value);
    }
}
