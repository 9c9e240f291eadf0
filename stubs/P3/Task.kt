// Stand-in for Play services' Task under the shrunk name E0_2.kt returns: the same class as tasks.PendingTask.
package P3

typealias o_2 = tasks.PendingTask
