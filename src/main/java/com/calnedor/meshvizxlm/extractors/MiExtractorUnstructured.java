package com.calnedor.meshvizxlm.extractors;

/**
 * Extractor on an unstructured mesh whose work can be limited to ranges of cell ids.
 */
public interface MiExtractorUnstructured extends MiBaseExtractor {
  void addCellRange(long begin, long end);

  void clearCellRanges();
}
