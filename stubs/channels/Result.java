// Stand-in for Flutter's MethodChannel.Result; one type with methodresults.Callback and methodresults.ResultReply.
package channels;

public interface Result extends methodresults.Callback {
}
