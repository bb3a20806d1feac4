// Stands in for the data binding library's DataBindingUtil: inflates a layout and hands its root to
// the app's binder mapper (android.databinding.DataBinderMapperImpl, looked up by name as the library
// does), which makes the binding class of that layout.
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static Mapper mapper;

    /** What the app's binder mapper does: the binding of a layout's inflated root. */
    public interface Mapper {
        ViewDataBinding getDataBinder(View root, int layoutId);
    }

    private static synchronized Mapper mapper() {
        if (mapper == null) {
            try {
                mapper = (Mapper) Class.forName("android.databinding.DataBinderMapperImpl")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no binder mapper", e);
            }
        }
        return mapper;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        View root = attachToParent && parent != null ? parent.getChildAt(parent.getChildCount() - 1) : view;
        return (T) mapper().getDataBinder(root, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (T) mapper().getDataBinder(content.getChildAt(0), layoutId);
    }
}
