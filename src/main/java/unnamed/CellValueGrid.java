/*
 * Holds an IJK mesh together with a stride indexer and a cell source that answers bounding-box and
 * visibility queries per cell. The constructor picks one of two sources. The cached source visits
 * every cell once when a visitor is set and stores the boxes in an array addressed by the indexer.
 * The lazy source runs the visitor on each request, writing into a single reused box. refresh
 * pushes the public boundsVisitor into the source, so that field must be set first; until then the
 * lazy source returns null and the cached source has no array.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public abstract class CellValueGrid<T extends MiTopologyIjk> {


    private MiMeshIjk<T> mesh;
    private StrideIndexer indexer;
    public CellVisitor boundsVisitor;
    public CellLocator2 cellSource;
    public void refresh()
    {
        // With the cached source this allocates and fills a whole new box array, walking every
        // cell on each call.
        cellSource.setVisitor(boundsVisitor);
    }

    public static MiMeshIjk getMesh(CellValueGrid mapper) {
        return mapper.mesh;
    }

    public void resizeIndexer()
    {
        // Strides come from the current topology cell counts, so call this after those counts
        // change; every offset lookup in both sources depends on them.
        indexer.computeStrides(mesh.getTopology().getNumCellsI(), mesh.getTopology().getNumCellsJ(), mesh.getTopology().getNumCellsK());

    }

    public abstract StorageLayoutIJK getStorageLayout();

    public BoundingBox getCell(int i, int j, int k) {
       return cellSource.getCellBounds(i,j,k);
    }

    public static StrideIndexer getIndexer(CellValueGrid mapper) {
        return mapper.indexer;
    }

    public boolean isVisible(double[] extractCoord, int i, int j, int k) {
        return  cellSource.isVisible(extractCoord, i, j, k);
    }


    public CellValueGrid(MiMeshIjk<T> mesh, boolean cached) {
        this.mesh = mesh;

        indexer = new StrideIndexer(mesh.getTopology().getNumCellsI(),
                mesh.getTopology().getNumCellsJ(),
                mesh.getTopology().getNumCellsK()
        );
        boundsVisitor = null;

        if (cached) {
            // computes every cell once when the visitor is set
            cellSource = new CellLocator2() {

                @Override
                public void setVisitor(CellVisitor visitor) {

                    MiTopologyIjk topology = getMesh(CellValueGrid.this).getTopology();
                    IjkRange range = new IjkRange(topology.getNumCellsI(), topology.getNumCellsJ(), topology.getNumCellsK());
                    // The array is sized to the full I×J×K volume and filled in the storage-layout
                    // order chosen by the subclass.
                    cells = new BoundingBox[range.volume()];
                    range.forEachIndex(new CellFiller(CellValueGrid.this, visitor, cells), getStorageLayout());

                }

                private BoundingBox[] cells = null;

                @Override
                public BoundingBox getCellBounds(int i, int j, int k) {
                    int offset = (int) getIndexer(CellValueGrid.this).offset(i, j, k);
                    return cells[offset];
                }

                @Override
                public boolean isVisible(double[] extractCoord, int i, int j, int k) {
                    int offset = (int) getIndexer(CellValueGrid.this).offset(i, j, k);
                    // A point counts as visible only when it lies inside the stored box of cell
                    // (i, j, k).
                    return cells[offset].containsPoint(extractCoord[0],extractCoord[1],extractCoord[2]);
                }
            };

        }
        else
        {
            // computes a cell on each request, reusing one box
            cellSource = new CellLocator2() {
                private BoundingBox cell = new BoundingBox();
                private CellVisitor visitor = null;
                @Override
                public boolean isVisible(double[] extractCoord, int i, int j, int k) {
                    // With no stored boxes there is nothing to test against, so every cell is
                    // reported visible.
                    return true;
                }

                @Override
                public void setVisitor(CellVisitor visitor) {
                    this.visitor = visitor;
                }

                @Override
                public BoundingBox getCellBounds(int i, int j, int k) {
                    if (visitor == null) {
                        return null;
                    } else {
                        visitor.visit(i, j, k, cell);
                        // The same box instance is returned on every call, so a caller that keeps
                        // it must copy it before the next request.
                        return cell;
                    }
                }
            };

        }

    }


}
