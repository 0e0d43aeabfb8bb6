package com.calnedor.meshvizxlm.extractors;

/**
 * Extractor on an IJK mesh whose work can be limited to ranges of cells.
 */
public interface MiExtractorIjk extends MiBaseExtractor {
  void addCellRange(int iMin, int iMax, int jMin, int jMax, int kMin, int kMax);

  void clearCellRanges();
}
