/*
 * Compares in one of two modes chosen by kind. Kind 0 ranks SurfaceEntry objects by their
 * surface's container class, and every other kind sorts by descending score, with owner as the
 * Scorer.
 */
package app.camera;

import android.media.MediaCodec;

import capture.SurfaceEntry;

import java.util.Comparator;

import ranking.Scorer;

import streamsharing.StreamSharingCase;

import usecase.DisplayOutput;

public final class CodecOrderComparator implements Comparator {
    public final int kind;
    public final Object owner;

    public CodecOrderComparator(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0:
                // MediaCodec surfaces sort last, display and stream outputs first, everything else in between
                SurfaceEntry firstEntry = (SurfaceEntry) first;
                SurfaceEntry secondEntry = (SurfaceEntry) second;
                Class firstClass = firstEntry.surface.containerClass;
                int secondPriority = 0;
                // Example: a MediaCodec first (2) against a DisplayOutput second (0) returns 2, so
                // the MediaCodec entry sorts after the other.
                int firstPriority = firstClass == MediaCodec.class ? 2 : firstClass != DisplayOutput.class && firstClass != StreamSharingCase.class ? 1 : 0;
                Class secondClass = secondEntry.surface.containerClass;
                if (secondClass == MediaCodec.class) {
                    secondPriority = 2;
                } else if (secondClass != DisplayOutput.class && secondClass != StreamSharingCase.class) {
                    secondPriority = 1;
                }
                return firstPriority - secondPriority;
            default:
                Scorer scorer = (Scorer) owner;
                // Subtracting in reverse order sorts high scores first: scores 5 and 3 give 3 - 5
                // = -2, placing the 5 ahead.
                return scorer.score(second) - scorer.score(first);
        }
    }
}
