/*
 * Empty abstract class that adds nothing to PointGeometry, so subclasses inherit its members
 * unchanged.
 */
package unnamed;

public abstract class AbstractMeshOperation extends PointGeometry {
}
