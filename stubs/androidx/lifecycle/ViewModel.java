// Stand-in for AndroidX lifecycle's view model.
package androidx.lifecycle;

public abstract class ViewModel {
}
