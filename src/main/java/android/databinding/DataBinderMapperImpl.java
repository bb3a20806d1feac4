/*
 * Maps a layout id to a new binding wrapped around the given root view, for three known layouts.
 */
package android.databinding;

import android.view.View;

import com.ixneren.reader.R;
import com.mianfeia.book.databinding.FansActivityBinding;
import com.mianfeia.book.databinding.HeaderItemBinding;
import com.mianfeia.book.databinding.RankingItemBinding;

/** The app's binder mapper (written by hand in place of the generated one): layout → binding. */
public class DataBinderMapperImpl implements DataBindingUtil.Mapper {

    @Override
    public ViewDataBinding getDataBinder(View root, int layoutId) {
        // Each call builds a fresh binding; none are cached.
        if (layoutId == R.layout.fans_activity) {
            return new FansActivityBinding(root);
        } else if (layoutId == R.layout.header_item) {
            return new HeaderItemBinding(root);
        } else if (layoutId == R.layout.ranking_item) {
            return new RankingItemBinding(root);
        }
        // Any other layout id gets null, so callers must handle a missing binding.
        return null;
    }
}
