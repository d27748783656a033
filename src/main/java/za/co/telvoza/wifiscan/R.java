package za.co.telvoza.wifiscan;

public final class R {
  private R() {}
}
