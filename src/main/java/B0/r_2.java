package B0;

// Kind 13 closes a surface output a processor could not take.
public final class r_2 implements Runnable {
    public final Object a;
    public final int kind;

    public r_2(Object a, int kind) {
        this.a = a;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((L.n) a).close();
    }
}
