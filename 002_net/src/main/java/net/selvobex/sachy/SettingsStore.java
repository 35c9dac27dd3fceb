package net.selvobex.sachy;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

public class SettingsStore extends StringTable
{
    private Exception loadError;
    private IOException saveError;
    private String filePath;
    private boolean autoSave;
    private boolean dirty = false;

    public SettingsStore(Map aDefaults, String aFilePath, boolean aAutoSave)
    {
        super(aDefaults);
        filePath = aFilePath;
        autoSave = aAutoSave;

        // A missing file is not a load error; a hidden empty file is created instead. An existing
        // file that fails to load keeps its exception and starts from empty properties.
        Exception vLoadError;
        try
        {
            properties = ChessUtils.loadProperties(aFilePath);
            vLoadError = null;
        }
        catch (Exception ex1)
        {
            HiddenFile vHiddenSettings = new HiddenFile(aFilePath);
            if (!vHiddenSettings.isPresent())
            {
                vLoadError = null;
                try
                {
                    vHiddenSettings.createAndHide();
                }
                catch (IOException ex)
                {
                    // A failure to create the file is reported through getSaveError, not
                    // getLoadError.
                    saveError = ex;
                }
            }
            else
                vLoadError = ex1;
            properties = new Properties();
        }
        loadError = vLoadError;
    }

    public final Exception getLoadError()
    {
        return loadError;
    }

    public final IOException getSaveError()
    {
        return saveError;
    }

    protected void saveIfDirty()
    {
        if (dirty)
        {
            try
            {
                ChessUtils.saveProperties(properties, filePath);
                dirty = false;
            }
            catch (IOException vEx)
            {
                // dirty stays true after a failed save, so the next call tries again.
                saveError = vEx;
            }
        }
    }

    @Override
    protected boolean put2(String aKey, Object aVal)
    {
        // When super.put2 returns true, the store is not marked dirty and is not saved.
        if (super.put2(aKey, aVal))
            return true;
        dirty = true;
        if (autoSave)
            saveIfDirty();
        return false;
    }
}
