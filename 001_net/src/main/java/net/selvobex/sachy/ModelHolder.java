package net.selvobex.sachy;

/**
 * A payload that keeps a move model.
 */
public final class ModelHolder implements Payload {

    private Move2 model;
    
    public ModelHolder(Move2 model) {
        this.model = model;
    }
    
    public final Move2 getModel() {
        return model;
    }
}
