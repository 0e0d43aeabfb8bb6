package com.calnedor.meshvizxlm.extractors;

/**
 * Base of every extractor: it reports the start and the end of each extraction to a callback.
 */
public interface MiBaseExtractor {
  /**
   * Sets the callback told before and after each extraction; null means no callback.
   */
  void setExtractorCallback(MiExtractorCallback callback);
}
