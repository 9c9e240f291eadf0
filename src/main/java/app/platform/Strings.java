/*
 * Concatenates two or three strings; a null part becomes the text null.
 */
package app.platform;

public final class Strings {
  public static String concat(String a, String b) {
    return a + b;
  }

  public static String concat(String a, String b, String c) {
    return a + b + c;
  }
}
