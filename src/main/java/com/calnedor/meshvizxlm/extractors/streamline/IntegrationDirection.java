package com.calnedor.meshvizxlm.extractors.streamline;

/**
 * Direction in which streamlines are integrated from their seeds: along the vector field or
 * against it.
 */
public enum IntegrationDirection {
  FORWARD,
  BACKWARD
}
