// Stand-in for Flutter's MethodChannel.Result as the network probe's reply callback is typed (channels.Result extends it).
package methodresults;

public interface Callback extends methodresults.ResultReply {
}
