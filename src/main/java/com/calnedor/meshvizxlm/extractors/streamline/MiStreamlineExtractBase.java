package com.calnedor.meshvizxlm.extractors.streamline;

import com.calnedor.meshvizxlm.extractors.MiBaseExtractor;

/**
 * Settings shared by every streamline extractor, whatever the mesh type.
 */
public interface MiStreamlineExtractBase extends MiBaseExtractor {
  void setMaxLifeTime(double maxTime);

  void setMaxLength(double maxLength);

  /**
   * The parameter is the minimum speed.
   */
  void setMinSpeed(double vitesse);

  /**
   * Sets the integration direction
   *
   * @param direction the integration direction
   * @see IntegrationDirection
   */
  void setIntegrationDirection(IntegrationDirection direction);

  /**
   * Sets the integration maximum step number.
   *
   * @param n integration maximum step number
   */
  void setIntegrationMaxStepNumber(int n);

  /**
   * @param factor correcting factor applied to the standard integration step length
   */
  void setIntegrationStepLengthFactor(double factor);
}
