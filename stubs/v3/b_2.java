// Stand-in for Play services' telemetry logging client: holds the app context, API, options and settings it was built with.
package v3;

import android.content.Context;

public class b_2 {
    public static final String i = "ClientTelemetry.API";
    public final Context context;
    public final String api;
    public final t3.o_2 options;
    public final r3.e_2 settings;

    public b_2(Context context, String api, t3.o_2 options, r3.e_2 settings) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
        this.settings = settings;
    }
}
