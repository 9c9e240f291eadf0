// The name E0_2.kt uses for the camera library's Preview use case: usecase.DisplayOutput.
package x

typealias h0_2 = usecase.DisplayOutput
