package dispatch;

import processing.SurfaceOutput;

// Kind 13 closes a surface output a processor could not take.
public final class CloseRunnable implements Runnable {
    public final Object output;
    public final int kind;

    public CloseRunnable(Object output, int kind) {
        this.output = output;
        this.kind = kind;
    }

    /**
     * Casts without checking kind; output must be a SurfaceOutput.
     */
    @Override
    public void run() {
        ((SurfaceOutput) output).close();
    }
}
