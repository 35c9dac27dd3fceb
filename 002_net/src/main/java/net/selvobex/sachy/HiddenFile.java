package net.selvobex.sachy;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * A File that can be created and then marked hidden through a file attribute.
 */
public final class HiddenFile extends File
{
    public HiddenFile(String aPath)
    {
        super(aPath);
    }

    public final boolean isPresent()
    {
        return exists();
    }

    public final void createAndHide()
            throws IOException
    {
        // createNewFile does nothing if the file exists; the attribute is still set.
        createNewFile();
        hide();
    }

    public final void hide()
            throws IOException
    {
        Path vFilePath = Paths.get(getPath());
        String vAttr = StringTable.decode("+enw+XW05eO+uU&@@");
        Boolean vAttrValue = Boolean.valueOf(true);
        LinkOption[] vNoOpts = new LinkOption[0];
        // Throws UnsupportedOperationException where the file system lacks this attribute view.
        Files.setAttribute(vFilePath, vAttr, vAttrValue, vNoOpts);
    }

    public final void unhide()
            throws IOException
    {
        Path vFilePath = Paths.get(getPath());
        String vAttr = StringTable.decode("eenw+XW05eO+uU&@@");
        Boolean vAttrValue = Boolean.valueOf(false);
        LinkOption[] vNoOpts = new LinkOption[0];
        Files.setAttribute(vFilePath, vAttr, vAttrValue, vNoOpts);
    }
}
