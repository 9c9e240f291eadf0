// Stand-in for AndroidX lifecycle's creation extras.
package androidx.lifecycle;

public class CreationExtras {
}
