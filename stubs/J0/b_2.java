// Stand-in for AndroidX lifecycle's creation extras.
package J0;

public class b_2 {
}
