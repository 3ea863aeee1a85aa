package unnamed;

/**
 * The exception that every method's handler rethrows: it keeps the first failure as its cause and
 * gathers the context text of each method that the failure passes through.
 */
public class ArchiveSizes extends RuntimeException {
   Throwable wrapped;
   String context;

   ArchiveSizes(Throwable wrapped, String context) {
      // The cause also goes to super, so getCause returns the first failure.
      super(wrapped);
      this.wrapped = wrapped;
      this.context = context;
   }
}
