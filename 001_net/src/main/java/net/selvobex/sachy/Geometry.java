package net.selvobex.sachy;

/**
 * lowHalf and highHalf always return opposite ends of 0 and 16.
 */
final class Geometry {
   public static final int[] files = new int[]{1, 2, 3, 4, 5, 6, 7, 8};

   public static int lowHalf(int value) {
      return value <= 16 ? 0 : 16;
   }

   public static int highHalf(int value) {
      return value <= 16 ? 16 : 0;
   }

   public static int edgeOffset(int i) {
      return i == 9 ? 17 : 1;
   }
}
