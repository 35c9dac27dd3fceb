package net.selvobex.sachy;

/**
 * A payload that keeps a move model.
 */
public final class ModelHolder implements Payload {

    /**
     * Holds the move model given at construction; nothing replaces it later.
     */
    private BoardMove model;
    
    public ModelHolder(BoardMove model) {
        this.model = model;
    }
    
    public final BoardMove getModel() {
        return model;
    }
}
