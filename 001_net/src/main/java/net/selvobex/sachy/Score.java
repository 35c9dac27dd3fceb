package net.selvobex.sachy;

/**
 * Mutable map key. Equal scores share material, so hashing on material alone stays consistent.
 */
final class Score {
   int material;
   long key;

   public Score(int material, long key) {
      this.material = material;
      this.key = key;
   }

   protected final Score copy() {
      Score copy = new Score(this.material, this.key);
      return copy;
   }

   public final boolean equals(Object obj) {
      return ((Score)obj).key == this.key && ((Score)obj).material == this.material;
   }

   public final int hashCode() {
      return this.material;
   }

   protected final Object clone() {
      return this.copy();
   }
}
