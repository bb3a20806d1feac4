package kit.data.book.store.loader;

import java.util.List;

import lib.reader.store.data.BookStoreDataManager;

/**
 * A store callback that also hears whether the channel list was loaded: BookStoreDataManager
 * hands it the channel names (in order; the ones loaded before when a new load failed) and
 * isSuccess, false when the channels could not be loaded.
 */
public abstract class ChannelLoadCallback extends BookStoreDataManager.DataLoadCallback {

    public void onChannelsLoaded(List<String> channels, boolean isSuccess) {
    }
}
