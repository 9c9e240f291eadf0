// Stand-in for the camera library's CameraInfoInternal as asked about feature groups: the device says which sets it supports.
package cameraimpl;

import camerainternal.CameraAccessFailure;

import featuregroups.ResolveRequest;

import features.FeatureSet;

public interface CameraInfoSource {
    boolean isResolvedFeatureGroupSupported(FeatureSet group, ResolveRequest request) throws CameraAccessFailure;
}
