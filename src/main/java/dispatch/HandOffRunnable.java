package dispatch;

import processing.DefaultSurfaceProcessor;
import processing.SurfaceOutput;

import app.bridge.MultiCallback;

// Kind 19 hands an event to the scanner's event sink, if one listens; 14 and 18 register an output surface with a (dual) surface processor.
public final class HandOffRunnable implements Runnable {
    public final Object owner, value;
    public final int kind;

    public HandOffRunnable(Object owner, Object value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 19: {
                // The sink is read at run time, so if no sink listens then the event is dropped.
                events.EventEmitter sink = (events.EventEmitter) ((MultiCallback) owner).value;
                if (sink != null) {
                    sink.emit(value);
                }
                return;
            }
            default: {
                // Every kind other than 19 lands here; the surface is stored under its output.
                SurfaceOutput output = (SurfaceOutput) value;
                ((DefaultSurfaceProcessor) owner).outputs.put(output, output.getSurface());
            }
        }
    }
}
