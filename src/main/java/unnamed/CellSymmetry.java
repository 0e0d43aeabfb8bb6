package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Node ordering of a cell shape, with the neighbor lists derived from it.
 */
public abstract class CellSymmetry implements Cloneable {
	public List<Integer> nodeOrder;
	public int mask;
	public List<Integer> order;
	public List<Integer> faces;
	public List<Integer> indices;
	public List<Integer> edges = new ArrayList<Integer>();
	public int dimension;	

	public List<Integer> getOrder() {
		return order;
	}

	public abstract int getEdgeFirstNode(int edgeIndex);
	
	public List<Integer> getEdges() {
		return edges;
	}

	
	public void rebuild() {
		// Reset the mask, then recompute the orders and the neighbor lists.
		setMask(getRotationOrder());
		normalizeOrder(order);
		setNodeOrder(order);
		compactIndices();
		buildEdges();
		buildFaces();
	}

	
	public abstract CellSymmetry mirror();

	
	public abstract int getRotationOrder();

	
	private void compactIndices() {
		// Remove any dead node from the shape.
		// Indices should still point to correct node after compression.
		int countIndices = indices.size();
		if (countIndices == 0) {
			return;
		}

		// Compress node ids to remove dead nodes.

		int nodeCount = order.size();
		List<Integer> orderCopy = new ArrayList<Integer>(nodeCount);

		int nodeId = 0;
		for (int node : order) {
			if (node == -1) {
				orderCopy.add(-1);
			} else {
				orderCopy.add(nodeId++);
			}
		}
		normalizeOrder(orderCopy);

		// Remove the dead nodes.
		for (int i = 0; i < nodeCount; ++i) {
			if (orderCopy.get(i) == -1) {
				orderCopy.remove(i);
				nodeCount--;
				i--;
			}
		}

		// Translate the indices.
		for (int i = 0; i < countIndices; ++i) {
			Integer index = indices.get(i);
			if (index != -1) {
				indices.set(i, orderCopy.get(index));
			}
		}
		Collections.reverse(indices);
	}

	public void setIndices(List<Integer> indices) {
		this.indices.clear();
		this.indices.addAll(indices);
	}

	
	private void remapOrder(int nbRemap, int[] oldToNewMapping) {
		int countOrder = this.order.size();
		for (int i = 0; i < countOrder; ++i) {
			int newNode = this.order.get(i);
			if (newNode != -1) {
				for (int j = 0; j < nbRemap; ++j) {
					newNode = oldToNewMapping[newNode];
				}
				this.order.set(i, newNode);
			}
		}

		countOrder = this.nodeOrder.size();
		for (int i = 0; i < countOrder; ++i) {
			int newNode = this.nodeOrder.get(i);
			if (newNode != -1) {
				for (int j = 0; j < nbRemap; ++j) {
					newNode = oldToNewMapping[newNode];
				}
				this.nodeOrder.set(i, newNode);
			}
		}
	}


	@Override
	public Object clone() {
		Object clone = null;
		try {
			clone = super.clone();
			CellSymmetry obj = (CellSymmetry) clone;
			obj.order = new ArrayList<Integer>(order);
			obj.edges = new ArrayList<Integer>(edges);

			obj.nodeOrder = new ArrayList<Integer>(nodeOrder);
			obj.faces = new ArrayList<Integer>(faces);
			obj.indices = new ArrayList<Integer>(indices);
		} catch (CloneNotSupportedException ex) {
			// Do nothing.
		}
		return clone;
	}

	
	public void buildFaces() {
		this.faces.clear();
		for (int node : nodeOrder) {
			if (node == -1) {
				faces.add(-1);
			} else {
				int neighbor = getEdgeFirstNode(node);
				faces.add(neighbor);
				neighbor = getEdgeSecondNode(node);
				faces.add(neighbor);
			}
		}
	}

	
	public abstract CellSymmetry rotate(int steps);

	/**
	 * Create the list of neighbor nodes based on the current cell order
	 */
	public void buildEdges() {
		this.edges.clear();
		for (int node : order) {
			if (node == -1) {
				edges.add(node);
			} else {

				edges.add(getEdgeFirstNode(node));
				edges.add(getEdgeSecondNode(node));
			}
		}
	}

