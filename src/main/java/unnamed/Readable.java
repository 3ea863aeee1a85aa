package unnamed;

/**
 * Source of int values. readSized takes an extra byte argument.
 */
public interface Readable {
   int read();

   int readCount();

   int readSized(byte guard);

   int readIndex();
}
