package crashreport;

// Kind-numbered trace trimmer; kind 7 is the middle-out fallback: a trace over 1024 frames keeps its first and last 512.
public class MiddleOutFallbackStrategy implements StackTraceTrimmingStrategy {
    private final int kind;

    public MiddleOutFallbackStrategy(int kind) {
        this.kind = kind;
    }

    @Override
    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] trace) {
        // Other kinds and short traces pass through; 1500 frames keep indexes 0-511 and 988-1499.
        if (kind != 7 || trace.length <= 1024) return trace;
        StackTraceElement[] out = new StackTraceElement[1024];
        System.arraycopy(trace, 0, out, 0, 512);
        System.arraycopy(trace, trace.length - 512, out, 512, 512);
        return out;
    }
}
