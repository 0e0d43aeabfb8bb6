package com.calnedor.meshvizxlm.extractors;

/**
 * Extractor on an IJ mesh whose work can be limited to ranges of cells.
 */
public interface MiExtractorIj extends MiBaseExtractor {
  void addCellRange(long iMin, long jMin, long iMax, long jMax);

  void clearCellRanges();
}
