package za.co.telvoza.stayawake;

public final class R {
  private R() {}
}
