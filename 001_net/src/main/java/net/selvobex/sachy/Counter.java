package net.selvobex.sachy;

/**
 * Occurrence count for one book position; a new entry starts at one.
 */
final class Counter {
   int count;

   Counter(int ply) {
      this.count = 1;
   }
}
