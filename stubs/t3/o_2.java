// Stand-in for Play services' telemetry logging options: the API name the logs are filed under.
package t3;

public class o_2 {
    public final String api;

    public o_2(String api) {
        this.api = api;
    }
}
