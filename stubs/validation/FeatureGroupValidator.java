// Stand-in for the camera library's feature-group support check: throws when the device does not support the group.
package validation;

import camerainternal.CameraAccessFailure;

import cameraimpl.CameraInfoSource;

import featuregroups.ResolveRequest;

import features.FeatureSet;

public class FeatureGroupValidator {
    public static void validate(CameraInfoSource camera, ResolveRequest request, FeatureSet group) throws CameraAccessFailure {
        if (!camera.isResolvedFeatureGroupSupported(group, request)) {
            throw new IllegalArgumentException("Feature group not supported: " + group.features);
        }
    }
}
