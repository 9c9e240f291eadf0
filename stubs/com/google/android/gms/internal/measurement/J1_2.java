// Stand-in for the camera library's image reader (its shrunk name), wrapped by MultiHandler's no-metadata reader.
package com.google.android.gms.internal.measurement;

import android.view.Surface;

import cameraimpl.ImageAvailableListener;
import imaging.CameraImage;

import java.util.concurrent.Executor;

public interface J1_2 {
    CameraImage acquireLatestImage();

    CameraImage t();

    void close();

    int f();

    void g();

    int getHeight();

    Surface getSurface();

    int getWidth();

    int r();

    void s(ImageAvailableListener listener, Executor executor);
}
