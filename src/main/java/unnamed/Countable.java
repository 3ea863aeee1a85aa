/*
 * Declares four int accessors for count, index, size and limit.
 */
package unnamed;

public interface Countable {
   int getCount();

   int getIndex(short guard);

   int getSize();

   int getLimit();
}
