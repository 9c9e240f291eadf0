// The name E0_2.kt uses for the camera library's Logger: logging.CameraLog.
package I3

typealias E_2 = logging.CameraLog
