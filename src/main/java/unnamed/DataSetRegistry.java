package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Data sets sorted by name, then by binding.
 */
public class DataSetRegistry<DataSetT extends AbstractDataSet<DataT>,DataT>  {
	public TreeSet<DataSetT> dataSets; //  sorted list of dataset
	
	
	public DataSetRegistry() {

		Comparator<DataSetT> comparator = new Comparator<DataSetT>() {

			@Override
			public int compare(DataSetT o1, DataSetT o2) {

				int nameOrder = o1.getName().compareTo(o2.getName());
				if (nameOrder == 0)
					return o1.getBinding().compareTo(
							o2.getBinding());
				else
					return nameOrder;
			}
		};

		dataSets = new TreeSet<DataSetT>(comparator);

	}
	
	public void add(DataSetT dataSet){
		dataSets.add(dataSet);
	}
	
	public int size(){
		return dataSets.size();
	}
	
	public DataSetT getDataSet(int index){

		int i = 0;
		AbstractDataSet ds = null;

		for (Iterator<DataSetT> iter = dataSets.iterator(); i <= index
				&& iter.hasNext(); i++) {
			ds = iter.next();
			if (i == index)
				return (DataSetT) ds;
		}
		return null;
	}

	/**
	 * Searches a dataset by name and binding (expensive)
	 * @param name
	 * @param binding
	 * @return the matching dataset or null if none was found
	 */
	public DataSetT findDataSet(String name,DataBinding binding) {
		for(AbstractDataSet dataSet: dataSets){
			if(dataSet.getName().equals(name)
					&& dataSet.getBinding().equals(binding))
				return (DataSetT) dataSet;
					
		}
		return null;
	}
	
	public void refreshAll(){
		for(AbstractDataSet dataSet: dataSets)
			dataSet.clear();
	}

	// XOR-decodes a string from its last character backwards, alternating two keys
	public static String decode(Object encoded) {
		int ignored = 4 << 3 ^ (3 ^ 5);
		String s = (String) encoded;
		encoded = s;
		int length = s.length();
		char[] chars = new char[length];
		int secondKey = 4 << 4 ^ (2 << 2 ^ 3);
		int index;
		int next = index = length - 1;
		int firstKey = (2 ^ 5) << 4 ^ (2 << 2 ^ 3);
		for (; next >= 0; next = index) {
			int current = index;
			char c = ((String) encoded).charAt(current);
			index--;
			chars[current] = (char) (c ^ firstKey);
			if (index < 0) {
				break;
			}
			int other = index;
			index--;
			chars[other] = (char) (((String) encoded).charAt(other) ^ secondKey);
		}
		return new String(chars);
	}
}
