package A4;

public final class p_2 {
  public static String j(String a, String b) {
    return a + b;
  }

  public static String D(String a, String b, String c) {
    return a + b + c;
  }
}
