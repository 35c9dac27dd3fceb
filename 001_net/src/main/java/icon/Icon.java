package icon;

/**
 * Abstract class whose only member is an empty entry point.
 */
public abstract class Icon {
    public static void main(String[] args) {
    }
    
}
