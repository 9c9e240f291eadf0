// Stand-in for Flutter's MethodChannel.Result as the network probe's reply callback is typed (c6.Result extends it).
package F5;

public interface Callback extends j_2 {
}
