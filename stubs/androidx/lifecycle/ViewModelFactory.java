// Stand-in for AndroidX lifecycle's view-model factory.
package androidx.lifecycle;

public interface ViewModelFactory {
}