	/**
	 * @param order the current cell order to save
	 */
	public void setOrder(List<Integer> order) {
		this.order.clear();
		this.order.addAll(order);
		buildEdges();
		setNodeOrder(order);
		buildFaces();
	}

	/**
	 * Swaps node pairs inside each run of live nodes; -1 entries separate the runs.
	 */
	public void normalizeOrder(List<Integer> order) {
		boolean newShape = true;
		final int countOrder = order.size();
		int node = 0;
		while (node < countOrder) {
			// Skip the first node of a shape.
			if (newShape) {
				++node;
				// Reset the flag.
				newShape = false;
				// Nothing to do.
				if (node == countOrder) {
					return;
				}
			}

			// Swap the next pair of nodes.
			if (++node != countOrder && order.get(node) != -1) {
				Collections.swap(order, node, node - 1);
				++node;
			}

			// Skip dead nodes; the next node starts a new shape.
			while (node != countOrder && order.get(node) == -1) {
				++node;
				newShape = true;
			}
		}
	}

	
	public abstract CellSymmetry flip(int axis);

	
	public int getMask() {
		return mask;
	}

	
	public abstract CellSymmetry shift(int positionOrOffset);

	/**
	 * @return the node indices
	 */
	public List<Integer> getIndices() {
		return indices;
	}

	public abstract int getNodeCount();

	/**
	 * @return the faces
	 */
	public List<Integer> getFaces() {
		return faces;
	}

	public void setMask(int val) {
		this.mask = val;
	}

	/**
	 * Remaps the mask bits and the orders through the given mappings.
	 * 
	 * @param nbRemap number of times each mapping is applied
	 * @param oldToNewMapping mapping used for the mask bits
	 * @param oldToNewOrderMapping mapping used for the orders
	 */
	public void remap(int nbRemap, int[] oldToNewMapping,
			int[] oldToNewOrderMapping) {

		// Adjust node list.
		int nodeCount = getNodeCount();
		int newMask = 0;
		for (int i = 0; i < nodeCount; ++i) {
			int remain = this.mask & (1 << i);
			if (remain != 0) {

				// Initialize newNode.
				int newNode = i;
				// Remap the node id;
				for (int j = 0; j < nbRemap; ++j) {
					newNode = oldToNewMapping[newNode];
				}
				newMask |= 1 << newNode;
			}
		}
		setMask(newMask);
		// Adjust order.
		remapOrder(nbRemap, oldToNewOrderMapping);

		buildEdges();
		buildFaces();
	}

	/**
	 * Copies the order, then swaps nodes according to the list size.
	 * 
	 * @param order
	 */
	public void setNodeOrder(List<Integer> order) {
		nodeOrder.clear();
		nodeOrder.addAll(order);
		
		// Swap elements of the result according to their position
		switch (nodeOrder.size()) {
		case 4:
		case 8:
			nodeOrder.set(2, order.get(3));
			nodeOrder.set(3, order.get(2));
			break;
		case 5:
			nodeOrder.set(2, order.get(3));
			nodeOrder.set(3, order.get(4));
			nodeOrder.set(4, order.get(2));
			break;
		case 6:
			nodeOrder.set(2, order.get(3));
			nodeOrder.set(3, order.get(5));
			nodeOrder.set(4, order.get(4));
			nodeOrder.set(5, order.get(2));
			break;
		case 9:
			if (nodeOrder.get(3) == -1) {
				nodeOrder.set(6, order.get(7));
				nodeOrder.set(7, order.get(8));
				nodeOrder.set(8, order.get(6));
			} else {
				nodeOrder.set(2, order.get(3));
				nodeOrder.set(3, order.get(2));
				nodeOrder.set(7, order.get(8));
				nodeOrder.set(8, order.get(7));
			}
			break;
		}
	}

	public abstract int getEdgeSecondNode(int edgeIndex);

	
	public CellSymmetry() {
		faces = new ArrayList<Integer>();
		order = new ArrayList<Integer>();
		nodeOrder = new ArrayList<Integer>();
		indices = new ArrayList<Integer>();
	}

	
	public CellSymmetry(int dim, int initialMask) {
		this();
		this.mask = initialMask;
		this.dimension = dim;
	}
}
