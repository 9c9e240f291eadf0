// Stand-in for a measurement-library type only held by MultiCallback's kind-23 constructor.
package M3;

import app.bridge.MultiCallback;

public class v1 {
}
