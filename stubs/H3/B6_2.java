// Stand-in for AndroidX lifecycle's view-model store.
package H3;

public class B6_2 {
}
