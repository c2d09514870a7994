package library;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * The EventBus index of the library's subscribers. The index the EventBus annotation
 * processor would generate is not built here; every subscriber is found by reflection instead
 * (null: "not in this index").
 */
public class LibEventBusIndex implements SubscriberInfoIndex {
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returning null for every class is what leaves lookup to reflection; keep it while no
        // entries exist.
        return null;
    }
}
