// Stand-in for AndroidX lifecycle's view-model store.
package androidx.lifecycle;

public class ViewModelStore {
}
