/*
 * Base extractor that forwards begin and end notifications to a callback. It puts a do-nothing
 * callback in place whenever no callback or null is given, so notifyBegin and notifyEnd need no
 * null check.
 */
package unnamed;

import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.Inventor;
import com.calnedor.meshvizxlm.extractors.MiBaseExtractor;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;

import java.lang.reflect.Method;

public class CallbackExtractor implements MiBaseExtractor {
	public MiExtractorCallback callback;	

	@Override
	public void setExtractorCallback(MiExtractorCallback callback) {
		// Passing null restores the no-op callback instead of storing null.
		if (callback == null) {
			this.callback = noOpCallback;
		} else {
			this.callback = callback;
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so noOpCallback is already set when the
	 * constructor assigns it.
	 */
	public MiExtractorCallback noOpCallback = new MiExtractorCallback() {
		@Override
		public void endCallback(boolean topologyHasChanged, boolean datasetsHaveChanged, boolean hasMoreUpdates) {			
		}
		@Override
		public void beginCallback(boolean topologyWillChange, boolean datasetsWillChange, boolean fullResolutionNext) {			
		}
	};
	
	static {
		// The method is found by a decoded name and called with no receiver and no arguments, so
		// it must be a static method with no parameters. If it is absent or access is refused, the
		// exception is ignored and class loading goes on.
		try {
			Method method;
			method = Inventor.class.getDeclaredMethod(IndexArrays.decodeText(""));
			ObjectManager.helperFor(Inventor.class).invokeMethod(method, null, (Object[]) null);
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		}
	}
	
	public CallbackExtractor() {
		this.callback = noOpCallback;
	}
		
	public void notifyBegin(boolean topologyWillChange, boolean datasetsWillChange, boolean fullResolutionNext) {
		this.callback.beginCallback(topologyWillChange, datasetsWillChange, fullResolutionNext);
	}	

	public void notifyEnd(boolean topologyHasChanged, boolean datasetsHaveChanged, boolean hasMoreUpdates) {
		this.callback.endCallback(topologyHasChanged, datasetsHaveChanged, hasMoreUpdates);
	}
}
