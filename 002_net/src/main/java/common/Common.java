package common;

public abstract class Common
{
    /**
     * Running this class does nothing; main is empty.
     */
    public static void main(String[] args){}
}
