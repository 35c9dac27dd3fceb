package net.selvobex.sachy;

import java.util.List;

/**
 * Lists what it offers and creates an AnalysisStatus from the given EngineOptions.
 */
public interface Provider {
   List list();

   AnalysisStatus create(EngineOptions settings);
}
