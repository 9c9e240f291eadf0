// The name E0_2.kt uses for the camera library's StreamSharing use case: streamsharing.StreamSharingCase.
package P

typealias e_2 = streamsharing.StreamSharingCase
