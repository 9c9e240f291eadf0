// Stand-in for Flutter's MethodChannel.Result; one type with F5.Callback, F5.j_2 and methodresults.ResultReply.
package c6;

public interface Result extends F5.Callback {
}
