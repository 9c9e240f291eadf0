// Stand-in for share_plus's Share (target: context, activity: the activity or null) merged with CameraX's
// DualSurfaceProcessorNode (target: its processor).
package dev.fluttercommunity.plus.share;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import app.platform.PlatformFactory;
import app.platform.ShareResultListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;

public class Share {
    public Object target;
    public Object activity;
    public final Lazy authority = LazyKt.lazy(new PlatformFactory(this, 0));
    public ShareResultListener manager;

    public Share(Object target, Object activity) {
        this.target = target;
        this.activity = activity;
    }

    public void share(String text, String subject) {
        start(new Intent(Intent.ACTION_SEND).setType("text/plain"), text, subject);
    }

    public void shareFiles(List<?> paths, List<?> mimeTypes, String text, String subject) throws FileNotFoundException {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Object path : paths) {
            File file = new File((String) path);
            if (!file.exists()) {
                throw new FileNotFoundException("File not found: " + path);
            }
            // Makes a content URI from the raw path, while share_plus copies each file to its
            // cache and asks a FileProvider for the URI.
            uris.add(new Uri.Builder().scheme("content").authority((String) authority.getValue()).path(file.getPath()).build());
        }
        boolean one = mimeTypes != null && new HashSet<>(mimeTypes).size() == 1;
        Intent intent = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE)
            .setType(one ? (String) mimeTypes.get(0) : "*/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        start(intent, text, subject);
    }

    // The chooser reports the chosen target to SharePlusPendingIntent. It is started for result 22643 from the activity;
    // without one it starts as a new task, and as no result will come the pending call is answered unavailable.
    private void start(Intent intent, String text, String subject) {
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        Context context = (Context) target;
        PendingIntent chosen = PendingIntent.getBroadcast(context, 0, new Intent(context, SharePlusPendingIntent.class),
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        Intent chooser = Intent.createChooser(intent, null, chosen.getIntentSender());
        if (activity != null) {
            ((Activity) activity).startActivityForResult(chooser, 22643);
        } else {
            context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            channels.Result pending = manager.pendingCallback;
            manager.pendingCallback = null;
            manager.handled.set(true);
            pending.success("dev.fluttercommunity.plus/share/unavailable");
        }
    }
}
