// Stand-in for Crashlytics' stack-trace trimming strategy under its shrunk name (b trims a trace).
package J4;

public interface a_2 {
    StackTraceElement[] b(StackTraceElement[] trace);
}
