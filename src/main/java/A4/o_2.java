package A4;

import L.d_2;
import L.n;

import M3.E0_2;

// Kind 19 hands an event to the scanner's event sink, if one listens; 14 and 18 register an output surface with a (dual) surface processor.
public final class o_2 implements Runnable {
    public final Object a, b;
    public final int kind;

    public o_2(Object a, Object b, int kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 19: {
                events.EventEmitter sink = (events.EventEmitter) ((E0_2) a).Y;
                if (sink != null) {
                    sink.emit(b);
                }
                return;
            }
            default: {
                n output = (n) b;
                ((d_2) a).outputs.put(output, output.getSurface());
            }
        }
    }
}
