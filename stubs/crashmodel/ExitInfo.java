// Stand-in for Crashlytics' report record of how the process exited (the native core's second half).
package crashmodel;

public class ExitInfo {
}
