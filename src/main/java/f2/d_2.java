/*
 * Empty final class with no members.
 */
package f2;

public final class d_2 {
}
