package com.calnedor.meshvizxlm.extractors;

/**
 * Extractor on an IJK mesh whose work can be limited to ranges of cells.
 */
public interface MiExtractorIjk extends MiBaseExtractor {
  void addCellRange(int iMin, int jMin, int kMin, int iMax, int jMax, int kMax);

  void clearCellRanges();
}
