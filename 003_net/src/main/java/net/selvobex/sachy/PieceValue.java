package net.selvobex.sachy;

enum PieceValue {
    
    pawn(100, 140), king(140, 140);
        private final int value;
        
        /**
         * Returns a fresh array on each call, so callers may modify it.
         */
        public static PieceValue[] getAll() {
            return values().clone();
        }
        
        PieceValue(int middlegameValue, int endgameValue) {
            this.value = middlegameValue;
        }
        
        public final int getValue() {
            return value;
        }
}
