// Stand-in for the measurement library's log-argument wrapper.
package M3;

public class S_2 {
    public static Object z(String value) {
        return value;
    }
}
