// Stand-in for Crashlytics' stack-trace trimming strategy .
package crashreport;

public interface StackTraceTrimmingStrategy {
    StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] trace);
}
