package com.calnedor.meshvizxlm.extractors;

/**
 * Told by an extractor before and after it updates its result.
 */
public interface MiExtractorCallback {
  void beginCallback(boolean topologyWillChange, boolean datasetsWillChange, boolean fullResolutionNext);

  void endCallback(boolean topologyHasChanged, boolean datasetsHaveChanged, boolean hasMoreUpdates);
}
