// Stand-in for the Crashlytics NDK's native core: a pair of (minidump file, exit info).
package analytics;

public class ValuePair {
    public final Object first, second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
