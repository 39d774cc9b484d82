package elvevik.giftcard.freegiftcard;

/** Wrapper class that exposes Manifest's constants. */
@SuppressWarnings("all")
public final class Manifest {

  /** Wrapper class that exposes permission's constants. */
  public static final class permission {
    /** $CURRENT_PACKAGE_NAME.permission.C2D_MESSAGE */
    public static final String C2D_MESSAGE = "elvevik.giftcard.freegiftcard.permission.C2D_MESSAGE";
  }
}
