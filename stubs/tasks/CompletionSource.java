// Stand-in for Play services' TaskCompletionSource: owns a task its holder completes.
package tasks;

public class CompletionSource {
    public final P3.h_2 task = new P3.h_2();
}
