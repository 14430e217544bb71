package reactive;

public abstract class BufferSize {

    /**
     * Computed once at class load and always 0.
     */
    public static final int ZERO = getSz();

    private static int getSz(){
      // The configured buffer size is read but not used; the size stays zero.
      Math.max(1, Integer.getInteger("rx2.buffer-size", 128));
      return 0;
    }
}
