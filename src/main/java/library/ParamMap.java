/*
 * Holds string-to-Integer parameters in an ArrayMap-backed BaseParamMap. create starts empty,
 * copyOf copies every key and value of another map, mergeFrom copies another map's entries in, and
 * putValue adds or replaces one entry.
 */
package library;

import android.util.ArrayMap;

import java.util.Map;

public class ParamMap extends BaseParamMap {
    private ParamMap(Map<String, Integer> map) {
        super(map);
    }

    public static ParamMap create() {
        return new ParamMap(new ArrayMap<>());
    }

    public static ParamMap copyOf(BaseParamMap from) {
        Map<String, Integer> map = new ArrayMap<>();
        for (String key : from.keys()) {
            Integer id = from.getValue(key);
            map.put(key, id);
        }
        return new ParamMap(map);
    }

    public void mergeFrom(BaseParamMap from) {
        // Does nothing when either backing map is null; on duplicate keys the other map's value
        // wins.
        if (this.values != null && from.values != null) {
            this.values.putAll(from.values);
        }
    }

    public void putValue(String k, Integer id) {
        this.values.put(k, id);
    }
}
