package za.co.telvoza.watchlink;

public final class R {
  private R() {}
}
